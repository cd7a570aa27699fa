/*
 * Wraps a flag for whether map view 2023 is enabled and reports it to Amplitude as a name and
 * value pair. The nested Config object describes the same class and the same property name for the
 * monitoring setup.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class MapView2023MonitoringProperty(val isMapView2023Enabled: Boolean) : MonitoringProperty, AmplitudeMonitoringProvider.Property {
    /**
     * Built once when the instance is created. The Boolean is boxed into Any, so an enabled
     * instance yields map_view_2023 to true.
     */
    override val amplitudeProperty: Pair<String, Any> = AMPLITUDE_PROPERTY_NAME to isMapView2023Enabled

    object Config : MonitoringProperty.Config(MapView2023MonitoringProperty::class.java, false), AmplitudeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName: String = AMPLITUDE_PROPERTY_NAME
    }

    companion object {
        /**
         * The instance pair and Config both read this one constant, so the reported name and the
         * configured name stay the same.
         */
        private const val AMPLITUDE_PROPERTY_NAME = "map_view_2023"
    }
}
