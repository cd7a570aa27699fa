/*
 * Holds typed references to the station pricing screen's scrolling root, the station name text and
 * the container that takes per-plug pricing rows. inflate builds the view tree and hands it to
 * bind, which checks that both children exist before it creates the holder. If either child is
 * missing, bind throws and names it.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class FragmentStationPricingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout plugPricingContainer;

  @NonNull
  public final TextView stationNameTextview;

  private FragmentStationPricingBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout plugPricingContainer, @NonNull TextView stationNameTextview) {
    this.rootView = rootView;
    this.plugPricingContainer = plugPricingContainer;
    this.stationNameTextview = stationNameTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationPricingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: there is no parent, so there are no container layout params
    // and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding the view happens
    // separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_station_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationPricingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is looked up first, so when both children are absent the error names
      // plug_pricing_container.
      id = R.id.plug_pricing_container;
      LinearLayout plugPricingContainer = ViewBindings.findChildViewById(rootView, id);
      if (plugPricingContainer == null) {
        break missingId;
      }

      id = R.id.station_name_textview;
      TextView stationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextview == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ScrollView or the cast
      // throws.
      return new FragmentStationPricingBinding((ScrollView) rootView, plugPricingContainer,
          stationNameTextview);
    }
    // id still holds the last ID tried, which is the missing one, and getResourceName turns it
    // into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
