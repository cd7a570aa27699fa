/*
 * Gives typed access to the views of the fragment_add_public_location_details layout. Its root is
 * a ScrollView holding eighteen required views: four switches, nine text input layouts, one edit
 * text, a table, a frame layout, a fragment container view and a button. Callers get an instance
 * from either inflate overload, which inflates the layout and passes the root to bind, or from
 * bind on a view that is already inflated. bind looks up every id in a fixed order and builds the
 * binding only when all of them are found, so no public field is ever null. The first absent view
 * stops the lookup with a NullPointerException that names its resource.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.R;

public final class FragmentAddPublicLocationDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchMaterial accessSwitch;

  @NonNull
  public final TextInputLayout address;

  @NonNull
  public final TextInputLayout amenitiesContainer;

  @NonNull
  public final TableLayout amenitiesTableLayout;

  @NonNull
  public final SwitchMaterial comingSoonSwitch;

  @NonNull
  public final TextInputLayout costContainer;

  @NonNull
  public final TextInputLayout descriptionContainer;

  @NonNull
  public final TextInputLayout hoursContainer;

  @NonNull
  public final TextInputLayout locationName;

  @NonNull
  public final FrameLayout mapAndMarkerContainer;

  /**
   * A FragmentContainerView, so this field is the host view and not the fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final SwitchMaterial open247;

  @NonNull
  public final TextInputLayout parkingLevel;

  @NonNull
  public final TextInputLayout phoneContainer;

  /**
   * This is the only field bound as an edit text and not as a TextInputLayout, so its text can be
   * reached without going through a layout.
   */
  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final Button reportInaccuracy;

  @NonNull
  public final SwitchMaterial requiresFeeSwitch;

  @NonNull
  public final TextInputLayout stationsSummary;

  /**
   * Parameters come in the same order, alphabetical by id, in which bind looks the views up. The
   * constructor is private, so an instance exists only after all eighteen lookups have succeeded.
   */
  private FragmentAddPublicLocationDetailsBinding(@NonNull ScrollView rootView,
      @NonNull SwitchMaterial accessSwitch, @NonNull TextInputLayout address,
      @NonNull TextInputLayout amenitiesContainer, @NonNull TableLayout amenitiesTableLayout,
      @NonNull SwitchMaterial comingSoonSwitch, @NonNull TextInputLayout costContainer,
      @NonNull TextInputLayout descriptionContainer, @NonNull TextInputLayout hoursContainer,
      @NonNull TextInputLayout locationName, @NonNull FrameLayout mapAndMarkerContainer,
      @NonNull FragmentContainerView mapContainer, @NonNull SwitchMaterial open247,
      @NonNull TextInputLayout parkingLevel, @NonNull TextInputLayout phoneContainer,
      @NonNull TextInputEditText phoneNumber, @NonNull Button reportInaccuracy,
      @NonNull SwitchMaterial requiresFeeSwitch, @NonNull TextInputLayout stationsSummary) {
    this.rootView = rootView;
    this.accessSwitch = accessSwitch;
    this.address = address;
    this.amenitiesContainer = amenitiesContainer;
    this.amenitiesTableLayout = amenitiesTableLayout;
    this.comingSoonSwitch = comingSoonSwitch;
    this.costContainer = costContainer;
    this.descriptionContainer = descriptionContainer;
    this.hoursContainer = hoursContainer;
    this.locationName = locationName;
    this.mapAndMarkerContainer = mapAndMarkerContainer;
    this.mapContainer = mapContainer;
    this.open247 = open247;
    this.parkingLevel = parkingLevel;
    this.phoneContainer = phoneContainer;
    this.phoneNumber = phoneNumber;
    this.reportInaccuracy = reportInaccuracy;
    this.requiresFeeSwitch = requiresFeeSwitch;
    this.stationsSummary = stationsSummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView type itself, which narrows ViewBinding's View return type so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentAddPublicLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPublicLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated ScrollView, which bind needs for its cast. With
    // true the inflater would return parent instead. parent is still used to build the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_add_public_location_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null even though it is
      // marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPublicLocationDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it. A complete
    // run never reaches that path, because the block ends in a return.
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the first one
      // is reported. If address and cost_container are both missing, the message names address.
      id = R.id.access_switch;
      SwitchMaterial accessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitch == null) {
        break missingId;
      }

      id = R.id.address;
      TextInputLayout address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.amenities_container;
      TextInputLayout amenitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesContainer == null) {
        break missingId;
      }

      id = R.id.amenities_table_layout;
      TableLayout amenitiesTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesTableLayout == null) {
        break missingId;
      }

      id = R.id.coming_soon_switch;
      SwitchMaterial comingSoonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonSwitch == null) {
        break missingId;
      }

      id = R.id.cost_container;
      TextInputLayout costContainer = ViewBindings.findChildViewById(rootView, id);
      if (costContainer == null) {
        break missingId;
      }

      id = R.id.description_container;
      TextInputLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.hours_container;
      TextInputLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextInputLayout locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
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

      id = R.id.open_247;
      SwitchMaterial open247 = ViewBindings.findChildViewById(rootView, id);
      if (open247 == null) {
        break missingId;
      }

      id = R.id.parking_level;
      TextInputLayout parkingLevel = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevel == null) {
        break missingId;
      }

      id = R.id.phone_container;
      TextInputLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_number;
      // A view with this id that is not a TextInputEditText is not reported as missing. It fails
      // with a ClassCastException when the result is assigned.
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.report_inaccuracy;
      Button reportInaccuracy = ViewBindings.findChildViewById(rootView, id);
      if (reportInaccuracy == null) {
        break missingId;
      }

      id = R.id.requires_fee_switch;
      SwitchMaterial requiresFeeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (requiresFeeSwitch == null) {
        break missingId;
      }

      id = R.id.stations_summary;
      TextInputLayout stationsSummary = ViewBindings.findChildViewById(rootView, id);
      if (stationsSummary == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ScrollView; a layout with a different root type
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentAddPublicLocationDetailsBinding((ScrollView) rootView, accessSwitch,
          address, amenitiesContainer, amenitiesTableLayout, comingSoonSwitch, costContainer,
          descriptionContainer, hoursContainer, locationName, mapAndMarkerContainer, mapContainer,
          open247, parkingLevel, phoneContainer, phoneNumber, reportInaccuracy, requiresFeeSwitch,
          stationsSummary);
    }
    // getResourceName turns the integer id left by the failed lookup into its package:type/name
    // form, so the message shows a readable id and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
