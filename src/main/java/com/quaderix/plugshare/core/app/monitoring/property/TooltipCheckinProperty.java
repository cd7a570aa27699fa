/*
 * Carries whether the check-in tooltip is enabled as an Amplitude property. The constructor fixes
 * both the flag and a name-value pair built from it. The nested singleton Config supplies the
 * property name for the Amplitude provider.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class TooltipCheckinProperty implements MonitoringProperty, AmplitudeMonitoringProvider.Property {
    @NotNull
    private final Pair<String, Object> amplitudeProperty;
    private final boolean enabled;

    public TooltipCheckinProperty(boolean enabled) {
        String str = "tooltip_checkin";
        this.enabled = enabled;
        // The pair's name is the same string the Config returns, and its value is the boxed flag,
        // so getEnabled and the pair always agree.
        amplitudeProperty = new Pair<>(str, enabled);
    }

    @NotNull
    public Pair<String, Object> getAmplitudeProperty() {
        return this.amplitudeProperty;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public static final class Config extends MonitoringProperty.Config implements AmplitudeMonitoringProvider.PropertyConfig {
        public static final Config INSTANCE = new Config();

        @NotNull
        private final String amplitudePropertyName = "tooltip_checkin";

        private Config() {
            super(TooltipCheckinProperty.class, false);
        }

        @NotNull
        public String getAmplitudePropertyName() {
            return amplitudePropertyName;
        }
    }
}
