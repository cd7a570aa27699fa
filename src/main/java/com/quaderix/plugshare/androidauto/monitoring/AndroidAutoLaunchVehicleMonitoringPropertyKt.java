package com.quaderix.plugshare.androidauto.monitoring;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the same name used by the launch-vehicle property's Config.
 */
public final class AndroidAutoLaunchVehicleMonitoringPropertyKt {
    /**
     * The name of the property for Firebase Analytics.
     */
    @NotNull
    private static final String FIREBASE_ANALYTICS_PROPERTY_NAME = "AA_launch_vehicle";
}
