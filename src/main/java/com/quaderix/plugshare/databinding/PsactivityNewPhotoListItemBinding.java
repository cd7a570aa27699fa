/*
 * Binds the psactivity_new_photo_list_item layout to five typed fields: three TextViews, an
 * ImageView and a ShapeableImageView. Creation runs from inflate to bind to the private
 * constructor, and bind is the only path that checks that every child exists, so each holder it
 * returns has no null field. The root stays with whoever inflated or supplied it; this class only
 * keeps references to it and its children.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.R;

public final class PsactivityNewPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final ImageView locationPhoto;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView title;

  private PsactivityNewPhotoListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView locationAddress, @NonNull ImageView locationPhoto,
      @NonNull ShapeableImageView profileImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.locationAddress = locationAddress;
    this.locationPhoto = locationPhoto;
    this.profileImage = profileImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsactivityNewPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsactivityNewPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so the root is fully inflated
    // and then added; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.psactivity_new_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsactivityNewPhotoListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_photo;
      ImageView locationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoto == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // If the layout declares a plain ImageView under profile_image, the cast on assignment
      // throws ClassCastException instead of returning a binding.
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // By this point each of the five lookups has succeeded; the root itself is cast, so a layout
      // whose top element is not a LinearLayout fails here.
      return new PsactivityNewPhotoListItemBinding((LinearLayout) rootView, date, locationAddress,
          locationPhoto, profileImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
