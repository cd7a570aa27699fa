/*
 * Binds the here-now list-item layout, a LinearLayout root with three text views, to final fields.
 * inflate builds the tree detached unless attachToParent is set and then calls bind. bind looks up
 * the three IDs in order and builds the binding only if all of them exist. A missing ID stops the
 * lookups and is reported by name; the root is cast to LinearLayout only after that.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

/**
 * This is the viewbinding class for the layout R.layout.ldv__list_item_here_now.
 */
public final class LdvListItemHereNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hereNowStatusTextview;

  @NonNull
  public final TextView hereNowTimeLeftTextview;

  @NonNull
  public final TextView hereNowVehicleTextview;

  private LdvListItemHereNowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hereNowStatusTextview, @NonNull TextView hereNowTimeLeftTextview,
      @NonNull TextView hereNowVehicleTextview) {
    this.rootView = rootView;
    this.hereNowStatusTextview = hereNowStatusTextview;
    this.hereNowTimeLeftTextview = hereNowTimeLeftTextview;
    this.hereNowVehicleTextview = hereNowVehicleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvListItemHereNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment; the root then has no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvListItemHereNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attachToParent alone decides attachment below.
    View root = inflater.inflate(R.layout.ldv__list_item_here_now, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvListItemHereNowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its ID.
    int id;
    missingId: {
      // If both the status and the vehicle text views are missing, the message names
      // here_now_status_textview, since it is checked first.
      id = R.id.here_now_status_textview;
      TextView hereNowStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (hereNowStatusTextview == null) {
        break missingId;
      }

      id = R.id.here_now_time_left_textview;
      TextView hereNowTimeLeftTextview = ViewBindings.findChildViewById(rootView, id);
      if (hereNowTimeLeftTextview == null) {
        break missingId;
      }

      id = R.id.here_now_vehicle_textview;
      TextView hereNowVehicleTextview = ViewBindings.findChildViewById(rootView, id);
      if (hereNowVehicleTextview == null) {
        break missingId;
      }

      // All three lookups succeeded at this point, so none of the fields is null; a root that is
      // not a LinearLayout throws ClassCastException here.
      return new LdvListItemHereNowBinding((LinearLayout) rootView, hereNowStatusTextview,
          hereNowTimeLeftTextview, hereNowVehicleTextview);
    }
    // getResourceName turns the numeric ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
