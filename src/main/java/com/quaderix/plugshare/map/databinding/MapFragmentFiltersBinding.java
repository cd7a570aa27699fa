/*
 * Binds the views of the map__fragment_filters layout to typed, non-null fields, so callers can
 * reach each filter control without repeating id lookups. Control runs one way: either inflate
 * overload inflates the layout and passes its root to bind. bind looks up each child by its R.id
 * and calls the private constructor only if every lookup succeeds. One missing child aborts the
 * whole bind with a NullPointerException naming the first absent id, so a partly filled binding is
 * never returned. An instance holds no state beyond its final view references and the root
 * ConstraintLayout that getRoot returns.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.quaderix.plugshare.map.R;

/**
 * Holds one final reference per bound child view. Each field is set once in the constructor, and
 * because bind checks every lookup before constructing, none is null afterwards. The fields come
 * in groups by control type: MaterialButtons, Chips, RadioButton and TextView pairs, sliders with
 * their TextViews, and containers such as rows, a card and the scroll view.
 */
public final class MapFragmentFiltersBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot. bind obtains it
   * by casting the view it was given, so it is the same object that was inflated or passed in, not
   * a copy or wrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the MaterialButton fields bound to the amenity_* ids. Being final, these references
   * cannot be reassigned by callers; only the state of the views they point to can change.
   */
  @NonNull
  public final MaterialButton amenityCamping;

  @NonNull
  public final MaterialButton amenityDining;

  @NonNull
  public final MaterialButton amenityFreeCharging;

  @NonNull
  public final MaterialButton amenityGrocery;

  @NonNull
  public final MaterialButton amenityHiking;

  @NonNull
  public final MaterialButton amenityLodging;

  @NonNull
  public final MaterialButton amenityPark;

  @NonNull
  public final MaterialButton amenityRestroom;

  @NonNull
  public final MaterialButton amenityShopping;

  @NonNull
  public final MaterialButton amenityValet;

  @NonNull
  public final MaterialButton amenityWifi;

  @NonNull
  public final MaterialButton buttonShareFeedback;

  /**
   * Declared as a plain Button, while buttonShareFeedback is a MaterialButton. Each declared type
   * must be the layout's view class or a supertype of it, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button buttonView;

  /**
   * Chips bound from the chip_* ids. The field order, the constructor's parameter order and the
   * argument order in bind must stay in step. Many neighbouring parameters share the Chip type, so
   * a swapped argument would still compile and silently store the wrong view in a field.
   */
  @NonNull
  public final Chip chipAvailableNow;

  @NonNull
  public final Chip chipHideDealerships;

  @NonNull
  public final Chip chipHideRestrictedAccess;

  @NonNull
  public final Chip chipHideRivianOnlyLocations;

  @NonNull
  public final Chip chipHideTeslaOnlyLocations;

  @NonNull
  public final Chip chipParkingAccessible;

  @NonNull
  public final Chip chipParkingCovered;

  @NonNull
  public final Chip chipParkingGarage;

  @NonNull
  public final Chip chipParkingIlluminated;

  @NonNull
  public final Chip chipParkingPullIn;

  @NonNull
  public final Chip chipParkingPullThrough;

  @NonNull
  public final Chip chipParkingTrailerFriendly;

  @NonNull
  public final Chip chipPrivateHomes;

  @NonNull
  public final Chip chipPwps;

  /**
   * The coming_soon_* views come as RadioButton and TextView pairs for hide, include and only.
   * Each member of a pair has its own id and is looked up separately, so both must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final RadioButton comingSoonHideRadiobutton;

  @NonNull
  public final TextView comingSoonHideTextview;

  @NonNull
  public final RadioButton comingSoonIncludeRadiobutton;

  @NonNull
  public final TextView comingSoonIncludeTextview;

  @NonNull
  public final RadioButton comingSoonOnlyRadiobutton;

  @NonNull
  public final TextView comingSoonOnlyTextview;

  /**
   * Typed as the framework android.widget.GridLayout, so the layout must declare that class or a
   * subclass of it for the cast in bind to pass.
   */
  @NonNull
  public final GridLayout compatiblePlugsGrid;

  @NonNull
  public final TextView countrySummary;

  @NonNull
  public final TextView fastChargingCaptionTextview;

  /**
   * RangeSlider, unlike the single-value Slider bound to plugscoreSlider, can hold several thumb
   * values. Its companion TextView, kilowattRangeText, is a separate view and is not updated by
   * this class.
   */
  @NonNull
  public final RangeSlider kilowattRangeSlider;

  @NonNull
  public final TextView kilowattRangeText;

  @NonNull
  public final TextView labelCountry;

  @NonNull
  public final TextView labelNetworks;

  @NonNull
  public final TextView labelVehicle;

  @NonNull
  public final TextView labelVehiclesMorePlugs;

  /**
   * A MaterialCardView, so besides view properties callers can reach card-specific properties
   * directly without a cast.
   */
  @NonNull
  public final MaterialCardView moreVehiclePlugs;

  @NonNull
  public final TextView networksSummary;

  @NonNull
  public final TextView numLocations;

  /**
   * Progress spinner bound next to the numLocations TextView. The binding only exposes both views;
   * showing, hiding or updating either one is left to the code that holds the binding.
   */
  @NonNull
  public final CircularProgressIndicator numLocationsProgressSpinner;

  @NonNull
  public final TextView plugscoreCaptionTextview;

  /**
   * Single-value Material Slider, paired in the layout by id with the plugscore caption and value
   * TextViews.
   */
  @NonNull
  public final Slider plugscoreSlider;

  @NonNull
  public final TextView plugscoreSliderValueTextview;

  /**
   * rowCountrySummary and rowNetworks are ConstraintLayout containers nested inside the layout,
   * distinct from the root ConstraintLayout held in rootView.
   */
  @NonNull
  public final ConstraintLayout rowCountrySummary;

  @NonNull
  public final ConstraintLayout rowNetworks;

  /**
   * Found by id beneath the root, so this ScrollView is a descendant of rootView and not the root
   * itself.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The station_count_* buttons are declared with the wider Button type, so callers that need
   * MaterialButton methods on them would have to cast.
   */
  @NonNull
  public final Button stationCount2;

  @NonNull
  public final Button stationCount4;

  @NonNull
  public final Button stationCount6;

  @NonNull
  public final Button stationCountAny;

  /**
   * The toggle group is bound as its own field, separate from the four station count buttons, so
   * callers can act on the group as a whole or on single buttons.
   */
  @NonNull
  public final MaterialButtonToggleGroup stationCountToggleGroup;

  @NonNull
  public final ConstraintLayout vehicleAndPlugsContainer;

  @NonNull
  public final TextView vehicleMorePlugsSummary;

  @NonNull
  public final TextView vehicleName;

  /**
   * Private, so bind is the only way to build an instance. The constructor does no checks of its
   * own and relies on bind to pass only non-null views.
   */
  private MapFragmentFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton amenityCamping, @NonNull MaterialButton amenityDining,
      @NonNull MaterialButton amenityFreeCharging, @NonNull MaterialButton amenityGrocery,
      @NonNull MaterialButton amenityHiking, @NonNull MaterialButton amenityLodging,
      @NonNull MaterialButton amenityPark, @NonNull MaterialButton amenityRestroom,
      @NonNull MaterialButton amenityShopping, @NonNull MaterialButton amenityValet,
      @NonNull MaterialButton amenityWifi, @NonNull MaterialButton buttonShareFeedback,
      @NonNull Button buttonView, @NonNull Chip chipAvailableNow, @NonNull Chip chipHideDealerships,
      @NonNull Chip chipHideRestrictedAccess, @NonNull Chip chipHideRivianOnlyLocations,
      @NonNull Chip chipHideTeslaOnlyLocations, @NonNull Chip chipParkingAccessible,
      @NonNull Chip chipParkingCovered, @NonNull Chip chipParkingGarage,
      @NonNull Chip chipParkingIlluminated, @NonNull Chip chipParkingPullIn,
      @NonNull Chip chipParkingPullThrough, @NonNull Chip chipParkingTrailerFriendly,
      @NonNull Chip chipPrivateHomes, @NonNull Chip chipPwps,
      @NonNull RadioButton comingSoonHideRadiobutton, @NonNull TextView comingSoonHideTextview,
      @NonNull RadioButton comingSoonIncludeRadiobutton, @NonNull TextView comingSoonIncludeTextview,
      @NonNull RadioButton comingSoonOnlyRadiobutton, @NonNull TextView comingSoonOnlyTextview,
      @NonNull GridLayout compatiblePlugsGrid, @NonNull TextView countrySummary,
      @NonNull TextView fastChargingCaptionTextview, @NonNull RangeSlider kilowattRangeSlider,
      @NonNull TextView kilowattRangeText, @NonNull TextView labelCountry,
      @NonNull TextView labelNetworks, @NonNull TextView labelVehicle,
      @NonNull TextView labelVehiclesMorePlugs, @NonNull MaterialCardView moreVehiclePlugs,
      @NonNull TextView networksSummary, @NonNull TextView numLocations,
      @NonNull CircularProgressIndicator numLocationsProgressSpinner,
      @NonNull TextView plugscoreCaptionTextview, @NonNull Slider plugscoreSlider,
      @NonNull TextView plugscoreSliderValueTextview, @NonNull ConstraintLayout rowCountrySummary,
      @NonNull ConstraintLayout rowNetworks, @NonNull ScrollView scrollView,
      @NonNull Button stationCount2, @NonNull Button stationCount4, @NonNull Button stationCount6,
      @NonNull Button stationCountAny, @NonNull MaterialButtonToggleGroup stationCountToggleGroup,
      @NonNull ConstraintLayout vehicleAndPlugsContainer,
      @NonNull TextView vehicleMorePlugsSummary, @NonNull TextView vehicleName) {
    // Plain field stores in parameter order. Nothing is wrapped, so the binding and the view
    // hierarchy share the same view objects, and changes made through a field show up on screen.
    this.rootView = rootView;
    this.amenityCamping = amenityCamping;
    this.amenityDining = amenityDining;
    this.amenityFreeCharging = amenityFreeCharging;
    this.amenityGrocery = amenityGrocery;
    this.amenityHiking = amenityHiking;
    this.amenityLodging = amenityLodging;
    this.amenityPark = amenityPark;
    this.amenityRestroom = amenityRestroom;
    this.amenityShopping = amenityShopping;
    this.amenityValet = amenityValet;
    this.amenityWifi = amenityWifi;
    this.buttonShareFeedback = buttonShareFeedback;
    this.buttonView = buttonView;
    this.chipAvailableNow = chipAvailableNow;
    this.chipHideDealerships = chipHideDealerships;
    this.chipHideRestrictedAccess = chipHideRestrictedAccess;
    this.chipHideRivianOnlyLocations = chipHideRivianOnlyLocations;
    this.chipHideTeslaOnlyLocations = chipHideTeslaOnlyLocations;
    this.chipParkingAccessible = chipParkingAccessible;
    this.chipParkingCovered = chipParkingCovered;
    this.chipParkingGarage = chipParkingGarage;
    this.chipParkingIlluminated = chipParkingIlluminated;
    this.chipParkingPullIn = chipParkingPullIn;
    this.chipParkingPullThrough = chipParkingPullThrough;
    this.chipParkingTrailerFriendly = chipParkingTrailerFriendly;
    this.chipPrivateHomes = chipPrivateHomes;
    this.chipPwps = chipPwps;
    this.comingSoonHideRadiobutton = comingSoonHideRadiobutton;
    this.comingSoonHideTextview = comingSoonHideTextview;
    this.comingSoonIncludeRadiobutton = comingSoonIncludeRadiobutton;
    this.comingSoonIncludeTextview = comingSoonIncludeTextview;
    this.comingSoonOnlyRadiobutton = comingSoonOnlyRadiobutton;
    this.comingSoonOnlyTextview = comingSoonOnlyTextview;
    this.compatiblePlugsGrid = compatiblePlugsGrid;
    this.countrySummary = countrySummary;
    this.fastChargingCaptionTextview = fastChargingCaptionTextview;
    this.kilowattRangeSlider = kilowattRangeSlider;
    this.kilowattRangeText = kilowattRangeText;
    this.labelCountry = labelCountry;
    this.labelNetworks = labelNetworks;
    this.labelVehicle = labelVehicle;
    this.labelVehiclesMorePlugs = labelVehiclesMorePlugs;
    this.moreVehiclePlugs = moreVehiclePlugs;
    this.networksSummary = networksSummary;
    this.numLocations = numLocations;
    this.numLocationsProgressSpinner = numLocationsProgressSpinner;
    this.plugscoreCaptionTextview = plugscoreCaptionTextview;
    this.plugscoreSlider = plugscoreSlider;
    this.plugscoreSliderValueTextview = plugscoreSliderValueTextview;
    this.rowCountrySummary = rowCountrySummary;
    this.rowNetworks = rowNetworks;
    this.scrollView = scrollView;
    this.stationCount2 = stationCount2;
    this.stationCount4 = stationCount4;
    this.stationCount6 = stationCount6;
    this.stationCountAny = stationCountAny;
    this.stationCountToggleGroup = stationCountToggleGroup;
    this.vehicleAndPlugsContainer = vehicleAndPlugsContainer;
    this.vehicleMorePlugsSummary = vehicleMorePlugsSummary;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding.getRoot's View return type to ConstraintLayout, so callers get the
    // layout's top-level container without casting.
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment. With a null parent, LayoutInflater has
   * no parent to build LayoutParams from, so the root's layout_* attributes from the XML are not
   * applied at inflation.
   */
  @NonNull
  public static MapFragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the filters layout and binds it. parent may be null only when attachToParent is
   * false, because the attach step below calls parent.addView on it directly.
   */
  @NonNull
  public static MapFragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot: with true, LayoutInflater would return the parent
    // instead of the inflated root, and bind needs the layout's own root. The parent is still
    // passed so that its LayoutParams type is used for the new root.
    View root = inflater.inflate(R.layout.map__fragment_filters, parent, false);
    // Attachment is done by hand after inflation, so the root handed to bind is the inflated view
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child or wrong root type surfaces here as an exception from bind, after the view
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static MapFragmentFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the throw that follows it, while the
    // success path returns from inside, so code after the block runs only on failure. The label
    // shares the name missingId with the later local String, which Java allows because labels have
    // their own namespace.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed.
      // Lookups run in a fixed order, so if both amenity_camping and vehicle_name are missing,
      // only amenity_camping is reported.
      id = R.id.amenity_camping;
      // findChildViewById is generic, so this assignment casts the found view to MaterialButton. A
      // view that has this id but a different class causes a ClassCastException here, not the
      // NullPointerException below.
      MaterialButton amenityCamping = ViewBindings.findChildViewById(rootView, id);
      if (amenityCamping == null) {
        break missingId;
      }

      id = R.id.amenity_dining;
      MaterialButton amenityDining = ViewBindings.findChildViewById(rootView, id);
      if (amenityDining == null) {
        break missingId;
      }

      id = R.id.amenity_free_charging;
      MaterialButton amenityFreeCharging = ViewBindings.findChildViewById(rootView, id);
      if (amenityFreeCharging == null) {
        break missingId;
      }

      id = R.id.amenity_grocery;
      MaterialButton amenityGrocery = ViewBindings.findChildViewById(rootView, id);
      if (amenityGrocery == null) {
        break missingId;
      }

      id = R.id.amenity_hiking;
      MaterialButton amenityHiking = ViewBindings.findChildViewById(rootView, id);
      if (amenityHiking == null) {
        break missingId;
      }

      id = R.id.amenity_lodging;
      MaterialButton amenityLodging = ViewBindings.findChildViewById(rootView, id);
      if (amenityLodging == null) {
        break missingId;
      }

      id = R.id.amenity_park;
      MaterialButton amenityPark = ViewBindings.findChildViewById(rootView, id);
      if (amenityPark == null) {
        break missingId;
      }

      id = R.id.amenity_restroom;
      MaterialButton amenityRestroom = ViewBindings.findChildViewById(rootView, id);
      if (amenityRestroom == null) {
        break missingId;
      }

      id = R.id.amenity_shopping;
      MaterialButton amenityShopping = ViewBindings.findChildViewById(rootView, id);
      if (amenityShopping == null) {
        break missingId;
      }

      id = R.id.amenity_valet;
      MaterialButton amenityValet = ViewBindings.findChildViewById(rootView, id);
      if (amenityValet == null) {
        break missingId;
      }

      id = R.id.amenity_wifi;
      MaterialButton amenityWifi = ViewBindings.findChildViewById(rootView, id);
      if (amenityWifi == null) {
        break missingId;
      }

      id = R.id.button_share_feedback;
      MaterialButton buttonShareFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareFeedback == null) {
        break missingId;
      }

      // Same null check as the MaterialButton lookups, but the looser Button type accepts any
      // Button subclass found under this id.
      id = R.id.button_view;
      Button buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.chip_available_now;
      Chip chipAvailableNow = ViewBindings.findChildViewById(rootView, id);
      if (chipAvailableNow == null) {
        break missingId;
      }

      id = R.id.chip_hide_dealerships;
      Chip chipHideDealerships = ViewBindings.findChildViewById(rootView, id);
      if (chipHideDealerships == null) {
        break missingId;
      }

      id = R.id.chip_hide_restricted_access;
      Chip chipHideRestrictedAccess = ViewBindings.findChildViewById(rootView, id);
      if (chipHideRestrictedAccess == null) {
        break missingId;
      }

      id = R.id.chip_hide_rivian_only_locations;
      Chip chipHideRivianOnlyLocations = ViewBindings.findChildViewById(rootView, id);
      if (chipHideRivianOnlyLocations == null) {
        break missingId;
      }

      id = R.id.chip_hide_tesla_only_locations;
      Chip chipHideTeslaOnlyLocations = ViewBindings.findChildViewById(rootView, id);
      if (chipHideTeslaOnlyLocations == null) {
        break missingId;
      }

      id = R.id.chip_parking_accessible;
      Chip chipParkingAccessible = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingAccessible == null) {
        break missingId;
      }

      id = R.id.chip_parking_covered;
      Chip chipParkingCovered = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingCovered == null) {
        break missingId;
      }

      id = R.id.chip_parking_garage;
      Chip chipParkingGarage = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingGarage == null) {
        break missingId;
      }

      id = R.id.chip_parking_illuminated;
      Chip chipParkingIlluminated = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingIlluminated == null) {
        break missingId;
      }

      id = R.id.chip_parking_pull_in;
      Chip chipParkingPullIn = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingPullIn == null) {
        break missingId;
      }

      id = R.id.chip_parking_pull_through;
      Chip chipParkingPullThrough = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingPullThrough == null) {
        break missingId;
      }

      id = R.id.chip_parking_trailer_friendly;
      Chip chipParkingTrailerFriendly = ViewBindings.findChildViewById(rootView, id);
      if (chipParkingTrailerFriendly == null) {
        break missingId;
      }

      id = R.id.chip_private_homes;
      Chip chipPrivateHomes = ViewBindings.findChildViewById(rootView, id);
      if (chipPrivateHomes == null) {
        break missingId;
      }

      id = R.id.chip_pwps;
      Chip chipPwps = ViewBindings.findChildViewById(rootView, id);
      if (chipPwps == null) {
        break missingId;
      }

      id = R.id.coming_soon_hide_radiobutton;
      RadioButton comingSoonHideRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonHideRadiobutton == null) {
        break missingId;
      }

      id = R.id.coming_soon_hide_textview;
      TextView comingSoonHideTextview = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonHideTextview == null) {
        break missingId;
      }

      id = R.id.coming_soon_include_radiobutton;
      RadioButton comingSoonIncludeRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonIncludeRadiobutton == null) {
        break missingId;
      }

      id = R.id.coming_soon_include_textview;
      TextView comingSoonIncludeTextview = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonIncludeTextview == null) {
        break missingId;
      }

      id = R.id.coming_soon_only_radiobutton;
      RadioButton comingSoonOnlyRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonOnlyRadiobutton == null) {
        break missingId;
      }

      id = R.id.coming_soon_only_textview;
      TextView comingSoonOnlyTextview = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonOnlyTextview == null) {
        break missingId;
      }

      // A framework GridLayout is required here; a view of any other class with this id fails the
      // cast before the null check is reached.
      id = R.id.compatible_plugs_grid;
      GridLayout compatiblePlugsGrid = ViewBindings.findChildViewById(rootView, id);
      if (compatiblePlugsGrid == null) {
        break missingId;
      }

      id = R.id.country_summary;
      TextView countrySummary = ViewBindings.findChildViewById(rootView, id);
      if (countrySummary == null) {
        break missingId;
      }

      id = R.id.fast_charging_caption_textview;
      TextView fastChargingCaptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (fastChargingCaptionTextview == null) {
        break missingId;
      }

      // Inferred as RangeSlider; a plain Slider under this id would fail the cast, since the
      // declared type fixes which slider class is accepted.
      id = R.id.kilowatt_range_slider;
      RangeSlider kilowattRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (kilowattRangeSlider == null) {
        break missingId;
      }

      id = R.id.kilowatt_range_text;
      TextView kilowattRangeText = ViewBindings.findChildViewById(rootView, id);
      if (kilowattRangeText == null) {
        break missingId;
      }

      id = R.id.label_country;
      TextView labelCountry = ViewBindings.findChildViewById(rootView, id);
      if (labelCountry == null) {
        break missingId;
      }

      id = R.id.label_networks;
      TextView labelNetworks = ViewBindings.findChildViewById(rootView, id);
      if (labelNetworks == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      TextView labelVehicle = ViewBindings.findChildViewById(rootView, id);
      if (labelVehicle == null) {
        break missingId;
      }

      id = R.id.label_vehicles_more_plugs;
      TextView labelVehiclesMorePlugs = ViewBindings.findChildViewById(rootView, id);
      if (labelVehiclesMorePlugs == null) {
        break missingId;
      }

      id = R.id.more_vehicle_plugs;
      MaterialCardView moreVehiclePlugs = ViewBindings.findChildViewById(rootView, id);
      if (moreVehiclePlugs == null) {
        break missingId;
      }

      id = R.id.networks_summary;
      TextView networksSummary = ViewBindings.findChildViewById(rootView, id);
      if (networksSummary == null) {
        break missingId;
      }

      id = R.id.num_locations;
      TextView numLocations = ViewBindings.findChildViewById(rootView, id);
      if (numLocations == null) {
        break missingId;
      }

      // Lookup order follows the field order, not the visual order of the layout, so this order
      // decides which id is reported when several views are missing.
      id = R.id.num_locations_progress_spinner;
      CircularProgressIndicator numLocationsProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (numLocationsProgressSpinner == null) {
        break missingId;
      }

      id = R.id.plugscore_caption_textview;
      TextView plugscoreCaptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreCaptionTextview == null) {
        break missingId;
      }

      id = R.id.plugscore_slider;
      Slider plugscoreSlider = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreSlider == null) {
        break missingId;
      }

      id = R.id.plugscore_slider_value_textview;
      TextView plugscoreSliderValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreSliderValueTextview == null) {
        break missingId;
      }

      id = R.id.row_country_summary;
      ConstraintLayout rowCountrySummary = ViewBindings.findChildViewById(rootView, id);
      if (rowCountrySummary == null) {
        break missingId;
      }

      id = R.id.row_networks;
      ConstraintLayout rowNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rowNetworks == null) {
        break missingId;
      }

      // The scroll view is found the same way as any other child, so the rest of the layout can
      // sit inside it or beside it without changing this code.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.station_count_2;
      Button stationCount2 = ViewBindings.findChildViewById(rootView, id);
      if (stationCount2 == null) {
        break missingId;
      }

      id = R.id.station_count_4;
      Button stationCount4 = ViewBindings.findChildViewById(rootView, id);
      if (stationCount4 == null) {
        break missingId;
      }

      id = R.id.station_count_6;
      Button stationCount6 = ViewBindings.findChildViewById(rootView, id);
      if (stationCount6 == null) {
        break missingId;
      }

      id = R.id.station_count_any;
      Button stationCountAny = ViewBindings.findChildViewById(rootView, id);
      if (stationCountAny == null) {
        break missingId;
      }

      // Bound separately from the station count buttons found just above it, so the group and each
      // button must all be present for the bind to succeed.
      id = R.id.station_count_toggle_group;
      MaterialButtonToggleGroup stationCountToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (stationCountToggleGroup == null) {
        break missingId;
      }

      id = R.id.vehicle_and_plugs_container;
      ConstraintLayout vehicleAndPlugsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleAndPlugsContainer == null) {
        break missingId;
      }

      id = R.id.vehicle_more_plugs_summary;
      TextView vehicleMorePlugsSummary = ViewBindings.findChildViewById(rootView, id);
      if (vehicleMorePlugsSummary == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local passed to the constructor has been checked for
      // null.
      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The arguments must match the
      // constructor's parameter order exactly, and the root cast happens here, after the child
      // checks.
      return new MapFragmentFiltersBinding((ConstraintLayout) rootView, amenityCamping, amenityDining,
          amenityFreeCharging, amenityGrocery, amenityHiking, amenityLodging, amenityPark,
          amenityRestroom, amenityShopping, amenityValet, amenityWifi, buttonShareFeedback,
          buttonView, chipAvailableNow, chipHideDealerships, chipHideRestrictedAccess,
          chipHideRivianOnlyLocations, chipHideTeslaOnlyLocations, chipParkingAccessible,
          chipParkingCovered, chipParkingGarage, chipParkingIlluminated, chipParkingPullIn,
          chipParkingPullThrough, chipParkingTrailerFriendly, chipPrivateHomes, chipPwps,
          comingSoonHideRadiobutton, comingSoonHideTextview, comingSoonIncludeRadiobutton,
          comingSoonIncludeTextview, comingSoonOnlyRadiobutton, comingSoonOnlyTextview,
          compatiblePlugsGrid, countrySummary, fastChargingCaptionTextview, kilowattRangeSlider,
          kilowattRangeText, labelCountry, labelNetworks, labelVehicle, labelVehiclesMorePlugs,
          moreVehiclePlugs, networksSummary, numLocations, numLocationsProgressSpinner,
          plugscoreCaptionTextview, plugscoreSlider, plugscoreSliderValueTextview,
          rowCountrySummary, rowNetworks, scrollView, stationCount2, stationCount4, stationCount6,
          stationCountAny, stationCountToggleGroup, vehicleAndPlugsContainer,
          vehicleMorePlugsSummary, vehicleName);
    }
    // getResourceName turns the failing id into its full name of the form package:id/entry, such
    // as package:id/chip_pwps, for the message. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers need no null check on the result. This
    // unchecked exception also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
