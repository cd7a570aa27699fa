package com.quaderix.plugshare.ui.pspayment

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

/** The payment sheet's activate button was tapped; the parameters name the network. */
class ActivateChargingButtonClicked(params: Map<String, String>) :
    MonitoringEvent,
    FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "pwps_activate_charging_button_clicked"
    override val firebaseAnalyticsParams: Map<String, Any?> = params
}

/** The payment sheet's payment method row was tapped; the parameters name the network. */
class PaymentSourcesButtonClicked(params: Map<String, String>) :
    MonitoringEvent,
    FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "pwps_payment_sources_button_clicked"
    override val firebaseAnalyticsParams: Map<String, Any?> = params
}

/** A charging session was activated from the payment sheet. */
class SessionActivatedEvent :
    MonitoringEvent,
    FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "pwps_session_activated"
    override val firebaseAnalyticsParams: Map<String, Any?>? = null
}

/** The session status screen opened the dialer with the charging network's support number. */
class CpoSupportDialedEvent(cpoName: String?) :
    MonitoringEvent,
    FirebaseAnalyticsMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "pwps_cpo_support_dialed"
    override val firebaseAnalyticsParams: Map<String, Any?> = mapOf("cpo_name" to cpoName)
}
