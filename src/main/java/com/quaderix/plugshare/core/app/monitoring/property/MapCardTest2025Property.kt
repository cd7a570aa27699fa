/*
 * Turns a map card test variant into an Amplitude user property. The constructor argument picks
 * one Identify.MapCardTest2025 value, and Config supplies the property name that becomes the
 * pair's key.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.remoteconfig.MapCardTestVariant

class MapCardTest2025Property(configuration: MapCardTestVariant) :
    MonitoringProperty,
    AmplitudeMonitoringProvider.Property {
    object Config :
        MonitoringProperty.Config(MapCardTest2025Property::class.java, false),
        AmplitudeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName: String = "map_card_test_2025"
    }

    /**
     * The when must cover every MapCardTestVariant entry, so a new variant will not compile until
     * it is mapped here; for example, PIN_CALLOUT gives ("map_card_test_2025",
     * Identify.MapCardTest2025.PIN_CALLOUT.value).
     */
    override val amplitudeProperty: Pair<String, String> = Pair(
        Config.amplitudePropertyName, when (configuration) {
            MapCardTestVariant.DEFAULT -> Identify.MapCardTest2025.DEFAULT.value
            MapCardTestVariant.MAP_CARD -> Identify.MapCardTest2025.MAP_CARD.value
            MapCardTestVariant.PIN_CALLOUT -> Identify.MapCardTest2025.PIN_CALLOUT.value
        }
    )
}
