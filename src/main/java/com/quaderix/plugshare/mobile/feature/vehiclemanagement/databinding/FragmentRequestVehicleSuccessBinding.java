/*
 * Binds the confirmation layout shown after a vehicle request is sent, holding its continue button
 * and its root LinearLayout. inflate loads R.layout.fragment_request_vehicle_success and passes
 * the root to bind, which needs only the button to be present.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentRequestVehicleSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Refers to the same object as rootView; the root's own id is not looked up, because
   * findChildViewById searches only below the root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private FragmentRequestVehicleSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestVehicleSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestVehicleSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is attached afterwards through
    // addView and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_request_vehicle_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestVehicleSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // No lookup is made because the container is the root itself. If the root were not a
      // LinearLayout, this cast would throw ClassCastException before the constructor ran.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new FragmentRequestVehicleSuccessBinding((LinearLayout) rootView, continueButton,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
