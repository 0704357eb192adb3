/*
 * Stands in for the Azure Mobile Services Android SDK 2.x
 * (com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser), which is not served.
 * Only the members UIUtils calls, plus their getters.
 */
package com.microsoft.windowsazure.mobileservices.authentication;

public class MobileServiceUser {

    private final String mUserId;
    private String mAuthenticationToken;

    public MobileServiceUser(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAuthenticationToken() {
        return mAuthenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        mAuthenticationToken = authenticationToken;
    }
}
