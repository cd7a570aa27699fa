package com.quaderix.plugshare.mobile.feature.userregistration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.userregistration.R;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * activity_forgot_password.xml</code>.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final View progressSpinner;

  @NonNull
  public final View submitButton;

  private ActivityForgotPasswordBinding(@NonNull final View rootView, @NonNull final View closeButton, @NonNull final TextInputLayout email, @NonNull final View progressSpinner, @NonNull final View submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.email = email;
    this.progressSpinner = progressSpinner;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityForgotPasswordBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityForgotPasswordBinding.bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = R.id.close_button;
      final View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.email;
      final TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      final View progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.submit_button;
      final View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((View) rootView, closeButton, email, progressSpinner, submitButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
