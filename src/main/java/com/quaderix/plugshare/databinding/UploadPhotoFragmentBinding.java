/*
 * Binds the photo upload layout, whose root is a ScrollView holding a caption EditText, an
 * ImageView and a MaterialButton. inflate builds R.layout.upload_photo_fragment and hands the root
 * to bind. bind looks up those three children by id and returns a binding only when all are found;
 * otherwise it throws with the missing id's name.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class UploadPhotoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText captionEditText;

  @NonNull
  public final ImageView imageView;

  /**
   * Not a child view: bind sets this field to the root itself, so scrollview and getRoot() are the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final MaterialButton submitButton;

  private UploadPhotoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText captionEditText, @NonNull ImageView imageView,
      @NonNull ScrollView scrollview, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.captionEditText = captionEditText;
    this.imageView = imageView;
    this.scrollview = scrollview;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params. Attaching happens below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.upload_photo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadPhotoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_edit_text;
      EditText captionEditText = ViewBindings.findChildViewById(rootView, id);
      if (captionEditText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is reused by cast rather than found by id. A root of another type throws
      // ClassCastException here, before submit_button is checked.
      ScrollView scrollview = (ScrollView) rootView;

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new UploadPhotoFragmentBinding((ScrollView) rootView, captionEditText, imageView,
          scrollview, submitButton);
    }
    // Reached only by a break, with id still set to the first missing view in lookup order; its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
