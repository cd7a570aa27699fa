package com.quaderix.plugshare.ui.pspayment.sessionstatus;

import android.os.Handler;
import android.os.Looper;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.MinimalPSLocation;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.koin.java.KoinJavaComponent;

/**
 * Shows one charging session. The session the monitor tracks is polled live through the monitor,
 * whose updates arrive in onChargingSessionUpdated; any other id is loaded once as history.
 */
public class PWPSSessionStatusPresenter implements PWPSSessionStatusContract.Presenter {

    /**
     * Poll intervals in milliseconds for Handler.postDelayed.
     */
    private final static int REFRESH_RATE_FAST = 2000;
    private final static int REFRESH_RATE_NORMAL = 60000;

    private final PWPSSessionStatusContract.View view;
    private final ActiveChargingSessionMonitor chargingSessionMonitor;
    private final PlugShareDataSource repository;
    private final int sessionId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunnable;
    private int refreshRate = REFRESH_RATE_FAST;

    private ChargingSession chargingSession;
    private boolean historicalSession;

    public PWPSSessionStatusPresenter(PWPSSessionStatusContract.View view,
                                      ActiveChargingSessionMonitor chargingSessionMonitor,
                                      PlugShareDataSource repository, int sessionId) {
        this.view = view;
        this.chargingSessionMonitor = chargingSessionMonitor;
        this.repository = repository;
        this.sessionId = sessionId;
    }

    @Override
    public void onChargingSessionUpdated(ChargingSession chargingSession) {
        // The monitor may report a session other than the one shown here; those updates are
        // ignored.
        if (chargingSession.getId() != sessionId) {
            return;
        }
        this.chargingSession = chargingSession;

        view.setStartedEndedAtRowVisibility(false);
        showChargingSession(chargingSession);
        // Statuses that are expected to change soon poll every 2000 ms; every other status polls
        // every 60000 ms.
        String status = chargingSession.getStatus();
        if (ChargingSession.STATUS_AUTHORIZING.equals(status) || ChargingSession.STATUS_CONNECTED.equals(status)
                || ChargingSession.STATUS_STOPPING.equals(status)) {
            refreshRate = REFRESH_RATE_FAST;
        } else {
            refreshRate = REFRESH_RATE_NORMAL;
        }
        // Polling stops only once the session has ended and the server no longer asks to be
        // polled.
        if (chargingSession.hasEnded() && !chargingSession.isShouldPoll()) {
            stopTimers();
            view.removeChargingSessionNotification();
        }

        view.setLoadingViewVisibility(false);
        view.hideSwipeRefreshIndicator();
    }

    @Override
    public void onViewPause() {
        // Polling stops while paused; start() sets it up again.
        stopTimers();
    }

    @Override
    public void refreshChargingSession() {
        if (historicalSession) {
            loadHistoricalChargingSession();
        } else {
            chargingSessionMonitor.refreshChargingSession();
        }
    }

    @Override
    public void start() {
        // chargingSession survives pause and resume, so a restart redraws the last data at once
        // instead of showing the loader.
        if (chargingSession == null) {
            view.setLoadingViewVisibility(true);
        } else {
            showChargingSession(chargingSession);
        }
        if (sessionId == chargingSessionMonitor.getMonitoredSessionId()) {
            historicalSession = false;
            startTimers();
        } else {
            historicalSession = true;
            loadHistoricalChargingSession();
        }
    }

    private void loadHistoricalChargingSession() {
        view.setStartedEndedAtRowVisibility(true);
        repository.getChargingSession(sessionId, new ServiceCallback<ChargingSession>() {
            @Override
            public void onSuccess(ChargingSession response) {
                chargingSession = response;
                showChargingSession(response);
                view.showStartedEndedAt(formatTime(response.getStartedAt()), formatTime(response.getEndedAt()),
                        TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT));
                view.setLoadingViewVisibility(false);
                view.hideSwipeRefreshIndicator();
            }

            @Override
            public void onFailure(String message) {
                view.setLoadingViewVisibility(false);
                view.hideSwipeRefreshIndicator();
                view.showErrorMessage(message);
            }
        });
    }

    private static String formatTime(Date date) {
        return date == null ? "-" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    private void showChargingSession(ChargingSession chargingSession) {
        List<String> uselessKeys = chargingSession.getUselessKeys();
        view.setEnergyAddedVisibility(uselessKeys == null || !uselessKeys.contains("watt_hours"));
        view.setDurationVisibility(uselessKeys == null || !uselessKeys.contains("duration"));
        // The cost is an estimate until the session has ended.
        view.setEstimatedCostDisclaimerVisibility(!chargingSession.hasEnded());

        MinimalPSLocation location = chargingSession.getLocation();
        if (location != null) {
            showLocationDetails(location);
        }

        updateChargingSessionStatus(chargingSession.getStatus());

        view.showCost(chargingSession.getFormattedCost());
        view.showDuration(chargingSession.getStartedAt(), chargingSession.getEndedAt());
        // Watt-hours are shown in kilo units, e.g. 12500 Wh becomes 12.5.
        view.showEnergyAdded(chargingSession.getWattHours() / 1000.0);

        PaymentSource paymentSource = chargingSession.getSource();
        if (paymentSource != null) {
            view.showPaymentSource(paymentSource.toCardBrand(),
                    paymentSource.getCardType() + "-" + paymentSource.getLastFour());
        }

        view.showPlugShareSessionId(String.valueOf(chargingSession.getId()));
        String partnerExtId = chargingSession.getPartnerExtId();
        // A missing partner session id is shown as an empty string.
        view.showExternalSessionId(partnerExtId == null ? "" : partnerExtId);

        view.setCustomerSupportPhone(chargingSession.getCustomerSupportPhone(),
                chargingSession.getPartner() == null ? null : chargingSession.getPartner().getName());

        view.showFloatingFooter(chargingSession.hasFault());
    }

    private void showLocationDetails(MinimalPSLocation location) {
        view.showLocationName(location.getName());
        view.showLocationAddress(location.getAddress());

        // The session's location carries the station and outlet in use first.
        if (location.getStations() == null || location.getStations().isEmpty()) {
            return;
        }
        Station station = location.getStations().get(0);
        view.showStationName(station.getName());
        if (station.getOutlets() == null || station.getOutlets().isEmpty()) {
            return;
        }
        Outlet outlet = station.getOutlets().get(0);
        OutletsHelper outletsHelper = KoinJavaComponent.get(OutletsHelper.class);
        AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
        view.showOutletImage(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
        view.showConnectorName(appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
        view.showPowerLevel(outlet.getKilowatts());
    }

    private void showStatus(int icon, int message, int color) {
        view.setStatusIcon(icon);
        view.setStatus(message);
        view.setStatusBackgroundColor(color);
        view.setStatusTextColor(android.R.color.white);
    }

    private void updateChargingSessionStatus(String status) {
        switch (status) {
            case ChargingSession.STATUS_CHARGING:
                showStatus(R.drawable.ic_pwps_status_charging, R.string.charging_in_progress,
                        R.color.pwps_session_status_charging);
                break;
            case ChargingSession.STATUS_SESSION_COMPLETE:
                showStatus(R.drawable.ic_pwps_status_complete, R.string.session_complete,
                        R.color.pwps_session_status_completed);
                break;
            case ChargingSession.STATUS_TIMEOUT:
                showStatus(R.drawable.ic_pwps_status_error, R.string.timed_out_detailed,
                        R.color.pwps_session_status_error);
                break;
            case ChargingSession.STATUS_FAULT:
                showStatus(R.drawable.ic_pwps_status_error, R.string.station_fault_detailed,
                        R.color.pwps_session_status_error);
                break;
            default:
                // AUTHORIZING, CONNECTED, STOPPING and UNKNOWN: waiting on the charging network.
                showStatus(R.drawable.ic_pwps_status_authorizing, R.string.session_status_communicating,
                        R.color.pwps_session_status_authorizing);
                break;
        }
        view.setAuthorizingMessageVisibility(ChargingSession.STATUS_AUTHORIZING.equals(status));
    }

    private void startTimers() {
        // Clears any pending run first, so calling start() again does not leave two polling chains
        // posting side by side.
        stopTimers();
        refreshRunnable = () -> {
            chargingSessionMonitor.refreshChargingSession();
            handler.postDelayed(refreshRunnable, refreshRate);
        };
        handler.post(refreshRunnable);
    }

    private void stopTimers() {
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
