/*
 * Presents the payment drawer that starts a charging session at one outlet, with either a saved
 * card or Google Pay. start fills in the outlet details, refreshes payment sources once, and picks
 * the method to show; activate then routes to the card path or to the Google Pay sheet. Both paths
 * ask the backend to prepare a ChargingSession, confirm its Stripe payment intent when the session
 * asks for it, and finally activate the session. chargingSession, activationInProgress and
 * paymentSourcesRefreshed are shared across these async callbacks and are carried through getState
 * and restoreState so a recreated view can resume.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.quaderix.plugshare.core.app.R;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CancelTappedOnPaymentDrawer;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PaymentMethodTappedOnPaymentDrawer;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PaymentProceedTappedOnPaymentDrawer;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.ActivationData;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet;
import com.quaderix.plugshare.core.data.model.pwps.Partner;
import com.quaderix.plugshare.core.data.model.pwps.PaymentData;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.data.source.PaymentSourceManager;
import com.quaderix.plugshare.ui.pspayment.GooglePay;
import com.quaderix.plugshare.ui.pspayment.SessionActivatedEvent;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentBottomSheetPresenter implements PaymentBottomSheetContract.Presenter {

    private static final String TAG = PaymentBottomSheetPresenter.class.getSimpleName();

    @NonNull
    private final PaymentBottomSheetContract.View view;
    @NonNull
    private final PlugShareDataSource repository;
    @NonNull
    private final Stripe stripe;
    @NonNull
    private final PaymentSourceManager paymentSourceManager;
    /**
     * Null until the backend prepares a session or restoreState supplies one; the confirm, result
     * and activate steps all dereference it, so they must run only after that.
     */
    @Nullable
    private ChargingSession chargingSession;
    @NonNull
    private final JitOutlet jitOutlet;
    /**
     * Blocks repeat calls to activate and, through setActivationInProgress, decides whether the
     * drawer can be dismissed and the button pressed.
     */
    private boolean activationInProgress;
    /**
     * Set only after a refresh completes while the view is active, so a refresh that finishes with
     * the view inactive is retried on the next start.
     */
    private boolean paymentSourcesRefreshed;
    /**
     * Set by populatePaymentSource and read only by the analytics loggers; these stay null if
     * logging happens before any population.
     */
    private PaymentMethodTappedOnPaymentDrawer.PaymentType activePaymentMethod;
    private PaymentProceedTappedOnPaymentDrawer.PaymentType proceedActivePaymentMethod;

    public PaymentBottomSheetPresenter(
            @NonNull PaymentBottomSheetContract.View view,
            @NonNull PlugShareDataSource repository,
            @NonNull Stripe stripe,
            @NonNull PaymentSourceManager paymentSourceManager,
            @NonNull JitOutlet jitOutlet) {
        this.view = view;
        this.repository = repository;
        this.stripe = stripe;
        this.paymentSourceManager = paymentSourceManager;
        this.jitOutlet = jitOutlet;
    }

    private void activateWithGooglePay() {
        PaymentData paymentData = jitOutlet.getPaymentData();
        // Currency, country code and the flat-fee flag come from the outlet's payment data, while
        // the three amount strings are fixed literals passed whatever the outlet's fees are.
        final JSONObject paymentDataRequestJson =
                GooglePay.getPaymentDataRequest(
                        paymentData.getCurrency(),
                        paymentData.getStripeConnectCountryCode(),
                        paymentData.isFlatFee(),
                        "5.00",
                        "0.00",
                        "5.00"
                );
        // Only shows the sheet; the flow continues when the view hands the sheet's outcome to
        // onGooglePaySheetResult.
        view.displayGooglePaySheet(paymentDataRequestJson);
    }

    /**
     * Card path: marks activation as running before the network call so activate ignores further
     * taps until a callback clears the flag.
     */
    private void activateWithPaymentSource(@NonNull PaymentSource source) {
        view.showProgressSpinner(true);
        setActivationInProgress(true);
        initializeChargingSessionOnBackend(source, new ServiceCallback<ChargingSession>() {
            @Override
            public void onSuccess(ChargingSession data) {
                chargingSession = data;
                // When no intent needs confirming, the session goes straight to activation;
                // otherwise activation waits for the Stripe result.
                if (chargingSession.shouldConfirmPaymentIntent()) {
                    confirmPaymentWithStripe(createConfirmPayIntentParams());
                } else {
                    onPaymentIntentConfirmed();
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                // Clearing the flag re-enables the button and lets the drawer be dismissed again
                // so the user can retry.
                setActivationInProgress(false);
                view.showProgressSpinner(false);
                if (errorMessage == null) {
                    view.showError(R.string.general_error_network_request);
                } else {
                    view.showError(errorMessage);
                }
            }
        });
    }

    /**
     * The confirm runs on a Connect instance for the partner's account when the partner is a
     * Connect account, otherwise on the platform instance. handleStripeConfirmPaymentResult picks
     * the instance by the same rule, so the result is read by the instance that confirmed. If the
     * view is inactive nothing is confirmed and activationInProgress stays true.
     */
    private void confirmPaymentWithStripe(@NonNull ConfirmPaymentIntentParams createConfirmPayIntentParams) {
        if (view.isActive()) {
            Partner partner = chargingSession.getPartner();
            if (partner.isConnectAccount()) {
                final Stripe stripeConnect = view
                        .getStripeConnectInstance(partner.getStripeAccountId());
                stripeConnect.confirmPayment(view.getStripeCallbackFragment(),
                        createConfirmPayIntentParams);
            } else {
                stripe.confirmPayment(view.getStripeCallbackFragment(), createConfirmPayIntentParams);
            }
        }
    }

    /**
     * Built only from the session's client secret, so it needs a non-null chargingSession.
     */
    @NonNull
    private ConfirmPaymentIntentParams createConfirmPayIntentParams() {
        return ConfirmPaymentIntentParams
                .create(chargingSession.getPaymentIntentClientSecret());
    }

    /**
     * Writes the chosen source id onto the ActivationData returned by the outlet, then sends that
     * same object to the backend.
     */
    private void initializeChargingSessionOnBackend(@NonNull PaymentSource source,
                                                    @NonNull final ServiceCallback<ChargingSession> callback) {
        final ActivationData activationData = jitOutlet.getActivationData();
        activationData.setSourceId(source.getId());
        repository.prepareChargingSession(activationData, callback);
    }

    /**
     * Second half of the Google Pay path: the Stripe payment method id replaces a saved source id
     * when preparing the session. Success then follows the same confirm-or-activate branch as the
     * card path.
     */
    private void onGooglePayPaymentMethodCreated(@NonNull final String paymentMethodId) {
        repository.prepareChargingSessionWithGooglePay(paymentMethodId, jitOutlet.getActivationData(),
                new ServiceCallback<ChargingSession>() {
                    @Override
                    public void onSuccess(ChargingSession data) {
                        chargingSession = data;
                        if (chargingSession.shouldConfirmPaymentIntent()) {
                            confirmPaymentWithStripe(createConfirmPayIntentParams());
                        } else {
                            onPaymentIntentConfirmed();
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String errorMessage) {
                        setActivationInProgress(false);
                        if (view.isActive()) {
                            view.showProgressSpinner(false);
                            if (errorMessage == null) {
                                view.showError(R.string.general_error_network_request);
                            } else {
                                view.showError(errorMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Last step of both paths: asks the backend to activate the prepared session by its id and, on
     * success, switches the view to the session status screen.
     */
    private void onPaymentIntentConfirmed() {
        repository.activateChargingSession(chargingSession.getId(), new ServiceCallback<ChargingSession>() {
            @Override
            public void onSuccess(ChargingSession data) {
                setActivationInProgress(false);
                if (view.isActive()) {
                    Monitoring.track(new SessionActivatedEvent());
                    view.startChargeSessionStatusView(data);
                    view.showProgressSpinner(false);
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                setActivationInProgress(false);
                if (view.isActive()) {
                    view.showProgressSpinner(false);
                    // Repopulating after a failure makes the button state match the current
                    // sources again, since clearing the flag has just enabled it unconditionally.
                    populatePaymentSource();
                    if (errorMessage == null) {
                        view.showError(R.string.general_error_network_request);
                    } else {
                        view.showError(errorMessage);
                    }
                }
            }
        });
    }

    private void populateOutletView() {
        view.setOutlet(jitOutlet);
        if (jitOutlet.getPaymentData() != null) {
            view.setCostDescription(jitOutlet.getPaymentData().getCostDescription());
        }
    }

    /**
     * Google Pay takes priority over a saved card only when it is both available and active; with
     * neither, the empty view shows and activation is disabled. The two analytics types are kept
     * in step with what is shown.
     */
    private void populatePaymentSource() {
        final PaymentSource source = paymentSourceManager.getActivePaymentSource();
        if (paymentSourceManager.isGooglePayAvailable() && paymentSourceManager.isGooglePayActive()) {
            view.setGooglePayAsSource();
            view.setActivateButtonEnabled(true);
            activePaymentMethod = PaymentMethodTappedOnPaymentDrawer.PaymentType.GOOGLE;
            proceedActivePaymentMethod = PaymentProceedTappedOnPaymentDrawer.PaymentType.GOOGLE;
        } else if (source != null) {
            // The label joins card type and last four digits with a dash, so type "Visa" and
            // digits "4242" display as "Visa-4242".
            view.setPaymentSource(source.toCardBrand().getIcon(),
                    source.getCardType() + "-" + source.getLastFour(),
                    source.getExpMonth() + "/" + source.getExpYear(),
                    source.isExpired());
            view.setActivateButtonEnabled(true);
            activePaymentMethod = PaymentMethodTappedOnPaymentDrawer.PaymentType.CARD;
            proceedActivePaymentMethod = PaymentProceedTappedOnPaymentDrawer.PaymentType.CARD;
        } else {
            view.displayEmptyPaymentSourcesView();
            view.setActivateButtonEnabled(false);
            activePaymentMethod = PaymentMethodTappedOnPaymentDrawer.PaymentType.OTHER;
            proceedActivePaymentMethod = PaymentProceedTappedOnPaymentDrawer.PaymentType.OTHER;
        }
    }

    /**
     * The field is always updated, even with the view inactive, so getState can still report it;
     * only the view updates wait for an active view.
     */
    private void setActivationInProgress(boolean activationInProgress) {
        this.activationInProgress = activationInProgress;
        if (view.isActive()) {
            view.setCancelable(!this.activationInProgress);
            view.setActivateButtonEnabled(!this.activationInProgress);
        }
    }

    /**
     * Ignored while an activation is running. Google Pay is used when it is available and active.
     * Otherwise a saved card is used when one exists, and an expired one only shows an error.
     * Google Pay is also used when there is no card. With neither, nothing happens.
     */
    @Override
    public void activate() {
        // Unlike populatePaymentSource, this also falls back to Google Pay when it is available
        // but not active and no saved card exists.
        if (!activationInProgress) {
            final PaymentSource activePaymentSource = paymentSourceManager.getActivePaymentSource();
            if (paymentSourceManager.isGooglePayAvailable() && paymentSourceManager.isGooglePayActive()) {
                activateWithGooglePay();
            } else if (activePaymentSource != null) {
                if (activePaymentSource.isExpired()) {
                    // An expired card stops here with an error and never reaches the backend, and
                    // activationInProgress is left unchanged.
                    view.showError(com.quaderix.plugshare.R.string.error_credit_card_expiry);
                } else {
                    activateWithPaymentSource(activePaymentSource);
                }
            } else if (paymentSourceManager.isGooglePayAvailable()) {
                activateWithGooglePay();
            }
        }
    }

    /**
     * Returns a snapshot of the three shared fields; restoreState reads back the same three.
     */
    @Override
    public PaymentBottomSheetContract.PaymentBottomSheetState getState() {
        final PaymentBottomSheetContract.PaymentBottomSheetState state = new PaymentBottomSheetContract.PaymentBottomSheetState();
        state.chargingSession = chargingSession;
        state.activationInProgress = activationInProgress;
        state.paymentSourceRefreshed = paymentSourcesRefreshed;
        return state;
    }

    @Override
    public void handleStripeConfirmPaymentResult(int requestCode, @Nullable Intent data) {
        // Requires chargingSession, which confirmPaymentWithStripe relied on as well; after
        // recreation it must come from restoreState before this runs.
        final Partner partner = chargingSession.getPartner();
        final Stripe stripeInstance;
        if (partner.isConnectAccount()) {
            stripeInstance = view.getStripeConnectInstance(partner.getStripeAccountId());
        } else {
            stripeInstance = stripe;
        }
        stripeInstance.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
            @Override
            public void onSuccess(@NonNull PaymentIntentResult paymentIntentResult) {
                PaymentIntent paymentIntent = paymentIntentResult.getIntent();
                // Only a RequiresCapture status counts as success here; every other status, with
                // or without an error, takes the failure branch.
                final boolean paymentSucceeded = paymentIntent.getStatus()
                        == StripeIntent.Status.RequiresCapture;
                if (paymentSucceeded) {
                    onPaymentIntentConfirmed();
                } else {
                    setActivationInProgress(false);
                    if (view.isActive()) {
                        view.showProgressSpinner(false);
                        populatePaymentSource();
                        view.showError(com.quaderix.plugshare.R.string.error_credit_card_default);
                    }
                }
            }

            @Override
            public void onError(@NotNull Exception e) {
                // The exception's localized message is shown directly to the user after the drawer
                // is reset.
                Log.e(TAG, "onError: ", e);
                setActivationInProgress(false);
                if (view.isActive()) {
                    view.showProgressSpinner(false);
                    populatePaymentSource();
                    view.showError(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void logCancelTappedOnPaymentDrawer(String outletId, double fee) {
        // The boolean is fee >= 0, so a fee of 0 gives true and any negative fee gives false.
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
                new CancelTappedOnPaymentDrawer(
                        new String[]{outletId},
                        fee >= 0
                )
        ));
    }

    @Override
    public void logPaymentMethodTappedOnPaymentDrawer(String outletId, double fee) {
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
                new PaymentMethodTappedOnPaymentDrawer(
                        new String[]{outletId},
                        fee >= 0,
                        activePaymentMethod
                )
        ));
    }

    /**
     * Uses the proceed-event enum, which populatePaymentSource sets alongside the tapped-event
     * one.
     */
    @Override
    public void logPaymentProceedTappedOnPaymentDrawer(String outletId, double fee) {
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
                new PaymentProceedTappedOnPaymentDrawer(
                        new String[]{outletId},
                        fee >= 0,
                        proceedActivePaymentMethod
                )
        ));
    }

    @Override
    public void onGooglePaySheetResult(com.google.android.gms.wallet.PaymentData paymentData) {
        // A null sheet result changes nothing: no spinner, no flag and no error.
        if (paymentData == null) {
            return;
        }
        try {
            setActivationInProgress(true);
            view.showProgressSpinner(true);
            // The Google Pay result is turned into JSON and then into Stripe payment method
            // parameters; a parse failure lands in the JSONException branch.
            PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(new JSONObject(paymentData.toJson()));
            // Created on the platform Stripe instance; a Connect instance is used only later, when
            // the prepared session's partner requires it.
            stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
                @Override
                public void onSuccess(@NonNull PaymentMethod paymentMethod) {
                    onGooglePayPaymentMethodCreated(paymentMethod.id);
                }

                @Override
                public void onError(@NonNull Exception e) {
                    setActivationInProgress(false);
                    if (view.isActive()) {
                        view.showProgressSpinner(false);
                        view.showGooglePayError();
                        Monitoring.log("onError: Google Pay Status - could not create payment method!");
                    }
                }
            });
        } catch (JSONException e) {
            // This branch resets the flag and spinner without checking view.isActive, unlike the
            // callback errors above.
            setActivationInProgress(false);
            view.showProgressSpinner(false);
            view.showGooglePayError();
            Monitoring.log("onGooglePaySheetResult: Google Pay Status  - Error creating paymentMethodCreateParams");
            Monitoring.log(e);
        }
    }

    @Override
    public void restoreState(@NonNull PaymentBottomSheetContract.PaymentBottomSheetState state) {
        // Only restores fields; start must run afterwards for the view to reflect them.
        chargingSession = state.chargingSession;
        activationInProgress = state.activationInProgress;
        paymentSourcesRefreshed = state.paymentSourceRefreshed;
    }

    @Override
    public void start() {
        populateOutletView();
        view.showServicesDescription(jitOutlet.getPaymentData().getServiceDescription());
        // Mid-activation after recreation, the sources are not repopulated and the button stays
        // off, so a second activation cannot start while the first is still pending.
        if (activationInProgress) {
            view.showProgressSpinner(true);
            view.setCancelable(true);
            view.setActivateButtonEnabled(false);
        } else if (!paymentSourcesRefreshed) {
            view.showProgressSpinner(true);
            view.setActivateButtonEnabled(false);
            // The callback checks view.isActive because the refresh can finish after the view has
            // gone.
            paymentSourceManager.refreshPaymentSources(() -> {
                if (view.isActive()) {
                    populatePaymentSource();
                    paymentSourcesRefreshed = true;
                    view.showProgressSpinner(false);
                }
            });
        } else {
            // Sources were already refreshed during this presenter's life or a restored one, so
            // only the display is rebuilt.
            populatePaymentSource();
        }
    }

    @Override
    public void termsAndConditionsClicked() {
        // Reads the terms link from the outlet's payment data, which must be non-null here, just
        // as in start.
        view.startTermsAndConditions(jitOutlet.getPaymentData().getTermsAndConditionsUrl());
    }
}
