/*
 * Binds eleven child views of the layout ldv__ldv_section_photos to final typed fields, so callers
 * need no repeated lookups. inflate adds the layout's content straight into a caller-supplied
 * parent and then passes that parent to bind, so the parent itself becomes the binding's root.
 * bind searches below its root for each ID in a fixed order and builds the binding only when every
 * view is found; otherwise it throws, naming the first missing ID. The fields are set once, so a
 * binding stays tied to one view tree for its whole life.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

/**
 * This is the viewbinding class for the layout R.layout.ldv__ldv_section_photos.
 */
public final class LdvLdvSectionPhotosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addPhotoIconImageview;

  @NonNull
  public final ImageView emptyAddPhotoIconImageview;

  @NonNull
  public final ConstraintLayout emptyPhotosViewContainer;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final ImageView imageview2;

  @NonNull
  public final ImageView imageview3;

  @NonNull
  public final TextView messageTextview;

  @NonNull
  public final FrameLayout multiFunctionDetailContainer;

  @NonNull
  public final FrameLayout multiFunctionImageContainer;

  @NonNull
  public final TextView remainingPhotosCountTextview;

  @NonNull
  public final GridLayout thumbnailsContainer;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor itself does no checking.
   */
  private LdvLdvSectionPhotosBinding(@NonNull View rootView,
      @NonNull ImageView addPhotoIconImageview, @NonNull ImageView emptyAddPhotoIconImageview,
      @NonNull ConstraintLayout emptyPhotosViewContainer, @NonNull ImageView imageview1,
      @NonNull ImageView imageview2, @NonNull ImageView imageview3,
      @NonNull TextView messageTextview, @NonNull FrameLayout multiFunctionDetailContainer,
      @NonNull FrameLayout multiFunctionImageContainer,
      @NonNull TextView remainingPhotosCountTextview, @NonNull GridLayout thumbnailsContainer) {
    this.rootView = rootView;
    this.addPhotoIconImageview = addPhotoIconImageview;
    this.emptyAddPhotoIconImageview = emptyAddPhotoIconImageview;
    this.emptyPhotosViewContainer = emptyPhotosViewContainer;
    this.imageview1 = imageview1;
    this.imageview2 = imageview2;
    this.imageview3 = imageview3;
    this.messageTextview = messageTextview;
    this.multiFunctionDetailContainer = multiFunctionDetailContainer;
    this.multiFunctionImageContainer = multiFunctionImageContainer;
    this.remainingPhotosCountTextview = remainingPhotosCountTextview;
    this.thumbnailsContainer = thumbnailsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate (or the view given to bind), not a view created from the
    // layout.
    return rootView;
  }

  @NonNull
  public static LdvLdvSectionPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails fast, with the
    // argument's name, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated content to parent;
    // its return value is dropped because bind is run on parent itself.
    inflater.inflate(R.layout.ldv__ldv_section_photos, parent);
    return bind(parent);
  }

  @NonNull
  public static LdvLdvSectionPhotosBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its ID.
    int id;
    // The labeled block gives every failed lookup one shared exit to the error path, while id
    // still holds the ID that failed.
    missingId: {
      // Order matters: if several views are missing, only the first one checked is reported; with
      // imageview2 and thumbnails_container both absent, the message names imageview2.
      id = R.id.add_photo_icon_imageview;
      ImageView addPhotoIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoIconImageview == null) {
        break missingId;
      }

      id = R.id.empty_add_photo_icon_imageview;
      ImageView emptyAddPhotoIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (emptyAddPhotoIconImageview == null) {
        break missingId;
      }

      id = R.id.empty_photos_view_container;
      ConstraintLayout emptyPhotosViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhotosViewContainer == null) {
        break missingId;
      }

      id = R.id.imageview1;
      ImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.imageview2;
      ImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = R.id.imageview3;
      ImageView imageview3 = ViewBindings.findChildViewById(rootView, id);
      if (imageview3 == null) {
        break missingId;
      }

      id = R.id.message_textview;
      TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageTextview == null) {
        break missingId;
      }

      id = R.id.multi_function_detail_container;
      FrameLayout multiFunctionDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiFunctionDetailContainer == null) {
        break missingId;
      }

      id = R.id.multi_function_image_container;
      FrameLayout multiFunctionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiFunctionImageContainer == null) {
        break missingId;
      }

      id = R.id.remaining_photos_count_textview;
      TextView remainingPhotosCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (remainingPhotosCountTextview == null) {
        break missingId;
      }

      id = R.id.thumbnails_container;
      GridLayout thumbnailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every public field is non-null.
      return new LdvLdvSectionPhotosBinding(rootView, addPhotoIconImageview,
          emptyAddPhotoIconImageview, emptyPhotosViewContainer, imageview1, imageview2, imageview3,
          messageTextview, multiFunctionDetailContainer, multiFunctionImageContainer,
          remainingPhotosCountTextview, thumbnailsContainer);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message points at
    // the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
