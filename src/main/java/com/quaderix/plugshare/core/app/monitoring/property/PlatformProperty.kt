/*
 * Reports the platform string as a Braze-only monitoring property, keyed by one constant shared
 * with its Config object.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class PlatformProperty(val platform: String) : MonitoringProperty,
    BrazeMonitoringProvider.Property {

    /**
     * This Config passes false as its second constructor argument, where the vehicle, payment,
     * alert and zip code configs pass true.
     */
    object Config : MonitoringProperty.Config(PlatformProperty::class.java, false),
        BrazeMonitoringProvider.PropertyConfig {
        override val brazePropertyName = BRAZE_PROPERTY_NAME
    }

    override val brazeProperty: Pair<String, Any> = BRAZE_PROPERTY_NAME to platform

    companion object {
        private const val BRAZE_PROPERTY_NAME = "platform"
    }
}
