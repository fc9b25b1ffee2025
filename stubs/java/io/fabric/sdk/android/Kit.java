// Stand-in for Fabric's Kit (not served): a library that Fabric.with starts once for the app.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by Fabric.with with the application context. */
    protected void onInitialize(Context appContext) {
    }
}
