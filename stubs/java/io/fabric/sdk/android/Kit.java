/*
 * Stands in for Fabric (io.fabric.sdk.android.Kit), a crash reporting service that is not served here.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
