/*
 * Wraps a vehicle count as a monitoring property exposed only through the Amplitude provider
 * interface; Config and amplitudeProperty read the same private constant, so the configured name
 * and the emitted key always match.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class NumberOfVehiclesProperty(val numberOfVehicles: Int) : MonitoringProperty,
    AmplitudeMonitoringProvider.Property {

    object Config : MonitoringProperty.Config(NumberOfVehiclesProperty::class.java, true),
        AmplitudeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName = AMPLITUDE_PROPERTY_NAME
    }

    /**
     * The Int is stored unchanged as Any, so a count of 3 yields "number of vehicles" to 3.
     */
    override val amplitudeProperty: Pair<String, Any> =
        AMPLITUDE_PROPERTY_NAME to numberOfVehicles

    companion object {
        private const val AMPLITUDE_PROPERTY_NAME = "number of vehicles"
    }
}
