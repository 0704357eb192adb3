/*
 * Represents a GCM template registration for notification hubs, adding the fixed platform value
 * "gcm" and the device handle, which Gson writes under "platform" and "deviceId", and backing the
 * base class accessors with the inherited mName and this class's mPNSHandle.
 */
package com.microsoft.windowsazure.mobileservices.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * GcmTemplateRegistration defines a template registration with Windows
 * Azure Notifications Hubs for Android
 */
public class GcmTemplateRegistration extends TemplateRegistration {

    /**
     * Starts as "gcm" and no method here changes it, so the registration is serialized with that
     * platform value.
     */
    @Expose
    @SerializedName("platform")
    protected String mPlatform = "gcm";

    @Expose
    @SerializedName("deviceId")
    protected String mPNSHandle;

    /**
     * Constructor for the GcmTemplateRegistration
     */
    GcmTemplateRegistration() {
        super();
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    protected void setName(String name) {
        this.mName = name;
    }

    @Override
    public String getPNSHandle() {
        return this.mPNSHandle;
    }

    @Override
    protected void setPNSHandle(String handle) {
        this.mPNSHandle = handle;
    }
}
