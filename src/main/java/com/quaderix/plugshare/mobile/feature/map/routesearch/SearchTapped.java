/*
 * Monitoring event tracked when the route search button is tapped; for Amplitude it supplies a new
 * SearchTappedFromRouteSearch event on each call.
 */
package com.quaderix.plugshare.mobile.feature.map.routesearch;

import androidx.annotation.NonNull;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.SearchTappedFromRouteSearch;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;

class SearchTapped implements MonitoringEvent, AmplitudeMonitoringProvider.Event {
	@NonNull
	@Override
	public BaseEvent getAmplitudeEvent() {
		return new SearchTappedFromRouteSearch();
	}
}
