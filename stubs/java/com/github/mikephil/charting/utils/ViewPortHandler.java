/*
 * Stands in for MPAndroidChart 2.2.x (com.github.mikephil.charting), which is not served by Maven Central.
 * Only the members this app calls.
 */
package com.github.mikephil.charting.utils;

/** Only a parameter type of ValueFormatter here. */
public class ViewPortHandler {
}
