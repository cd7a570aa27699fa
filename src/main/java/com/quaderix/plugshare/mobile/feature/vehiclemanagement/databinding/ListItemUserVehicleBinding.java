/*
 * Inflates and binds the list_item_user_vehicle layout so callers can reach its views through
 * typed fields instead of repeated ID lookups. Both inflate overloads end in bind, which finds the
 * control icon and the make and model text views under the root and stores them with the root. If
 * any of these three children is missing, bind fails fast with a NullPointerException naming the
 * first missing ID.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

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

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class ListItemUserVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView controlIcon;

  @NonNull
  public final TextView make;

  @NonNull
  public final TextView model;

  private ListItemUserVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView controlIcon, @NonNull TextView make, @NonNull TextView model) {
    this.rootView = rootView;
    this.controlIcon = controlIcon;
    this.make = make;
    this.model = model;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so inflate returns the layout's own root rather than
    // the parent, and the parent is used only for layout params. An attachToParent of true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_user_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserVehicleBinding bind(@NonNull View rootView) {
    // Holds the ID of the child being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the ID that failed. For example, if the
    // icon is found but make is not, id equals R.id.make when the block exits.
    missingId: {
      id = R.id.control_icon;
      ImageView controlIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlIcon == null) {
        break missingId;
      }

      id = R.id.make;
      TextView make = ViewBindings.findChildViewById(rootView, id);
      if (make == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemUserVehicleBinding((LinearLayout) rootView, controlIcon, make, model);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
