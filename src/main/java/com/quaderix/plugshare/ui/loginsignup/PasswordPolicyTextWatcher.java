/*
 * Checks a password field live: after each edit the text goes to the user controller's
 * validatePassword, and any exception's localized message is shown as the field error through a
 * formatted string resource. Clearing the field or entering a valid password removes the error.
 */
package com.quaderix.plugshare.ui.loginsignup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.quaderix.plugshare.R;

public class PasswordPolicyTextWatcher implements TextWatcher
{
    private final Context context;
    private final TextInputLayout passwordTextInputLayout;
    private final CognitoUserController userController;

    public PasswordPolicyTextWatcher(Context context, TextInputLayout passwordTextInputLayout, CognitoUserController userController)
    {
        this.context = context;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.userController = userController;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // An empty field shows no error, so nothing is flagged before the user types.
        if (s == null || s.length() == 0)
        {
            passwordTextInputLayout.setError(null);
            return;
        }

        try
        {
            userController.validatePassword(s.toString());
            passwordTextInputLayout.setError(null);
        }
        catch (Exception e)
        {
            // Any exception counts as a policy failure, and its message is inserted into the
            // login_error_password_policy_format string.
            final String message = e.getLocalizedMessage();
            passwordTextInputLayout.setError(context.getString(R.string.login_error_password_policy_format, message));
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
