/*
 * Stands in for the Azure Mobile Services Android SDK 2.x
 * (com.microsoft.windowsazure.mobileservices.MobileServiceList), which is not served. The app only names
 * it in Gson TypeTokens, so it keeps a no-argument constructor for Gson.
 */
package com.microsoft.windowsazure.mobileservices;

import java.util.ArrayList;

public class MobileServiceList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public MobileServiceList() {
    }
}
