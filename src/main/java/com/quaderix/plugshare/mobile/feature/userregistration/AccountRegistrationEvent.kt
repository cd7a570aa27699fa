/*
 * Wraps a registration placement and type as a MonitoringEvent that also carries an Amplitude
 * AccountRegistration payload. The payload is built once, when the event is constructed.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

data class AccountRegistrationEvent(
  private val registerPlacement: AccountRegistration.RegisterPlacement,
  private val registerType: AccountRegistration.RegisterType
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
  override val amplitudeEvent: AccountRegistration =
    AccountRegistration(registerPlacement, registerType)
}
