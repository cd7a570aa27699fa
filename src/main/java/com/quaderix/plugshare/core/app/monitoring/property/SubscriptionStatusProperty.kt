/*
 * Publishes the ad-free subscription flag to both Amplitude and Braze under different keys; Config
 * implements both provider config interfaces so each provider gets its own name, while the two
 * pairs carry the same Boolean.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class SubscriptionStatusProperty(
    val isUserSubscribedToAdFree: Boolean,
) : MonitoringProperty, AmplitudeMonitoringProvider.Property, BrazeMonitoringProvider.Property {

    object Config : MonitoringProperty.Config(SubscriptionStatusProperty::class.java, false),
        AmplitudeMonitoringProvider.PropertyConfig, BrazeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName = AMPLITUDE_PROPERTY_NAME
        override val brazePropertyName = BRAZE_PROPERTY_NAME
    }

    /**
     * The value is the same and only the key differs: true yields "ads free" to true for Amplitude
     * and "subscription_status" to true for Braze.
     */
    override val amplitudeProperty: Pair<String, Any> = AMPLITUDE_PROPERTY_NAME to isUserSubscribedToAdFree
    override val brazeProperty: Pair<String, Any> =
        BRAZE_PROPERTY_NAME to isUserSubscribedToAdFree

    companion object {
        private const val AMPLITUDE_PROPERTY_NAME = "ads free"
        private const val BRAZE_PROPERTY_NAME = "subscription_status"
    }
}
