/*
 * Binds one row of the station availability dialog, a RelativeLayout holding two TextViews,
 * availability and hours. inflate creates the row detached and optionally adds it to a parent.
 * bind then requires both text views and throws, naming the first one it cannot find.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class DialogStationAvailabilityRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availability;

  @NonNull
  public final TextView hours;

  private DialogStationAvailabilityRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availability, @NonNull TextView hours) {
    this.rootView = rootView;
    this.availability = availability;
    this.hours = hours;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStationAvailabilityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a container with attachToParent true adds the row to it immediately; passing it with
   * false still lets the inflater build LayoutParams from it without adding the row.
   */
  @NonNull
  public static DialogStationAvailabilityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_station_availability_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStationAvailabilityRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // availability is checked before hours, so a row lacking both reports availability.
    missingId: {
      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      // Reached only when both text views were found; the cast requires the row's root to be a
      // RelativeLayout.
      return new DialogStationAvailabilityRowBinding((RelativeLayout) rootView, availability,
          hours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
