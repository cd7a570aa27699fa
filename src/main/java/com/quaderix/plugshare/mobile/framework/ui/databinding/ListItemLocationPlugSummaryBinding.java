/*
 * Holds the two text views of the list_item_location_plug_summary layout as final fields alongside
 * its ConstraintLayout root. Inflating passes the new tree straight to bind, which finds
 * availability_textview and then name_textview by id and fails on the first one that is absent.
 * bind also accepts a tree inflated elsewhere.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.framework.ui.R;

public final class ListItemLocationPlugSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availabilityTextview;

  @NonNull
  public final TextView nameTextview;

  private ListItemLocationPlugSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availabilityTextview, @NonNull TextView nameTextview) {
    this.rootView = rootView;
    this.availabilityTextview = availabilityTextview;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left detached and without container layout params.
   */
  @NonNull
  public static ListItemLocationPlugSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false gives the root matching layout params while inflate
   * still returns the root. attachToParent true requires a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static ListItemLocationPlugSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_location_plug_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationPlugSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // When availability_textview is missing, name_textview is never searched for, and the
    // exception names availability_textview.
    missingId: {
      id = R.id.availability_textview;
      TextView availabilityTextview = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTextview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemLocationPlugSummaryBinding((ConstraintLayout) rootView,
          availabilityTextview, nameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
