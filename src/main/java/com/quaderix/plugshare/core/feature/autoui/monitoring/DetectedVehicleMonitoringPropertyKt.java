package com.quaderix.plugshare.core.feature.autoui.monitoring;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the names used to report the detected vehicle to Firebase Analytics and Crashlytics.
 */
public final class DetectedVehicleMonitoringPropertyKt {

    /**
     * The name to be used in Firebase Analytics.
     */
    @NotNull
    private static final String FIREBASE_ANALYTICS_PROPERTY_NAME = "AA_detected_vehicle";

    /**
     * The name to be used in Crashlytics.
     */
    @NotNull
    private static final String CRASHLYTICS_CUSTOM_KEY = "Detected Vehicle";
}
