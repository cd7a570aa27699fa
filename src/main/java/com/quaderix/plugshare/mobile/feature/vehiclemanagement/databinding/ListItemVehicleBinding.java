/*
 * Binds the vehicle list-item layout to typed fields: the inflate overloads build the view tree
 * from the layout resource and hand it to bind, which looks up the divider, spacer, image and name
 * children and wraps them with the LinearLayout root. Callers then reach the child views through
 * the public fields and the row itself through getRoot.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class ListItemVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Space vehicleBottomSpacer;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleName;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ListItemVehicleBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull Space vehicleBottomSpacer, @NonNull ImageView vehicleImage,
      @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.divider = divider;
    this.vehicleBottomSpacer = vehicleBottomSpacer;
    this.vehicleImage = vehicleImage;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so root stays the inflated
    // row rather than the parent; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.list_item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed;
    // a full run returns from inside and never reaches the throw.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.vehicle_bottom_spacer;
      Space vehicleBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBottomSpacer == null) {
        break missingId;
      }

      id = R.id.vehicle_image;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      // The cast is unchecked, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new ListItemVehicleBinding((LinearLayout) rootView, divider, vehicleBottomSpacer,
          vehicleImage, vehicleName);
    }
    // Turns the failed id into its full resource name, of the form package:id/vehicle_name, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
