/*
 * Typed references for the fragment_landing layout, a ScrollView root holding the add-vehicle and
 * add-later buttons. inflate builds an unattached tree and calls bind. bind requires both buttons
 * and, if either lookup fails, throws with the missing ID in the message.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentLandingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonAddVehicle;

  @NonNull
  public final MaterialButton buttonAddVehicleLater;

  private FragmentLandingBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonAddVehicle, @NonNull MaterialButton buttonAddVehicleLater) {
    this.rootView = rootView;
    this.buttonAddVehicle = buttonAddVehicle;
    this.buttonAddVehicleLater = buttonAddVehicleLater;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the ScrollView root; attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The add button is checked before the later button, so if both are missing the message names
    // only button_add_vehicle.
    missingId: {
      id = R.id.button_add_vehicle;
      MaterialButton buttonAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddVehicle == null) {
        break missingId;
      }

      id = R.id.button_add_vehicle_later;
      MaterialButton buttonAddVehicleLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddVehicleLater == null) {
        break missingId;
      }

      // Reached only when both buttons exist; the root cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new FragmentLandingBinding((ScrollView) rootView, buttonAddVehicle,
          buttonAddVehicleLater);
    }
    // id still holds the ID of the lookup that failed, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
