/*
 * View binding for a dialog layout with two spinners and a LinearLayout container. inflate builds
 * the tree from the layout resource and passes it to bind, which looks up each required child by
 * ID in a fixed order and builds the binding only when all three are found. The first lookup that
 * fails leaves the labeled block and throws NullPointerException naming that view's resource.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root instead of the parent, so bind receives the
    // layout's own top view; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.dialog_add_edit_station, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditStationBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's ID for the error message.
    int id;
    // The labeled block is a single failure exit: a full match returns from inside it, so the
    // lines after it run only when a view is missing.
    missingId: {
      id = R.id.connector_spinner;
      // Searches the root's descendants for this ID; null means the inflated layout has no such
      // view.
      Spinner connectorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectorSpinner == null) {
        break missingId;
      }

      // Lookups run in order, so if both this container and the network spinner are absent, only
      // this ID is reported.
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

      // Assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogAddEditStationBinding((LinearLayout) rootView, connectorSpinner,
          networkContainer, networkSpinner);
    }
    // Converts the numeric ID held at the break into its full resource name in package:id/name
    // form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
