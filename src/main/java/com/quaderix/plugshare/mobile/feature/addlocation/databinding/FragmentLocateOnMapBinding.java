/*
 * Wraps the locate-on-map fragment layout: a LinearLayout root with a RelativeLayout button
 * container, a FrameLayout map-and-marker container, a FragmentContainerView for the map, two
 * FloatingActionButtons and a MaterialButton. Callers build it with either inflate overload or
 * with bind on an existing root; both inflate overloads delegate to bind. bind looks up all six
 * views in a fixed order and returns only when each is found. Afterwards every view is a final
 * field, so later code reads it directly instead of searching the tree.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quaderix.plugshare.mobile.feature.addlocation.R;

public final class FragmentLocateOnMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final FrameLayout mapAndMarkerContainer;

  @NonNull
  public final FragmentContainerView mapContainer;

  /**
   * Both buttons here share the FloatingActionButton type and are told apart only by their IDs,
   * map_layers_button and my_location.
   */
  @NonNull
  public final FloatingActionButton mapLayersButton;

  @NonNull
  public final FloatingActionButton myLocation;

  @NonNull
  public final MaterialButton placesAutocompleteButton;

  private FragmentLocateOnMapBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull FrameLayout mapAndMarkerContainer,
      @NonNull FragmentContainerView mapContainer, @NonNull FloatingActionButton mapLayersButton,
      @NonNull FloatingActionButton myLocation,
      @NonNull MaterialButton placesAutocompleteButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.mapAndMarkerContainer = mapAndMarkerContainer;
    this.mapContainer = mapContainer;
    this.mapLayersButton = mapLayersButton;
    this.myLocation = myLocation;
    this.placesAutocompleteButton = placesAutocompleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocateOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocateOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. A true attachToParent adds it afterward and
    // then needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_locate_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocateOnMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each ID is searched below rootView wherever the view sits, so moving a view into another
      // container in the layout needs no change here as long as its ID and type stay the same. The
      // check order button_container, map_and_marker_container, map_container, map_layers_button,
      // my_location, places_autocomplete_button decides which missing view is reported first.
      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.map_and_marker_container;
      FrameLayout mapAndMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapAndMarkerContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_layers_button;
      FloatingActionButton mapLayersButton = ViewBindings.findChildViewById(rootView, id);
      if (mapLayersButton == null) {
        break missingId;
      }

      id = R.id.my_location;
      FloatingActionButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.places_autocomplete_button;
      MaterialButton placesAutocompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (placesAutocompleteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws ClassCastException
      // even when all six children were found.
      return new FragmentLocateOnMapBinding((LinearLayout) rootView, buttonContainer,
          mapAndMarkerContainer, mapContainer, mapLayersButton, myLocation,
          placesAutocompleteButton);
    }
    // Reached only by a break, so id is the ID of the first lookup that returned null, and
    // getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
