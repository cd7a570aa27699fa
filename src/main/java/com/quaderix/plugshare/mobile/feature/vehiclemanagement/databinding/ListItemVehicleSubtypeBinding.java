/*
 * Inflates and binds the list_item_vehicle_subtype layout, which exposes one required subtype name
 * text view. Both inflate overloads funnel into bind. Bind either wraps the root and that view or
 * throws a NullPointerException naming the missing ID.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class ListItemVehicleSubtypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtypeNameTextview;

  private ListItemVehicleSubtypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtypeNameTextview) {
    this.rootView = rootView;
    this.subtypeNameTextview = subtypeNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleSubtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleSubtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and the parent supplies only
    // layout params. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.list_item_vehicle_subtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleSubtypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the child being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets a failed lookup skip the return and reach the error path with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.subtype_name_textview;
      TextView subtypeNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtypeNameTextview == null) {
        break missingId;
      }

      // The root view has to be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemVehicleSubtypeBinding((LinearLayout) rootView, subtypeNameTextview);
    }
    // The resource name is looked up only when a view is missing, so a successful bind does no
    // string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
