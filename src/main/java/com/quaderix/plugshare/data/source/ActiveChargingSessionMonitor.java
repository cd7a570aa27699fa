/*
 * Tracks one charging session id across app restarts by keeping it in SharedPreferences under
 * "active_session_id", with -1 meaning none. A caller starts tracking with monitorChargingSession.
 * refreshChargingSession then fetches that session from the repository, clears the stored id once
 * the session has ended and no longer needs polling, and posts a ChargingSessionUpdateEvent on the
 * default EventBus. startActiveSessionStatusView opens the status screen for the stored id.
 */
package com.quaderix.plugshare.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusActivity;

import org.greenrobot.eventbus.EventBus;

public class ActiveChargingSessionMonitor {

    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static ActiveChargingSessionMonitor INSTANCE;

    private final PlugShareDataSource repository;
    private final SharedPreferences preferences;

    private ActiveChargingSessionMonitor(PlugShareDataSource repository, SharedPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    public static ActiveChargingSessionMonitor getInstance(PlugShareDataSource repository,
                                                           SharedPreferences preferences) {
        if (INSTANCE == null) {
            INSTANCE = new ActiveChargingSessionMonitor(repository, preferences);
        }
        return INSTANCE;
    }

    public void monitorChargingSession(int chargingSessionId) {
        // Replaces any previously monitored id, because only one id is kept.
        preferences.edit().putInt("active_session_id", chargingSessionId).apply();
    }

    public boolean hasActiveSession() {
        // An id of 0 counts as active; only negative values mean no session.
        return getMonitoredSessionId() >= 0;
    }

    public void refreshChargingSession() {
        int chargingSessionId = getMonitoredSessionId();
        // No request is made when nothing is stored.
        if (chargingSessionId >= 0) {
            fetchChargingSession(chargingSessionId);
        }
    }

    public void startActiveSessionStatusView(final Context context) {
        int chargingSessionId = getMonitoredSessionId();
        if (chargingSessionId >= 0) {
            PWPSSessionStatusActivity.start(context, chargingSessionId);
        }
    }

    private void fetchChargingSession(int chargingSessionId) {
        repository.getChargingSession(chargingSessionId, new ServiceCallback<ChargingSession>() {

            @Override
            public void onSuccess(ChargingSession chargingSession) {

                // The charging session is ended
                if (chargingSession.hasEnded()) {

                    // If we don't need to poll for the session, we can stop monitoring
                    if (!chargingSession.isShouldPoll()) {
                        // Removing the key makes getMonitoredSessionId return -1, so later
                        // refreshes and hasActiveSession stop seeing this session.
                        stopMonitoringChargingSession();
                    }
                }

                // Posted for every successful fetch, ended or not, so subscribers also receive the
                // final state.
                EventBus.getDefault().post(new ChargingSessionUpdateEvent(chargingSession));
            }

            // On failure the stored id is kept, so the next refresh tries again.
            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    public int getMonitoredSessionId() {
        return preferences.getInt("active_session_id", -1);
    }

    private void stopMonitoringChargingSession() {
        preferences.edit().remove("active_session_id").apply();
    }

    /**
     * EventBus payload carrying the latest fetched session to subscribers.
     */
    public static class ChargingSessionUpdateEvent {
        private ChargingSession chargingSession;

        public ChargingSessionUpdateEvent(ChargingSession chargingSession) {
            this.chargingSession = chargingSession;
        }

        public ChargingSession getChargingSession() {
            return chargingSession;
        }
    }
}
