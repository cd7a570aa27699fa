/*
 * Declares the two sides of the code-confirmation screen. The presenter takes user actions and the
 * start signal from the view. The view offers the display and navigation operations that the
 * presenter calls back. Both interfaces are package-private.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.confirmation;

import android.content.Context;

public class ConfirmCodeContract {
    interface Presenter {
        void confirmCode(Context context, String email, String password, String code);

        void resendConfirmationCode();

        void setEmailFromUri(String emailFromUri);

        void start();
    }

    interface View {
        void finishCodeConfirm();

        void onCodeConfirmed();

        void setEmail(String email);

        void setEmailPromptVisible(boolean visible);

        void setLoadingVisibility(boolean visible);

        void setResendCodeButtonVisible(boolean visible);

        void showCodeConfirmError(String errorMessage);

        void showMismatchedUserError();
    }
}
