package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

/**
 * User property to track which check-in experience variant the user is in.
 *
 * @property checkInButtonStyle The check-in button style variant
 */
data class CheckInExperienceUserProperty(val checkInButtonStyle: String) : MonitoringProperty,
    AmplitudeMonitoringProvider.Property {

    companion object {
        private const val AMPLITUDE_PROPERTY_NAME = "checkin_experience"
    }

    object Config : MonitoringProperty.Config(
        CheckInExperienceUserProperty::class.java,
        true
    ), AmplitudeMonitoringProvider.PropertyConfig {

        /**
         * Uses the same constant as amplitudeProperty, so the configured name and the sent key
         * cannot drift apart.
         */
        override val amplitudePropertyName: String
            get() = AMPLITUDE_PROPERTY_NAME
    }

    /**
     * Sends the raw variant string under the shared key, e.g. "checkin_experience" to "fab".
     */
    override val amplitudeProperty: Pair<String, Any> = AMPLITUDE_PROPERTY_NAME to checkInButtonStyle
}
