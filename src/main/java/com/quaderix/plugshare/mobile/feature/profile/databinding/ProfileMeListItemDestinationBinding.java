/*
 * Wraps one inflated destination list-item layout, holding its ConstraintLayout root plus a title
 * text view and an icon image view. inflate builds the item and hands it to bind, which looks up
 * both children and either returns the binding or throws, naming the first absent id.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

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

import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileMeListItemDestinationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView destinationTitle;

  @NonNull
  public final ImageView icon;

  private ProfileMeListItemDestinationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView destinationTitle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.destinationTitle = destinationTitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMeListItemDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMeListItemDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is built unattached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile__me_list_item_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMeListItemDestinationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Success returns inside the labeled block, and a null lookup breaks out to the error path. If
    // destination_title is found but icon is not, id is R.id.icon and the message ends with its
    // full package:id/icon name.
    missingId: {
      id = R.id.destination_title;
      TextView destinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (destinationTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups pass, so a root of another
      // class throws ClassCastException here.
      return new ProfileMeListItemDestinationBinding((ConstraintLayout) rootView, destinationTitle,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
