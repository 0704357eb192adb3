/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.FacebookException), which is not served here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
