/*
 * Decides what the confirm-code screen shows and performs the confirmation through
 * CognitoUserController. The activity stores a deep-link email with setEmailFromUri and calls
 * start on each resume. start compares that email with the signed-in user's email to choose the
 * displayed email and which controls are visible. confirmCode shows the loading dialog; the
 * controller's callback then hides it and either reports success or shows a decoded error message.
 */
package com.quaderix.plugshare.ui.loginsignup.confirmation;

import android.content.Context;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.model.User;
import com.quaderix.plugshare.data.auth.CognitoExceptionDecoder;

public class ConfirmCodePresenter implements ConfirmCodeContract.Presenter {
  private static final String TAG = "ConfirmCodePresenter";

  private final ConfirmCodeContract.View view;
  private final CognitoUserController userController;
  /**
   * Email from the launching URI; null until setEmailFromUri is called, and a null argument is
   * stored as is.
   */
  private String emailFromUri;

  public ConfirmCodePresenter(ConfirmCodeContract.View view,
                              CognitoUserController userController) {
    this.view = view;
    this.userController = userController;
  }

  @Override
  public void confirmCode(Context context, String email, String password, String code) {
    view.setLoadingVisibility(true);

    userController.verifyConfirmationCode(context, email, password, code,
        new CognitoUserController.ConfirmCodeCallback() {
          @Override
          public void onFailure(Exception e) {
            // The exception is turned into a user-facing message, logged to Crashlytics, and shown
            // after the loading dialog is hidden.
            String decodedMessage = CognitoExceptionDecoder.decode(context, e);
            BaseApplication.firebaseCrashlytics.log("confirmCode/onFailure: " + decodedMessage);

            view.setLoadingVisibility(false);
            view.showCodeConfirmError(decodedMessage);
          }

          @Override
          public void onSuccess() {
            BaseApplication.firebaseCrashlytics.log("confirmCode/onSuccess");

            view.setLoadingVisibility(false);
            view.onCodeConfirmed();
          }
        });
  }

  @Override
  public void resendConfirmationCode() {
    // Delegates entirely to the controller; no loading state or result is shown for this request.
    userController.sendConfirmationCode();
  }

  @Override
  public void setEmailFromUri(String email) {
    this.emailFromUri = email;
  }

  @Override
  public void start() {
    User user = userController.getUser();

    if (user != null) {
      // User is already logged in- prompt the user to confirm their email before allowing them to
      // proceed!
      String emailFromCognitoUser = user.getEmail();
      // A mismatch needs both a URI email and a different signed-in email. If the user is signed
      // in as one account and the link names another, the mismatch dialog appears and the prompt
      // is hidden. With no URI email, or the same email, the prompt is shown. In every case the
      // field shows the signed-in user's email.
      if (emailFromUri != null && !emailFromCognitoUser.equals(emailFromUri)) {
        // User is logged in on a different account!
        view.showMismatchedUserError();
        view.setEmailPromptVisible(false);
      } else {
        view.setEmailPromptVisible(true);
      }

      view.setEmail(emailFromCognitoUser);
      view.setResendCodeButtonVisible(true);
    } else {
      // We're not logged in already
      view.setEmail(emailFromUri);

      // Hide the confirmation prompt/resend code button because the user isn't actually signed in
      // yet
      view.setEmailPromptVisible(false);
      view.setResendCodeButtonVisible(false);
    }
  }
}
