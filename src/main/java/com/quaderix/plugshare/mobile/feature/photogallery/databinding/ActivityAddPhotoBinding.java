/*
 * Binds the add-photo screen layout to typed references for nine child views, so callers reach
 * them without their own ID lookups. Either inflate overload loads R.layout.activity_add_photo and
 * hands the root to bind. bind resolves every child in a fixed order and builds the instance
 * through the private constructor, and it can also be called directly on a view that is already
 * inflated. A layout missing any listed ID fails when bind runs, not when the view is first used.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.photogallery.R;

import io.getstream.photoview.PhotoView;

public final class ActivityAddPhotoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout commentContainer;

  @NonNull
  public final TextInputEditText commentEdittext;

  @NonNull
  public final ConstraintLayout photoDetailsContainer;

  @NonNull
  public final PhotoView photoview;

  @NonNull
  public final ShapeableImageView profileImageview;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView userNameTextview;

  /**
   * Private, so every instance comes out of bind after all nine lookups succeeded, which is what
   * keeps the NonNull fields true.
   */
  private ActivityAddPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout commentContainer, @NonNull TextInputEditText commentEdittext,
      @NonNull ConstraintLayout photoDetailsContainer, @NonNull PhotoView photoview,
      @NonNull ShapeableImageView profileImageview, @NonNull RelativeLayout progressBarContainer,
      @NonNull Button submitButton, @NonNull MaterialToolbar toolbar,
      @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentEdittext = commentEdittext;
    this.photoDetailsContainer = photoDetailsContainer;
    this.photoview = photoview;
    this.profileImageview = profileImageview;
    this.progressBarContainer = progressBarContainer;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent while leaving the attach to the step below; if attachToParent is true and parent
    // is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // Worked case: if comment_container is found but comment_edittext is not, id still holds
    // R.id.comment_edittext when the break runs, so the message below names that ID; reordering
    // these checks changes which ID is reported when several are missing.
    missingId: {
      id = R.id.comment_container;
      TextInputLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_edittext;
      TextInputEditText commentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (commentEdittext == null) {
        break missingId;
      }

      id = R.id.photo_details_container;
      ConstraintLayout photoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsContainer == null) {
        break missingId;
      }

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

      id = R.id.progress_bar_container;
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed another layout's root.
      return new ActivityAddPhotoBinding((ConstraintLayout) rootView, commentContainer,
          commentEdittext, photoDetailsContainer, photoview, profileImageview, progressBarContainer,
          submitButton, toolbar, userNameTextview);
    }
    // getResourceName returns the full package:type/entry name, ending for example in
    // id/submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
