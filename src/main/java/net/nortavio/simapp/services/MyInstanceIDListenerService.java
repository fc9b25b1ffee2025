package net.nortavio.simapp.services;

public class MyInstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {
    // Inherits everything from it's base class.
}
