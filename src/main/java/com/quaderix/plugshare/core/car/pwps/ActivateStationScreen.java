/*
 * Shows a loading screen while a payment is authorized and a charging session is activated for one
 * outlet and payment source, then leaves the screen when that ends. The constructor builds a
 * Stripe client from the publishable key and hands it, with a single-thread executor, to
 * ActivateStationViewModel. It then observes the view model's three outputs: a charging start
 * shows a toast and pops to the root, and either error output shows a toast and pops this screen.
 * The flow starts on the first onResume, and the executor is shut down in onDestroy, so the work
 * is bound to this screen's lifecycle.
 */
package com.quaderix.plugshare.core.car.pwps;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.c_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.quaderix.plugshare.core.car.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivateStationScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * Single thread owned by this screen; the view model runs its blocking payment confirmation
     * here, and onDestroy shuts it down.
     */
    private final ExecutorService stripeExecutor = Executors.newSingleThreadExecutor();
    private final ActivateStationViewModel viewModel;
    private boolean activationStarted;

    public ActivateStationScreen(@NonNull CarContext carContext, JitOutlet jitOutlet, PaymentSource paymentSource) {
        super(carContext);
        getLifecycle().addObserver(this);
        Stripe stripe = new Stripe(getCarContext(), PaymentConfiguration.getInstance(getCarContext()).getPublishableKey());
        this.viewModel = new ActivateStationViewModel(BaseApplication.plugShareRepository, stripe, stripeExecutor, jitOutlet, paymentSource);
        // The emitted value is ignored, so any emission counts as success, including false.
        this.viewModel.hasChargingStarted().observe(this, started -> onPaymentAuthorized());
        this.viewModel.getErrorMessageResId().observe(this, errorMessageResId -> {
            // A null or zero resource id falls back to the generic payment error text.
            if (errorMessageResId != null && errorMessageResId != 0) {
                CarToast.makeText(getCarContext(), errorMessageResId, CarToast.LENGTH_LONG).show();
            } else {
                CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG).show();
            }
            // Each error ends the flow by popping this screen off the stack.
            getScreenManager().pop();
        });
        this.viewModel.getErrorMessageString().observe(this, errorMessageString -> {
            if (errorMessageString != null) {
                CarToast.makeText(getCarContext(), errorMessageString, CarToast.LENGTH_LONG).show();
            } else {
                CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG).show();
            }
            getScreenManager().pop();
        });
    }

    public static ActivateStationScreen create(CarContext carContext, JitOutlet jitOutlet, PaymentSource paymentSource) {
        return new ActivateStationScreen(carContext, jitOutlet, paymentSource);
    }

    private void onPaymentAuthorized() {
        // This event carries no parameters; the view model logs its own purchase event, which
        // carries the session id as the transaction id.
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, null);
        CarToast.makeText(getCarContext(), R.string.station_activating, CarToast.LENGTH_LONG).show();
        // popToRoot removes every screen above the root, not only this one.
        getScreenManager().popToRoot();
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        c_2.a(this, lifecycleOwner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        // shutdownNow attempts to interrupt a running confirmation and discards any queued task,
        // so payment work does not keep going after the screen is destroyed.
        stripeExecutor.shutdownNow();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        MessageTemplate.Builder builder = new MessageTemplate.Builder(
                getCarContext().getString(R.string.authorizing_payment));
        // The template only shows a spinner and a back button; an observer in the constructor
        // leaves the screen when the flow ends.
        builder.setLoading(true);
        return builder.setHeaderAction(Action.BACK).build();
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        c_2.c(this, lifecycleOwner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        // The screen view is logged on every resume, unlike the activation below.
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);
        // The flow is started from the first onResume only, so returning to this screen does not
        // start a new activation.
        if (!activationStarted) {
            activationStarted = true;
            this.viewModel.start(getCarContext());
        }
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        c_2.e(this, lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        c_2.f(this, lifecycleOwner);
    }
}
