/*
 * Validates a password field after each edit and shows the user controller's policy error on the
 * field's layout. The error is cleared when the text is empty or passes validation.
 */
package com.quaderix.plugshare.userregistration;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.brarator.plugshare.common.auth.CognitoUserController;

public class PasswordPolicyTextWatcher implements TextWatcher {

  private final Context context;
  private final TextInputLayout passwordTextInputLayout;
  private final CognitoUserController userController;

  public PasswordPolicyTextWatcher(Context context, TextInputLayout passwordTextInputLayout,
      CognitoUserController userController) {
    this.context = context;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.userController = userController;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // An empty field shows no error, so a field the user has cleared is not flagged.
    if (s == null || s.length() == 0) {
      passwordTextInputLayout.setError(null);
    } else {
      try {
        userController.validatePassword(s.toString());
        passwordTextInputLayout.setError(null);
      } catch (Exception invalidPassword) {
        String msg = invalidPassword.getLocalizedMessage();
        passwordTextInputLayout.setError(context.getString(R.string.sign_in_error_password_policy_format, msg));
      }
    }
  }
}
