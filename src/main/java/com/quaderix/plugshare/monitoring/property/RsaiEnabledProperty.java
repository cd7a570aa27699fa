/*
 * Wraps one boolean flag as a monitoring property and exposes it to the Amplitude provider as a
 * key/value pair under "rsai_enabled". The nested Config singleton registers the property class
 * with the monitoring framework and reports the same key name. The property's pair and the
 * config's name must therefore stay in step.
 */
package com.quaderix.plugshare.monitoring.property;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RsaiEnabledProperty implements MonitoringProperty, AmplitudeMonitoringProvider.Property {
    public static final int $stable = 8;
    @NotNull
    private final Pair<String, Object> amplitudeProperty;
    private final boolean enabled;

    public RsaiEnabledProperty(boolean enabled) {
        this.enabled = enabled;
        // The pair is built once here, so the getter returns the same instance on each call; its
        // key must match Config's property name.
        this.amplitudeProperty = new Pair<>("rsai_enabled", Boolean.valueOf(enabled));
    }

    @Override
    @NotNull
    public Pair<String, Object> getAmplitudeProperty() {
        return this.amplitudeProperty;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @StabilityInferred(parameters = 0)
    public static final class Config extends MonitoringProperty.Config implements AmplitudeMonitoringProvider.PropertyConfig {
        @NotNull
        public static final Config INSTANCE = new Config();
        @NotNull
        private static final String amplitudePropertyName = "rsai_enabled";
        public static final int $stable = 8;

        private Config() {
            super(RsaiEnabledProperty.class, false);
        }

        @Override
        @NotNull
        public String getAmplitudePropertyName() {
            return amplitudePropertyName;
        }
    }
}
