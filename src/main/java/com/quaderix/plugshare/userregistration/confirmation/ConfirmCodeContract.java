/*
 * Declares how the confirmation screen and its presenter call each other. The presenter handles
 * confirming, resending and the link's email, and the view shows the resulting state, errors and
 * dialogs.
 */
package com.quaderix.plugshare.userregistration.confirmation;

import android.content.Context;

public class ConfirmCodeContract {

  interface View {

    void finishCodeConfirm();

    void onCodeConfirmed();

    void setEmail(String email);

    void setEmailPromptVisible(boolean visible);

    void setLoadingVisibility(boolean visible);

    void setResendCodeButtonVisible(boolean visible);

    void showCodeConfirmError(String msg);

    void showMismatchedUserError();
  }

  interface Presenter {

    void confirmCode(Context context, String email, String password, String confirmationCode);

    void resendConfirmationCode();

    void setEmailFromUri(String emailFromUri);

    void start();
  }
}
