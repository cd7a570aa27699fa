/*
 * Shows a bottom sheet for starting a paid charging session: the outlet, cost and services text,
 * the chosen payment source, a terms link and a confirm button. onCreate reads the JitOutlet,
 * network name and plugscore from the arguments, builds a Google Pay PaymentsClient and a Stripe
 * instance, and passes them to a PaymentBottomSheetPresenter that receives this fragment as its
 * View. User actions go to the presenter, which renders results back through the View methods
 * below. Presenter state is written to the saved-instance Bundle and handed back to the presenter
 * on recreation. Google Pay is shown through a delegate set by the host, and once a session starts
 * the sheet hands off to the app-wide session monitor and dismisses itself.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.databinding.BottomSheetPaymentBinding;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity;
import com.quaderix.plugshare.ui.pspayment.ActivateChargingButtonClicked;
import com.quaderix.plugshare.ui.pspayment.PSPaymentConstants;
import com.quaderix.plugshare.ui.pspayment.PaymentSourcesButtonClicked;

import java.util.HashMap;

import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

public class PaymentBottomSheet extends BottomSheetDialogFragment implements PaymentBottomSheetContract.View {

    private static final String TAG = "PaymentBottomSheet";

    /**
     * Keys for the presenter state that onSaveInstanceState writes and onCreate reads back.
     */
    private static final String KEY_CHARGING_SESSION        = "CHARGING_SESSION";
    private static final String KEY_ACTIVATION_IN_PROGRESS  = "ACTIVATION_IN_PROGRESS";
    private static final String KEY_PAYMENT_SOURCES_REFRESHED = "PAYMENT_SOURCES_REFRESHED";
    /**
     * Argument keys, written by newInstance and read in onCreate.
     */
    private static final String KEY_JIT_OUTLET              = "JIT_OUTLET";
    private static final String KEY_NETWORK_NAME            = "NETWORK_NAME";
    private static final String KEY_PLUGSCORE               = "PLUGSCORE";

    /**
     * Set in onCreateView and cleared in onDestroyView, so the View methods below must only be
     * called while the view exists.
     */
    private BottomSheetPaymentBinding binding;

    /**
     * Created in onCreate only when arguments are present, so the fragment must be built through
     * newInstance before onResume, onSaveInstanceState or any click reaches it.
     */
    private PaymentBottomSheetContract.Presenter presenter;

    private final OutletsHelper outletsHelper = KoinJavaComponent.get(OutletsHelper.class);

    /**
     * Both come from the arguments and are passed to every presenter logging call; networkName
     * also feeds the analytics map.
     */
    private String networkName;
    private double plugscore;

    private AppConfig appConfig;

    // Delegate to receive callbacks while this BottomSheet is up
    private PaymentBottomSheetContract.PaymentSheetDelegate paymentSheetDelegate;

    /**
     * Built in onCreate with PSPaymentConstants.ANDROID_PAY_ENVIRONMENT and handed to the delegate
     * each time the Google Pay sheet is requested.
     */
    private PaymentsClient paymentsClient;

    /**
     * Records the confirm tap twice: once as an app analytics event and once through the
     * presenter's own logging.
     */
    private void logConfirmButtonClick() {
        Monitoring.track(new ActivateChargingButtonClicked(createParamMapForAnalytics()));
        presenter.logPaymentProceedTappedOnPaymentDrawer(networkName, plugscore);
    }

    private void logPaymentSourceClick() {
        Monitoring.track(new PaymentSourcesButtonClicked(createParamMapForAnalytics()));
        presenter.logPaymentMethodTappedOnPaymentDrawer(networkName, plugscore);
    }

    @Override
    public int getTheme() {
        return com.quaderix.plugshare.mobile.framework.ui.R.style.BottomSheetDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stripe sends its confirmation result here because getStripeCallbackFragment returns this
        // fragment; only requestCode and data reach the presenter, not resultCode.
        presenter.handleStripeConfirmPaymentResult(requestCode, data);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when the dialog is cancelled, for example by back press or a tap outside the sheet,
        // not when it is dismissed in code.
        presenter.logCancelTappedOnPaymentDrawer(networkName, plugscore);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = KoinJavaComponent.get(AppConfig.class);

        PaymentConfiguration paymentConfiguration = PaymentConfiguration.getInstance(requireContext());
        // This instance uses only the app's publishable key; getStripeConnectInstance builds a
        // separate one bound to a connected account.
        Stripe stripe = new Stripe(requireContext(), paymentConfiguration.getPublishableKey());

        if (getArguments() != null) {
            paymentsClient =
                    Wallet.getPaymentsClient(
                            requireContext(),
                            new Wallet.WalletOptions.Builder()
                                    .setEnvironment(PSPaymentConstants.ANDROID_PAY_ENVIRONMENT).build());


            JitOutlet jitOutlet = getArguments().getParcelable(KEY_JIT_OUTLET);
            networkName = getArguments().getString(KEY_NETWORK_NAME);
            // Bundle.getDouble returns 0.0 when the key is absent, so a missing plugscore is
            // logged as zero.
            plugscore = getArguments().getDouble(KEY_PLUGSCORE);

            presenter = new PaymentBottomSheetPresenter(
                    this,
                    KoinJavaComponent.get(PlugShareRepository.class),
                    stripe,
                    PSApplication.paymentSourceManager.getValue(),
                    jitOutlet
            );
        }

        // If we have a saved PaymentBottomSheet state...
        if (savedInstanceState != null) {
            // This runs after the presenter is built, so the restored state reaches the presenter
            // before start is called in onResume.
            PaymentBottomSheetContract.PaymentBottomSheetState state = new PaymentBottomSheetContract.PaymentBottomSheetState();

            state.chargingSession = savedInstanceState.getParcelable(KEY_CHARGING_SESSION);
            state.activationInProgress = savedInstanceState.getBoolean(KEY_ACTIVATION_IN_PROGRESS);
            state.paymentSourceRefreshed = savedInstanceState.getBoolean(KEY_PAYMENT_SOURCES_REFRESHED);

            presenter.restoreState(state);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = BottomSheetPaymentBinding.inflate(inflater, container, false);
        // Animates child visibility changes in the root, such as the error text or the spinner
        // swap. setAnimateParentHierarchy(false) keeps the animation from spreading to the bottom
        // sheet's parent containers.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        binding.getRoot().setLayoutTransition(layoutTransition);
        binding.paymentSourceContainer.indicatorIcon.setVisibility(View.VISIBLE);
        binding.paymentSourceContainer.indicatorIcon.setImageResource(R.drawable.ic_chevron_right_24dp);
        // Tapping the payment source row opens the payment method management screen.
        binding.paymentSourceContainer.getRoot().setOnClickListener(view -> this.onPaymentSourceContainerClicked());
        binding.viewTermsConditions.setOnClickListener(view -> onTermsAndConditionsClicked());
        binding.confirmButton.setOnClickListener(view -> onConfirmButtonClicked());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // start runs on every resume, including after returning from the payment methods screen or
        // the terms web page opened from this sheet.
        presenter.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the presenter's current state into the Bundle so onCreate can rebuild it after
        // recreation.
        PaymentBottomSheetContract.PaymentBottomSheetState state = presenter.getState();
        outState.putParcelable(KEY_CHARGING_SESSION, state.chargingSession);
        outState.putBoolean(KEY_ACTIVATION_IN_PROGRESS, state.activationInProgress);
        outState.putBoolean(KEY_PAYMENT_SOURCES_REFRESHED, state.paymentSourceRefreshed);
    }

    private void onTermsAndConditionsClicked() {
        presenter.termsAndConditionsClicked();
    }

    /**
     * The only shown way to supply the arguments onCreate needs to create the presenter.
     */
    public static PaymentBottomSheet newInstance(JitOutlet jitOutlet, String networkName, double plugscore) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_JIT_OUTLET, jitOutlet);
        args.putString(KEY_NETWORK_NAME, networkName);
        args.putDouble(KEY_PLUGSCORE, plugscore);
        PaymentBottomSheet fragment = new PaymentBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void onConfirmButtonClicked() {
        // Hides any earlier error before activating, so only an error from this attempt is
        // visible.
        binding.errorTextview.setVisibility(View.GONE);
        presenter.activate();
        logConfirmButtonClick();
    }

    private void onPaymentSourceContainerClicked() {
        ManagePaymentMethodsActivity.start(this.requireContext());
        logPaymentSourceClick();
    }

    /**
     * Returns an empty map when networkName is null; otherwise one entry, content_type mapped to
     * the network name.
     */
    public HashMap<String, String> createParamMapForAnalytics() {
        HashMap<String, String> paramsMap = new HashMap<>();
        if (networkName != null) {
            paramsMap.put("content_type", networkName);
        }
        return paramsMap;
    }

    /**
     * The first argument is compared against Activity result codes and
     * AutoResolveHelper.RESULT_ERROR. On OK with non-null data, the PaymentData goes to the
     * presenter; cancel and any unlisted code do nothing. On error, the status message is logged
     * if present and the Google Pay error is shown.
     */
    public void onGooglePayResult(int requestCode, Intent data) {
        switch (requestCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    presenter.onGooglePaySheetResult(PaymentData.getFromIntent(data));
                }
                break;

            case Activity.RESULT_CANCELED:
                break;
            case AutoResolveHelper.RESULT_ERROR:
                final Status status = AutoResolveHelper.getStatusFromIntent(data);
                if (status != null && status.getStatusMessage() != null) {
                    Log.e(TAG, status.getStatusMessage());
                }
                showGooglePayError();
                break;
        }
    }

    @Override
    public void displayEmptyPaymentSourcesView() {
        // Show the "add card" icon in the card brand logo slot
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_add_black_24dp, null);
        if (drawable != null) {
            drawable.setTint(getResources().getColor(R.color.plugshare_blue));
            binding.paymentSourceContainer.cardBrandLogo.setImageDrawable(drawable);
        } else {
            // Icon could not be loaded, just remove the image
            binding.paymentSourceContainer.cardBrandLogo.setImageResource(0);
        }

        binding.paymentSourceContainer.cardSummary.setText(R.string.add_card);
        // INVISIBLE rather than GONE keeps the expiration line's space, so the row keeps the same
        // height as when a card is shown.
        binding.paymentSourceContainer.cardExpiration.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayGooglePaySheet(JSONObject paymentRequest) {
        // Without a delegate the request is silently dropped, so the host must call
        // setPaymentSheetDelegate before activation can use Google Pay. The JSON is converted
        // through its string form.
        if (paymentSheetDelegate != null) {
            PaymentDataRequest request = PaymentDataRequest.fromJson(paymentRequest.toString());

            paymentSheetDelegate.displayGooglePaySheet(paymentsClient, request);
        }
    }

    @Override
    public Fragment getStripeCallbackFragment() {
        // Tells Stripe which fragment should receive its results, which routes them into
        // onActivityResult above.
        return this;
    }

    @Override
    public Stripe getStripeConnectInstance(String accountId) {
        PaymentConfiguration paymentConfiguration = PaymentConfiguration.getInstance(requireContext());
        // A new Stripe instance per call, using the same publishable key but scoped to the given
        // connected account.
        return new Stripe(requireContext(), paymentConfiguration.getPublishableKey(), accountId);
    }

    @Override
    public boolean isActive() {
        // The presenter can use this to skip updates once the fragment is detached.
        return isAdded();
    }

    @Override
    public void setActivateButtonEnabled(boolean enabled) {
        binding.confirmButton.setEnabled(enabled);
    }

    @Override
    public void setCostDescription(String costDescription) {
        binding.costDescription.setText(costDescription);
    }

    @Override
    public void setGooglePayAsSource() {
        // Set the Google Pay Image
        binding.paymentSourceContainer.cardBrandLogo.setImageResource(R.drawable.ic_google_pay_mark_800_gray);
        binding.paymentSourceContainer.cardSummary.setText("Google Pay");
        binding.paymentSourceContainer.cardExpiration.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setOutlet(Outlet outlet) {
        binding.connectorImage.setImageResource(
                outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
        binding.outletName.setText(outlet.getDescription());
        binding.connectorName.setText(appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
        // Kilowatts may be null; the power row is then hidden. For example, 50.0 is formatted
        // through power_usage_format and shown.
        Double power = outlet.getKilowatts();
        if (power != null) {
            binding.powerLevel.setText(getString(R.string.power_usage_format, power));
            binding.powerLevel.setVisibility(View.VISIBLE);
        } else {
            binding.powerLevel.setVisibility(View.GONE);
        }
    }

    public void setPaymentSheetDelegate(PaymentBottomSheetContract.PaymentSheetDelegate paymentSheetDelegate) {
        this.paymentSheetDelegate = paymentSheetDelegate;
    }

    /**
     * The isValid flag chooses the styling: true gives a bold summary and a bold red expiration
     * date, false gives normal weight and black text. The expiration line is always made visible,
     * unlike the Google Pay and empty layouts.
     */
    @Override
    public void setPaymentSource(int cardBrandResId, String summary, String expirationDate, boolean isValid) {
        // Put the brand logo in the card brand logo slot
        binding.paymentSourceContainer.cardBrandLogo.setImageResource(cardBrandResId);

        binding.paymentSourceContainer.cardSummary.setText(summary);
        binding.paymentSourceContainer.cardExpiration.setText(expirationDate);
        binding.paymentSourceContainer.cardExpiration.setVisibility(View.VISIBLE);
        if (isValid) {
            binding.paymentSourceContainer.cardSummary.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            binding.paymentSourceContainer.cardExpiration.setTextColor(
                    ContextCompat.getColor(requireContext(), com.quaderix.plugshare.core.app.R.color.red)
            );
            binding.paymentSourceContainer.cardExpiration.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            binding.paymentSourceContainer.cardSummary.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.paymentSourceContainer.cardExpiration.setTextColor(
                    ContextCompat.getColor(requireContext(), com.quaderix.plugshare.core.app.R.color.black)
            );
            binding.paymentSourceContainer.cardExpiration.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void showError(int errorStringResId) {
        // Resolves the resource to text and uses the same error line as the string overload.
        showError(getString(errorStringResId));
    }

    @Override
    public void showError(String errorString) {
        binding.errorTextview.setText(errorString);
        binding.errorTextview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGooglePayError() {
        // Shares the error line with showError, so whichever call runs last decides the message
        // shown.
        binding.errorTextview.setText(R.string.google_wallet_unavailable);
        binding.errorTextview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressSpinner(boolean showSpinner) {
        // The spinner takes the place of the payment source row. INVISIBLE keeps the row's space
        // so the sheet does not shrink while loading.
        if (showSpinner) {
            binding.paymentSourceContainer.getRoot().setVisibility(View.INVISIBLE);
            binding.progressSpinner.setVisibility(View.VISIBLE);
        } else {
            binding.paymentSourceContainer.getRoot().setVisibility(View.VISIBLE);
            binding.progressSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showServicesDescription(String servicesDescription) {
        binding.servicesDescription.setText(servicesDescription);
    }

    @Override
    public void startChargeSessionStatusView(ChargingSession chargingSession) {
        // Registers the session id with the app-wide monitor and opens its status screen before
        // closing this sheet. dismissAllowingStateLoss avoids an exception if this runs after the
        // state was saved. The delegate is told last.
        PSApplication.activeChargingSessionMonitor.monitorChargingSession(chargingSession.getId());
        PSApplication.activeChargingSessionMonitor.startActiveSessionStatusView(requireContext());
        dismissAllowingStateLoss();
        if (paymentSheetDelegate != null) {
            paymentSheetDelegate.onChargingSessionStarted();
        }
    }

    @Override
    public void startTermsAndConditions(String termsConditionUrl) {
        // Opens the terms URL inside the app's web page activity, titled with the terms and
        // conditions string.
        startActivity(WebPageActivity.newIntent(requireContext(), getString(R.string.title_terms_and_conditions), termsConditionUrl));
    }

}
