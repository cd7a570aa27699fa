/*
 * Sends whether notification permission is granted to Amplitude as a Boolean user property. The
 * value pair and Config share one private name constant, so changing that constant renames both.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class NotificationPermissionProperty(val isNotificationPermissionGranted: Boolean) :
    MonitoringProperty,
    AmplitudeMonitoringProvider.Property {
    /**
     * The Boolean is passed as is, unlike the debug property, which turns its flag into a string
     * for Firebase.
     */
    override val amplitudeProperty: Pair<String, Any> =
        AMPLITUDE_PROPERTY_NAME to isNotificationPermissionGranted

    object Config :
        MonitoringProperty.Config(
            propertyClass = NotificationPermissionProperty::class.java,
            isUserProperty = true
        ),
        AmplitudeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName: String = AMPLITUDE_PROPERTY_NAME
    }

    companion object {
        private const val AMPLITUDE_PROPERTY_NAME = "push notification permission"
    }
}
