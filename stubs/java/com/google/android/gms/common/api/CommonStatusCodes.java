/*
 * Stands in for Google Play services (com.google.android.gms.common.api.CommonStatusCodes), which is
 * not served here.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
}
