/*
 * Records which navigation app a directions request is sent to by mapping the app's Android
 * package name to a service label.
 */
package com.brarator.plugshare.data.model.tracking;

import androidx.annotation.NonNull;

public class DirectionsRequest {

    public static final String GOOGLE_MAPS = "com.google.android.apps.maps";
    public static final String WAZE = "com.waze";
    private static final String SERVICE_GOOGLE_MAPS = "GOOGLE";
    private static final String SERVICE_WAZE = "WAZE";
    private static final String SERVICE_UNKNOWN = "UNKNOWN";

    private String appId;
    private String service;

    public DirectionsRequest(@NonNull String appId) {
        // Only the two package constants match. Any other package, such as "com.example.nav",
        // gives UNKNOWN, and that is the only case where the raw package name is kept in appId.
        switch (appId) {
            case WAZE:
                service = SERVICE_WAZE;
                break;
            case GOOGLE_MAPS:
                service = SERVICE_GOOGLE_MAPS;
                break;
            default:
                service = SERVICE_UNKNOWN;
                this.appId = appId;
                break;
        }
    }

}
