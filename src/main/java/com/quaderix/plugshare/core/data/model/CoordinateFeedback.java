/*
 * Feedback on whether a location's coordinates are accurate; the reported latitude and longitude
 * are boxed, so they stay null unless their setters are called.
 */
package com.quaderix.plugshare.core.data.model;

public class CoordinateFeedback {
    private boolean isAccurate;
    private Double reportedLatitude;
    private Double reportedLongitude;

    public CoordinateFeedback(boolean isAccurate) {
        this.isAccurate = isAccurate;
    }

    public void setReportedLatitude(double latitude) {
        reportedLatitude = latitude;
    }

    public void setReportedLongitude(double longitude) {
        reportedLongitude = longitude;
    }
}
