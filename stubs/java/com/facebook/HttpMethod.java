/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.HttpMethod), which is not served here.
 */
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
