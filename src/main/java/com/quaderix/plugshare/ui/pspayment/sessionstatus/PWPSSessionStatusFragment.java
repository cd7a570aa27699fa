/*
 * Shows one charging session's details and connects them to a presenter. onCreate reads the
 * session id and builds the presenter with the app-wide session monitor and the repository from
 * Koin; the presenter then fills the screen through the View methods. While the fragment is
 * started, it is registered on the default EventBus and forwards session update events to the
 * presenter. onResume starts the presenter and logs a viewed event, and onPause notifies it. The
 * binding exists only between onCreateView and onDestroyView, so the View methods may be called
 * only in that window.
 */
package com.quaderix.plugshare.ui.pspayment.sessionstatus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.stripe.android.model.CardBrand;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.DisplayMetricsExtensionsKt;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.databinding.FragmentPwpsSessionStatusBinding;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;
import com.quaderix.plugshare.ui.pspayment.ChargingSessionNotifier;
import com.quaderix.plugshare.ui.pspayment.CpoSupportDialedEvent;
import com.quaderix.plugshare.ui.pspayment.SessionStatusViewedEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

public class PWPSSessionStatusFragment extends Fragment implements PWPSSessionStatusContract.View {

  private static final String TAG = "PWPSSessionStatusFragment";

  /**
   * The key text matches the activity's extra name, but the two are separate constants.
   */
  private static final String KEY_SESSION_ID = "SESSION_ID";
  private static final String KEY_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";

  /**
   * Set to null in onDestroyView. Every View method dereferences it, so a call after the view is
   * destroyed throws NullPointerException.
   */
  private FragmentPwpsSessionStatusBinding binding;

  /**
   * Stays 0 when the fragment has no arguments, and becomes -1 when arguments exist without the
   * key.
   */
  private int sessionId;
  private PWPSSessionStatusContract.Presenter presenter;

  /**
   * Splits the system-bar and cutout insets across the views. The root takes the bottom inset, the
   * toolbar container takes the top and sides, the swipe layout takes the sides, and the footer
   * adds the sides to its own padding.
   */
  private void adjustInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(
        binding.getRoot(), (v, windowInsets) -> {
          Insets insets = windowInsets.getInsets(
              WindowInsetsCompat.Type.systemBars()
                  | WindowInsetsCompat.Type.displayCutout());

          // Only the bottom is padded here because the toolbar container applies the top inset
          // itself.
          v.setPadding(0, 0, 0, insets.bottom);

          // Returns the insets unconsumed so they can still reach the listeners on the child
          // views.
          return windowInsets;
        });

    ViewCompat.setOnApplyWindowInsetsListener(
        binding.toolbarContainer, (v, windowInsets) -> {

          Insets insets = windowInsets
              .getInsets(WindowInsetsCompat.Type.systemBars()
                  | WindowInsetsCompat.Type.displayCutout());

          v.setPadding(
              insets.left,
              insets.top,
              insets.right,
              0);

          // Consuming here stops the toolbar's descendants from applying the same insets a second
          // time.
          return WindowInsetsCompat.CONSUMED;
        });

    SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;

    ViewCompat.setOnApplyWindowInsetsListener(
        swipeRefreshLayout, (v, windowInsets) -> {
          Insets insets = windowInsets
              .getInsets(WindowInsetsCompat.Type.systemBars()
                  | WindowInsetsCompat.Type.displayCutout());

          v.setPadding(insets.left, 0, insets.right, 0);

          return WindowInsetsCompat.CONSUMED;
        });

    // Adds the side insets to the padding values the helper supplies instead of replacing them.
    // For example, a 48 px left inset with 16 px padding gives 64 px.
    SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(
        binding.callCpoSupportContainer,
        (v, windowInsets, padding, margin) -> {
          Insets insets = windowInsets.getInsets(
              WindowInsetsCompat.Type.systemBars()
                  | WindowInsetsCompat.Type.displayCutout());

          v.setPadding(
              insets.left + padding.getLeft(),
              padding.getTop(),
              insets.right + padding.getRight(),
              padding.getBottom());

          return WindowInsetsCompat.CONSUMED;
        });
  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in but places no call. If no app handles
   * the intent, the error is only logged, and the tracking event below is still sent.
   */
  private void dialSupport(String supportNumber, @Nullable String cpoName) {
    Intent dial = new Intent(Intent.ACTION_DIAL);
    dial.setData(Uri.parse("tel:" + supportNumber));
    try {
      startActivity(dial);
    } catch (ActivityNotFoundException e) {
      Log.e(TAG, "dialSupport: ", e);
    }

    Monitoring.track(new CpoSupportDialedEvent(cpoName));
  }

  /**
   * Stores no back-button flag, so onCreateView treats the back button as shown.
   */
  public static PWPSSessionStatusFragment newInstance(int sessionId) {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_SESSION_ID, sessionId);

    PWPSSessionStatusFragment fragment = new PWPSSessionStatusFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * @param showBackButton
   *     Whether the charge session status page should have a back button or not.
   */
  public static PWPSSessionStatusFragment newInstance(int sessionId, boolean showBackButton) {
    // Reuses the one-argument factory and adds the flag to the same Bundle. getArguments is
    // non-null because that factory has just set it.
    PWPSSessionStatusFragment fragment = newInstance(sessionId);
    fragment.getArguments().putBoolean(KEY_SHOW_BACK_BUTTON, showBackButton);
    return fragment;
  }

  /**
   * The title is always set. The back arrow and its click handler, which delegates to the
   * activity's onBackPressed, are added only when the flag is true.
   */
  private void setupToolbar(boolean showBackButton) {
    binding.toolbar.setTitle(R.string.charge_session);

    if (showBackButton) {
      binding.toolbar.setNavigationIcon(
          com.quaderix.plugshare.core.app.R.drawable.ic_arrow_back_black_24dp);
      binding.toolbar.setNavigationIconTint(Color.WHITE);

      binding.toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }
  }

  @Override
  public void hideSwipeRefreshIndicator() {
    // Clears the spinner only when a refresh is running, so calling this while idle changes
    // nothing.
    if (binding.swipeRefreshLayout.isRefreshing()) {
      binding.swipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * Delivered on the main thread, so the presenter and the View setters run on the UI thread.
   * Events arrive only between onStart and onStop.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChargingSessionUpdate(
      ActiveChargingSessionMonitor.ChargingSessionUpdateEvent event) {
    presenter.onChargingSessionUpdated(event.getChargingSession());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      sessionId = getArguments().getInt(KEY_SESSION_ID, -1);
    }

    // The presenter is built before the binding, which is only created in onCreateView. The
    // repository registered in Koin must implement PlugShareDataSource, or this cast throws
    // ClassCastException.
    presenter = new PWPSSessionStatusPresenter(
        this,
        PSApplication.activeChargingSessionMonitor,
        (PlugShareDataSource) KoinJavaComponent.get(PlugShareRepository.class),
        sessionId);
  }

  @Nullable
  @Override
  public android.view.View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragmentPwpsSessionStatusBinding
        .inflate(inflater, container, false);

    // A pull-to-refresh gesture asks the presenter to reload the session, and
    // hideSwipeRefreshIndicator stops the spinner afterwards.
    binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshChargingSession());

    Bundle arguments = getArguments();
    // The result is false only when the flag was stored as false. Missing arguments or a missing
    // key both yield true.
    boolean showBackButton = arguments == null || arguments.getBoolean(KEY_SHOW_BACK_BUTTON, true);

    setupToolbar(showBackButton);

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
    // Pairs with start in onResume, so the presenter is told each time the screen leaves the
    // foreground.
    presenter.onViewPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so both the presenter start and the viewed event repeat, for example
    // after returning from the dialer.
    presenter.start();
    Monitoring.track(new SessionStatusViewedEvent(sessionId));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Pairs with unregister in onStop. EventBus rejects registering the same subscriber twice, so
    // the two calls must stay balanced.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(
      @NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Called here because the binding created in onCreateView is now available.
    adjustInsets();
  }

  @Override
  public void removeChargingSessionNotification() {
    ChargingSessionNotifier.removeNotification(requireContext());
  }

  @Override
  public void setAuthorizingMessageVisibility(boolean visible) {
    // The authorizing message and the charging content are kept mutually exclusive.
    if (visible) {
      binding.authorizingMessage.setVisibility(android.view.View.VISIBLE);
      binding.chargingContent.setVisibility(android.view.View.GONE);
    } else {
      binding.authorizingMessage.setVisibility(android.view.View.GONE);
      binding.chargingContent.setVisibility(android.view.View.VISIBLE);
    }
  }

  @Override
  public void setCustomerSupportPhone(@Nullable String phone, @Nullable String cpoName) {
    // With a null phone, the button keeps whatever text and listener it already had. Its
    // visibility is set separately by showFloatingFooter.
    if (phone != null) {
      if (cpoName != null) {
        binding.callCpoSupport.setText(getString(R.string.call_cpo_support_format, cpoName));
      } else {
        binding.callCpoSupport.setText(R.string.call_support);
      }

      binding.callCpoSupport.setOnClickListener(v -> dialSupport(phone, cpoName));
    }
  }

  @Override
  public void setDurationVisibility(boolean durationVisible) {
    if (durationVisible) {
      binding.durationContainer.setVisibility(android.view.View.VISIBLE);
    } else {
      binding.durationContainer.setVisibility(android.view.View.GONE);
    }
  }

  @Override
  public void setEnergyAddedVisibility(boolean energyAddedVisible) {
    if (energyAddedVisible) {
      binding.kwhContainer.setVisibility(android.view.View.VISIBLE);
    } else {
      binding.kwhContainer.setVisibility(android.view.View.GONE);
    }
  }

  @Override
  public void setEstimatedCostDisclaimerVisibility(boolean estimatedCostDisclaimerVisible) {
    // The disclaimer and the "estimated" cost label are switched together, so the label always
    // matches the disclaimer's visibility.
    if (estimatedCostDisclaimerVisible) {
      binding.estimatedCostDisclaimerTextview.setVisibility(android.view.View.VISIBLE);
      binding.costLabelTextview.setText(R.string.pwps_session_label_cost_estimated);
    } else {
      binding.estimatedCostDisclaimerTextview.setVisibility(android.view.View.GONE);
      binding.costLabelTextview.setText(R.string.pwps_session_label_cost);
    }
  }

  @Override
  public void setLoadingViewVisibility(boolean loadingViewVisible) {
    // While loading, the content is made INVISIBLE rather than GONE, so it keeps its layout space
    // behind the progress view.
    if (loadingViewVisible) {
      binding.chargingStatusCard.setVisibility(android.view.View.GONE);
      binding.content.setVisibility(android.view.View.INVISIBLE);
      binding.progressBarContainer.setVisibility(android.view.View.VISIBLE);
    } else {
      binding.chargingStatusCard.setVisibility(android.view.View.VISIBLE);
      binding.content.setVisibility(android.view.View.VISIBLE);
      binding.progressBarContainer.setVisibility(android.view.View.INVISIBLE);
    }
  }

  @Override
  public void setStartedEndedAtRowVisibility(boolean startedEndedAtRowVisible) {
    if (startedEndedAtRowVisible) {
      binding.startedEndedAtRow.setVisibility(android.view.View.VISIBLE);
    } else {
      binding.startedEndedAtRow.setVisibility(android.view.View.GONE);
    }
  }

  @Override
  public void setStatus(int status) {
    binding.status.setText(status);
  }

  @Override
  public void setStatusBackgroundColor(int backgroundColor) {
    // Passing a raw ARGB value instead of a resource id fails the resource lookup.
    binding.statusContainer
        .setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor));
  }

  @Override
  public void setStatusIcon(@DrawableRes int iconDrawable) {
    // The drawable is placed at the start of the status text, which is the left side in
    // left-to-right layouts.
    VectorDrawableCompat d = VectorDrawableCompat.create(getResources(), iconDrawable, null);
    binding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
  }

  @Override
  public void setStatusTextColor(@ColorRes int textColor) {
    binding.status.setTextColor(getResources().getColor(textColor));
  }

  @Override
  public void showConnectorName(String name) {
    binding.connectorName.setText(name);
  }

  @Override
  public void showCost(String formattedAmount) {
    // A null amount shows "-", the same placeholder that showDuration uses for a missing start
    // time.
    if (formattedAmount == null) {
      binding.cost.setText("-");
    } else {
      binding.cost.setText(formattedAmount);
    }
  }

  @Override
  public void showDuration(Date startedAt, Date endedAt) {
    String durationString;

    // Check whether start timestamp is present
    if (startedAt == null) {
      durationString = "-";
    } else {
      // Check whether end timestamp is present
      if (endedAt == null) {
        // Use current timestamp instead
        long millis = System.currentTimeMillis() - startedAt.getTime();
        // Truncates to whole seconds before formatting, so 1999 ms shows as 0:01.
        int seconds = (int) (millis / 1000);
        durationString = DateUtils.formatElapsedTime(seconds);
      } else {
        long millis = endedAt.getTime() - startedAt.getTime();
        int seconds = (int) (millis / 1000);
        durationString = DateUtils.formatElapsedTime(seconds);
      }
    }

    binding.duration.setText(durationString);
  }

  @Override
  public void showEnergyAdded(double kWh) {
    binding.kwhDispensed.setText(getString(R.string.power_usage_format, kWh));
  }

  @Override
  public void showErrorMessage(String errorMessage) {
    // Replaces the status text with the error and turns the banner red. The status icon and text
    // color are left unchanged.
    setStatusBackgroundColor(R.color.restricted_red);
    binding.status.setText(errorMessage);
  }

  @Override
  public void showExternalSessionId(String externalSessionId) {
    binding.networkSessionId.setText(getString(R.string.network_session_id_format,
        externalSessionId));
  }

  @Override
  public void showFloatingFooter(boolean floatingFooterVisible) {
    if (floatingFooterVisible) {
      // Adds 72 dp of bottom padding so the last rows of the charging content can scroll clear of
      // the footer.
      binding.chargingContent.setPadding(
          binding.chargingContent.getPaddingLeft(),
          binding.chargingContent.getPaddingTop(),
          binding.chargingContent.getPaddingRight(),
          (int) DisplayMetricsExtensionsKt.dpToPixels(72, requireContext()));

      binding.callCpoSupportContainer.setVisibility(android.view.View.VISIBLE);
    } else {
      binding.callCpoSupportContainer.setVisibility(android.view.View.GONE);
    }
  }

  @Override
  public void showLocationAddress(String address) {
    binding.locationAddressDetails.setText(address);
  }

  @Override
  public void showLocationName(String name) {
    binding.locationName.setText(name);
  }

  @Override
  public void showOutletImage(int imageResId) {
    binding.connectorImage.setImageResource(imageResId);
  }

  @Override
  public void showPaymentSource(CardBrand brand, String last4) {
    // The card brand supplies the icon resource. last4 is shown exactly as it is passed in.
    binding.cardBrandLogo.setImageResource(brand.getIcon());
    binding.cardSummary.setText(last4);
  }

  @Override
  public void showPlugShareSessionId(String sessionId) {
    // The prefix is a literal string here, while the network id label below comes from a format
    // resource.
    binding.plugshareSessionId.setText("PlugShare Session ID: " + sessionId);
  }

  @Override
  public void showPowerLevel(Double power) {
    // A null power hides the line completely instead of showing a placeholder.
    if (power != null) {
      binding.powerLevel.setText(getString(R.string.rate_format, power));
      binding.powerLevel.setVisibility(android.view.View.VISIBLE);
    } else {
      binding.powerLevel.setVisibility(android.view.View.GONE);
    }
  }

  @Override
  public void showStartedEndedAt(String startedAt, String endedAt, String timeZoneAbbr) {
    // All three strings are inserted into one format resource, so the caller must already have
    // formatted the times for display.
    binding.timestampTextview
        .setText(getString(R.string.session_started_ended_at_format, startedAt, endedAt,
            timeZoneAbbr));
  }

  @Override
  public void showStationName(String name) {
    binding.stationNameDetails.setText(name);
  }
}
