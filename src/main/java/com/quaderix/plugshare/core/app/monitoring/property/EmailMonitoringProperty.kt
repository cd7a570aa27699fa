/*
 * Sends the user's email as a user property to both Amplitude and Braze, each under its own key.
 * Config declares both names for registration.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class EmailMonitoringProperty(val email: String?) :
    MonitoringProperty,
    AmplitudeMonitoringProvider.Property,
    BrazeMonitoringProvider.Property {
    /**
     * Amplitude receives the email unchanged, null included, because its pair allows Any?.
     */
    override val amplitudeProperty: Pair<String, Any?> = AMPLITUDE_PROPERTY_NAME to email
    /**
     * Braze needs a non-null value, so null becomes an empty string. Its key is a literal that is
     * repeated in Config rather than a shared constant.
     */
    override val brazeProperty: Pair<String, Any> =
        "email" to
            if (email == null) {
                ""
            } else {
                email
            }

    object Config :
        MonitoringProperty.Config(
            propertyClass = EmailMonitoringProperty::class.java,
            isUserProperty = true
        ),
        AmplitudeMonitoringProvider.PropertyConfig, BrazeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName: String = AMPLITUDE_PROPERTY_NAME
        override val brazePropertyName: String = "email"
    }

    companion object {
        private const val AMPLITUDE_PROPERTY_NAME = "User Email"
    }
}
