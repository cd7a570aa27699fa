/*
 * Sends whether the user has checked in to Amplitude as a Boolean user property, not converted to
 * a string.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class HasCheckedInMonitoringProperty(val hasCheckedIn: Boolean) :
    MonitoringProperty,
    AmplitudeMonitoringProvider.Property {
    /**
     * The key "check in" is written again in Config.amplitudePropertyName. Keep the two literals
     * identical when renaming either one.
     */
    override val amplitudeProperty: Pair<String, Any> = "check in" to hasCheckedIn

    object Config :
        MonitoringProperty.Config(
            propertyClass = HasCheckedInMonitoringProperty::class.java,
            isUserProperty = true
        ),
        AmplitudeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName: String = "check in"
    }
}
