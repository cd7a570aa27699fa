/*
 * Binds the layout for one photo page of the carousel to typed references for a PhotoView, three
 * TextViews, a profile ShapeableImageView, an ImageButton, a nested ConstraintLayout and a
 * Barrier. inflate loads R.layout.fragment_photo_carousel_single_photo, and bind resolves the
 * eight children in the listed order. When several are missing, the error names the earliest of
 * caption_textview, creator_info_bottom_barrier, date_textview, details_container, menu_button,
 * photoview, profile_imageview and username_textview. Each inflate call produces its own view tree
 * and binding, so separate bindings share no view references.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.mobile.feature.photogallery.R;

import io.getstream.photoview.PhotoView;

public final class FragmentPhotoCarouselSinglePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionTextview;

  /**
   * Exposed like the other fields even though a Barrier draws nothing and only positions the views
   * constrained to it.
   */
  @NonNull
  public final Barrier creatorInfoBottomBarrier;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final PhotoView photoview;

  @NonNull
  public final ShapeableImageView profileImageview;

  /**
   * Bound from username_textview, which differs from the user_name_textview ID in the add-photo
   * layout, so neither layout satisfies the other's binding.
   */
  @NonNull
  public final TextView usernameTextview;

  private FragmentPhotoCarouselSinglePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionTextview, @NonNull Barrier creatorInfoBottomBarrier,
      @NonNull TextView dateTextview, @NonNull ConstraintLayout detailsContainer,
      @NonNull ImageButton menuButton, @NonNull PhotoView photoview,
      @NonNull ShapeableImageView profileImageview, @NonNull TextView usernameTextview) {
    this.rootView = rootView;
    this.captionTextview = captionTextview;
    this.creatorInfoBottomBarrier = creatorInfoBottomBarrier;
    this.dateTextview = dateTextview;
    this.detailsContainer = detailsContainer;
    this.menuButton = menuButton;
    this.photoview = photoview;
    this.profileImageview = profileImageview;
    this.usernameTextview = usernameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCarouselSinglePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCarouselSinglePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_carousel_single_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCarouselSinglePhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.caption_textview;
      TextView captionTextview = ViewBindings.findChildViewById(rootView, id);
      if (captionTextview == null) {
        break missingId;
      }

      // A Barrier is found by findChildViewById like any other View, so a missing or renamed
      // barrier ID makes bind fail with creator_info_bottom_barrier in the message.
      id = R.id.creator_info_bottom_barrier;
      Barrier creatorInfoBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (creatorInfoBottomBarrier == null) {
        break missingId;
      }

      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.details_container;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // photoview is also an ID in the add-photo layout; lookups stay within rootView, so each
      // binding gets the PhotoView of its own tree.
      id = R.id.photoview;
      PhotoView photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      id = R.id.profile_imageview;
      ShapeableImageView profileImageview = ViewBindings.findChildViewById(rootView, id);
      if (profileImageview == null) {
        break missingId;
      }

      id = R.id.username_textview;
      TextView usernameTextview = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextview == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; the detailsContainer argument is a separate
      // ConstraintLayout found beneath it.
      return new FragmentPhotoCarouselSinglePhotoBinding((ConstraintLayout) rootView, captionTextview,
          creatorInfoBottomBarrier, dateTextview, detailsContainer, menuButton, photoview,
          profileImageview, usernameTextview);
    }
    // Example: with caption_textview present and creator_info_bottom_barrier absent, id holds
    // R.id.creator_info_bottom_barrier here, and the message ends in
    // id/creator_info_bottom_barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
