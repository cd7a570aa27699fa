/*
 * Analytics event tracked when the explorers leaderboard tab is selected. It always reports the
 * fixed Firebase name "leaderboard_explorer" and no parameters, so every instance is identical.
 */
package com.quaderix.plugshare.ui.leaderboards;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class LeaderboardExplorerTabClicked implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {

    public static final int $stable = 8;
    private final String firebaseAnalyticsName = "leaderboard_explorer";
    /**
     * Null rather than an empty map, so no parameters are sent; the getter is annotated Nullable
     * to allow this.
     */
    private final Map<String, Object> firebaseAnalyticsParams = null;

    @NotNull
    @Override
    public String getFirebaseAnalyticsName() {
        return firebaseAnalyticsName;
    }

    @Nullable
    @Override
    public Map<String, Object> getFirebaseAnalyticsParams() {
        return firebaseAnalyticsParams;
    }
}
