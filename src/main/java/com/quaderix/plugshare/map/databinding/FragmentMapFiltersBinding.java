/*
 * Binds one inflated layout resource to typed references for its named child views: eleven amenity
 * buttons, a feedback button, a range slider, a single-value slider, the text views beside them,
 * and three ConstraintLayout rows with their label and summary text. Callers can inflate the
 * layout through either inflate overload, or pass an already inflated view to bind. Both paths end
 * in bind, which finds every child and then calls the private constructor. The object holds only
 * final references and keeps no mutable state of its own, so all changes happen on the views
 * themselves.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.quaderix.plugshare.map.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentMapFiltersBinding implements ViewBinding {
  /**
   * The layout's top-level view is held as a LinearLayout because bind casts the root it receives
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null once construction succeeds, because bind builds no instance
   * when any lookup returns null.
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

  @NonNull
  public final TextView countrySummary;

  /**
   * A RangeSlider holds a list of values, one per thumb, unlike the single-value Slider below.
   * This class never writes the paired text view, so any caller that moves the thumbs must update
   * that text itself.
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
  public final TextView labelVehiclesPlugs;

  @NonNull
  public final TextView networksSummary;

  @NonNull
  public final TextView plugscoreCaptionTextview;

  /**
   * This slider holds one value, read and changed through the slider's own getValue and setValue.
   * Nothing here links it to the caption or value text views.
   */
  @NonNull
  public final Slider plugscoreSlider;

  @NonNull
  public final TextView plugscoreSliderValueTextview;

  @NonNull
  public final ConstraintLayout rowCountrySummary;

  @NonNull
  public final ConstraintLayout rowNetworks;

  @NonNull
  public final ConstraintLayout rowVehiclePlugs;

  @NonNull
  public final TextView vehiclePlugsSummary;

  /**
   * The constructor only stores references and performs no checks. It relies on bind having
   * already found every view.
   */
  private FragmentMapFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton amenityCamping, @NonNull MaterialButton amenityDining,
      @NonNull MaterialButton amenityFreeCharging, @NonNull MaterialButton amenityGrocery,
      @NonNull MaterialButton amenityHiking, @NonNull MaterialButton amenityLodging,
      @NonNull MaterialButton amenityPark, @NonNull MaterialButton amenityRestroom,
      @NonNull MaterialButton amenityShopping, @NonNull MaterialButton amenityValet,
      @NonNull MaterialButton amenityWifi, @NonNull MaterialButton buttonShareFeedback,
      @NonNull TextView countrySummary, @NonNull RangeSlider kilowattRangeSlider,
      @NonNull TextView kilowattRangeText, @NonNull TextView labelCountry,
      @NonNull TextView labelNetworks, @NonNull TextView labelVehiclesPlugs,
      @NonNull TextView networksSummary, @NonNull TextView plugscoreCaptionTextview,
      @NonNull Slider plugscoreSlider, @NonNull TextView plugscoreSliderValueTextview,
      @NonNull ConstraintLayout rowCountrySummary, @NonNull ConstraintLayout rowNetworks,
      @NonNull ConstraintLayout rowVehiclePlugs, @NonNull TextView vehiclePlugsSummary) {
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
    this.countrySummary = countrySummary;
    this.kilowattRangeSlider = kilowattRangeSlider;
    this.kilowattRangeText = kilowattRangeText;
    this.labelCountry = labelCountry;
    this.labelNetworks = labelNetworks;
    this.labelVehiclesPlugs = labelVehiclesPlugs;
    this.networksSummary = networksSummary;
    this.plugscoreCaptionTextview = plugscoreCaptionTextview;
    this.plugscoreSlider = plugscoreSlider;
    this.plugscoreSliderValueTextview = plugscoreSliderValueTextview;
    this.rowCountrySummary = rowCountrySummary;
    this.rowNetworks = rowNetworks;
    this.rowVehiclePlugs = rowVehiclePlugs;
    this.vehiclePlugsSummary = vehiclePlugsSummary;
  }

  /**
   * getRoot returns the same LinearLayout that bind received, so this is the view a caller would
   * place on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static FragmentMapFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root instead of parent,
    // which is the view bind needs. A non-null parent still serves to build matching layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_map_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment. If a view is missing, the exception is thrown only after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * bind accepts any view whose descendants carry these IDs, including a root inflated elsewhere.
   * The root itself must be a LinearLayout, or the cast in the constructor call fails with
   * ClassCastException.
   */
  @NonNull
  public static FragmentMapFiltersBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with one break,
    // while id keeps the ID that was just tried. Lookups run in a fixed order, so the first gap
    // wins: if both amenity_dining and amenity_wifi are missing, amenity_dining is the one
    // reported.
    missingId: {
      id = R.id.amenity_camping;
      // findChildViewById returns null when no view below rootView has the ID. Its result type is
      // inferred from the variable, so a view of the wrong class fails here with
      // ClassCastException rather than being reported as missing.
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

      id = R.id.country_summary;
      TextView countrySummary = ViewBindings.findChildViewById(rootView, id);
      if (countrySummary == null) {
        break missingId;
      }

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

      id = R.id.label_vehicles_plugs;
      TextView labelVehiclesPlugs = ViewBindings.findChildViewById(rootView, id);
      if (labelVehiclesPlugs == null) {
        break missingId;
      }

      id = R.id.networks_summary;
      TextView networksSummary = ViewBindings.findChildViewById(rootView, id);
      if (networksSummary == null) {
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

      id = R.id.row_vehicle_plugs;
      ConstraintLayout rowVehiclePlugs = ViewBindings.findChildViewById(rootView, id);
      if (rowVehiclePlugs == null) {
        break missingId;
      }

      id = R.id.vehicle_plugs_summary;
      TextView vehiclePlugsSummary = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlugsSummary == null) {
        break missingId;
      }

      // This point is reached only when all 26 lookups found a view, which upholds the non-null
      // promise on every field.
      return new FragmentMapFiltersBinding((LinearLayout) rootView, amenityCamping, amenityDining,
          amenityFreeCharging, amenityGrocery, amenityHiking, amenityLodging, amenityPark,
          amenityRestroom, amenityShopping, amenityValet, amenityWifi, buttonShareFeedback,
          countrySummary, kilowattRangeSlider, kilowattRangeText, labelCountry, labelNetworks,
          labelVehiclesPlugs, networksSummary, plugscoreCaptionTextview, plugscoreSlider,
          plugscoreSliderValueTextview, rowCountrySummary, rowNetworks, rowVehiclePlugs,
          vehiclePlugsSummary);
    }
    // Reached only through a break, so id still holds the one view ID whose lookup returned null.
    // The resource name looks like "com.quaderix.plugshare.map:id/amenity_dining".
    String missingId = rootView.getResources().getResourceName(id);
    // Putting the full resource name in the message points straight at the layout ID that lacks a
    // view, instead of showing an opaque integer. The exception is a NullPointerException, so
    // callers that catch that type will catch this failure as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
