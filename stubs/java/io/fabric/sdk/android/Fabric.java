// Stand-in for Fabric (not served): SIMApplication starts the Twitter kit through Fabric.with.
// The first call keeps the kits and starts each; later calls return that same instance.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits.clone())));
            for (Kit kit : singleton.kits) kit.onInitialize(app);
        }
        return singleton;
    }
}
