/*
 * Binds the fragment_pwps_session_status layout to typed final fields: a RelativeLayout root plus
 * 31 required child views. These include a MaterialToolbar, a SwipeRefreshLayout, a ScrollView and
 * many TextView and container views. The static inflate methods inflate the layout and pass its
 * root to bind, and bind is the only path to the private constructor. bind searches for each ID in
 * alphabetical order of ID name and returns a binding only when every one resolves. The first
 * missing ID ends the search and is reported in a NullPointerException, so callers either get
 * every field set or no binding at all.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class FragmentPwpsSessionStatusBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout authorizingMessage;

  @NonNull
  public final MaterialButton callCpoSupport;

  @NonNull
  public final RelativeLayout callCpoSupportContainer;

  @NonNull
  public final ImageView cardBrandLogo;

  @NonNull
  public final TextView cardSummary;

  @NonNull
  public final LinearLayout chargingContent;

  @NonNull
  public final LinearLayout chargingStatusCard;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final TextView connectorName;

  /**
   * Declared as ScrollView, so the view with ID content must be a ScrollView or a subclass of it,
   * or bind fails with a cast error.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView costLabelTextview;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationContainer;

  @NonNull
  public final TextView estimatedCostDisclaimerTextview;

  @NonNull
  public final LinearLayout kwhContainer;

  @NonNull
  public final TextView kwhDispensed;

  @NonNull
  public final TextView locationAddressDetails;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView networkSessionId;

  @NonNull
  public final TextView plugshareSessionId;

  @NonNull
  public final TextView powerLevel;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final LinearLayout startedEndedAtRow;

  @NonNull
  public final TextView stationNameDetails;

  @NonNull
  public final TextView status;

  @NonNull
  public final RelativeLayout statusContainer;

  /**
   * Kept with its concrete type so callers can use the SwipeRefreshLayout API on it without a
   * cast.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView timestampTextview;

  /**
   * Typed as MaterialToolbar, so the view with ID toolbar must be that class or a subclass of it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Takes the root first and then all 31 children in the same alphabetical order bind uses. Many
   * parameters share the type TextView, so two of them passed in swapped order would still compile
   * and bind the fields to the wrong views.
   */
  private FragmentPwpsSessionStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorizingMessage, @NonNull MaterialButton callCpoSupport,
      @NonNull RelativeLayout callCpoSupportContainer, @NonNull ImageView cardBrandLogo,
      @NonNull TextView cardSummary, @NonNull LinearLayout chargingContent,
      @NonNull LinearLayout chargingStatusCard, @NonNull ImageView connectorImage,
      @NonNull TextView connectorName, @NonNull ScrollView content, @NonNull TextView cost,
      @NonNull TextView costLabelTextview, @NonNull TextView duration,
      @NonNull LinearLayout durationContainer,
      @NonNull TextView estimatedCostDisclaimerTextview, @NonNull LinearLayout kwhContainer,
      @NonNull TextView kwhDispensed, @NonNull TextView locationAddressDetails,
      @NonNull TextView locationName, @NonNull TextView networkSessionId,
      @NonNull TextView plugshareSessionId, @NonNull TextView powerLevel,
      @NonNull RelativeLayout progressBarContainer, @NonNull LinearLayout startedEndedAtRow,
      @NonNull TextView stationNameDetails, @NonNull TextView status,
      @NonNull RelativeLayout statusContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView timestampTextview, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    // Each field is assigned exactly once here. The binding never searches the hierarchy again, so
    // removing or replacing a view later leaves the field pointing at the old object.
    this.rootView = rootView;
    this.authorizingMessage = authorizingMessage;
    this.callCpoSupport = callCpoSupport;
    this.callCpoSupportContainer = callCpoSupportContainer;
    this.cardBrandLogo = cardBrandLogo;
    this.cardSummary = cardSummary;
    this.chargingContent = chargingContent;
    this.chargingStatusCard = chargingStatusCard;
    this.connectorImage = connectorImage;
    this.connectorName = connectorName;
    this.content = content;
    this.cost = cost;
    this.costLabelTextview = costLabelTextview;
    this.duration = duration;
    this.durationContainer = durationContainer;
    this.estimatedCostDisclaimerTextview = estimatedCostDisclaimerTextview;
    this.kwhContainer = kwhContainer;
    this.kwhDispensed = kwhDispensed;
    this.locationAddressDetails = locationAddressDetails;
    this.locationName = locationName;
    this.networkSessionId = networkSessionId;
    this.plugshareSessionId = plugshareSessionId;
    this.powerLevel = powerLevel;
    this.progressBarContainer = progressBarContainer;
    this.startedEndedAtRow = startedEndedAtRow;
    this.stationNameDetails = stationNameDetails;
    this.status = status;
    this.statusContainer = statusContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.timestampTextview = timestampTextview;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast, not a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentPwpsSessionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached and the layout_
    // attributes on its root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwpsSessionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach false, so the View returned is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_pwps_session_status, parent, false);
    // When this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view of the layout can be passed in, but it must be the root RelativeLayout, since it is
   * cast at the end.
   */
  @NonNull
  public static FragmentPwpsSessionStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides which ID is reported when more than one is missing: the
      // earliest one in alphabetical order wins.
      id = R.id.authorizing_message;
      LinearLayout authorizingMessage = ViewBindings.findChildViewById(rootView, id);
      if (authorizingMessage == null) {
        break missingId;
      }

      // call_cpo_support and call_cpo_support_container are separate IDs, each required on its
      // own; having one does not satisfy the other.
      id = R.id.call_cpo_support;
      MaterialButton callCpoSupport = ViewBindings.findChildViewById(rootView, id);
      if (callCpoSupport == null) {
        break missingId;
      }

      id = R.id.call_cpo_support_container;
      RelativeLayout callCpoSupportContainer = ViewBindings.findChildViewById(rootView, id);
      if (callCpoSupportContainer == null) {
        break missingId;
      }

      // The result is assigned to an ImageView, so a view of another type with this ID throws
      // ClassCastException here instead of reaching the null check.
      id = R.id.card_brand_logo;
      ImageView cardBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandLogo == null) {
        break missingId;
      }

      id = R.id.card_summary;
      TextView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.charging_content;
      LinearLayout chargingContent = ViewBindings.findChildViewById(rootView, id);
      if (chargingContent == null) {
        break missingId;
      }

      id = R.id.charging_status_card;
      LinearLayout chargingStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (chargingStatusCard == null) {
        break missingId;
      }

      id = R.id.connector_image;
      ImageView connectorImage = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage == null) {
        break missingId;
      }

      id = R.id.connector_name;
      TextView connectorName = ViewBindings.findChildViewById(rootView, id);
      if (connectorName == null) {
        break missingId;
      }

      // A view with ID content that is not a ScrollView fails on this assignment and not through
      // the missing-ID path.
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_label_textview;
      TextView costLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (costLabelTextview == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_container;
      LinearLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.estimated_cost_disclaimer_textview;
      TextView estimatedCostDisclaimerTextview = ViewBindings.findChildViewById(rootView, id);
      if (estimatedCostDisclaimerTextview == null) {
        break missingId;
      }

      id = R.id.kwh_container;
      LinearLayout kwhContainer = ViewBindings.findChildViewById(rootView, id);
      if (kwhContainer == null) {
        break missingId;
      }

      id = R.id.kwh_dispensed;
      TextView kwhDispensed = ViewBindings.findChildViewById(rootView, id);
      if (kwhDispensed == null) {
        break missingId;
      }

      id = R.id.location_address_details;
      TextView locationAddressDetails = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressDetails == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.network_session_id;
      TextView networkSessionId = ViewBindings.findChildViewById(rootView, id);
      if (networkSessionId == null) {
        break missingId;
      }

      id = R.id.plugshare_session_id;
      TextView plugshareSessionId = ViewBindings.findChildViewById(rootView, id);
      if (plugshareSessionId == null) {
        break missingId;
      }

      id = R.id.power_level;
      TextView powerLevel = ViewBindings.findChildViewById(rootView, id);
      if (powerLevel == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.started_ended_at_row;
      LinearLayout startedEndedAtRow = ViewBindings.findChildViewById(rootView, id);
      if (startedEndedAtRow == null) {
        break missingId;
      }

      id = R.id.station_name_details;
      TextView stationNameDetails = ViewBindings.findChildViewById(rootView, id);
      if (stationNameDetails == null) {
        break missingId;
      }

      // status and status_container are looked up separately, so a layout that keeps only the
      // container still fails here.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_container;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      // Assigned to SwipeRefreshLayout, so any other view type with this ID throws
      // ClassCastException here.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.timestamp_textview;
      TextView timestampTextview = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextview == null) {
        break missingId;
      }

      // Lookup for toolbar runs before toolbar_container, since bind follows ID name order.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only after all 31 lookups returned non-null. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentPwpsSessionStatusBinding((RelativeLayout) rootView, authorizingMessage,
          callCpoSupport, callCpoSupportContainer, cardBrandLogo, cardSummary, chargingContent,
          chargingStatusCard, connectorImage, connectorName, content, cost, costLabelTextview,
          duration, durationContainer, estimatedCostDisclaimerTextview, kwhContainer, kwhDispensed,
          locationAddressDetails, locationName, networkSessionId, plugshareSessionId, powerLevel,
          progressBarContainer, startedEndedAtRow, stationNameDetails, status, statusContainer,
          swipeRefreshLayout, timestampTextview, toolbar, toolbarContainer);
    }
    // Example: if every view from authorizing_message through power_level exists but
    // progress_bar_container and status_container are both missing, id holds
    // R.id.progress_bar_container here, because that check comes first. The message therefore
    // names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a checked or IllegalStateException
    // type, so a caller that wants to handle it must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
