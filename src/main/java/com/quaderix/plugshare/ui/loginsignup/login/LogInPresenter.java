/*
 * Validates login and forgot-password input and drives CognitoUserController, turning its
 * callbacks into view updates. Each request shows a progress indicator first. Each callback hides
 * it and shows the result only while view.isActive() is true, so a view that is no longer active
 * is left untouched.
 */
package com.quaderix.plugshare.ui.loginsignup.login;

import android.content.Context;
import android.util.Patterns;

import com.brarator.plugshare.common.auth.CognitoUserController;
import com.quaderix.plugshare.data.auth.CognitoExceptionDecoder;

public class LogInPresenter implements LogInContract.Presenter {
  private static final String TAG = "LogInPresenter";

  private final LogInContract.View view;
  private final CognitoUserController cognitoUserController;

  public LogInPresenter(LogInContract.View view, CognitoUserController cognitoUserController) {
    this.view = view;
    this.cognitoUserController = cognitoUserController;
  }

  /**
   * @return True if the string is a properly formatted e-mail address. False, otherwise.
   */
  private boolean isEmailValid(String email) {
    // Null returns false instead of throwing; otherwise Android's EMAIL_ADDRESS pattern must match
    // the whole string.
    return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  @Override
  public void forgotPassword(String email) {
    // An invalid email shows an error at once and sends no request.
    if (isEmailValid(email)) {
      view.showPerformingRequestMessage();

      cognitoUserController.forgotPassword(email,
          new CognitoUserController.ForgotPasswordCallback() {
            @Override
            public void onFailure(Exception e) {
              if (view.isActive()) {
                view.hidePerformingRequestMessage();
                view.showForgotPasswordNetworkError();
              }
            }

            @Override
            public void onSuccess() {
              if (view.isActive()) {
                view.hidePerformingRequestMessage();
                view.showForgotPasswordSuccess();
              }
            }
          });
    } else {
      view.showEmailError();
    }
  }

  @Override
  public void logIn(Context context, String email, String password) {
    // Null input returns silently, with no dialog and no request.
    if (email == null || password == null) {
      // Do nothing
      return;
    }

    view.showLoggingInUserDialog();

    // Only the email is trimmed, so spaces around it are dropped while the password is sent
    // exactly as typed.
    cognitoUserController.signIn(context, email.trim(), password,
        new CognitoUserController.SignInCallback() {
          @Override
          public void onFailure(Exception e) {
            if (view.isActive()) {
              view.hideLoggingInUserDialog();
              // The exception is decoded into a message using the context passed to logIn.
              view.showLogInError(CognitoExceptionDecoder.decode(context, e));
            }
          }

          @Override
          public void onSuccess(String accessToken) {
            if (view.isActive()) {
              view.hideLoggingInUserDialog();
              view.userLoggedIn();
            }
          }
        });
  }
}
