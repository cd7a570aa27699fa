/*
 * Runs the three-step activation of a charging session away from the UI and reports the outcome
 * through live data to ActivateStationScreen. First, start asks the repository to prepare a
 * session with the outlet's activation data and the chosen payment source. On success, the
 * returned client secret is confirmed synchronously with Stripe on the supplied executor. A
 * payment intent that ends in RequiresCapture is then sent back to the repository to activate the
 * session. Success sets chargingStarted and stores the session id in preferences, while each
 * failure path posts to one of two error outputs, a server message string or a string resource id.
 */
package com.quaderix.plugshare.core.car.pwps;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.pwps.ActivationData;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;
import com.quaderix.plugshare.core.car.R;

import java.util.concurrent.Executor;

public class ActivateStationViewModel {

    private static final String TAG = "ActivateStationViewModel";

    private final PlugShareDataSource repository;
    private final Stripe stripe;
    private final Executor stripeExecutor;

    private final JitOutlet jitOutlet;
    private final PaymentSource paymentSource;

    /**
     * Set to true once the session is activated; nothing in this class ever sets it to false.
     */
    private final MutableLiveData<Boolean> chargingStarted = new MutableLiveData<>();
    /**
     * Carries a string resource id for failures found on the device: a null intent, a status other
     * than RequiresCapture, or an exception.
     */
    private final SingleLiveEvent<Integer> errorMessageResId = new SingleLiveEvent<>();
    /**
     * Carries the repository's message when preparing or activating the session fails; the screen
     * falls back to a generic text if the message is null.
     */
    private final SingleLiveEvent<String> errorMessageString = new SingleLiveEvent<>();

    public ActivateStationViewModel(PlugShareDataSource repository, Stripe stripe,
                                    Executor stripeExecutor, JitOutlet jitOutlet,
                                    PaymentSource paymentSource) {
        this.repository = repository;
        this.stripe = stripe;
        this.stripeExecutor = stripeExecutor;
        this.jitOutlet = jitOutlet;
        this.paymentSource = paymentSource;
    }

    /**
     * Only step 1 starts here; the later steps chain from its callbacks, so nothing else runs if
     * preparation fails.
     */
    private void activateStation(Context context) {
        // 1) Prepare the charging session on the backend.
        initializeChargingSessionOnBackend(jitOutlet, paymentSource, new ServiceCallback<ChargingSession>() {
            @Override
            public void onFailure(String errorMessage) {
                // postValue is used because the callback is not known to run on the main thread,
                // and postValue may be called from any thread.
                errorMessageString.postValue(errorMessage);
            }

            @Override
            public void onSuccess(ChargingSession session) {
                // 2) Have the Stripe SDK confirm the payment.
                ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams.create(session.getPaymentIntentClientSecret());
                confirmPaymentWithStripe(context, session, params);
            }
        });
    }

    private void confirmPaymentWithStripe(Context context, ChargingSession session, ConfirmPaymentIntentParams params) {
        // confirmPaymentIntentSynchronous blocks until the network call returns, so the whole
        // confirmation runs on the executor instead of the thread that delivered the callback.
        stripeExecutor.execute(() -> {
            try {
                Stripe innerStripe = stripe;
                // A partner with a connected account gets a separate client built with that
                // account id; every other partner uses the client passed to the constructor.
                if (session.getPartner().isConnectAccount()) {
                    innerStripe = new Stripe(context, PaymentConfiguration.getInstance(context).getPublishableKey(), session.getPartner().getStripeAccountId());
                }
                PaymentIntent paymentIntent = innerStripe.confirmPaymentIntentSynchronous(params);
                if (paymentIntent != null) {
                    // Only RequiresCapture moves on to activation, meaning the payment is
                    // authorized but not yet captured; any other status posts the use-phone error.
                    if (paymentIntent.getStatus() == StripeIntent.Status.RequiresCapture) {
                        // 3) Tell the backend to activate the charging session
                        repository.activateChargingSession(session.getId(), paymentIntent.getId(), new ServiceCallback<ChargingSession>() {
                            @Override
                            public void onFailure(String errorMessage) {
                                errorMessageString.postValue(errorMessage);
                            }

                            @Override
                            public void onSuccess(ChargingSession session) {
                                // This inner session parameter shadows the outer one, so the
                                // stored id and the analytics transaction id both come from the
                                // activation response.
                                chargingStarted.postValue(true);
                                // apply writes the preference asynchronously, so the id may not be
                                // on disk yet when observers react to chargingStarted.
                                BaseApplication.preferences.edit()
                                        .putInt("active_session_id", session.getId())
                                        .apply();
                                logPurchaseToAnalytics(session);
                            }
                        });
                    } else {
                        errorMessageResId.postValue(R.string.error_pwps_use_phone);
                    }
                } else {
                    errorMessageResId.postValue(R.string.error_pwps_payment);
                }
            } catch (Exception e) {
                Log.e(TAG, "confirmPaymentWithStripe: ", e);
                errorMessageResId.postValue(R.string.error_pwps_payment);
            }
        });
    }

    private void initializeChargingSessionOnBackend(JitOutlet jitOutlet, PaymentSource paymentSource, ServiceCallback<ChargingSession> callback) {
        ActivationData activationData = jitOutlet.getActivationData();
        // Sets the payment source id on the activation data object the outlet returns, then sends
        // that same object to the repository.
        activationData.setSourceId(paymentSource.getId());
        this.repository.prepareChargingSession(activationData, callback);
    }

    private void logPurchaseToAnalytics(ChargingSession session) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, String.valueOf(session.getId()));
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    public SingleLiveEvent<Integer> getErrorMessageResId() {
        return errorMessageResId;
    }

    public SingleLiveEvent<String> getErrorMessageString() {
        return errorMessageString;
    }

    public MutableLiveData<Boolean> hasChargingStarted() {
        return chargingStarted;
    }

    /**
     * Each call starts a new activation; ActivateStationScreen guards its call so the activation
     * runs once for each screen.
     */
    public void start(Context context) {
        activateStation(context);
    }
}
