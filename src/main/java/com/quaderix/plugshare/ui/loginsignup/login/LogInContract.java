/*
 * Contract for the login screen: the presenter adds forgot-password and login actions to the
 * shared base presenter, and the view adds progress, error, forgot-password result and logged-in
 * callbacks to the base view.
 */
package com.quaderix.plugshare.ui.loginsignup.login;

import android.content.Context;

import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpContract;

public interface LogInContract {
  interface Presenter extends BaseLogInSignUpContract.Presenter {
    void forgotPassword(String email);

    void logIn(Context context, String email, String password);
  }

  interface View extends BaseLogInSignUpContract.View {
    void hidePerformingRequestMessage();

    void showEmailError();

    void showForgotPasswordNetworkError();

    void showForgotPasswordSuccess();

    void showPerformingRequestMessage();

    void userLoggedIn();
  }
}
