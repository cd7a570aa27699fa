/*
 * Monitoring property carrying the base id of the vehicle in use when Android Auto launched. It is
 * exposed to the Firebase Analytics provider as a name/value pair under "AA_launch_vehicle". The
 * nested Config singleton is registered with Monitoring and supplies the same property name.
 * Instances are then passed to Monitoring.setProperties with the current value.
 */
package com.quaderix.plugshare.androidauto.monitoring;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a property for Android Auto that follows the MonitoringProperty interface in order to get logged with Firebase Analytics
 */
@StabilityInferred(parameters = 1)
public final class AndroidAutoLaunchVehicleMonitoringProperty implements MonitoringProperty, FirebaseAnalyticsMonitoringProvider.Property {
    @NotNull
    private final Pair<String, String> firebaseAnalyticsProperty;

    /**
     * A null id becomes the string "Not set", so the pair's value is never null. For example, id
     * 42 yields ("AA_launch_vehicle", "42").
     */
    public AndroidAutoLaunchVehicleMonitoringProperty(@Nullable final Integer vehicleBaseId) {
        String vehicleBaseIdString = (vehicleBaseId != null) ? String.valueOf(vehicleBaseId) : null;
        if (vehicleBaseIdString == null) {
            vehicleBaseIdString = "Not set";
        }

        firebaseAnalyticsProperty = new Pair<>("AA_launch_vehicle", vehicleBaseIdString);
    }

    @NotNull
    @Override
    public Pair<String, String> getFirebaseAnalyticsProperty() {
        return firebaseAnalyticsProperty;
    }

    /**
     * The config required to register this monitoring property.
     */
    @StabilityInferred(parameters = 0)
    public static final class Config extends MonitoringProperty.Config implements FirebaseAnalyticsMonitoringProvider.PropertyConfig {
        @NotNull
        public static final Config INSTANCE = new Config();

        @NotNull
        private static final String firebaseAnalyticsPropertyName = "AA_launch_vehicle";

        private Config() {
            // The constructor is private, so INSTANCE is the only Config. It ties this config to
            // the property class.
            super(AndroidAutoLaunchVehicleMonitoringProperty.class, true);
        }

        @NotNull
        @Override
        public String getFirebaseAnalyticsPropertyName() {
            return firebaseAnalyticsPropertyName;
        }
    }
}
