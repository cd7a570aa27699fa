package com.brarator.plugshare.data.model;

/**
 * Feedback on whether a location's coordinates are accurate, optionally with reported coordinates.
 */
public class CoordinateFeedback {
    private boolean isAccurate;
    private Double reportedLatitude;
    private Double reportedLongitude;

    public CoordinateFeedback(boolean isAccurate) {
        this.isAccurate = isAccurate;
    }

    public void setReportedLatitude(double reportedLatitude) {
        this.reportedLatitude = reportedLatitude;
    }

    public void setReportedLongitude(double reportedLongitude) {
        this.reportedLongitude = reportedLongitude;
    }
}
