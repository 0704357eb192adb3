/*
 * Stands in for the Azure Mobile Services Android SDK 2.x
 * (com.microsoft.windowsazure.mobileservices.notifications.Registration), which is not served. Only the
 * members the in-tree GcmTemplateRegistration overrides.
 */
package com.microsoft.windowsazure.mobileservices.notifications;

public abstract class Registration {

    protected abstract String getName();

    protected abstract void setName(String name);

    public abstract String getPNSHandle();

    protected abstract void setPNSHandle(String pNSHandle);
}
