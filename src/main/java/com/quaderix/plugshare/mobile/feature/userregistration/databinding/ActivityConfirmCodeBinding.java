package com.quaderix.plugshare.mobile.feature.userregistration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaderix.plugshare.mobile.feature.userregistration.R;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * activity_confirm_code.xml</code>.
 */
public final class ActivityConfirmCodeBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final EditText codeTextField;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final View nextButton;

  @NonNull
  public final EditText passwordTextField;

  @NonNull
  public final View prompt;

  @NonNull
  public final View resendCodeButton;

  @NonNull
  public final View scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarContainer;

  private ActivityConfirmCodeBinding(@NonNull final View rootView, @NonNull final EditText codeTextField, @NonNull final EditText emailTextField, @NonNull final View nextButton, @NonNull final EditText passwordTextField, @NonNull final View prompt, @NonNull final View resendCodeButton, @NonNull final View scrollView, @NonNull final Toolbar toolbar, @NonNull final View toolbarContainer) {
    this.rootView = rootView;
    this.codeTextField = codeTextField;
    this.emailTextField = emailTextField;
    this.nextButton = nextButton;
    this.passwordTextField = passwordTextField;
    this.prompt = prompt;
    this.resendCodeButton = resendCodeButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmCodeBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityConfirmCodeBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmCodeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityConfirmCodeBinding.bind(root);
  }

  @NonNull
  public static ActivityConfirmCodeBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = R.id.code_text_field;
      final EditText codeTextField = ViewBindings.findChildViewById(rootView, id);
      if (codeTextField == null) {
        break missingId;
      }

      id = R.id.email_text_field;
      final EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.next_button;
      final View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_text_field;
      final EditText passwordTextField = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextField == null) {
        break missingId;
      }

      id = R.id.prompt;
      final View prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.resend_code_button;
      final View resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      final View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      final View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ActivityConfirmCodeBinding((View) rootView, codeTextField, emailTextField, nextButton, passwordTextField, prompt, resendCodeButton, scrollView, toolbar, toolbarContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
