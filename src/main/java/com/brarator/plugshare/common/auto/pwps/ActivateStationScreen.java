/*
 * Shows a loading message while ActivateStationViewModel authorizes payment and activates a
 * charging station. The constructor builds a Stripe client and a single-thread executor, passes
 * them to the view model, and observes its three outputs with this screen as lifecycle owner. The
 * first onResume starts the work. Success logs a purchase and returns to the root screen, either
 * error output shows a toast and pops back one screen, and onDestroy stops the executor.
 */
package com.brarator.plugshare.common.auto.pwps;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivateStationScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * This screen owns the executor for the Stripe confirmation. onDestroy calls shutdownNow on
     * it, which interrupts any confirmation still running.
     */
    private final ExecutorService stripeExecutor = Executors.newSingleThreadExecutor();
    private final ActivateStationViewModel viewModel;
    /**
     * Set on the first resume. Later resumes, such as returning from another screen, do not start
     * a second activation.
     */
    private boolean activationStarted = false;

    public ActivateStationScreen(@NonNull CarContext carContext, JitOutlet jitOutlet, PaymentSource paymentSource) {
        super(carContext);
        getLifecycle().addObserver(this);

        Stripe stripe = new Stripe(getCarContext(), PaymentConfiguration.getInstance(getCarContext()).getPublishableKey());

        viewModel = new ActivateStationViewModel(
                BaseApplication.plugShareRepository,
                stripe,
                stripeExecutor,
                jitOutlet,
                paymentSource);

        // The Boolean is not inspected, so every emission leads to onPaymentAuthorized.
        viewModel.hasChargingStarted().observe(this, hasStarted -> {
            onPaymentAuthorized();
        });

        viewModel.getErrorMessageResId().observe(this, message -> {
            // A null or 0 resource id falls back to the generic error_pwps_payment text.
            if (message != null && message != 0) {
                CarToast.makeText(getCarContext(), message, CarToast.LENGTH_LONG).show();
            } else {
                CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG).show();
            }

            // Return to previous screen
            getScreenManager().pop();
        });

        viewModel.getErrorMessageString().observe(this, message -> {
            // A backend failure may arrive with a null message, in which case the generic payment
            // error is shown.
            if (message != null) {
                CarToast.makeText(getCarContext(), message, CarToast.LENGTH_LONG).show();
            } else {
                CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG).show();
            }

            // Return to previous screen
            getScreenManager().pop();
        });
    }

    public static ActivateStationScreen create(CarContext carContext, JitOutlet jitOutlet, PaymentSource paymentSource) {
        return new ActivateStationScreen(carContext, jitOutlet, paymentSource);
    }

    private void onPaymentAuthorized() {
        // This PURCHASE event has no parameters. The view model logs its own PURCHASE event
        // carrying the session id.
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, null);

        CarToast.makeText(getCarContext(), R.string.station_activating, CarToast.LENGTH_LONG).show();

        // Clears this screen and every screen above the root, so back navigation does not return
        // to the loading screen.
        getScreenManager().popToRoot();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stripeExecutor.shutdownNow();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        MessageTemplate.Builder builder = new MessageTemplate.Builder(getCarContext().getString(R.string.authorizing_payment));
        // The template only shows a loading indicator; results are shown as toasts and screen
        // changes.
        builder.setLoading(true);
        return builder
                .setHeaderAction(Action.BACK)
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The screen-view event is logged on every resume, not only the first.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        // Only the first resume starts the activation request.
        if (!activationStarted) {
            activationStarted = true;
            viewModel.start(getCarContext());
        }
    }
}
