/*
 * Checks the password field against the user controller's policy after each edit and sets or
 * clears the input layout's error from the result. The controller reports a policy failure by
 * throwing, and the exception's localized message is placed into a formatted string resource for
 * display.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.resource.StringProvider;

public class PasswordPolicyTextWatcher implements TextWatcher {
    private final StringProvider stringProvider;
    private final TextInputLayout passwordTextInputLayout;
    private final CognitoUserController userController;

    public PasswordPolicyTextWatcher(StringProvider stringProvider, TextInputLayout passwordTextInputLayout, CognitoUserController userController) {
        this.stringProvider = stringProvider;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.userController = userController;
    }

    /**
     * Only afterTextChanged acts, because it can read the whole edited text at once, so the other
     * two callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No action needed
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No action needed
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipping validation on empty input means no policy error shows before the user types or
        // after they clear the field.
        if (s == null || s.length() == 0) {
            passwordTextInputLayout.setError(null); // Clear error when input is empty
            return;
        }

        try {
            // Any thrown Exception counts as a policy failure, whatever its type, and its
            // localized message becomes part of the error text.
            userController.validatePassword(s.toString());
            passwordTextInputLayout.setError(null); // Clear error if the password is valid
        } catch (Exception e) {
            // Show the error message if the password is invalid
            String displayError = stringProvider.getString(R.string.sign_in_error_password_policy_format, e.getLocalizedMessage());
            passwordTextInputLayout.setError(displayError);
        }
    }
}
