/*
 * Turns the dialog_fragment_pre_charge_instruction layout into one object holding four views: a
 * close image, an instruction image, an instruction text and a next button. inflate creates the
 * view tree and passes its root to bind. bind looks the views up by id in that order and throws,
 * naming the first missing id, unless all four are found.
 */
package com.quaderix.plugshare.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

/**
 * A non-null {@link ViewBinding} class instance representing the XML file associated with
 * dialog_fragment_pre_charge_instruction.
 *
 * <p>It contains all UI elements with IDs generated based on their IDs from the XML file,
 * ensuring type-safe access and eliminating the need for {@code findViewById} calls.
 */
public final class DialogFragmentPreChargeInstructionBinding implements ViewBinding {
  /**
   * Returned by getRoot. The view passed to bind must be a ConstraintLayout, or the cast on
   * construction fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final ImageView instructionImageview;

  @NonNull
  public final TextView instructionTextview;

  @NonNull
  public final MaterialButton nextButton;

  private DialogFragmentPreChargeInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageview, @NonNull ImageView instructionImageview,
      @NonNull TextView instructionTextview, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.instructionImageview = instructionImageview;
    this.instructionTextview = instructionTextview;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, leaving the caller to place getRoot() into a hierarchy.
   */
  @NonNull
  public static DialogFragmentPreChargeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPreChargeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind always receives the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_pre_charge_instruction, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPreChargeInstructionBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it identifies the missing view for the message
    // below.
    int id;
    missingId: {
      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.instruction_imageview;
      ImageView instructionImageview = ViewBindings.findChildViewById(rootView, id);
      if (instructionImageview == null) {
        break missingId;
      }

      id = R.id.instruction_textview;
      TextView instructionTextview = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextview == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root cast happens after them, so a
      // wrong root type surfaces as ClassCastException.
      return new DialogFragmentPreChargeInstructionBinding((ConstraintLayout) rootView,
          closeImageview, instructionImageview, instructionTextview, nextButton);
    }
    // For example, a missing next_button produces "Missing required view with ID:
    // com.quaderix.plugshare:id/next_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
