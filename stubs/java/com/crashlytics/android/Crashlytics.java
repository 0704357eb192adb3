/*
 * Stands in for Crashlytics (com.crashlytics.android.Crashlytics), a crash reporting service that is not
 * served here. Only the members this app calls: the kit handed to Fabric.with.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
