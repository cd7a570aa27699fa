/*
 * Payload that sets the nearby-alert mode, one of the four NOTIFY_NEARBY constants from 0 to 3,
 * together with a radius. The constructor stores both without checking their range.
 */
package com.brarator.plugshare.data.model;

public class NearbyAlertsUpdate {


    public final static int NOTIFY_NEARBY_NONE = 0;
    public final static int NOTIFY_NEARBY_PUBLIC_PRIVATE = 1;
    public final static int NOTIFY_NEARBY_PRIVATE = 2;
    public final static int NOTIFY_NEARBY_PUBLIC = 3;


    private int notifyNearby;
    private int notifyNearbyRadius;

    public NearbyAlertsUpdate(int notifyNearby, int notifyNearbyRadius) {
        this.notifyNearby = notifyNearby;
        this.notifyNearbyRadius = notifyNearbyRadius;
    }
}
