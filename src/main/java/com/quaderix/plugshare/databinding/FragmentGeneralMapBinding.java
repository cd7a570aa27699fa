/*
 * Binds the fragment_general_map layout to typed fields for a map screen: its toolbar, ad area,
 * filter chips, overlay buttons, list view and two included layouts. inflate creates the view tree
 * and hands it to bind. bind looks up each required view by id in a fixed order and turns the
 * bottom bar and route summary includes into bindings of their own. It builds the holder only
 * after all sixteen child views are found, and the first missing id stops the walk with a
 * NullPointerException naming that resource.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

public final class FragmentGeneralMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view found by ad_close_button is assigned as a TextView, so it must be a TextView or a
   * subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView adCloseButton;

  @NonNull
  public final RelativeLayout adContainer;

  /**
   * Holds the binding of the included bottom bar layout, not a plain view; the views inside the
   * include are reached through it.
   */
  @NonNull
  public final MapBottomBarBinding bottomBar;

  @NonNull
  public final LinearLayout buttonsOverlay;

  @NonNull
  public final LinearLayout labeledContainer;

  @NonNull
  public final ImageButton mapFiltersButton;

  /**
   * A separate indicator from progressBar, found under its own id.
   */
  @NonNull
  public final CircularProgressIndicator mapListProgressBar;

  @NonNull
  public final RecyclerView mapListView;

  @NonNull
  public final RelativeLayout mapListViewContainer;

  @NonNull
  public final ImageButton myLocationButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Like bottomBar, a nested binding for an included layout.
   */
  @NonNull
  public final MapRouteSummaryBinding routeSummary;

  @NonNull
  public final Chip tempHotelFilterChip;

  @NonNull
  public final Chip tempPwpsFilterChip;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageButton tripPlannerButton;

  /**
   * Private, so instances come only from bind, which passes every argument after checking it is
   * not null.
   */
  private FragmentGeneralMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adCloseButton, @NonNull RelativeLayout adContainer,
      @NonNull MapBottomBarBinding bottomBar, @NonNull LinearLayout buttonsOverlay,
      @NonNull LinearLayout labeledContainer, @NonNull ImageButton mapFiltersButton,
      @NonNull CircularProgressIndicator mapListProgressBar, @NonNull RecyclerView mapListView,
      @NonNull RelativeLayout mapListViewContainer, @NonNull ImageButton myLocationButton,
      @NonNull CircularProgressIndicator progressBar, @NonNull MapRouteSummaryBinding routeSummary,
      @NonNull Chip tempHotelFilterChip, @NonNull Chip tempPwpsFilterChip,
      @NonNull MaterialToolbar toolbar, @NonNull ImageButton tripPlannerButton) {
    this.rootView = rootView;
    this.adCloseButton = adCloseButton;
    this.adContainer = adContainer;
    this.bottomBar = bottomBar;
    this.buttonsOverlay = buttonsOverlay;
    this.labeledContainer = labeledContainer;
    this.mapFiltersButton = mapFiltersButton;
    this.mapListProgressBar = mapListProgressBar;
    this.mapListView = mapListView;
    this.mapListViewContainer = mapListViewContainer;
    this.myLocationButton = myLocationButton;
    this.progressBar = progressBar;
    this.routeSummary = routeSummary;
    this.tempHotelFilterChip = tempHotelFilterChip;
    this.tempPwpsFilterChip = tempPwpsFilterChip;
    this.toolbar = toolbar;
    this.tripPlannerButton = tripPlannerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout_ attributes be resolved
    // against parent while the adding is left to the next step.
    View root = inflater.inflate(R.layout.fragment_general_map, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_close_button;
      // findChildViewById searches the views below rootView, so each of these may sit at any depth
      // in the layout.
      TextView adCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (adCloseButton == null) {
        break missingId;
      }

      id = R.id.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The include's root is found by the include's id and handed to MapBottomBarBinding.bind, so
      // its nested views are reached through binding_bottomBar and not looked up here.
      MapBottomBarBinding binding_bottomBar = MapBottomBarBinding.bind(bottomBar);

      id = R.id.buttons_overlay;
      LinearLayout buttonsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonsOverlay == null) {
        break missingId;
      }

      id = R.id.labeled_container;
      LinearLayout labeledContainer = ViewBindings.findChildViewById(rootView, id);
      if (labeledContainer == null) {
        break missingId;
      }

      id = R.id.map_filters_button;
      ImageButton mapFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (mapFiltersButton == null) {
        break missingId;
      }

      id = R.id.map_list_progress_bar;
      CircularProgressIndicator mapListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mapListProgressBar == null) {
        break missingId;
      }

      id = R.id.map_list_view;
      RecyclerView mapListView = ViewBindings.findChildViewById(rootView, id);
      if (mapListView == null) {
        break missingId;
      }

      id = R.id.map_list_view_container;
      RelativeLayout mapListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapListViewContainer == null) {
        break missingId;
      }

      id = R.id.my_location_button;
      ImageButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      // ActivityTripPlannerBinding also uses a progress_bar id, there for a ProgressBar; lookups
      // search only below this root, so the shared name does not clash.
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.route_summary;
      View routeSummary = ViewBindings.findChildViewById(rootView, id);
      if (routeSummary == null) {
        break missingId;
      }
      // Bound the same way as the bottom bar include.
      MapRouteSummaryBinding binding_routeSummary = MapRouteSummaryBinding.bind(routeSummary);

      id = R.id.temp_hotel_filter_chip;
      Chip tempHotelFilterChip = ViewBindings.findChildViewById(rootView, id);
      if (tempHotelFilterChip == null) {
        break missingId;
      }

      id = R.id.temp_pwps_filter_chip;
      Chip tempPwpsFilterChip = ViewBindings.findChildViewById(rootView, id);
      if (tempPwpsFilterChip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trip_planner_button;
      ImageButton tripPlannerButton = ViewBindings.findChildViewById(rootView, id);
      if (tripPlannerButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast requires the layout's top view to
      // be a RelativeLayout.
      return new FragmentGeneralMapBinding((RelativeLayout) rootView, adCloseButton, adContainer,
          binding_bottomBar, buttonsOverlay, labeledContainer, mapFiltersButton,
          mapListProgressBar, mapListView, mapListViewContainer, myLocationButton, progressBar,
          binding_routeSummary, tempHotelFilterChip, tempPwpsFilterChip, toolbar, tripPlannerButton
          );
    }
    // Example: if trip_planner_button is absent, id still holds R.id.trip_planner_button and the
    // message ends with its full name in package:id/trip_planner_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
