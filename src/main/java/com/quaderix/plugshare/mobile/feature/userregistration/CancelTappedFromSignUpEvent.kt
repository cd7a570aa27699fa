/*
 * Reports a cancel tap during sign-up as a MonitoringEvent with an Amplitude payload, translating
 * the registration placement into the cancel event's own placement type.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CancelTappedFromSignUp
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

data class CancelTappedFromSignUpEvent(
  private val registerPlacement: AccountRegistration.RegisterPlacement
) : MonitoringEvent, AmplitudeMonitoringProvider.Event {

  /**
   * Matches by each enum entry's value rather than its name. A placement with no equal value
   * becomes OTHER.
   */
  private var cancelTappedRegisterPlacement = CancelTappedFromSignUp.RegisterPlacement
    .values()
    .firstOrNull { it.value == registerPlacement.value }
    ?: CancelTappedFromSignUp.RegisterPlacement.OTHER

  override val amplitudeEvent: CancelTappedFromSignUp =
    CancelTappedFromSignUp(cancelTappedRegisterPlacement)
}
