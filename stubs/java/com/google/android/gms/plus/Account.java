/*
 * Stands in for Google Play services Plus (com.google.android.gms.plus.Account), which is not served
 * here. Only the members this app calls.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {

    String getAccountName(GoogleApiClient client);

    void clearDefaultAccount(GoogleApiClient client);
}
