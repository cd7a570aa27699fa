/*
 * Binds the location_section_stations layout, exposing its header, the header's details button and
 * the container of station cards. The inflate methods create the tree and pass its root to bind,
 * which checks the three required children in order and throws if one is absent, so a returned
 * binding is complete.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class LocationSectionStationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout amenitiesContainer;

  @NonNull
  public final LinearLayout stationCards;

  @NonNull
  public final RelativeLayout stationsHeader;

  @NonNull
  public final Button stationsHeaderDetails;

  private LocationSectionStationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout amenitiesContainer, @NonNull LinearLayout stationCards,
      @NonNull RelativeLayout stationsHeader, @NonNull Button stationsHeaderDetails) {
    this.rootView = rootView;
    this.amenitiesContainer = amenitiesContainer;
    this.stationCards = stationCards;
    this.stationsHeader = stationsHeader;
    this.stationsHeaderDetails = stationsHeaderDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSectionStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSectionStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for LayoutParams; adding it is left to addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.location_section_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSectionStationsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception can name whichever child was missing.
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // before missing children are checked.
      RelativeLayout amenitiesContainer = (RelativeLayout) rootView;

      id = R.id.station_cards;
      LinearLayout stationCards = ViewBindings.findChildViewById(rootView, id);
      if (stationCards == null) {
        break missingId;
      }

      id = R.id.stations_header;
      RelativeLayout stationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (stationsHeader == null) {
        break missingId;
      }

      id = R.id.stations_header_details;
      Button stationsHeaderDetails = ViewBindings.findChildViewById(rootView, id);
      if (stationsHeaderDetails == null) {
        break missingId;
      }

      return new LocationSectionStationsBinding((RelativeLayout) rootView, amenitiesContainer,
          stationCards, stationsHeader, stationsHeaderDetails);
    }
    // Only reached by a break, with id holding the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
