/*
 * Shows a loading screen while payment for a charging station is authorized. The work is delegated
 * to ActivateStationViewModel, which is built with a Stripe client and a single-thread executor
 * owned by this screen. The view model is started once, on the first resume, and its three outputs
 * drive navigation. Any value from hasChargingStarted shows an activating toast and pops to the
 * root, while either error output shows a toast and pops this screen. The executor is shut down
 * when the screen is destroyed.
 */
package com.quaderix.plugshare.core.feature.autoui.pwps;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.java.KoinJavaComponent;

public class ActivateStationScreen extends Screen implements DefaultLifecycleObserver {
    private final ActivateStationViewModel viewModel;
    private final ExecutorService stripeExecutor;
    private boolean activationStarted;

    public ActivateStationScreen(@NonNull final CarContext carContext, final JitOutlet jitOutlet,
                                 final PaymentSource paymentSource) {
        super(carContext);
        // Created for each screen and handed to the view model for the blocking payment
        // confirmation, so onDestroy can stop it.
        stripeExecutor = Executors.newSingleThreadExecutor();
        getLifecycle().addObserver(this);
        // Default client built from the publishable key in PaymentConfiguration; the view model
        // uses it unless the partner is a connect account.
        final Stripe stripe = new Stripe(getCarContext(),
                PaymentConfiguration.getInstance(getCarContext()).getPublishableKey());
        viewModel = new ActivateStationViewModel(
                KoinJavaComponent.get(PlugShareRepository.class), stripe,
                stripeExecutor, jitOutlet, paymentSource
        );

        // Observed with the screen as lifecycle owner, so updates arrive only while the screen is
        // active. The emitted value is not inspected.
        viewModel.hasChargingStarted().observe(this, (hasChargingStarted) ->
                onPaymentAuthorized());
        viewModel.getErrorMessageResId().observe(this, (errorMessageResId) -> {
            // A null or zero resource id falls back to the generic payment error message.
            if (errorMessageResId != null && errorMessageResId != 0) {
                CarToast.makeText(getCarContext(), errorMessageResId, CarToast.LENGTH_LONG).show();
            } else {
                CarToast.makeText(getCarContext(), R.string.error_pwps_payment,
                        CarToast.LENGTH_LONG).show();
            }
            getScreenManager().pop();
        });
        viewModel.getErrorMessageString().observe(this, (errorMessage) -> {
            if (errorMessage != null) {
                CarToast.makeText(getCarContext(), errorMessage, CarToast.LENGTH_LONG).show();
            } else {
                CarToast.makeText(getCarContext(), R.string.error_pwps_payment,
                        CarToast.LENGTH_LONG).show();
            }
            getScreenManager().pop();
        });
    }

    public static ActivateStationScreen create(CarContext carContext, JitOutlet jitOutlet,
                                               PaymentSource paymentSource) {
        return new ActivateStationScreen(carContext, jitOutlet, paymentSource);
    }

    /**
     * Pops to the root rather than one screen, leaving the whole flow that led here.
     */
    private void onPaymentAuthorized() {
        CarToast.makeText(getCarContext(), R.string.station_activating, CarToast.LENGTH_LONG).show();
        getScreenManager().popToRoot();
    }

    @Override
    public void onDestroy(@NonNull final LifecycleOwner owner) {
        // shutdownNow interrupts a confirmation that is still running and drops any queued one.
        stripeExecutor.shutdownNow();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        final MessageTemplate.Builder messageTemplateBuilder = new MessageTemplate.Builder(
                getCarContext().getString(R.string.authorizing_payment));
        // The template only shows progress; results arrive through the observers set up in the
        // constructor.
        messageTemplateBuilder.setLoading(true);
        messageTemplateBuilder.setHeaderAction(Action.BACK);

        return messageTemplateBuilder.build();
    }

    /**
     * Each resume tracks a screen view. Only the first calls start, so returning to this screen
     * does not send a new prepare request.
     */
    @Override
    public void onResume(@NonNull final LifecycleOwner owner) {
        final Map<String, String> details = new HashMap<>();
        details.put("screen_name", getClass().getSimpleName());
        Monitoring.track(new AndroidAutoScreenView(details));

        if (!activationStarted) {
            activationStarted = true;
            viewModel.start(getCarContext());
        }
    }
}
