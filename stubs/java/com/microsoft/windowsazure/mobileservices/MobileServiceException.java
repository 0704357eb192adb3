/*
 * Stands in for the Azure Mobile Services Android SDK 2.x
 * (com.microsoft.windowsazure.mobileservices.MobileServiceException), which is not served. Only the
 * members the in-tree table/MobileServicePreconditionFailedExceptionBase uses.
 */
package com.microsoft.windowsazure.mobileservices;

import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;

public class MobileServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final transient ServiceFilterResponse mResponse;

    public MobileServiceException(String detail, Throwable throwable, ServiceFilterResponse response) {
        super(detail, throwable);
        mResponse = response;
    }

    public ServiceFilterResponse getResponse() {
        return mResponse;
    }
}
