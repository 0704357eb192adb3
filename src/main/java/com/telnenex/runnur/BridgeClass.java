/*
 * Lazily creates one process-wide instance whose public cache list lets callers share a DataPoint
 * list through a static holder.
 */
package com.telnenex.runnur;

import java.util.ArrayList;

public class BridgeClass {
    static BridgeClass obj = null;

    public ArrayList<DataPoint> cache;

    private BridgeClass() {

    }

    public static BridgeClass instance() {
        if (obj == null)
            obj = new BridgeClass();
        return obj;
    }
}
