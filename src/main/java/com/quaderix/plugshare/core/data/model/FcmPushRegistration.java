/*
 * Holds the user ID and device token for a push registration. The constructor always sets the
 * platform to "android".
 */
package com.quaderix.plugshare.core.data.model;

public class FcmPushRegistration {

    private final String platform;
    private final String userId;
    private final String deviceToken;

    public FcmPushRegistration(String userId, String deviceToken) {
        this.platform = "android";
        this.userId = userId;
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
