/*
 * Ties the make/model/trim screen layout to typed view fields. Both inflate overloads load
 * R.layout.fragment_make_model_trim and pass its root to bind, so freshly inflated views and views
 * that already exist are checked the same way. bind finds the button, progress indicator and
 * RecyclerView under the root, and the final fields keep the views found at that moment.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentMakeModelTrimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonVehicleNotFound;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMakeModelTrimBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonVehicleNotFound, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonVehicleNotFound = buttonVehicleNotFound;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeModelTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeModelTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the call return the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params. The view is added by hand only
    // when asked, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_make_model_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeModelTrimBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before it searches, so breaking out on the first null leaves id naming
    // that view, and later views go unchecked. If the button exists but progress_bar does not, the
    // message ends with a name of the form package:id/progress_bar.
    missingId: {
      id = R.id.button_vehicle_not_found;
      Button buttonVehicleNotFound = ViewBindings.findChildViewById(rootView, id);
      if (buttonVehicleNotFound == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new FragmentMakeModelTrimBinding((RelativeLayout) rootView, buttonVehicleNotFound,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
