/*
 * Gives typed access to the six child views of the psactivity_new_checkin_list_item layout, whose
 * top view is a LinearLayout. Both inflate overloads create the view tree and pass it to bind,
 * which looks each child up by id in field order and throws on the first one that is absent; only
 * when all six are found does it call the private constructor. Code that already holds an inflated
 * view can call bind itself, and getRoot then returns that same view.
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

public final class PsactivityNewCheckinListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView title;

  private PsactivityNewCheckinListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comment, @NonNull TextView date, @NonNull ImageView icon,
      @NonNull TextView locationAddress, @NonNull ShapeableImageView profileImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.comment = comment;
    this.date = date;
    this.icon = icon;
    this.locationAddress = locationAddress;
    this.profileImage = profileImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsactivityNewCheckinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params, so the root's layout_ attributes
    // stay unapplied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsactivityNewCheckinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so that layout params of its type are built; attaching is done by hand
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.psactivity_new_checkin_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsactivityNewCheckinListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.comment;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class fails with ClassCastException rather than the missing-view error.
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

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

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PsactivityNewCheckinListItemBinding((LinearLayout) rootView, comment, date, icon,
          locationAddress, profileImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
