/*
 * Runs station activation in three steps. It asks the repository to prepare a charging session
 * with the chosen payment source, confirms the session's payment intent with Stripe on the given
 * executor when the session requires it, and then asks the repository to activate the session.
 * Results leave only through LiveData: chargingStarted on success, and errorMessageString or
 * errorMessageResId on failure, all set with postValue so any thread can report. On activation the
 * started session id is saved to the injected SharedPreferences. Nothing runs until start is
 * called.
 */
package com.quaderix.plugshare.core.feature.autoui.pwps;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;
import com.quaderix.plugshare.core.app.util.SingleLiveEvent;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.ActivationData;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.feature.autoui.R;

import java.util.concurrent.Executor;

import org.koin.java.KoinJavaComponent;

public class ActivateStationViewModel {
    private static final String TAG = ActivateStationViewModel.class.getSimpleName();
    private final SharedPreferences preferences;
    private final MutableLiveData<Boolean> chargingStarted;
    private final SingleLiveEvent<Integer> errorMessageResId;
    private final SingleLiveEvent<String> errorMessageString;
    private final PlugShareDataSource repository;
    private final Stripe stripe;
    private final Executor stripeExecutor;
    private final JitOutlet jitOutlet;
    private final PaymentSource paymentSource;

    public ActivateStationViewModel(final PlugShareDataSource repository, final Stripe stripe,
                                    final Executor stripeExecutor, final JitOutlet jitOutlet,
                                    final PaymentSource paymentSource) {
        preferences = KoinJavaComponent.get(SharedPreferences.class);
        chargingStarted = new MutableLiveData<>();
        errorMessageResId = new SingleLiveEvent<>();
        errorMessageString = new SingleLiveEvent<>();
        this.repository = repository;
        this.stripe = stripe;
        this.stripeExecutor = stripeExecutor;
        this.jitOutlet = jitOutlet;
        this.paymentSource = paymentSource;
    }

    /**
     * Backend failure messages go to errorMessageString. On success, the session decides whether a
     * Stripe confirmation is needed before activation.
     */
    private void activateStation(final Context context) {
        initializeChargingSessionOnBackend(jitOutlet, paymentSource,
                new ServiceCallback<ChargingSession>() {
                    @Override
                    public void onFailure(final String message) {
                        errorMessageString.postValue(message);
                    }

                    @Override
                    public void onSuccess(final ChargingSession chargingSession) {
                        // When no confirmation is required, the session is activated straight away
                        // and Stripe is skipped.
                        if (chargingSession.shouldConfirmPaymentIntent()) {
                            // Built from the client secret the backend returned for this session's
                            // payment intent.
                            final ConfirmPaymentIntentParams paymentIntentParams =
                                    ConfirmPaymentIntentParams.create(
                                            chargingSession.getPaymentIntentClientSecret());
                            confirmPaymentWithStripe(context, chargingSession, paymentIntentParams);
                        } else {
                            onPaymentIntentConfirmed(chargingSession);
                        }
                    }
                });
    }

    private void confirmPaymentWithStripe(final Context context,
                                          final ChargingSession chargingSession,
                                          final ConfirmPaymentIntentParams paymentIntentParams) {
        // Runs the blocking confirmation call on the executor rather than on the caller's thread.
        stripeExecutor.execute(() -> {
            try {
                final Stripe stripe;
                // For a connect account, a separate client is created with the partner's Stripe
                // account id, so the intent is confirmed on that account. Otherwise the shared
                // client is reused.
                if (chargingSession.getPartner().isConnectAccount()) {
                    stripe = new Stripe(context,
                            PaymentConfiguration.getInstance(context).getPublishableKey(),
                            chargingSession.getPartner().getStripeAccountId());
                } else {
                    stripe = this.stripe;
                }
                final PaymentIntent paymentIntent =
                        stripe.confirmPaymentIntentSynchronous(paymentIntentParams);
                if (paymentIntent != null) {
                    // RequiresCapture means the payment was authorized but not yet captured, which
                    // is the state this flow needs before activating. Any other status, such as
                    // one needing further customer action, asks the user to use the phone.
                    if (paymentIntent.getStatus() == StripeIntent.Status.RequiresCapture) {
                        onPaymentIntentConfirmed(chargingSession);
                    } else {
                        errorMessageResId.postValue(R.string.error_pwps_use_phone);
                    }
                } else {
                    // A null intent and any thrown exception both end with the generic payment
                    // error.
                    errorMessageResId.postValue(R.string.error_pwps_payment);
                }
            } catch (Exception e) {
                Log.e(TAG, "confirmPaymentWithStripe: ", e);
                errorMessageResId.postValue(R.string.error_pwps_payment);
            }
        });
    }

    private void initializeChargingSessionOnBackend(final JitOutlet jitOutlet,
                                                    final PaymentSource paymentSource,
                                                    final ServiceCallback<ChargingSession> serviceCallback) {
        // Sets the payment source id on the outlet's activation data, so the prepare request
        // carries the chosen payment source.
        final ActivationData activationData = jitOutlet.getActivationData();
        activationData.setSourceId(paymentSource.getId());
        repository.prepareChargingSession(activationData, serviceCallback);
    }

    /**
     * Reached on the executor thread when Stripe confirmation ran. postValue lets the LiveData
     * below be updated from there.
     */
    private void onPaymentIntentConfirmed(final ChargingSession chargingSession) {
        repository.activateChargingSession(chargingSession.getId(),
                new ServiceCallback<ChargingSession>() {
                    @Override
                    public void onFailure(final String message) {
                        errorMessageString.postValue(message);
                    }

                    @Override
                    public void onSuccess(final ChargingSession startedChargingSession) {
                        Log.d(TAG, "onSuccess: charge started!");
                        // Observers are told of the start first, and the session id is saved
                        // afterwards under active_session_id.
                        chargingStarted.postValue(true);
                        preferences.edit()
                                .putInt("active_session_id",
                                        startedChargingSession.getId())
                                .apply();
                    }
                });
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
     * Must be called to begin the flow; each call sends a new prepare request for a charging
     * session.
     */
    public void start(final Context context) {
        activateStation(context);
    }
}
