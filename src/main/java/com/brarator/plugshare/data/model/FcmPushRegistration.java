package com.brarator.plugshare.data.model;

/**
 * Payload for registering a user's FCM device token for push notifications.
 */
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
