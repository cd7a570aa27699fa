/*
 * Gives typed access to the vehicle_picker_list_item layout, whose LinearLayout root holds an
 * indicator image and a name text; inflate creates the views and bind resolves both children by
 * ID, throwing if either is absent.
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

public final class VehiclePickerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView name;

  private VehiclePickerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicator, @NonNull TextView name) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehiclePickerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehiclePickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind always receives the layout root; it is then
    // optionally added to parent.
    View root = inflater.inflate(R.layout.vehicle_picker_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehiclePickerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Looked up before name, so if both are missing the error names indicator.
      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new VehiclePickerListItemBinding((LinearLayout) rootView, indicator, name);
    }
    // Reached only through a break; id names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
