/*
 * Defines the contract between the payment bottom sheet and its presenter. The View methods let
 * the presenter render the outlet, payment source, cost, errors and progress, and reach Stripe.
 * The Presenter methods carry lifecycle, user actions, payment results and logging from the
 * fragment. A small state holder carries the presenter's state across recreation, and a delegate
 * lets the hosting code show Google Pay and learn when a session starts.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.Stripe;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;

import org.json.JSONObject;

public class PaymentBottomSheetContract {

    /**
     * Fields are package-private so the fragment can copy them into and out of its saved-instance
     * Bundle.
     */
    public static class PaymentBottomSheetState {
        ChargingSession chargingSession;
        boolean activationInProgress;
        boolean paymentSourceRefreshed;
    }


    // Upward callbacks to whoever is holding us up
    public interface PaymentSheetDelegate {
        /**
         * The fragment calls this only when a delegate has been set.
         */
        void displayGooglePaySheet(PaymentsClient paymentsClient, PaymentDataRequest paymentDataRequest);

        void onChargingSessionStarted();
    }

    /**
     * Implemented by PaymentBottomSheetPresenter, which the fragment calls from its lifecycle,
     * click and result handlers.
     */
    interface Presenter {
        void start();
        void activate();
        void handleStripeConfirmPaymentResult(int requestCode, Intent data);

        PaymentBottomSheetState getState();
        void restoreState(PaymentBottomSheetState state);
        void onGooglePaySheetResult(PaymentData result);
        void termsAndConditionsClicked();
        void logPaymentProceedTappedOnPaymentDrawer(String networkName, double plugscore);
        void logCancelTappedOnPaymentDrawer(String networkName, double plugscore);
        void logPaymentMethodTappedOnPaymentDrawer(String networkName, double plugscore);
    }

    interface View {
        boolean isActive();

        Fragment getStripeCallbackFragment();
        Stripe getStripeConnectInstance(String accountId);

        void displayEmptyPaymentSourcesView();
        void startTermsAndConditions(String termsConditionUrl);

        void setActivateButtonEnabled(boolean enabled);

        void setCostDescription(String costDescription);

        /**
         * The fragment provides this through the setCancelable inherited from DialogFragment, not
         * with its own method.
         */
        void setCancelable(boolean cancelable);

        void setOutlet(Outlet outlet);
        void setPaymentSource(int cardBrandResId, String last4, String expirationDate, boolean isValid);
        void setGooglePayAsSource();
        void displayGooglePaySheet(JSONObject paymentDataRequestJson);

        void showError(String errorString);
        void showError(int errorStringResId);
        void showGooglePayError();
        void showProgressSpinner(boolean showSpinner);

        void showServicesDescription(String servicesDescription);

        void startChargeSessionStatusView(ChargingSession chargingSession);
    }
}
