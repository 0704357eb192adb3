/*
 * Stands in for Google Play services (com.google.android.gms.auth.GoogleAuthUtil), which is not served
 * here. Only the members this app calls. It knows the one account that the host registered with
 * Plus.registerAccount; any other account name fails with GoogleAuthException.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.plus.Plus;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /**
     * Returns an opaque token of the registered account for the given scope.
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        return "stand-in-token." + getAccountId(context, accountName) + "." + scope.hashCode();
    }

    public static String getAccountId(Context context, String accountName)
            throws IOException, GoogleAuthException {
        if (accountName == null || !accountName.equals(Plus.registeredAccountName())) {
            throw new GoogleAuthException("BadUsername");
        }
        return Plus.registeredAccountId();
    }
}
