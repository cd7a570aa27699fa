/*
 * Binds the outlet_summary layout, giving typed fields for its connector, power, network, station
 * count and availability views. Either inflate method builds the tree from that layout and passes
 * the root to bind, which resolves ten required children one after another. The first one not
 * found stops the process with a NullPointerException naming its resource; otherwise the private
 * constructor stores all of them with the root. All fields are final, so a binding's views never
 * change after creation.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class OutletSummaryBinding implements ViewBinding {
  /**
   * Kept only for getRoot; it is not one of the ten looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout availabilityContainer;

  @NonNull
  public final ImageView availabilityIndicator;

  @NonNull
  public final TextView availableCountSummary;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final TextView connectorName;

  @NonNull
  public final TextView networks;

  @NonNull
  public final LinearLayout networksContainer;

  @NonNull
  public final TextView power;

  @NonNull
  public final TextView stationCount;

  @NonNull
  public final TextView unavailableCountSummary;

  /**
   * Reachable only from bind, which calls it after every lookup has returned a non-null view.
   */
  private OutletSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availabilityContainer, @NonNull ImageView availabilityIndicator,
      @NonNull TextView availableCountSummary, @NonNull ImageView connectorImage,
      @NonNull TextView connectorName, @NonNull TextView networks,
      @NonNull LinearLayout networksContainer, @NonNull TextView power,
      @NonNull TextView stationCount, @NonNull TextView unavailableCountSummary) {
    this.rootView = rootView;
    this.availabilityContainer = availabilityContainer;
    this.availabilityIndicator = availabilityIndicator;
    this.availableCountSummary = availableCountSummary;
    this.connectorImage = connectorImage;
    this.connectorName = connectorName;
    this.networks = networks;
    this.networksContainer = networksContainer;
    this.power = power;
    this.stationCount = stationCount;
    this.unavailableCountSummary = unavailableCountSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutletSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is detached and has no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater create LayoutParams from it
    // without adding the view; addView below then attaches, and a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.outlet_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used for early exit: any break skips the constructor call and runs the error
    // code after the block.
    missingId: {
      // id is written before each lookup so that, after a break, it still names the view that was
      // null.
      id = R.id.availability_container;
      LinearLayout availabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (availabilityContainer == null) {
        break missingId;
      }

      id = R.id.availability_indicator;
      ImageView availabilityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (availabilityIndicator == null) {
        break missingId;
      }

      id = R.id.available_count_summary;
      TextView availableCountSummary = ViewBindings.findChildViewById(rootView, id);
      if (availableCountSummary == null) {
        break missingId;
      }

      id = R.id.connector_image;
      ImageView connectorImage = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage == null) {
        break missingId;
      }

      id = R.id.connector_name;
      TextView connectorName = ViewBindings.findChildViewById(rootView, id);
      if (connectorName == null) {
        break missingId;
      }

      id = R.id.networks;
      TextView networks = ViewBindings.findChildViewById(rootView, id);
      if (networks == null) {
        break missingId;
      }

      id = R.id.networks_container;
      LinearLayout networksContainer = ViewBindings.findChildViewById(rootView, id);
      if (networksContainer == null) {
        break missingId;
      }

      id = R.id.power;
      TextView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.station_count;
      TextView stationCount = ViewBindings.findChildViewById(rootView, id);
      if (stationCount == null) {
        break missingId;
      }

      id = R.id.unavailable_count_summary;
      TextView unavailableCountSummary = ViewBindings.findChildViewById(rootView, id);
      if (unavailableCountSummary == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches getRoot's return type; a root of another type
      // fails here, after all children were found.
      return new OutletSummaryBinding((LinearLayout) rootView, availabilityContainer,
          availabilityIndicator, availableCountSummary, connectorImage, connectorName, networks,
          networksContainer, power, stationCount, unavailableCountSummary);
    }
    // getResourceName gives the package-qualified name, for example one ending in id/power if that
    // TextView is absent, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
