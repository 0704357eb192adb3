/*
 * Stands in for Fabric (io.fabric.sdk.android.Fabric), a crash reporting service that is not served here.
 * Only the members this app calls. Nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric sSingleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sSingleton == null) {
            sSingleton = new Fabric();
        }
        return sSingleton;
    }
}
