/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.CallbackManager), which is not served here.
 * The activity that started a login hands its onActivityResult here, as with the real SDK.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
