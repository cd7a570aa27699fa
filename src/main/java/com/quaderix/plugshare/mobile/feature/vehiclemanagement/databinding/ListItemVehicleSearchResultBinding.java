/*
 * Inflates and binds the list_item_vehicle_search_result layout, whose one required child is the
 * vehicle name text view. Both inflate overloads pass the inflated root to bind. Bind stores that
 * text view with the root, or throws a NullPointerException naming the ID if it is absent.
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

public final class ListItemVehicleSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNameTextview;

  private ListItemVehicleSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vehicleNameTextview) {
    this.rootView = rootView;
    this.vehicleNameTextview = vehicleNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the returned view is the layout root. Attaching is done
    // by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_vehicle_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleSearchResultBinding bind(@NonNull View rootView) {
    // Holds the ID of the child being looked up, so a missing one can be reported by name.
    int id;
    // On a failed lookup the block is left with id still set, so the message below can name it.
    missingId: {
      id = R.id.vehicle_name_textview;
      TextView vehicleNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTextview == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout.
      return new ListItemVehicleSearchResultBinding((LinearLayout) rootView, vehicleNameTextview);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
