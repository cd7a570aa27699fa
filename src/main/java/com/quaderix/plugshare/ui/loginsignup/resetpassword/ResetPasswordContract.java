/*
 * Defines the two-way contract for the reset-password screen: the View takes results and display
 * requests, and the Presenter takes the user's actions.
 */
package com.quaderix.plugshare.ui.loginsignup.resetpassword;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ResetPasswordContract {
    interface View {
        void onPasswordChanged();
        void onResetPasswordRequestSentError(String message);
        void onResetPasswordRequestSentSuccess();
        void setEmail(String email);
        void setLoadingDialogVisible(boolean visible);
        void showMismatchedUserError();
        void showPasswordError(String message);
        void showSignInError(String message);
    }

    /**
     * The Context arguments let the presenter turn failures into messages and sign in. Call
     * setEmailFromUri before start, or the URI email is not shown.
     */
    interface Presenter {
        void sendResetPasswordRequest(Context context, String email);
        void setEmailFromUri(@Nullable String emailFromUri);
        void start();
        void submitNewPassword(Context context, String email, String password, String code);
    }
}
