/*
 * Stands in for the Azure Mobile Services Android SDK 2.x
 * (com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse), which is not served. Only
 * named as a type by MobileServiceException.
 */
package com.microsoft.windowsazure.mobileservices.http;

public interface ServiceFilterResponse {
}
