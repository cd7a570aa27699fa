/*
 * Binds the spinner dialog layout, which has no required children, so the object keeps only the
 * RelativeLayout root. Both inflate methods end in bind, which does no id lookups.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.R;

public final class DialogSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogSpinnerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing is looked up, so the only checks are the null test and the cast to RelativeLayout.
   */
  @NonNull
  public static DialogSpinnerBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit test is what rejects a null root, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new DialogSpinnerBinding((RelativeLayout) rootView);
  }
}
