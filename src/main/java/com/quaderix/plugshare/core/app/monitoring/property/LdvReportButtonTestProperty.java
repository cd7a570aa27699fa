/*
 * Wraps one boolean, whether the LDV report is hidden, as a monitoring property that the Amplitude
 * provider can read as a key/value pair. The pair is built once in the constructor, and the getter
 * returns it unchanged. The nested Config singleton reports the same string as its property name
 * that the pair uses as its key.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class LdvReportButtonTestProperty implements MonitoringProperty, AmplitudeMonitoringProvider.Property {
    @NotNull
    private final Pair<String, Object> amplitudeProperty;

    private final boolean isHidden;

    public LdvReportButtonTestProperty(boolean isHidden) {
        super();
        this.isHidden = isHidden;
        // Both fields are final, so this pair and the boolean stay the same for the object's whole
        // life.
        this.amplitudeProperty = new Pair<String, Object>("is_ldv_report_hidden", isHidden);
    }

    @NotNull
    @Override
    public Pair<String, Object> getAmplitudeProperty() {
        return this.amplitudeProperty;
    }

    public final boolean isHidden() {
        return this.isHidden;
    }

    public static final class Config extends MonitoringProperty.Config implements AmplitudeMonitoringProvider.PropertyConfig {
        @NotNull
        public static final Config INSTANCE = new Config();
        @NotNull
        private static final String amplitudePropertyName = "is_ldv_report_hidden";

        private Config() {
            super(LdvReportButtonTestProperty.class, false);
        }

        @NotNull
        @Override
        public String getAmplitudePropertyName() {
            return amplitudePropertyName;
        }
    }
}
