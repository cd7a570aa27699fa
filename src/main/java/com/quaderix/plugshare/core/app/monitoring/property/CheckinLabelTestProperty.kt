/*
 * Exposes the assigned check-in label variant to analytics by pairing a fixed Amplitude property
 * name with the variant's string value.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.remoteconfig.CheckinLabelVariant

class CheckinLabelTestProperty(
  val configuration: CheckinLabelVariant,
) : MonitoringProperty, AmplitudeMonitoringProvider.Property {

  object Config : MonitoringProperty.Config(
    propertyClass = CheckinLabelTestProperty::class.java,
    isUserProperty = false
  ), AmplitudeMonitoringProvider.PropertyConfig {
    override val amplitudePropertyName: String = "check_in_label_test_2025"
  }

  /**
   * Computed once at construction; for example, CHECK_IN yields check_in_label_test_2025 to
   * check_in.
   */
  override val amplitudeProperty: Pair<String, String> = Config.amplitudePropertyName to configuration.value
}
