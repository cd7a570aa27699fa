package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

/**
 * Binding for list_item_manage_vehicles, the footer row of the change-vehicle sheet. Only its root
 * is used.
 */
public final class ListItemManageVehiclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemManageVehiclesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemManageVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_manage_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemManageVehiclesBinding bind(@NonNull View rootView) {
    return new ListItemManageVehiclesBinding((LinearLayout) rootView);
  }
}
