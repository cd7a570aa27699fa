/*
 * Declares the two sides of the confirm-code screen: View methods the presenter calls to update
 * the screen, and Presenter methods the activity calls on user actions, on incoming URI data and
 * on resume.
 */
package com.quaderix.plugshare.ui.loginsignup.confirmation;

import android.content.Context;

public class ConfirmCodeContract {
  interface View {
    void finishCodeConfirm();

    void onCodeConfirmed();

    void setEmail(String email);

    void setEmailPromptVisible(boolean isVisible);

    void setLoadingVisibility(boolean isLoading);

    void setResendCodeButtonVisible(boolean isVisible);

    void showCodeConfirmError(String decodedMessage);

    void showMismatchedUserError();
  }

  interface Presenter {
    void confirmCode(Context context, String email,
                     String password, String code);

    void resendConfirmationCode();

    void setEmailFromUri(String email);

    void start();
  }
}
