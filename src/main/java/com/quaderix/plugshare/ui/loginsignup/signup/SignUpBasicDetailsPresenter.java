/*
 * Checks the name, email and password entered for sign up, in that order, and stops at the first
 * invalid one. Each failure calls the matching error method on the view and returns false, so at
 * most one error is shown per check. The password rules come from the user controller, which
 * signals a bad password by throwing.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import android.util.Patterns;

import com.brarator.plugshare.common.auth.CognitoUserController;

/**
 * Validates the user's details for sign up
 */
public class SignUpBasicDetailsPresenter implements SignUpContract.BasicDetailsPresenter {

    private SignUpContract.BasicDetailsView view;

    private final CognitoUserController userController;

    public SignUpBasicDetailsPresenter(SignUpContract.BasicDetailsView view, CognitoUserController userController) {
        this.view = view;
        this.userController = userController;
    }

    private boolean isEmailValid(String email) {
        if (email == null) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isNameValid(String name) {
        // Accepts 1 to 32 characters: an empty name or one of 33 characters fails, and surrounding
        // spaces count toward the length.
        return name != null && !name.isEmpty() && name.length() <= 32;
    }

    @Override
    public boolean isBasicDetailsValid(String name, String email, String password) {
        if (!isNameValid(name)) {
            view.showNameError();
            return false;
        }

        if (!isEmailValid(email)) {
            view.showEmailError();
            return false;
        }

        // validatePassword reports an invalid password only by throwing, so any exception counts
        // as a failure and its localised message is passed to the view.
        try {
            userController.validatePassword(password);
        } catch (Exception e) {
            view.showPasswordError(e.getLocalizedMessage());
            return false;
        }

        return true;
    }
}
