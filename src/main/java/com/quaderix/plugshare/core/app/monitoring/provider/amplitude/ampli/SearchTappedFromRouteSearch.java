/*
 * Analytics event without properties that is recorded when search is tapped from route search,
 * with its type string fixed in the constructor.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.BaseEvent;

/**
 * Search Tapped From Route Search
 */
public final class SearchTappedFromRouteSearch extends BaseEvent {

    public SearchTappedFromRouteSearch() {
        this.setEventType("search tapped from route search");
    }
}
