/*
 * Holds typed references to the views of the list_item_vehicle layout so callers need no repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds six
 * required child views by ID and builds the binding only when all of them are present; otherwise
 * it throws, naming the first missing ID. The fields are final and set once in the private
 * constructor, so a binding always matches the tree it was built from.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class ListItemVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final MaterialButton updateVehicleButton;

  @NonNull
  public final LinearLayout updateVehicleButtonContainer;

  @NonNull
  public final Space vehicleBottomSpacer;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleName;

  private ListItemVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton removeButton, @NonNull MaterialButton updateVehicleButton,
      @NonNull LinearLayout updateVehicleButtonContainer, @NonNull Space vehicleBottomSpacer,
      @NonNull ImageView vehicleImage, @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.updateVehicleButton = updateVehicleButton;
    this.updateVehicleButtonContainer = updateVehicleButtonContainer;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent still supplies layout params but
    // inflate returns the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.list_item_vehicle, parent, false);
    if (attachToParent) {
      // parent is nullable, yet attachToParent true with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it holds the ID that was not found; if
    // the remove button exists but the update button does not, the message names
    // update_vehicle_button.
    missingId: {
      id = R.id.remove_button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.update_vehicle_button;
      MaterialButton updateVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (updateVehicleButton == null) {
        break missingId;
      }

      id = R.id.update_vehicle_button_container;
      LinearLayout updateVehicleButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateVehicleButtonContainer == null) {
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

      // The cast throws ClassCastException if the root is some other view type.
      return new ListItemVehicleBinding((LinearLayout) rootView, removeButton, updateVehicleButton,
          updateVehicleButtonContainer, vehicleBottomSpacer, vehicleImage, vehicleName);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
