package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaderix.plugshare.R;

/**
 * Binds one list_item_jit_station_header row: a station's name, its pricing link and its outlets.
 */
public final class ListItemJitStationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView outletRecyclerview;

  @NonNull
  public final TextView pricingTextview;

  @NonNull
  public final TextView stationNameTextview;

  private ListItemJitStationHeaderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView outletRecyclerview, @NonNull TextView pricingTextview, @NonNull TextView stationNameTextview) {
    this.rootView = rootView;
    this.outletRecyclerview = outletRecyclerview;
    this.pricingTextview = pricingTextview;
    this.stationNameTextview = stationNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemJitStationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJitStationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_jit_station_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJitStationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.outlet_recyclerview;
      RecyclerView outletRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (outletRecyclerview == null) {
        break missingId;
      }

      id = R.id.pricing_textview;
      TextView pricingTextview = ViewBindings.findChildViewById(rootView, id);
      if (pricingTextview == null) {
        break missingId;
      }

      id = R.id.station_name_textview;
      TextView stationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextview == null) {
        break missingId;
      }

      return new ListItemJitStationHeaderBinding((LinearLayout) rootView, outletRecyclerview, pricingTextview, stationNameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
