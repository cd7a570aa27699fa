/*
 * Wraps the inflated check-in prompt dialog layout so that callers reach its root LinearLayout and
 * its mute checkbox through typed fields. Both inflate overloads inflate the layout and pass the
 * new view to bind. bind looks up the checkbox and builds the instance. Callers can also call bind
 * directly on a view they have already inflated.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

/**
 * Instances are built only in bind, so every object holds a checkbox that was actually found under
 * the given root.
 */
public final class DialogPwpsCheckInPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox muteDialog;

  private DialogPwpsCheckInPromptBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox muteDialog) {
    this.rootView = rootView;
    this.muteDialog = muteDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwpsCheckInPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwpsCheckInPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so layout params come from the
    // parent but the view is not added yet. Adding it happens below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_pwps_check_in_prompt, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwpsCheckInPromptBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.mute_dialog;
      CheckBox muteDialog = ViewBindings.findChildViewById(rootView, id);
      if (muteDialog == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DialogPwpsCheckInPromptBinding((LinearLayout) rootView, muteDialog);
    }
    // Reached only when the checkbox lookup failed, so id still holds that lookup's id, and its
    // full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
