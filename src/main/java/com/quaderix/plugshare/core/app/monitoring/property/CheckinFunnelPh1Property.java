package com.quaderix.plugshare.core.app.monitoring.property;

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Reports the check-in funnel phase 1 flag to Amplitude as the user property "checkin_funnel_ph1".
 * Its value comes from the Identify.CheckinFunnelPh1 enum.
 */
public final class CheckinFunnelPh1Property implements MonitoringProperty, AmplitudeMonitoringProvider.Property {

    private final Pair<String, Object> amplitudeProperty;
    private final boolean enabled;

    /**
     * Constructs a new CheckinFunnelPh1Property.
     *
     * @param enabled Whether the experience is enabled or not.
     */
    public CheckinFunnelPh1Property(final boolean enabled) {
        // The key must match Config's amplitudePropertyName. The value is fixed at construction:
        // true gives ENABLED and false gives DISABLED.
        this.amplitudeProperty = new Pair<>(
                "checkin_funnel_ph1",
                enabled ? Identify.CheckinFunnelPh1.ENABLED.getValue()
                        : Identify.CheckinFunnelPh1.DISABLED.getValue()
        );
        // Kept next to the pair so callers can read the flag as a boolean instead of comparing
        // Amplitude values.
        this.enabled = enabled;
    }

    /**
     * Property config.
     */
    public static final class Config
            extends MonitoringProperty.Config
            implements AmplitudeMonitoringProvider.PropertyConfig {

        /**
         * Singleton instance of the Config.
         */
        public static final Config INSTANCE = new Config();

        /**
         * The name of the Amplitude property.
         */
        @NotNull
        private static final String amplitudePropertyName = "checkin_funnel_ph1";

        /**
         * Private, so INSTANCE is the only Config that exists.
         */
        private Config() {
            super(
                    CheckinFunnelPh1Property.class,
                    false
            );
        }

        /**
         * Gets the name of the Amplitude property.
         *
         * @return The name of the property as a {@code String}.
         */
        @NotNull
        @Override
        public final String getAmplitudePropertyName() {
            return amplitudePropertyName;
        }
    }

    /**
     * Gets the Amplitude property associated with this monitoring property.
     *
     * @return The Amplitude property as a {@code Pair<String, Object>}.
     */
    @NotNull
    @Override
    public final Pair<String, Object> getAmplitudeProperty() {
        return amplitudeProperty;
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
