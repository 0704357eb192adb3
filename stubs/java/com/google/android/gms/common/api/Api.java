/*
 * Stands in for Google Play services (com.google.android.gms.common.api.Api), which is not served
 * here. An API that needs an account makes GoogleApiClient.connect() fail when the host has
 * registered none (see Plus).
 */
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String mName;
    private final boolean mRequiresAccount;

    public Api(String name, boolean requiresAccount) {
        mName = name;
        mRequiresAccount = requiresAccount;
    }

    public String getName() {
        return mName;
    }

    boolean requiresAccount() {
        return mRequiresAccount;
    }
}
