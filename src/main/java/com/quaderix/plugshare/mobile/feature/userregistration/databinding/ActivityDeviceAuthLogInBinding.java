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
 * activity_device_auth_log_in.xml</code>.
 */
public final class ActivityDeviceAuthLogInBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final EditText codeTextField;

  @NonNull
  public final View submitButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDeviceAuthLogInBinding(@NonNull final View rootView, @NonNull final EditText codeTextField, @NonNull final View submitButton, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.codeTextField = codeTextField;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAuthLogInBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityDeviceAuthLogInBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAuthLogInBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_device_auth_log_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityDeviceAuthLogInBinding.bind(root);
  }

  @NonNull
  public static ActivityDeviceAuthLogInBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = R.id.code_text_field;
      final EditText codeTextField = ViewBindings.findChildViewById(rootView, id);
      if (codeTextField == null) {
        break missingId;
      }

      id = R.id.submit_button;
      final View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDeviceAuthLogInBinding((View) rootView, codeTextField, submitButton, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
