/*
 * Wraps the add/edit-station dialog layout: a LinearLayout root with a connector Spinner, a
 * network Spinner and a LinearLayout network container. Callers get an instance from either
 * inflate overload or from bind on a view they already have; every path ends in bind, which checks
 * all three children before building anything, so a returned instance never has a missing field.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.addlocation.R;

public final class DialogAddEditStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner connectorSpinner;

  @NonNull
  public final LinearLayout networkContainer;

  @NonNull
  public final Spinner networkSpinner;

  private DialogAddEditStationBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner connectorSpinner, @NonNull LinearLayout networkContainer,
      @NonNull Spinner networkSpinner) {
    this.rootView = rootView;
    this.connectorSpinner = connectorSpinner;
    this.networkContainer = networkContainer;
    this.networkSpinner = networkSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_add_edit_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditStationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order: connector, then network container, then network spinner. If
      // both network views are absent, network_container is the one reported because it is checked
      // first.
      id = R.id.connector_spinner;
      Spinner connectorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectorSpinner == null) {
        break missingId;
      }

      id = R.id.network_container;
      LinearLayout networkContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkContainer == null) {
        break missingId;
      }

      id = R.id.network_spinner;
      Spinner networkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (networkSpinner == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, or a ClassCastException is thrown.
      return new DialogAddEditStationBinding((LinearLayout) rootView, connectorSpinner,
          networkContainer, networkSpinner);
    }
    // id holds the last ID assigned before the break, which is the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
