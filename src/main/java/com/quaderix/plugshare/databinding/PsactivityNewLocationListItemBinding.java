/*
 * Holds the four child views of the psactivity_new_location_list_item layout (three TextViews and
 * an ImageView) under a LinearLayout root. inflate builds the tree without attaching it,
 * optionally adds it to the parent, and hands it to bind, which resolves each id and either
 * constructs the holder or throws, naming the first id it could not find.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class PsactivityNewLocationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView title;

  private PsactivityNewLocationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView date, @NonNull ImageView icon, @NonNull TextView locationAddress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.locationAddress = locationAddress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsactivityNewLocationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the returned root carries no layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsactivityNewLocationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.psactivity_new_location_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsactivityNewLocationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what lets every public
      // field be declared @NonNull; the cast assumes the layout's top view is a LinearLayout.
      return new PsactivityNewLocationListItemBinding((LinearLayout) rootView, date, icon,
          locationAddress, title);
    }
    // Lookups run in the order date, icon, location_address, title, so when several are absent the
    // message names the earliest; getResourceName yields the package:type/entry form, for example
    // ending in :id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
