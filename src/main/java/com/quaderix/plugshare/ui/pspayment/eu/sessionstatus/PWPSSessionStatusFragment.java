/*
 * Shows the live status of one pay-with-PlugShare charging session and acts as the passive view
 * for a presenter. onCreate builds the presenter from the session id in the arguments, and
 * onCreateView wires swipe-to-refresh, the stop button and the location link to it. Between
 * onStart and onStop the fragment is registered on the default EventBus and forwards each session
 * update to the presenter. The presenter then calls the View methods here, which write into the
 * binding, so they only work between onCreateView and onDestroyView. Support ids and contact
 * buttons are written to both an embedded and a floating footer, and showFloatingFooter picks
 * which one is visible.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionstatus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brarator.plugshare.common.BaseApplication;
import com.stripe.android.model.CardBrand;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.databinding.FragmentPwpsSessionStatusBinding;
import com.quaderix.plugshare.ui.pspayment.eu.ChargingSessionNotifier;
import com.quaderix.plugshare.util.Utils;
import com.quaderix.plugshare.widgets.ConfirmationDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PWPSSessionStatusFragment extends Fragment implements PWPSSessionStatusContract.View {

    // Static Constants
    private static final String KEY_SESSION_ID = "SESSION_ID";
    /**
     * Optional argument; when it is absent the toolbar shows its up arrow.
     */
    private static final String KEY_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";
    private static final String TAG = PWPSSessionStatusFragment.class.getSimpleName();


    /**
     * Set in onCreateView and cleared in onDestroyView; every View method below dereferences it.
     */
    private FragmentPwpsSessionStatusBinding binding;
    private SupportMapFragment mapFragment;
    /**
     * Reset with each new view so a recreated map gets its marker again; it becomes true only
     * inside the map-ready callback.
     */
    private boolean mapMarkerAdded;
    private PWPSSessionStatusContract.Presenter presenter;
    /**
     * Stays 0 if the fragment has no arguments, and becomes -1 if the arguments lack the id key.
     */
    private int sessionId;


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it places no call and needs
     * no call permission. With no dialer app installed, the failure is logged and the tap does
     * nothing.
     */
    private void dialSupport(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Log.e(TAG, "dialSupport: ", activityNotFoundException);
        }
    }

    /**
     * Runs from onResume, so each return to the screen logs another view event.
     */
    private void logViewEventToAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putInt("pwps_session_id", sessionId);
        BaseApplication.firebaseAnalytics.logEvent("pwps_session_status_view", bundle);
    }

    /**
     * The id is stored in the arguments bundle so it survives the system recreating the fragment.
     */
    public static PWPSSessionStatusFragment newInstance(int sessionId) {
        Bundle args = new Bundle();
        args.putInt(KEY_SESSION_ID, sessionId);
        PWPSSessionStatusFragment fragment = new PWPSSessionStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stopping goes through a confirmation dialog; only a confirm reaches presenter.stopCharging.
     */
    private void onStopButtonClicked() {
        showStopChargingConfirmation();
    }

    private void setupToolbar(boolean showUpButton) {
        binding.toolbar.setTitle(R.string.charge_session);

        // Tapping the arrow hands control to the activity's back handling.
        if (showUpButton) {
            VectorDrawableCompat backArrow =
                    VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_black_24dp, null);
            backArrow.setTint(Color.WHITE);
            binding.toolbar.setNavigationIcon(backArrow);
            // Uses requireActivity, which throws if the fragment is no longer attached when the
            // arrow is tapped.
            binding.toolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());
        }
    }

    private void showStopChargingConfirmation() {
        ConfirmationDialogFragment confirmationDialogFragment =
                ConfirmationDialogFragment.newInstance(R.string.dialog_message_stop_charging);
        confirmationDialogFragment.setCallback(new ConfirmationDialogFragment.ConfirmationDialogCallback() {
            @Override
            public void onConfirmed() {
                presenter.stopCharging();
            }

            @Override
            public void onCancelled() {
            }
        });
        // Shown on the child fragment manager so the dialog belongs to this fragment; cancelling
        // does nothing.
        confirmationDialogFragment.show(getChildFragmentManager(), null);
    }


    @Override
    public void hideSwipeRefreshIndicator() {
        // Clears the spinner started by a pull-to-refresh, and does nothing when none is running.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Delivered on the main thread, so the presenter can update views directly; only received
     * between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargingSessionUpdate(ActiveChargingSessionMonitor.ChargingSessionUpdateEvent chargingSessionUpdateEvent) {
        presenter.onChargingSessionUpdated(chargingSessionUpdateEvent.getChargingSession());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The -1 default applies only when the key is missing, since both factories always set
            // it.
            sessionId = getArguments().getInt(KEY_SESSION_ID, -1);
        }

        // The presenter is created once per fragment instance, so it outlives view recreation,
        // unlike the binding.
        presenter = new PWPSSessionStatusPresenter(
                this,
                PSApplication.activeChargingSessionMonitor,
                BaseApplication.plugShareRepository,
                sessionId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPwpsSessionStatusBinding.inflate(inflater, container, false);

        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshChargingSession());

        // The payment row's indicator icon and expiry fields are hidden on this screen.
        binding.paymentSourceContainer.indicatorIcon.setVisibility(View.GONE);
        binding.paymentSourceContainer.cardExpiration.setVisibility(View.GONE);

        boolean showBackButton = true;
        if (getArguments() != null) {
            showBackButton = getArguments().getBoolean(KEY_SHOW_BACK_BUTTON, true);
        }
        setupToolbar(showBackButton);

        // The map is a child fragment declared in the layout and found by its id.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapMarkerAdded = false;

        binding.stopButton.setOnClickListener(view -> onStopButtonClicked());

        binding.viewLocation.setOnClickListener(view -> presenter.onViewLocationClicked());

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onViewPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume and is paired with onViewPause in onPause.
        presenter.start();
        logViewEventToAnalytics();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering before super.onStop keeps session updates away
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void removeChargingSessionNotification() {
        ChargingSessionNotifier.removeNotification(requireContext());
    }

    @Override
    public void setAuthorizingMessageVisibility(boolean visible) {
        // The authorizing message and the charging content are mutually exclusive: one is shown
        // and the other is removed from layout.
        if (visible) {
            binding.authorizingMessage.setVisibility(View.VISIBLE);
            binding.chargingContent.setVisibility(View.GONE);
        } else {
            binding.authorizingMessage.setVisibility(View.GONE);
            binding.chargingContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setChargingRateVisibility(boolean visible) {
        if (visible) {
            binding.chargingRateContainer.setVisibility(View.VISIBLE);
        } else {
            binding.chargingRateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCustomerSupportEmail(@Nullable String emailAddress, @Nullable String cpoName) {
        if (emailAddress != null) {
            // With an operator name the label names the operator, otherwise a generic label is
            // used. Both footers get the same text and the same click target.
            if (cpoName != null) {
                binding.embeddedIdsAndSupport.emailCpoSupport.setText(
                        getString(R.string.email_cpo_support_format, cpoName));
                binding.floatingIdsAndSupport.emailCpoSupport.setText(
                        getString(R.string.email_cpo_support_format, cpoName));
            } else {
                binding.embeddedIdsAndSupport.emailCpoSupport.setText(R.string.email_support);
                binding.floatingIdsAndSupport.emailCpoSupport.setText(R.string.email_support);
            }
            binding.embeddedIdsAndSupport.emailCpoSupport.setOnClickListener(v -> presenter.emailSupportClicked());
            binding.floatingIdsAndSupport.emailCpoSupport.setOnClickListener(v -> presenter.emailSupportClicked());
            binding.embeddedIdsAndSupport.emailCpoSupport.setVisibility(View.VISIBLE);
            binding.floatingIdsAndSupport.emailCpoSupport.setVisibility(View.VISIBLE);
        } else {
            // Without an address, both email buttons are removed from the layout.
            binding.embeddedIdsAndSupport.emailCpoSupport.setVisibility(View.GONE);
            binding.floatingIdsAndSupport.emailCpoSupport.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCustomerSupportPhone(@Nullable String phoneNumber, @Nullable String cpoName) {
        if (phoneNumber != null) {
            if (cpoName != null) {
                binding.embeddedIdsAndSupport.callCpoSupport.setText(
                        getString(R.string.call_cpo_support_format, cpoName));
                binding.floatingIdsAndSupport.callCpoSupport.setText(
                        getString(R.string.call_cpo_support_format, cpoName));
            } else {
                binding.embeddedIdsAndSupport.callCpoSupport.setText(R.string.call_support);
                binding.floatingIdsAndSupport.callCpoSupport.setText(R.string.call_support);
            }
            // Each lambda captures this call's number, so a later call with a different number
            // installs fresh listeners.
            binding.embeddedIdsAndSupport.callCpoSupport.setOnClickListener(v -> dialSupport(phoneNumber));
            binding.floatingIdsAndSupport.callCpoSupport.setOnClickListener(v -> dialSupport(phoneNumber));
            binding.embeddedIdsAndSupport.callCpoSupport.setVisibility(View.VISIBLE);
            binding.floatingIdsAndSupport.callCpoSupport.setVisibility(View.VISIBLE);
        } else {
            binding.embeddedIdsAndSupport.callCpoSupport.setVisibility(View.GONE);
            binding.floatingIdsAndSupport.callCpoSupport.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnergyAddedVisibility(boolean visible) {
        if (visible) {
            binding.kwhContainer.setVisibility(View.VISIBLE);
        } else {
            binding.kwhContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the content's layout space while the progress bar is
        // shown.
        if (visible) {
            binding.content.setVisibility(View.INVISIBLE);
            binding.progressBarContainer.setVisibility(View.VISIBLE);
        } else {
            binding.content.setVisibility(View.VISIBLE);
            binding.progressBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setStartedEndedAtRowVisibility(boolean visible) {
        if (visible) {
            binding.startedEndedAtRow.setVisibility(View.VISIBLE);
        } else {
            binding.startedEndedAtRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStateOfChargeVisibility(boolean visible) {
        if (visible) {
            binding.socContainer.setVisibility(View.VISIBLE);
        } else {
            binding.socContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStatus(int statusResId) {
        binding.status.setText(statusResId);
    }

    @Override
    public void setStatusBackgroundColor(int colorResId) {
        binding.status.setBackgroundColor(ContextCompat.getColor(requireContext(), colorResId));
    }

    @Override
    public void setStatusLottieAnim(int resId, boolean loop) {
        // With loop the animation repeats forever; a repeat count of 0 plays it once.
        binding.statusLottieView.setAnimation(resId);
        if (loop) {
            binding.statusLottieView.setRepeatCount(LottieDrawable.INFINITE);
        } else {
            binding.statusLottieView.setRepeatCount(0);
        }
        binding.statusLottieView.playAnimation();
    }

    @Override
    public void setStopChargingButtonEnabled(boolean enabled) {
        binding.stopButton.setEnabled(enabled);
    }

    @Override
    public void setStopChargingButtonVisibility(boolean visible) {
        if (visible) {
            binding.stopButton.setVisibility(View.VISIBLE);
        } else {
            binding.stopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChargingRate(double rate) {
        // A rate of exactly 0 is treated as no reading and shown as a dash.
        if (rate == 0d) {
            binding.rate.setText("-");
        } else {
            binding.rate.setText(getString(R.string.rate_format, rate));
        }
    }

    @Override
    public void showConnectorName(String connectorName) {
        binding.connectorName.setText(connectorName);
    }

    @Override
    public void showCost(String cost) {
        if (cost == null) {
            binding.cost.setText("-");
        } else {
            binding.cost.setText(cost);
        }
    }

    @Override
    public void showCostDescription(String costDescription) {
        binding.costDescription.setText(costDescription);
    }

    @Override
    public void showDuration(Date startedAt, Date endedAt) {
        String durationStr;
        // Example: a start at 10:00:00 and an end at 11:05:30 give 3,930,000 ms, then 3930 s,
        // shown as 1:05:30. With no end the current clock is used instead.
        if (startedAt == null) {
            durationStr = "-";
        } else {
            long durationMs;
            if (endedAt == null) {
                durationMs = System.currentTimeMillis() - startedAt.getTime();
            } else {
                durationMs = endedAt.getTime() - startedAt.getTime();
            }
            // Integer division drops the sub-second remainder.
            int durationSeconds = (int) (durationMs / 1000);
            durationStr = DateUtils.formatElapsedTime(durationSeconds);
        }
        binding.duration.setText(durationStr);
    }

    @Override
    public void showEnergyAdded(double energyAdded) {
        if (energyAdded == 0d) {
            binding.kwhDispensed.setText("-");
        } else {
            binding.kwhDispensed.setText(getString(R.string.power_usage_format, energyAdded));
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Overwrites the current status text and colour; a later setStatus or
        // setStatusBackgroundColor replaces them.
        setStatusBackgroundColor(R.color.restricted_red);
        binding.status.setText(errorMessage);
    }

    @Override
    public void showExternalSessionId(String externalSessionId) {
        String networkSessionId = getString(R.string.network_session_id_format, externalSessionId);
        binding.embeddedIdsAndSupport.networkSessionId.setText(networkSessionId);
        binding.floatingIdsAndSupport.networkSessionId.setText(networkSessionId);
    }

    @Override
    public void showFloatingFooter(boolean show) {
        if (show) {
            // The embedded footer is made INVISIBLE, not GONE, so it keeps its space while the
            // elevated floating copy is shown.
            binding.embeddedIdsAndSupport.getRoot().setVisibility(View.INVISIBLE);
            binding.floatingIdsAndSupport.getRoot().setVisibility(View.VISIBLE);
            binding.floatingIdsAndSupport.getRoot().setElevation(
                    getResources().getDimension(R.dimen.elevation_1));
        } else {
            binding.embeddedIdsAndSupport.getRoot().setVisibility(View.VISIBLE);
            binding.floatingIdsAndSupport.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void showLastUpdatedAt(Date date) {
        // Uses the device's default locale and time zone, and the same text goes to both footers.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        binding.embeddedIdsAndSupport.lastUpdated.setText(getString(
                R.string.last_data_sample_format,
                dateFormat.format(date)));
        binding.floatingIdsAndSupport.lastUpdated.setText(getString(
                R.string.last_data_sample_format,
                dateFormat.format(date)));
    }

    @Override
    public void showLocationAddress(String locationAddress) {
        binding.locationAddressDetails.setText(locationAddress);
    }

    @Override
    public void showLocationName(String locationName) {
        // The same name fills both the header and the details section.
        binding.locationName.setText(locationName);
        binding.locationNameDetails.setText(locationName);
    }

    @Override
    public void showMap(LatLng location, @DrawableRes int cpoIcon) {
        // The marker is added at most once per view. Later calls with a new location do not move it.
        if (!mapMarkerAdded) {
            // The flag is set only when the map-ready callback runs, so each call made before then
            // queues its own callback. Because each callback clears the map first, only the last
            // marker remains.
            mapFragment.getMapAsync(googleMap -> {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
                googleMap.clear();
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(cpoIcon);
                googleMap.addMarker(new MarkerOptions()
                        .position(location)
                        .icon(bitmapDescriptor));
                mapMarkerAdded = true;
            });
        }
    }

    @Override
    public void showOutletImage(@DrawableRes int outletRes) {
        binding.connectorImage.setImageResource(outletRes);
    }

    @Override
    public void showOutletName(String outletName) {
        // The main label is always written, even with null.
        binding.outletName.setText(outletName);
        // A null name hides the details row. A later non-null name shows it again.
        if (outletName != null) {
            binding.outletNameDetails.setText(outletName);
            binding.outletNameDetails.setVisibility(View.VISIBLE);
        } else {
            binding.outletNameDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPaymentSource(CardBrand cardBrand, String cardSummary) {
        // The logo comes from the card brand's own icon resource.
        binding.paymentSourceContainer.cardBrandLogo.setImageResource(cardBrand.getIcon());
        binding.paymentSourceContainer.cardSummary.setText(cardSummary);
    }

    @Override
    public void showPlugShareSessionId(String plugshareSessionId) {
        // The prefix is a literal rather than a string resource, and both footers get the same
        // text.
        binding.embeddedIdsAndSupport.plugshareSessionId.setText("PlugShare ID: " + plugshareSessionId);
        binding.floatingIdsAndSupport.plugshareSessionId.setText("PlugShare ID: " + plugshareSessionId);
    }

    @Override
    public void showPowerLevel(Double powerLevel) {
        // A null power level hides the field; a present value reuses the rate format string.
        if (powerLevel != null) {
            binding.powerLevel.setText(getString(R.string.rate_format, powerLevel));
            binding.powerLevel.setVisibility(View.VISIBLE);
        } else {
            binding.powerLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStartedEndedAt(Date startedAt, Date endedAt) {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

        String formattedStartedAtDate;
        String formattedStartedAtTime;
        // A null date leaves that field's previous text in place rather than clearing it.
        if (startedAt != null) {
            formattedStartedAtDate = dateFormat.format(startedAt);
            formattedStartedAtTime = timeFormat.format(startedAt);
            binding.startedAt.setText(getString(
                    R.string.session_started_ended_at_format,
                    formattedStartedAtDate,
                    formattedStartedAtTime));
        }

        String formattedEndedAtDate;
        String formattedEndedAtTime;
        if (endedAt != null) {
            formattedEndedAtDate = dateFormat.format(endedAt);
            formattedEndedAtTime = timeFormat.format(endedAt);
            binding.endedAt.setText(getString(
                    R.string.session_started_ended_at_format,
                    formattedEndedAtDate,
                    formattedEndedAtTime));
        }
    }

    @Override
    public void showStateOfCharge(double stateOfCharge) {
        // A state of charge of exactly 0 is shown as a dash, like the other numeric readings.
        if (stateOfCharge == 0d) {
            binding.soc.setText("-");
        } else {
            binding.soc.setText(getString(R.string.soc_format, stateOfCharge));
        }
    }

    @Override
    public void showStationName(String stationName) {
        binding.stationName.setText(stationName);
        binding.stationNameDetails.setText(stationName);
    }

    @Override
    public void showStopChargingDispatchedMessage() {
        Toast.makeText(requireContext(), R.string.stopping_session, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showStopChargingFailedMessage() {
        Toast.makeText(requireContext(), R.string.stop_session_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startEmailSupportActivity(String sessionIdUrl, String sessionId, String stationName, String sessionCreatedAt) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        // ACTION_SENDTO with a bare mailto: URI offers only email apps, and sessionIdUrl becomes
        // the single recipient through EXTRA_EMAIL.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sessionIdUrl});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Pay with PlugShare Session Support");
        intent.putExtra(
                Intent.EXTRA_TEXT,
                "Session ID: " + sessionId + "\n" +
                        "Station: " + stationName + "\n" +
                        "Created At: " + sessionCreatedAt);
        // Without an email app, the failure is only logged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Log.e(TAG, "startEmailSupportActivity: ", activityNotFoundException);
        }
    }

    @Override
    public void startLocationDetailActivity(int locationId) {
        // requireContext throws if the fragment is no longer attached.
        Context context = requireContext();
        Intent intent = Utils.makeOpenLocationIntent(locationId);
        context.startActivity(intent);
    }

    public static PWPSSessionStatusFragment newInstance(int sessionId, boolean showToolbarUpButton) {
        PWPSSessionStatusFragment fragment = newInstance(sessionId);
        // getArguments is non-null here because the one-argument newInstance always sets a bundle.
        fragment.getArguments().putBoolean(KEY_SHOW_BACK_BUTTON, showToolbarUpButton);
        return fragment;
    }
}
