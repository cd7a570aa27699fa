/*
 * Contracts for login and sign-up screens: a view that shows progress and errors, and a callback
 * that starts Apple or Google sign-in.
 */
package com.quaderix.plugshare.ui.loginsignup;

public interface BaseLogInSignUpContract
{
    interface Presenter
    {
    }

    interface View
    {
        void hideLoggingInUserDialog();

        boolean isActive();

        void showLogInError(String error);

        void showLoggingInUserDialog();
    }

    interface SocialSignInCallback {
        void startAppleSignIn();

        void startGoogleSignIn();
    }
}
