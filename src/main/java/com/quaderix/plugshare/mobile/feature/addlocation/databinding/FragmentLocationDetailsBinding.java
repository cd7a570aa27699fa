/*
 * Keeps typed references to the views of the location-details layout, so callers never look them
 * up by ID again. An instance comes from one of the inflate methods, which inflate
 * R.layout.fragment_location_details and pass the new tree to bind, or from calling bind directly
 * on a tree the caller already has. bind resolves each required ID in a fixed order and either
 * builds the object through the private constructor or throws, naming the first ID it could not
 * find. Once built, the object keeps no state beyond these final view fields and the root.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.addlocation.R;

/**
 * Instances exist only through bind, because the constructor is private, so every field of a live
 * instance points at a view that bind actually found under the root.
 */
public final class FragmentLocationDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it was given to ScrollView,
   * so this is the same object the caller passed in.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is final and set from the lookup of its matching ID in bind, so
   * reading one needs no null check and no further findViewById.
   */
  @NonNull
  public final TableRow accessRow;

  @NonNull
  public final SwitchMaterial accessSwitch;

  @NonNull
  public final Button addPhoto;

  @NonNull
  public final TableRow addPhotoRow;

  @NonNull
  public final TextInputLayout address;

  @NonNull
  public final TextInputLayout amenitiesContainer;

  @NonNull
  public final View amenitiesDivider;

  @NonNull
  public final TableLayout amenitiesTableLayout;

  @NonNull
  public final TableRow comingSoonRow;

  @NonNull
  public final SwitchMaterial comingSoonSwitch;

  @NonNull
  public final TextInputLayout costContainer;

  @NonNull
  public final TableRow costRow;

  @NonNull
  public final TextInputLayout descriptionContainer;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextInputLayout hoursContainer;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextInputLayout locationName;

  @NonNull
  public final TableRow locationNameRow;

  @NonNull
  public final FrameLayout mapAndMarkerContainer;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final SwitchMaterial open247;

  @NonNull
  public final TextInputLayout parkingLevel;

  @NonNull
  public final TableRow parkingLevelRow;

  @NonNull
  public final TextInputLayout phoneContainer;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TableRow phoneRow;

  @NonNull
  public final Button removeLocation;

  @NonNull
  public final Button reportInaccuracy;

  @NonNull
  public final TableRow requiresFeeRow;

  @NonNull
  public final SwitchMaterial requiresFeeSwitch;

  @NonNull
  public final TextInputLayout stationsSummary;

  @NonNull
  public final Button viewLocation;

  /**
   * Only stores its arguments; the non-null checks happen earlier in bind. Many parameters share a
   * type, such as the seven TableRow rows, so the order of the call in bind must match this list
   * exactly, since a swapped pair would still compile.
   */
  private FragmentLocationDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TableRow accessRow, @NonNull SwitchMaterial accessSwitch,
      @NonNull Button addPhoto, @NonNull TableRow addPhotoRow, @NonNull TextInputLayout address,
      @NonNull TextInputLayout amenitiesContainer, @NonNull View amenitiesDivider,
      @NonNull TableLayout amenitiesTableLayout, @NonNull TableRow comingSoonRow,
      @NonNull SwitchMaterial comingSoonSwitch, @NonNull TextInputLayout costContainer,
      @NonNull TableRow costRow, @NonNull TextInputLayout descriptionContainer,
      @NonNull ImageView homeIcon, @NonNull TextInputLayout hoursContainer,
      @NonNull ImageView locationIcon, @NonNull TextInputLayout locationName,
      @NonNull TableRow locationNameRow, @NonNull FrameLayout mapAndMarkerContainer,
      @NonNull FragmentContainerView mapContainer, @NonNull SwitchMaterial open247,
      @NonNull TextInputLayout parkingLevel, @NonNull TableRow parkingLevelRow,
      @NonNull TextInputLayout phoneContainer, @NonNull TextInputEditText phoneNumber,
      @NonNull TableRow phoneRow, @NonNull Button removeLocation, @NonNull Button reportInaccuracy,
      @NonNull TableRow requiresFeeRow, @NonNull SwitchMaterial requiresFeeSwitch,
      @NonNull TextInputLayout stationsSummary, @NonNull Button viewLocation) {
    this.rootView = rootView;
    this.accessRow = accessRow;
    this.accessSwitch = accessSwitch;
    this.addPhoto = addPhoto;
    this.addPhotoRow = addPhotoRow;
    this.address = address;
    this.amenitiesContainer = amenitiesContainer;
    this.amenitiesDivider = amenitiesDivider;
    this.amenitiesTableLayout = amenitiesTableLayout;
    this.comingSoonRow = comingSoonRow;
    this.comingSoonSwitch = comingSoonSwitch;
    this.costContainer = costContainer;
    this.costRow = costRow;
    this.descriptionContainer = descriptionContainer;
    this.homeIcon = homeIcon;
    this.hoursContainer = hoursContainer;
    this.locationIcon = locationIcon;
    this.locationName = locationName;
    this.locationNameRow = locationNameRow;
    this.mapAndMarkerContainer = mapAndMarkerContainer;
    this.mapContainer = mapContainer;
    this.open247 = open247;
    this.parkingLevel = parkingLevel;
    this.parkingLevelRow = parkingLevelRow;
    this.phoneContainer = phoneContainer;
    this.phoneNumber = phoneNumber;
    this.phoneRow = phoneRow;
    this.removeLocation = removeLocation;
    this.reportInaccuracy = reportInaccuracy;
    this.requiresFeeRow = requiresFeeRow;
    this.requiresFeeSwitch = requiresFeeSwitch;
    this.stationsSummary = stationsSummary;
    this.viewLocation = viewLocation;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView type, so callers can use scrolling methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; when it is true, parent.addView is
   * called, so a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it returns the parent
    // instead of the inflated root, and bind would then search the wrong view; passing parent
    // still lets it build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_location_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view below rootView and builds the binding, or throws NullPointerException
   * naming the first missing ID. rootView must be a ScrollView: the final step casts it, so
   * another type fails with ClassCastException, but only after every lookup has passed.
   */
  @NonNull
  public static FragmentLocationDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // Each step sets id before searching, and a null result breaks out to the error path after the
    // block; a full pass returns from inside the block, so the throw runs only on a miss.
    missingId: {
      id = R.id.access_row;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. The result is cast to the declared type on assignment, so a view of
      // another class under this ID throws ClassCastException here rather than giving null.
      TableRow accessRow = ViewBindings.findChildViewById(rootView, id);
      if (accessRow == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several IDs are absent only the earliest is
      // reported: with both access_switch and view_location missing, the message names
      // access_switch and view_location is never searched.
      id = R.id.access_switch;
      SwitchMaterial accessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitch == null) {
        break missingId;
      }

      id = R.id.add_photo;
      Button addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.add_photo_row;
      TableRow addPhotoRow = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoRow == null) {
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

      id = R.id.amenities_divider;
      View amenitiesDivider = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesDivider == null) {
        break missingId;
      }

      id = R.id.amenities_table_layout;
      TableLayout amenitiesTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesTableLayout == null) {
        break missingId;
      }

      id = R.id.coming_soon_row;
      TableRow comingSoonRow = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonRow == null) {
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

      id = R.id.cost_row;
      TableRow costRow = ViewBindings.findChildViewById(rootView, id);
      if (costRow == null) {
        break missingId;
      }

      id = R.id.description_container;
      TextInputLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.hours_container;
      TextInputLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextInputLayout locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.location_name_row;
      TableRow locationNameRow = ViewBindings.findChildViewById(rootView, id);
      if (locationNameRow == null) {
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

      id = R.id.parking_level_row;
      TableRow parkingLevelRow = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevelRow == null) {
        break missingId;
      }

      id = R.id.phone_container;
      TextInputLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_row;
      TableRow phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.remove_location;
      Button removeLocation = ViewBindings.findChildViewById(rootView, id);
      if (removeLocation == null) {
        break missingId;
      }

      id = R.id.report_inaccuracy;
      Button reportInaccuracy = ViewBindings.findChildViewById(rootView, id);
      if (reportInaccuracy == null) {
        break missingId;
      }

      id = R.id.requires_fee_row;
      TableRow requiresFeeRow = ViewBindings.findChildViewById(rootView, id);
      if (requiresFeeRow == null) {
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

      id = R.id.view_location;
      Button viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so all constructor arguments satisfy the
      // @NonNull fields; the ScrollView cast on rootView is the one remaining way to fail.
      return new FragmentLocationDetailsBinding((ScrollView) rootView, accessRow, accessSwitch,
          addPhoto, addPhotoRow, address, amenitiesContainer, amenitiesDivider, amenitiesTableLayout,
          comingSoonRow, comingSoonSwitch, costContainer, costRow, descriptionContainer, homeIcon,
          hoursContainer, locationIcon, locationName, locationNameRow, mapAndMarkerContainer,
          mapContainer, open247, parkingLevel, parkingLevelRow, phoneContainer, phoneNumber,
          phoneRow, removeLocation, reportInaccuracy, requiresFeeRow, requiresFeeSwitch,
          stationsSummary, viewLocation);
    }
    // id still holds the ID of the lookup that broke out. getResourceName turns it into the
    // package:type/entry form, so an absent access_row gives a name ending in id/access_row rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a missing view ends in this exception instead of
    // leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
