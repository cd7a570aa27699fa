/*
 * Binds the edit-caption bottom sheet layout to typed references for a TextInputLayout, its
 * TextInputEditText, a RelativeLayout and a submit MaterialButton. inflate loads
 * R.layout.bottom_sheet_edit_caption, and bind resolves the four children in order, building the
 * binding only when all are found. The IDs comment_container, comment_edittext,
 * progress_bar_container and submit_button also appear in the add-photo layout. Each lookup
 * searches only beneath the root it is given, so the two bindings never pick up each other's
 * views.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.photogallery.R;

public final class BottomSheetEditCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout commentContainer;

  @NonNull
  public final TextInputEditText commentEdittext;

  @NonNull
  public final RelativeLayout progressBarContainer;

  /**
   * Typed as MaterialButton, unlike the plain Button bound under the same ID in the add-photo
   * layout. If the element in this layout were a plain Button, the assignment in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton submitButton;

  private BottomSheetEditCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout commentContainer, @NonNull TextInputEditText commentEdittext,
      @NonNull RelativeLayout progressBarContainer, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentEdittext = commentEdittext;
    this.progressBarContainer = progressBarContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done with addView rather than by the inflater, so the same bind path runs
    // whether or not the view is attached.
    View root = inflater.inflate(R.layout.bottom_sheet_edit_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditCaptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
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

      id = R.id.progress_bar_container;
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new BottomSheetEditCaptionBinding((ConstraintLayout) rootView, commentContainer,
          commentEdittext, progressBarContainer, submitButton);
    }
    // Reached only through a break, with id naming the first child that was not found; for
    // example, it is progress_bar_container when the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
