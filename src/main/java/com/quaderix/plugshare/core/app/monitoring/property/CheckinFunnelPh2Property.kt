/*
 * Reports the active structured-questions variant as an Amplitude property. Each instance maps its
 * variant to an Identify value when it is constructed. The nested Config object registers the
 * class under the same property name as a non-user property.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.remoteconfig.StructuredQuestionsVariant

class CheckinFunnelPh2Property(val configuration: StructuredQuestionsVariant) :
    MonitoringProperty,
    AmplitudeMonitoringProvider.Property {
    /**
     * The key repeats the literal used in Config.amplitudePropertyName, so renaming one means
     * renaming the other.
     */
    override val amplitudeProperty: Pair<String, String> =
        "checkin_funnel_ph2" to
            when (configuration) {
                StructuredQuestionsVariant.TOP -> Identify.CheckinFunnelPh2.TOPQUESTIONS.value
                StructuredQuestionsVariant.BOTTOM -> Identify.CheckinFunnelPh2.BOTTOMQUESTIONS.value
                // Any variant other than TOP, BOTTOM or UNSPECIFIED falls through to else and is
                // reported as BASELINE.
                StructuredQuestionsVariant.UNSPECIFIED ->
                    Identify.CheckinFunnelPh2.UNSPECIFIED.value
                else -> Identify.CheckinFunnelPh2.BASELINE.value
            }

    object Config :
        MonitoringProperty.Config(
            propertyClass = CheckinFunnelPh2Property::class.java,
            isUserProperty = false
        ),
        AmplitudeMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName: String = "checkin_funnel_ph2"
    }
}
