/*
 * Holds the integer IDs for the app's notifications as static constants. Each value is distinct;
 * Android treats notifications posted with the same ID as one notification, so a repeated ID would
 * replace or cancel another.
 */
package com.quaderix.plugshare.core.app.constants;

import org.jetbrains.annotations.NotNull;

public final class NotificationConstants {
    private NotificationConstants() {
    }

    @NotNull
    public static final NotificationConstants INSTANCE = new NotificationConstants();

    // Notification IDs

    public static final int NOTIFICATION_ID_CHARGING_NOW = 777;
    public static final int NOTIFICATION_ID_LOCATION_ALERT = 207;
    public static final int NOTIFICATION_ID_LOCATION_UPDATES = 555;
    public static final int NOTIFICATION_ID_MESSAGES = 1015;
    public static final int NOTIFICATION_ID_PWPS_SESSION = 888;
    public static final int NOTIFICATION_ID_PWPS_SESSION_FOREGROUND = 999;
    public static final int NOTIFICATION_ID_SURVEY = 548;
}
