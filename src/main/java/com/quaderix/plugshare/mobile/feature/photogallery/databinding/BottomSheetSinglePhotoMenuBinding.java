/*
 * Binds the single-photo menu bottom sheet layout to typed references for two MaterialButtons with
 * IDs delete_photo_button and edit_caption_button. inflate loads
 * R.layout.bottom_sheet_single_photo_menu, and bind checks delete_photo_button before
 * edit_caption_button, returning a binding only when both exist.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.photogallery.R;

public final class BottomSheetSinglePhotoMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton deletePhotoButton;

  @NonNull
  public final MaterialButton editCaptionButton;

  private BottomSheetSinglePhotoMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton deletePhotoButton, @NonNull MaterialButton editCaptionButton) {
    this.rootView = rootView;
    this.deletePhotoButton = deletePhotoButton;
    this.editCaptionButton = editCaptionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSinglePhotoMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSinglePhotoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself, which bind needs;
    // with attachToRoot true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.bottom_sheet_single_photo_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSinglePhotoMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.delete_photo_button;
      MaterialButton deletePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoButton == null) {
        break missingId;
      }

      id = R.id.edit_caption_button;
      MaterialButton editCaptionButton = ViewBindings.findChildViewById(rootView, id);
      if (editCaptionButton == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, and the cast requires the layout root to be a
      // ConstraintLayout.
      return new BottomSheetSinglePhotoMenuBinding((ConstraintLayout) rootView, deletePhotoButton,
          editCaptionButton);
    }
    // Only the first missing button is reported: with both absent, the message names
    // delete_photo_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
