/*
 * Binds the amenity list-item layout, whose root must be a ConstraintLayout, to one ImageView and
 * one TextView field. The inflate overloads build the view tree without attaching it unless asked,
 * and bind checks both children before building the binding.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

/**
 * This is the viewbinding class for the layout R.layout.ldv__list_item_amenity.
 */
public final class LdvListItemAmenityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amenityImageview;

  @NonNull
  public final TextView amenityTextview;

  private LdvListItemAmenityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView amenityImageview, @NonNull TextView amenityTextview) {
    this.rootView = rootView;
    this.amenityImageview = amenityImageview;
    this.amenityTextview = amenityTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvListItemAmenityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a parent
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvListItemAmenityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the attachToParent flag below alone decides attachment.
    View root = inflater.inflate(R.layout.ldv__list_item_amenity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvListItemAmenityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its ID.
    int id;
    missingId: {
      id = R.id.amenity_imageview;
      ImageView amenityImageview = ViewBindings.findChildViewById(rootView, id);
      if (amenityImageview == null) {
        break missingId;
      }

      id = R.id.amenity_textview;
      TextView amenityTextview = ViewBindings.findChildViewById(rootView, id);
      if (amenityTextview == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a missing child is reported before a wrong
      // root type would be.
      return new LdvListItemAmenityBinding((ConstraintLayout) rootView, amenityImageview,
          amenityTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
