/*
 * Typed references for the fragment_confirm_vehicle layout: a LinearLayout root with an add
 * button, make, model and trim labels, and a circular progress indicator. bind resolves the five
 * children in order. It returns a binding only when all of them exist and otherwise throws with
 * the name of the first missing ID.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentConfirmVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so the layout must use that class or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton buttonAddThisVehicle;

  @NonNull
  public final TextView make;

  @NonNull
  public final TextView model;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView trim;

  private FragmentConfirmVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAddThisVehicle, @NonNull TextView make, @NonNull TextView model,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView trim) {
    this.rootView = rootView;
    this.buttonAddThisVehicle = buttonAddThisVehicle;
    this.make = make;
    this.model = model;
    this.progressBar = progressBar;
    this.trim = trim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_confirm_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups, each breaking out to the throw on null; none of them is optional.
    missingId: {
      // id is updated before each lookup, so if make is absent the break leaves it at R.id.make
      // and the message names that entry.
      id = R.id.button_add_this_vehicle;
      MaterialButton buttonAddThisVehicle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddThisVehicle == null) {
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

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.trim;
      TextView trim = ViewBindings.findChildViewById(rootView, id);
      if (trim == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException even
      // when all five children exist.
      return new FragmentConfirmVehicleBinding((LinearLayout) rootView, buttonAddThisVehicle, make,
          model, progressBar, trim);
    }
    // Resolves the stored ID to its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
