package com.quaderix.plugshare.core.data.model;

import com.quaderix.plugshare.core.data.util.Formatters;

import java.util.Date;

/**
 * Used to serialize appearance data in a format expected by the server
 */
public class Appearance {
    /**
     * Fields are only read by serialization, which is why the unused warnings are suppressed.
     */
    @SuppressWarnings("unused")
    // serialized to JSON
    private final String seenAt;
    @SuppressWarnings("unused")
    private final String deviceId;
    @SuppressWarnings("unused")
    private final Double latitude;
    @SuppressWarnings("unused")
    private final Double longitude;

    /**
     * Stores the date already formatted as a string, so the serialized form never carries a raw
     * Date.
     */
    public Appearance(Date seenAt, String deviceId, Double latitude,
                      Double longitude) {
        this.seenAt = Formatters.toPlugshareFormattedDate(seenAt);
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
