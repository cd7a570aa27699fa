/*
 * Defines the two-way contract for the session status screen. The presenter receives user and
 * lifecycle events through Presenter and pushes every value to display back through View. The
 * fragment implements View and forwards clicks, refreshes, session updates, resume and pause to
 * the presenter. The fragment's View methods only render or launch what they are given.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionstatus;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.google.android.gms.maps.model.LatLng;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.stripe.android.model.CardBrand;

import java.util.Date;

public class PWPSSessionStatusContract {

    /**
     * Both interfaces are package-private, so only types in this package can implement or call
     * them.
     */
    interface View {

        void hideSwipeRefreshIndicator();

        void removeChargingSessionNotification();

        void setAuthorizingMessageVisibility(boolean visible);

        void setChargingRateVisibility(boolean visible);

        /**
         * In the fragment, a null address hides both email buttons, and a null operator name falls
         * back to a generic label.
         */
        void setCustomerSupportEmail(@Nullable String emailAddress, @Nullable String cpoName);

        void setCustomerSupportPhone(@Nullable String phoneNumber, @Nullable String cpoName);

        void setEnergyAddedVisibility(boolean visible);

        void setLoadingViewVisibility(boolean visible);

        void setStartedEndedAtRowVisibility(boolean visible);

        void setStatus(@StringRes int statusResId);

        void setStatusBackgroundColor(@ColorRes int colorResId);

        void setStatusLottieAnim(@RawRes int resId, boolean loop);

        void setStateOfChargeVisibility(boolean visible);

        void setStopChargingButtonEnabled(boolean enabled);

        void setStopChargingButtonVisibility(boolean visible);

        void showChargingRate(double rate);

        void showConnectorName(String connectorName);

        void showCost(String cost);

        void showCostDescription(String costDescription);

        /**
         * In the fragment, a null end is measured against the current clock, so the shown duration
         * stays fixed until this is called again.
         */
        void showDuration(Date startedAt, Date endedAt);

        void showEnergyAdded(double energyAdded);

        void showErrorMessage(String errorMessage);

        void showExternalSessionId(String externalSessionId);

        void showFloatingFooter(boolean show);

        void showLastUpdatedAt(Date date);

        void showLocationAddress(String locationAddress);

        void showLocationName(String locationName);

        void showMap(LatLng location, int cpoIcon);

        void showOutletImage(@DrawableRes int outletRes);

        void showOutletName(String outletName);

        void showPaymentSource(CardBrand cardBrand, String cardSummary);

        void showPlugShareSessionId(String plugshareSessionId);

        void showPowerLevel(Double powerLevel);

        void showStartedEndedAt(@Nullable Date startedAt, @Nullable Date endedAt);

        void showStateOfCharge(double stateOfCharge);

        void showStationName(String stationName);

        void showStopChargingDispatchedMessage();

        void showStopChargingFailedMessage();

        void startEmailSupportActivity(String sessionIdUrl, String sessionId, String stationName, String sessionCreatedAt);

        void startLocationDetailActivity(int locationId);
    }

    interface Presenter {

        void emailSupportClicked();

        /**
         * The fragment calls this on the main thread for each session update event it receives
         * while started.
         */
        void onChargingSessionUpdated(ChargingSession chargingSession);

        void onViewLocationClicked();

        void onViewPause();

        void refreshChargingSession();

        /**
         * The fragment calls start on every resume and onViewPause on every pause, so both may run
         * many times for one presenter.
         */
        void start();

        void stopCharging();
    }
}
