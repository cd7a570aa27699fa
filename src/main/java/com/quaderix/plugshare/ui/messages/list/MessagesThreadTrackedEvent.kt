/*
 * Analytics event for a message thread being viewed, sent under one fixed name.
 */
package com.quaderix.plugshare.ui.messages.list

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

data class MessagesThreadTrackedEvent(
    val threadType: String?
) : MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    override val firebaseAnalyticsName: String = "messages_thread"

    /**
     * When threadType is null this is null, so the event is logged without a content_type
     * parameter.
     */
    override val firebaseAnalyticsParams: Map<String, Any>? = threadType?.let {
        mapOf("content_type" to it)
    }
}
