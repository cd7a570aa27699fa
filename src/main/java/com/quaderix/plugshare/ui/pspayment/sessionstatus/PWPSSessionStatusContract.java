/*
 * Declares the view–presenter pair for the session status screen. The Presenter receives lifecycle
 * calls (start, onViewPause), pull-to-refresh requests and pushed session updates. It drives the
 * screen only through the View's setters, so the View holds no session logic of its own.
 */
package com.quaderix.plugshare.ui.pspayment.sessionstatus;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.stripe.android.model.CardBrand;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;

import java.util.Date;

public class PWPSSessionStatusContract {

  /**
   * Implemented by the fragment. Each method writes to view widgets, so it must be called while
   * the fragment's view exists.
   */
  interface View {

    void hideSwipeRefreshIndicator();

    void removeChargingSessionNotification();

    void setAuthorizingMessageVisibility(boolean authorizingMessageVisible);

    /**
     * The fragment ignores the call when phone is null. When phone is set, cpoName only changes
     * the button label.
     */
    void setCustomerSupportPhone(@Nullable String phone, @Nullable String cpoName);

    void setDurationVisibility(boolean durationVisible);

    void setEnergyAddedVisibility(boolean energyAddedVisible);

    void setEstimatedCostDisclaimerVisibility(boolean estimatedCostDisclaimerVisible);

    void setLoadingViewVisibility(boolean loadingViewVisible);

    void setStartedEndedAtRowVisibility(boolean startedEndedAtRowVisible);

    /**
     * The fragment passes this value to setText(int), so it must be a string resource id, not
     * text.
     */
    void setStatus(int status);

    /**
     * The fragment resolves this through ContextCompat.getColor, so it is a color resource id.
     */
    void setStatusBackgroundColor(int backgroundColor);

    void setStatusIcon(@DrawableRes int iconDrawable);

    void setStatusTextColor(@ColorRes int textColor);

    void showConnectorName(String name);

    void showCost(String formattedAmount);

    void showDuration(Date startedAt, Date endedAt);

    void showEnergyAdded(double kWh);

    void showErrorMessage(String errorMessage);

    void showExternalSessionId(String sessionId);

    void showFloatingFooter(boolean floatingFooterVisible);

    void showLocationAddress(String address);

    void showLocationName(String name);

    void showOutletImage(int imageResId);

    void showPaymentSource(CardBrand brand, String last4);

    void showPlugShareSessionId(String sessionId);

    /**
     * A null value hides the power line in the fragment's implementation.
     */
    void showPowerLevel(Double power);

    void showStartedEndedAt(String startedAt, String endedAt, String timeZoneAbbr);

    void showStationName(String name);
  }

  /**
   * The fragment calls start from onResume and onViewPause from onPause, and forwards EventBus
   * updates to onChargingSessionUpdated.
   */
  interface Presenter {

    void onChargingSessionUpdated(ChargingSession session);

    void onViewPause();

    void refreshChargingSession();

    void start();
  }
}
