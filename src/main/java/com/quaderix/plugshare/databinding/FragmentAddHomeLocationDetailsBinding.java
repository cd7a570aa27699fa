/*
 * View binding for the home-location details form, a scroll view holding eleven required child
 * views: buttons, text inputs, a switch, a table row, a frame and a fragment container for a map.
 * inflate builds the tree and calls bind, which resolves each child by ID in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing view stops the search and
 * raises NullPointerException naming that resource, so a layout lacking several views reports only
 * the earliest in the lookup order. Adding a view means adding a field, a constructor parameter
 * and a lookup in step.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.R;

public final class FragmentAddHomeLocationDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addPhoto;

  @NonNull
  public final TableRow addPhotoContainer;

  @NonNull
  public final TextInputLayout address;

  @NonNull
  public final TextInputLayout descriptionContainer;

  @NonNull
  public final TextInputLayout hoursContainer;

  @NonNull
  public final FrameLayout mapAndMarkerContainer;

  /**
   * Holds only the container view; whatever fragment fills it is managed elsewhere.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final SwitchMaterial open247;

  @NonNull
  public final Button removeLocation;

  @NonNull
  public final TextInputLayout stationsSummary;

  @NonNull
  public final Button viewLocation;

  /**
   * Arguments are positional and several share a type, so swapping two TextInputLayout or Button
   * arguments here or at the call in bind compiles but wires the wrong views.
   */
  private FragmentAddHomeLocationDetailsBinding(@NonNull ScrollView rootView,
      @NonNull Button addPhoto, @NonNull TableRow addPhotoContainer,
      @NonNull TextInputLayout address, @NonNull TextInputLayout descriptionContainer,
      @NonNull TextInputLayout hoursContainer, @NonNull FrameLayout mapAndMarkerContainer,
      @NonNull FragmentContainerView mapContainer, @NonNull SwitchMaterial open247,
      @NonNull Button removeLocation, @NonNull TextInputLayout stationsSummary,
      @NonNull Button viewLocation) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.addPhotoContainer = addPhotoContainer;
    this.address = address;
    this.descriptionContainer = descriptionContainer;
    this.hoursContainer = hoursContainer;
    this.mapAndMarkerContainer = mapAndMarkerContainer;
    this.mapContainer = mapContainer;
    this.open247 = open247;
    this.removeLocation = removeLocation;
    this.stationsSummary = stationsSummary;
    this.viewLocation = viewLocation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddHomeLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddHomeLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; when asked, the root is attached to the
    // parent explicitly below.
    View root = inflater.inflate(R.layout.fragment_add_home_location_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddHomeLocationDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's ID for the error message.
    int id;
    // Labeled block with one exit for failure: when all eleven views are found the method returns
    // from inside it, so the throw after it runs only on a missing view.
    missingId: {
      id = R.id.add_photo;
      // Null means no descendant of the root has this ID in the inflated layout.
      Button addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.add_photo_container;
      TableRow addPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoContainer == null) {
        break missingId;
      }

      id = R.id.address;
      TextInputLayout address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.description_container;
      TextInputLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // Worked case: if the layout lacks hours_container, id still holds R.id.hours_container when
      // the break happens, and the message names it even if later views such as open_247 are also
      // absent.
      id = R.id.hours_container;
      TextInputLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.map_and_marker_container;
      FrameLayout mapAndMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapAndMarkerContainer == null) {
        break missingId;
      }

      // Only the view is looked up here; the fragment container is returned as is, with no
      // fragment attached by this binding.
      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The cast to SwitchMaterial is implicit in the generic return type, so a view of another
      // class with this ID fails with ClassCastException here rather than returning null.
      id = R.id.open_247;
      SwitchMaterial open247 = ViewBindings.findChildViewById(rootView, id);
      if (open247 == null) {
        break missingId;
      }

      id = R.id.remove_location;
      Button removeLocation = ViewBindings.findChildViewById(rootView, id);
      if (removeLocation == null) {
        break missingId;
      }

      id = R.id.stations_summary;
      TextInputLayout stationsSummary = ViewBindings.findChildViewById(rootView, id);
      if (stationsSummary == null) {
        break missingId;
      }

      id = R.id.view_location;
      Button viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      // Casts the root to ScrollView, which throws ClassCastException if the layout's top element
      // is a different type.
      return new FragmentAddHomeLocationDetailsBinding((ScrollView) rootView, addPhoto,
          addPhotoContainer, address, descriptionContainer, hoursContainer, mapAndMarkerContainer,
          mapContainer, open247, removeLocation, stationsSummary, viewLocation);
    }
    // Converts the ID recorded at the break into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
