/*
 * Exposes whether the user has a station alert as a Braze monitoring property; Config registers
 * the class under the key "station_alert", and brazeProperty pairs that same key with the Boolean
 * value.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class StationAlertProperty(val hasStationAlert: Boolean) : MonitoringProperty,
    BrazeMonitoringProvider.Property {

    object Config : MonitoringProperty.Config(StationAlertProperty::class.java, true),
        BrazeMonitoringProvider.PropertyConfig {
        override val brazePropertyName = BRAZE_PROPERTY_NAME
    }

    override val brazeProperty: Pair<String, Any> = BRAZE_PROPERTY_NAME to hasStationAlert

    companion object {
        private const val BRAZE_PROPERTY_NAME = "station_alert"
    }
}
