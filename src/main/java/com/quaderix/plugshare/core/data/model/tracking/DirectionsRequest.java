/*
 * Maps a navigation app's package name to a service label, keeping the raw package only when it
 * matches neither known app; for example "com.waze" gives service WAZE and leaves appId null.
 */
package com.quaderix.plugshare.core.data.model.tracking;

import androidx.annotation.NonNull;

public class DirectionsRequest {
    public static final String WAZE = "com.waze";
    public static final String GOOGLE_MAPS = "com.google.android.apps.maps";

    private static final String SERVICE_UNKNOWN = "UNKNOWN";
    private static final String SERVICE_GOOGLE_MAPS = "GOOGLE";
    private static final String SERVICE_WAZE = "WAZE";

    private String service;
    private String appId;

    public DirectionsRequest(@NonNull String appId) {
        // A null appId would throw here, as any Java string switch does on null.
        switch (appId) {
            case GOOGLE_MAPS:
                this.service = SERVICE_GOOGLE_MAPS;
                break;
            case WAZE:
                this.service = SERVICE_WAZE;
                break;
            default:
                this.service = SERVICE_UNKNOWN;
                this.appId = appId;
        }
    }
}
