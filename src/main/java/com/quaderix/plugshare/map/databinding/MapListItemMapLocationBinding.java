/*
 * Holds references to every view of one map-location list row as final fields, so code filling the
 * row can set text, images and the score widget directly. The inflate overloads inflate the row
 * layout and pass its root to bind. bind looks up each required child under that root in a fixed
 * order and builds the holder only after all of them are found. The first child not found ends
 * binding with a NullPointerException carrying that view's resource name, so the children after it
 * are never checked. getRoot returns the ConstraintLayout that bind received.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.PlugScoreView;

public final class MapListItemMapLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout availabilityAndPlugscoreContainer;

  @NonNull
  public final TextView availabilityTextview;

  @NonNull
  public final TextView distanceTextview;

  @NonNull
  public final ImageView locationSponsorLogoImageview;

  @NonNull
  public final TextView locationSponsorTagTextview;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final ImageView pinImageview;

  @NonNull
  public final TextView plugTypesTextview;

  @NonNull
  public final PlugScoreView plugscoreView;

  @NonNull
  public final TextView signInTextview;

  private MapListItemMapLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout availabilityAndPlugscoreContainer,
      @NonNull TextView availabilityTextview, @NonNull TextView distanceTextview,
      @NonNull ImageView locationSponsorLogoImageview,
      @NonNull TextView locationSponsorTagTextview, @NonNull TextView nameTextview,
      @NonNull ImageView pinImageview, @NonNull TextView plugTypesTextview,
      @NonNull PlugScoreView plugscoreView, @NonNull TextView signInTextview) {
    this.rootView = rootView;
    this.availabilityAndPlugscoreContainer = availabilityAndPlugscoreContainer;
    this.availabilityTextview = availabilityTextview;
    this.distanceTextview = distanceTextview;
    this.locationSponsorLogoImageview = locationSponsorLogoImageview;
    this.locationSponsorTagTextview = locationSponsorTagTextview;
    this.nameTextview = nameTextview;
    this.pinImageview = pinImageview;
    this.plugTypesTextview = plugTypesTextview;
    this.plugscoreView = plugscoreView;
    this.signInTextview = signInTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListItemMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the row gets no layout parameters from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListItemMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, and the row is added afterwards
    // with addView. That call needs a non-null parent, and the returned binding's root is the row,
    // not parent.
    View root = inflater.inflate(R.layout.map__list_item_map_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListItemMapLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump straight to the error report below, with id
    // still holding the lookup that failed. For example, if pin_imageview were absent, the six
    // lookups before it would succeed, id would be left at R.id.pin_imageview, and the message
    // would end with that id's resource name in Android's package:type/entry form.
    missingId: {
      id = R.id.availability_and_plugscore_container;
      ConstraintLayout availabilityAndPlugscoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAndPlugscoreContainer == null) {
        break missingId;
      }

      id = R.id.availability_textview;
      TextView availabilityTextview = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTextview == null) {
        break missingId;
      }

      id = R.id.distance_textview;
      TextView distanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextview == null) {
        break missingId;
      }

      id = R.id.location_sponsor_logo_imageview;
      ImageView locationSponsorLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorLogoImageview == null) {
        break missingId;
      }

      id = R.id.location_sponsor_tag_textview;
      TextView locationSponsorTagTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorTagTextview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.pin_imageview;
      ImageView pinImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinImageview == null) {
        break missingId;
      }

      id = R.id.plug_types_textview;
      TextView plugTypesTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugTypesTextview == null) {
        break missingId;
      }

      id = R.id.plugscore_view;
      // The lookup returns whatever view carries this id and assigns it as a PlugScoreView, so a
      // view of another type here fails with ClassCastException rather than reaching the null
      // check.
      PlugScoreView plugscoreView = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreView == null) {
        break missingId;
      }

      id = R.id.sign_in_textview;
      TextView signInTextview = ViewBindings.findChildViewById(rootView, id);
      if (signInTextview == null) {
        break missingId;
      }

      // The root cast runs only after all ten children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new MapListItemMapLocationBinding((ConstraintLayout) rootView,
          availabilityAndPlugscoreContainer, availabilityTextview, distanceTextview,
          locationSponsorLogoImageview, locationSponsorTagTextview, nameTextview, pinImageview,
          plugTypesTextview, plugscoreView, signInTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
