/*
 * Stands in for Google Play services (com.google.android.gms.common.api.Status), which is not served here.
 */
package com.google.android.gms.common.api;

/**
 * Carries only a status code, unlike Play services' Status, which also holds a message and a
 * resolution.
 */
public final class Status implements Result {

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isSuccess() {
        return mStatusCode <= CommonStatusCodes.SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + "}";
    }
}
