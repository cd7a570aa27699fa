/*
 * Monitoring event for a sign-up tap that forwards the registration type to an Amplitude
 * SignUpTapped event.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SignUpTapped
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent

data class SignUpTappedEvent(private val registerType: SignUpTapped.RegisterType) : MonitoringEvent, AmplitudeMonitoringProvider.Event {
    /**
     * Built once per instance from the given registration type.
     */
    override val amplitudeEvent = SignUpTapped(registerType)
}
