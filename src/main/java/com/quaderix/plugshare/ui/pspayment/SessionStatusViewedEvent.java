/*
 * Describes one analytics event for viewing a session's status. The constructor fixes the event
 * name and builds a one-entry parameter map keyed by the session id. The two getters expose those
 * values through the monitoring interfaces the class implements.
 */
package com.quaderix.plugshare.ui.pspayment;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SessionStatusViewedEvent
		implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
	@NotNull
	private final String firebaseAnalyticsName;
	@NotNull
	private final Map<String, Object> firebaseAnalyticsParams;
	
	/**
	 * The int session id is boxed into the map once here; both fields are final, so each instance
	 * always reports the id it was created with.
	 */
	public SessionStatusViewedEvent(int sessionId) {
		firebaseAnalyticsName = "pwps_session_status_view";
		firebaseAnalyticsParams = MapsKt.mapOf(
				TuplesKt.to("pwps_session_id", sessionId)
		);
	}
	
	@NotNull
	@Override
	public String getFirebaseAnalyticsName() {
		return firebaseAnalyticsName;
	}
	
	@NotNull
	@Override
	public Map<String, Object> getFirebaseAnalyticsParams() {
		return firebaseAnalyticsParams;
	}
}
