/*
 * Wraps the fragment_locate_on_map layout, a LinearLayout root that holds a frame layout and a
 * material button. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves both children by id before it constructs the binding, and it throws a
 * NullPointerException that names the first id it cannot find.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class FragmentLocateOnMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mapAndMarkerContainer;

  @NonNull
  public final MaterialButton placesAutocompleteButton;

  /**
   * Private, so any instance comes from bind and holds both views.
   */
  private FragmentLocateOnMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mapAndMarkerContainer,
      @NonNull MaterialButton placesAutocompleteButton) {
    this.rootView = rootView;
    this.mapAndMarkerContainer = mapAndMarkerContainer;
    this.placesAutocompleteButton = placesAutocompleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocateOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocateOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the returned view for bind's cast; parent only
    // shapes its layout parameters here.
    View root = inflater.inflate(R.layout.fragment_locate_on_map, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocateOnMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.map_and_marker_container;
      FrameLayout mapAndMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapAndMarkerContainer == null) {
        break missingId;
      }

      // Checked only after map_and_marker_container is found, so if both are missing the error
      // names map_and_marker_container.
      id = R.id.places_autocomplete_button;
      MaterialButton placesAutocompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (placesAutocompleteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLocateOnMapBinding((LinearLayout) rootView, mapAndMarkerContainer,
          placesAutocompleteButton);
    }
    // The id from the lookup that broke out is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
