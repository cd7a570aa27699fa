/*
 * Drives a screen that shows one charging session, either live or as a single historical load.
 * start() compares the session id with the id the monitor is tracking: on a match, a repeating
 * Handler runnable asks the monitor to refresh, and results come back through
 * onChargingSessionUpdated; otherwise the session is fetched once from the repository. Both paths
 * store the newest session and render it through showChargingSession, which swaps the status
 * animation only when the status string changes. Polling speeds up during transitional statuses
 * and stops once an ended session no longer asks to be polled.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionstatus;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.OutletsHelper;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.MinimalPSLocation;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.util.Utils;

import java.util.List;

public class PWPSSessionStatusPresenter implements PWPSSessionStatusContract.Presenter {

    private final int sessionId;
    private final PlugShareDataSource repository;
    private ChargingSession chargingSession;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * presenter; the polling runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Holds the current polling runnable so stopTimers can remove it; startTimers replaces it.
     */
    private Runnable refreshRunnable;

    /**
     * Set in start(); when true, refreshes go to the repository instead of the monitor, and the
     * state-of-charge and charging-rate rows are hidden.
     */
    private boolean historicalSession;

    private final static int REFRESH_RATE_FAST = 2000;
    private final static int REFRESH_RATE_NORMAL = 60000;
    /**
     * Read each time the runnable reposts itself, so a change made in onChargingSessionUpdated
     * takes effect from the next post. For example, CONNECTED gives 2000 ms, then CHARGING gives
     * 60000 ms.
     */
    private int refreshRate = REFRESH_RATE_FAST;

    /**
     * Null until the first render, so the first session always sets the status animation.
     */
    private String lastSessionStatus;


    private final PWPSSessionStatusContract.View view;
    private final ActiveChargingSessionMonitor chargingSessionMonitor;

    public PWPSSessionStatusPresenter(PWPSSessionStatusContract.View view, ActiveChargingSessionMonitor chargingSessionMonitor,
                                      PlugShareDataSource repository, int sessionId) {
        this.view = view;
        this.chargingSessionMonitor = chargingSessionMonitor;
        this.repository = repository;
        this.sessionId = sessionId;
    }

    @Override
    public void onViewPause() {

        // Polling halts while paused; start() creates a new loop.
        stopTimers();
    }

    @Override
    public void refreshChargingSession() {

        // Historical sessions are re-read from the repository. Live ones are refreshed by the
        // monitor, whose result arrives later through onChargingSessionUpdated.
        if(historicalSession) {
            loadHistoricalChargingSession();
        } else {
            fetchSession();
        }
    }

    private void fetchSession() {

        // Only requests a refresh; no session is returned here.
        chargingSessionMonitor.refreshChargingSession();
    }

    @Override
    public void onChargingSessionUpdated(ChargingSession chargingSession) {

        // The monitor can report a session other than the one this screen shows; such updates are
        // dropped so they don't overwrite it.
        if(chargingSession.getId() != sessionId) {
            return;
        }
        this.chargingSession = chargingSession;

        //If we got a newer session, we are no longer examining historical data
        view.setStartedEndedAtRowVisibility(false);
        showChargingSession(chargingSession);
        // AUTHORIZING, CONNECTED and STOPPING poll every 2 s. Every other status, CHARGING
        // included, polls every 60 s.
        if(chargingSession.getStatus().equals("AUTHORIZING") || chargingSession.getStatus().equals("CONNECTED")
                || chargingSession.getStatus().equals("STOPPING")) {
            refreshRate = REFRESH_RATE_FAST;
        } else {
            refreshRate = REFRESH_RATE_NORMAL;
        }
        // An ended session that still asks to be polled keeps the timer running, so later data can
        // still arrive.
        if(chargingSession.hasEnded() && !chargingSession.isShouldPoll()) {
            stopTimers();
            view.removeChargingSessionNotification();
        }

        view.setLoadingViewVisibility(false);
        view.hideSwipeRefreshIndicator();


    }

    private void loadHistoricalChargingSession() {

        // The started/ended row is shown only for repository loads; onChargingSessionUpdated hides
        // it again.
        view.setStartedEndedAtRowVisibility(true);
        repository.getChargingSession(sessionId, new ServiceCallback<ChargingSession>() {
            @Override
            public void onSuccess(ChargingSession response) {

                chargingSession = response;

                showChargingSession(response);
                view.showStartedEndedAt(response.getStartedAt(), response.getEndedAt());
                view.setLoadingViewVisibility(false);
                view.hideSwipeRefreshIndicator();

            }

            @Override
            public void onFailure(String message) {

                // The loading view and refresh indicator are cleared on failure as well as on
                // success, so neither keeps spinning.
                view.setLoadingViewVisibility(false);
                view.hideSwipeRefreshIndicator();
                view.showErrorMessage(message);
            }
        });
    }





    private void showChargingSession(ChargingSession chargingSession) {

        // Keys listed here name metrics this session lacks, and their rows are hidden. These rows
        // are only hidden, never shown again here.
        List<String> uselessKeys = chargingSession.getUselessKeys();

        if(uselessKeys.contains("soc") || historicalSession) {
            view.setStateOfChargeVisibility(false);
        }

        if(uselessKeys.contains("watts") || historicalSession) {
            view.setChargingRateVisibility(false);
        }

        if(uselessKeys.contains("watt_hours")) {
            view.setEnergyAddedVisibility(false);
        }

        MinimalPSLocation location = chargingSession.getLocation();
        if(location != null) {
            showLocationDetails(location);


            LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            int iconResId = Utils.getMapMarkerIconResId(location.getIconType());
            view.showMap(locationLatLng, iconResId);

        }

        updateChargingSessionStatus(chargingSession.getStatus());

        view.showCost(chargingSession.getFormattedCost());
        view.showDuration(chargingSession.getStartedAt(), chargingSession.getEndedAt());

        view.showStateOfCharge(chargingSession.getSoc());
        // The values arrive in watt-hours and watts; dividing by 1000.0 gives kWh and kW, so 12500
        // Wh shows as 12.5.
        view.showEnergyAdded(chargingSession.getWattHours() / 1000.0);
        view.showChargingRate(chargingSession.getWatts() / 1000.0);
        // The button is hidden for ended or non-stoppable sessions. CHARGING shows it enabled.
        // STOPPING shows it disabled, so a second stop can't be sent. Other statuses leave it as
        // it was.
        if(chargingSession.hasEnded() || !chargingSession.isStoppable()) {

            view.setStopChargingButtonVisibility(false);
        } else if(chargingSession.getStatus().equals("CHARGING")) {

            view.setStopChargingButtonVisibility(true);
            view.setStopChargingButtonEnabled(true);
            // A move from STOPPING back to CHARGING means the stop request did not take effect.
            if(chargingSession.getPreviousStatus().equals("STOPPING")) {
                view.showStopChargingFailedMessage();
            }
        } else if(chargingSession.getStatus().equals("STOPPING")) {
            view.setStopChargingButtonVisibility(true);
            view.setStopChargingButtonEnabled(false);
        }

        PaymentSource paymentSource = chargingSession.getSource();
        // The card label is the card type and the last four digits joined by a dash.
        view.showPaymentSource(paymentSource.toCardBrand(),
                paymentSource.getCardType() + "-" + paymentSource.getLastFour());

        view.showLastUpdatedAt(chargingSession.getUpdateAt());
        view.showPlugShareSessionId(String.valueOf(chargingSession.getId()));
        final String partnerExtId = chargingSession.getPartnerExtId();
        // A missing partner id is shown as an empty string.
        view.showExternalSessionId(partnerExtId==null ? "" : partnerExtId);

        view.setCustomerSupportPhone(chargingSession.getCustomerSupportPhone(),
                chargingSession.getPartner().getName() );
        view.setCustomerSupportEmail(chargingSession.getCustomerSupportEmail(),
                chargingSession.getPartner().getName());

        // The footer is shown only while the status is FAULT.
        view.showFloatingFooter(chargingSession.getStatus().equals("FAULT"));
    }

    private void showLocationDetails(final MinimalPSLocation location) {

        view.showLocationName(location.getName());
        view.showLocationAddress(location.getAddress());

        // Only the first station and its first outlet are displayed, so both lists must be
        // non-empty.
        Station station = location.getStations().get(0);
        view.showStationName(station.getName());
        view.showCostDescription(station.getCostDescription());

        Outlet outlet = station.getOutlets().get(0);
        view.showOutletName(outlet.getDescription());
        view.showOutletImage(
                OutletsHelper.getDrawableResForOutlet(outlet, location.getLocale()));

        view.showConnectorName(
                BaseApplication.appDataController.getOutletShortName(outlet));

        view.showPowerLevel(outlet.getKilowatts());


    }

    @Override
    public void emailSupportClicked() {

        // Stays null when the session has no location. This method expects chargingSession to be
        // loaded already.
        String stationName = null;
        if(chargingSession.getLocation() != null) {
            stationName = chargingSession.getLocation().getStations().get(0).getName();
        }
        view.startEmailSupportActivity(
                chargingSession.getCustomerSupportEmail(),
                chargingSession.getPartnerExtId(),
                stationName,
                chargingSession.getCreatedAt().toString());
    }

    private void showStatus(int statusAnimRes, boolean shouldLoop, int message, int color) {

        view.setStatusLottieAnim(statusAnimRes, shouldLoop);
        view.setStatus(message);
        view.setStatusBackgroundColor(color);
    }

    private void updateChargingSessionStatus(final String status) {

        // A null previous status counts as a change.
        boolean sessionStatusChanged = lastSessionStatus==null ? true : !lastSessionStatus.equals(status);

        lastSessionStatus = status;

        if(sessionStatusChanged) {
            // Statuses without a case, STOPPING among them, keep the previous animation, but
            // lastSessionStatus is still updated above.
            switch (status) {
                case "CHARGING":
                    showStatus(R.raw.lottiefiles_14503_sunset_sunrise_animation, true,
                            R.string.charging_in_progress,
                            R.color.charging_green);
                    break;
                case "SESSION_COMPLETE":
                    showStatus(R.raw.lottiefiles_8659_success_tick, false,
                            R.string.session_complete,
                            R.color.charging_green);
                    break;

                case "TIMEOUT":
                    showStatus(R.raw.lottiefiles_11201_fail, false,
                            R.string.timed_out_detailed,
                            R.color.restricted_red);
                    break;
                case "CONNECTED":
                case "AUTHORIZING":

                    showStatus(R.raw.lottiefiles_8001_pulse, true,
                            R.string.session_status_communicating,
                            R.color.plugshare_material_grey_600);
                    break;


                case "FAULT":
                    showStatus(R.raw.lottiefiles_11201_fail, false,
                            R.string.station_fault_detailed,
                            R.color.restricted_red);
                    break;
                default:
                    break;
            }

            // Runs on each status change, so the authorizing message goes away as soon as the
            // status leaves AUTHORIZING.
            view.setAuthorizingMessageVisibility(status.equals("AUTHORIZING"));
        }
    }

    private void startTimers() {

        // Clears any earlier runnable first, so calling start() again doesn't leave two polling
        // loops running.
        stopTimers();

        // Each run requests a refresh, then reposts itself using the current refreshRate. The loop
        // continues until stopTimers removes it.
        refreshRunnable = () -> {

            fetchSession();
            handler.postDelayed(refreshRunnable, refreshRate);
        };

        // The first fetch runs at once rather than after a delay.
        handler.post(refreshRunnable);
    }

    private void stopTimers() {

        // Null if startTimers never ran, as for a historical session.
        if(refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void start() {

        // When a session is already loaded, it is drawn at once instead of showing the loading
        // view.
        if(chargingSession == null) {
            view.setLoadingViewVisibility(true);
        } else {
            showChargingSession(chargingSession);
        }
        // Chooses between live and historical on every start() call.
        if(sessionId == chargingSessionMonitor.getMonitoredSessionId()) {
            historicalSession = false;
            startTimers();
        } else {
            historicalSession = true;
            loadHistoricalChargingSession();
        }
    }


    @Override
    public void onViewLocationClicked() {

        // Does nothing when the session has no location.
        if(chargingSession.getLocation() != null) {
            view.startLocationDetailActivity(chargingSession.getLocation().getId());
        }
    }


    @Override
    public void stopCharging() {

        // The button is disabled straight away to block repeat requests, and re-enabled only on
        // failure.
        view.setStopChargingButtonEnabled(false);
        repository.stopChargingSession(sessionId,
                new ServiceCallback<ChargingSession>() {
                    @Override
                    public void onSuccess(ChargingSession response) {

                        view.showStopChargingDispatchedMessage();
                        // Asks the monitor for a refresh so the new status arrives through
                        // onChargingSessionUpdated. A STOPPING status then switches polling to 2
                        // s.
                        fetchSession();
                    }

                    @Override
                    public void onFailure(String message) {
                        view.setStopChargingButtonEnabled(true);
                        view.showStopChargingFailedMessage();

                    }
                });
    }
}
