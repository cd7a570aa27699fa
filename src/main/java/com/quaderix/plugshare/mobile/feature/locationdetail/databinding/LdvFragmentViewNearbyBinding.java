/*
 * Binds the view-nearby screen: a CoordinatorLayout root with a toolbar, a map fragment container,
 * a toggle group holding three map-type buttons, a directions button and a location summary card
 * from the shared widgets package. inflate can attach the root to a parent itself, and it always
 * finishes in bind. bind looks up the eight views in field order and builds the holder only if all
 * exist, else it throws naming the first one missing.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.LocationSummaryCard;

public final class LdvFragmentViewNearbyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton directionsButton;

  /**
   * A custom card widget from the framework widgets package; bind casts whatever view has this id
   * to that class.
   */
  @NonNull
  public final LocationSummaryCard locationSummaryCard;

  @NonNull
  public final FragmentContainerView mapFragment;

  /**
   * The three map-type buttons are held as plain Buttons, each looked up by its own id apart from
   * the toggle group that contains them.
   */
  @NonNull
  public final Button mapTypeNormal;

  @NonNull
  public final Button mapTypeSatellite;

  @NonNull
  public final Button mapTypeTerrain;

  /**
   * The group is bound separately from its buttons, so callers can listen on the group and also
   * reach each button directly.
   */
  @NonNull
  public final MaterialButtonToggleGroup mapTypeToggleGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private LdvFragmentViewNearbyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton directionsButton,
      @NonNull LocationSummaryCard locationSummaryCard,
      @NonNull FragmentContainerView mapFragment, @NonNull Button mapTypeNormal,
      @NonNull Button mapTypeSatellite, @NonNull Button mapTypeTerrain,
      @NonNull MaterialButtonToggleGroup mapTypeToggleGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.directionsButton = directionsButton;
    this.locationSummaryCard = locationSummaryCard;
    this.mapFragment = mapFragment;
    this.mapTypeNormal = mapTypeNormal;
    this.mapTypeSatellite = mapTypeSatellite;
    this.mapTypeTerrain = mapTypeTerrain;
    this.mapTypeToggleGroup = mapTypeToggleGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvFragmentViewNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvFragmentViewNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the CoordinatorLayout root itself for bind; attaching, when asked for,
    // is done by hand next.
    View root = inflater.inflate(R.layout.ldv__fragment_view_nearby, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvFragmentViewNearbyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, if map_type_terrain is absent, the directions button, card, map container,
    // normal and satellite buttons are found first, then the block is left with id set to
    // map_type_terrain, and the toggle group and toolbar are never looked up.
    missingId: {
      id = R.id.directions_button;
      MaterialButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.location_summary_card;
      LocationSummaryCard locationSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (locationSummaryCard == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.map_type_normal;
      Button mapTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeNormal == null) {
        break missingId;
      }

      id = R.id.map_type_satellite;
      Button mapTypeSatellite = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeSatellite == null) {
        break missingId;
      }

      id = R.id.map_type_terrain;
      Button mapTypeTerrain = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeTerrain == null) {
        break missingId;
      }

      id = R.id.map_type_toggle_group;
      MaterialButtonToggleGroup mapTypeToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeToggleGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast holds only for a CoordinatorLayout root; binding any other view throws
      // ClassCastException.
      return new LdvFragmentViewNearbyBinding((CoordinatorLayout) rootView, directionsButton,
          locationSummaryCard, mapFragment, mapTypeNormal, mapTypeSatellite, mapTypeTerrain,
          mapTypeToggleGroup, toolbar);
    }
    // The resource name of the id left by the break becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
