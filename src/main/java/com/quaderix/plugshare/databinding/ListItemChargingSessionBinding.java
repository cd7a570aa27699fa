/*
 * Gives typed access to one charging-session list row: a LinearLayout with text views for cost,
 * date, location name, status and total energy. inflate creates the row and optionally attaches it
 * to a parent, then calls bind. bind finds the five text views in a fixed order and builds the
 * holder. If any of them is missing, bind throws and names the first absent ID.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class ListItemChargingSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView totalEnergy;

  private ListItemChargingSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView cost,
      @NonNull TextView date, @NonNull TextView locationName, @NonNull TextView status,
      @NonNull TextView totalEnergy) {
    this.rootView = rootView;
    this.cost = cost;
    this.date = date;
    this.locationName = locationName;
    this.status = status;
    this.totalEnergy = totalEnergy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChargingSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout params; an adapter that passes its parent
    // should use the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChargingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the row the parent's layout params without
    // adding it, which is the usual need for a recycled list row.
    View root = inflater.inflate(R.layout.list_item_charging_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChargingSessionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order of checks is cost, date, location_name, status, total_energy; the first null ends
      // the block early.
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // id is updated before every lookup, so after a break it still identifies the view that was
      // not found.
      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.total_energy;
      TextView totalEnergy = ViewBindings.findChildViewById(rootView, id);
      if (totalEnergy == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires a LinearLayout root.
      return new ListItemChargingSessionBinding((LinearLayout) rootView, cost, date, locationName,
          status, totalEnergy);
    }
    // The resource name gives a readable ID in the error, such as one ending in id/total_energy
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
