package net.nortavio.simapp.services;

public class MyInstanceIDListenerService extends com.google.android.gms.iid.b_2 {
    // Inherits everything from it's base class.
}
