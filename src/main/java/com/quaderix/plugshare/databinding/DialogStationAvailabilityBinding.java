/*
 * Binds the station availability dialog, exposing the LinearLayout root plus availabilityContainer
 * and progressSpinner. Either inflate method inflates the layout detached, optionally adds it to a
 * parent, then calls bind. bind looks up the two children in order and throws, naming the first
 * one it cannot find.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class DialogStationAvailabilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as LinearLayout, so callers can add child views to it directly without a cast.
   */
  @NonNull
  public final LinearLayout availabilityContainer;

  @NonNull
  public final ProgressBar progressSpinner;

  private DialogStationAvailabilityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availabilityContainer, @NonNull ProgressBar progressSpinner) {
    this.rootView = rootView;
    this.availabilityContainer = availabilityContainer;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStationAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStationAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; the addView that follows
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_station_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStationAvailabilityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The container is looked up first, so if both ids are absent the error names
    // availability_container, not progress_spinner.
    missingId: {
      id = R.id.availability_container;
      LinearLayout availabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (availabilityContainer == null) {
        break missingId;
      }

      // The same R.id.progress_spinner constant is used by other bindings; this lookup only
      // searches below this rootView, so those layouts do not interfere.
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      return new DialogStationAvailabilityBinding((LinearLayout) rootView, availabilityContainer,
          progressSpinner);
    }
    // The id left by the last assignment is resolved to its resource name so the message says
    // which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
