/*
 * Records that a device was seen at a point. The Date is turned into a string once, at
 * construction, by Formatters, and the boxed coordinates allow null.
 */
package com.brarator.plugshare.data.model;

import com.brarator.plugshare.data.util.Formatters;

import java.util.Date;

/**
 * Represents a user's appearance at a location.
 */
public class Appearance {
    private final String seenAt;
    private final String deviceId;
    private final Double latitude;
    private final Double longitude;

    public Appearance(Date seenAt, String deviceId, Double latitude, Double longitude) {
        this.seenAt = Formatters.toPlugshareFormattedDate(seenAt);
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
