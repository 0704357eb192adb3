/*
 * Stands in for the Azure Mobile Services Android SDK 2.x
 * (com.microsoft.windowsazure.mobileservices.notifications.TemplateRegistration), which is not served.
 * Only the members the in-tree GcmTemplateRegistration uses.
 */
package com.microsoft.windowsazure.mobileservices.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class TemplateRegistration extends Registration {

    @Expose
    @SerializedName("templateName")
    protected String mName;

    TemplateRegistration() {
    }
}
