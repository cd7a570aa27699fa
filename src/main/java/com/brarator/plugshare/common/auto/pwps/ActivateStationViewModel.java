/*
 * Runs the station activation in three steps. It prepares a charging session on the backend
 * through the repository, confirms that session's Stripe payment intent synchronously on the given
 * executor, and, when the intent is awaiting capture, activates the session on the backend.
 * Results are published through postValue so any thread can report them. chargingStarted becomes
 * true on success, errorMessageString carries backend failure text, and errorMessageResId carries
 * a string resource for failures on the Stripe side. A successful activation also saves the
 * session id and logs a purchase.
 */
package com.brarator.plugshare.common.auto.pwps;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ActivateStationViewModel {
    private static final String TAG = ActivateStationViewModel.class.getSimpleName();
    private final PlugShareDataSource repository;
    private final Stripe stripe;
    private final Executor stripeExecutor;
    private final JitOutlet jitOutlet;
    private final PaymentSource paymentSource;

    /**
     * Only ever set to true, once, after the backend activation succeeds.
     */
    private final MutableLiveData<Boolean> chargingStarted = new MutableLiveData<>();
    private final SingleLiveEvent<Integer> errorMessageResId = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> errorMessageString = new SingleLiveEvent<>();

    public ActivateStationViewModel(PlugShareDataSource repository,
                                    Stripe stripe,
                                    Executor stripeExecutor,
                                    JitOutlet jitOutlet,
                                    PaymentSource paymentSource) {
        this.repository = repository;
        this.stripe = stripe;
        this.stripeExecutor = stripeExecutor;
        this.jitOutlet = jitOutlet;
        this.paymentSource = paymentSource;
    }

    private void activateStation(final Context context) {
        // Step one. A failure here ends the flow; success moves on to the Stripe confirmation.
        initializeChargingSessionOnBackend(jitOutlet, paymentSource, new ServiceCallback<ChargingSession>() {
            @Override
            public void onFailure(String message) {
                // The backend's text is passed through unchanged and may be null. The screen
                // replaces null with a generic message.
                errorMessageString.postValue(message);
            }

            @Override
            public void onSuccess(ChargingSession chargingSession) {
                Map<String, String> extraParams= new HashMap<>();
                extraParams.put("use_stripe_sdk", "true");
                // Built from the client secret that the prepared session returns.
                ConfirmPaymentIntentParams confirmPaymentParams = ConfirmPaymentIntentParams.create(
                        chargingSession.getPaymentIntentClientSecret(), null, extraParams);

                confirmPaymentWithStripe(context, chargingSession, confirmPaymentParams);
            }
        });
    }

    private void confirmPaymentWithStripe(final Context context, final ChargingSession chargingSession, final ConfirmPaymentIntentParams confirmPaymentParams) {
        // confirmPaymentIntentSynchronous blocks until Stripe answers, so it runs on the executor
        // instead of the caller's thread.
        stripeExecutor.execute(() -> {
            try {
                Stripe stripeInstance = stripe;
                // Partners with a connect account get a new Stripe instance bound to their
                // stripeAccountId. All others use the injected client.
                if (chargingSession.getPartner().isConnectAccount()) {
                    stripeInstance = new Stripe(context, PaymentConfiguration.getInstance(context).getPublishableKey(), chargingSession.getPartner().getStripeAccountId());
                }
                PaymentIntent intent = stripeInstance.confirmPaymentIntentSynchronous(confirmPaymentParams);
                if (intent != null) {
                    // Only RequiresCapture, meaning the payment is authorized but not yet
                    // captured, continues to activation. Every other status asks the driver to use
                    // the phone.
                    if (intent.getStatus() == StripeIntent.Status.RequiresCapture) {
                        repository.activateChargingSession(chargingSession.getId(), intent.getId(), new ServiceCallback<ChargingSession>() {
                            @Override
                            public void onFailure(String message) {
                                errorMessageString.postValue(message);
                            }

                            @Override
                            public void onSuccess(ChargingSession activatedSession) {
                                // Posted before the session id is saved and the analytics event is
                                // logged.
                                chargingStarted.postValue(true);

                                // Stores the activated session's id under "active_session_id".
                                BaseApplication
                                        .preferences
                                        .edit()
                                        .putInt("active_session_id", activatedSession.getId())
                                        .apply();

                                logPurchaseToAnalytics(activatedSession);
                            }
                        });
                    } else {
                        errorMessageResId.postValue(R.string.error_pwps_use_phone);
                    }
                } else {
                    // A null intent is treated as a failed payment.
                    errorMessageResId.postValue(R.string.error_pwps_payment);
                }
            } catch (Exception ex) {
                Log.e(TAG, "confirmPaymentWithStripe: ", ex);
                errorMessageResId.postValue(R.string.error_pwps_payment);
            }
        });
    }

    private void initializeChargingSessionOnBackend(JitOutlet jitOutlet, PaymentSource paymentSource, ServiceCallback<ChargingSession> callback) {
        final ActivationData activationData = jitOutlet.getActivationData();
        // Sets the chosen payment source's id on the activation data before it is sent to
        // prepareChargingSession.
        activationData.setSourceId(paymentSource.getId());

        repository.prepareChargingSession(activationData, callback);
    }

    private void logPurchaseToAnalytics(ChargingSession session) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, String.valueOf(session.getId()));
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    public SingleLiveEvent<Integer> getErrorMessageResId() { return errorMessageResId; }
    public SingleLiveEvent<String> getErrorMessageString() { return errorMessageString; }
    public MutableLiveData<Boolean> hasChargingStarted() { return chargingStarted; }
    /**
     * Each call prepares a new backend session, so callers must start it only once.
     * ActivateStationScreen ensures this with activationStarted.
     */
    public void start(Context mContext){
        activateStation(mContext);
    }
}
