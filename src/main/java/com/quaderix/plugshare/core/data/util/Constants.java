/*
 * Shared string constants: the date pattern for API timestamps and a device authorization client
 * id and secret for each environment.
 */
package com.quaderix.plugshare.core.data.util;

public class Constants {
    /**
     * X reads an ISO 8601 zone offset such as Z or +02.
     */
    public static final String PLUGSHARE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";

    public static final String DEVICE_AUTH_CLIENT_ID_STAGING = "YOUR_DEVICE_AUTH_CLIENT_ID_STAGING";
    public static final String DEVICE_AUTH_CLIENT_SECRET_STAGING = "YOUR_DEVICE_AUTH_CLIENT_SECRET_STAGING";
    public static final String DEVICE_AUTH_CLIENT_ID_PROD = "YOUR_DEVICE_AUTH_CLIENT_ID_PROD";
    public static final String DEVICE_AUTH_CLIENT_SECRET_PROD = "YOUR_DEVICE_AUTH_CLIENT_SECRET_PROD";
}
