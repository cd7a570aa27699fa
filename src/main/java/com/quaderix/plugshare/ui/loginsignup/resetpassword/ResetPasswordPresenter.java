/*
 * Drives the reset flow through CognitoUserController. It requests a code, then validates the new
 * password, confirms it with the code, and signs in with the new credentials. Each request shows
 * the progress dialog first, and every callback branch hides it. CognitoExceptionDecoder turns
 * failures into text. emailFromUri is the only mutable state; the activity's deep link sets it and
 * start reads it.
 */
package com.quaderix.plugshare.ui.loginsignup.resetpassword;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.app.auth.CognitoExceptionDecoder;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.model.User;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private final CognitoUserController userController;
    /**
     * Stays null until setEmailFromUri is called; start passes it to the view even when it is
     * null.
     */
    private String emailFromUri;
    private final ResetPasswordContract.View view;

    public ResetPasswordPresenter(ResetPasswordContract.View view, CognitoUserController userController) {
        this.view = view;
        this.userController = userController;
    }

    @Override
    public void sendResetPasswordRequest(Context context, String username) {
        view.setLoadingDialogVisible(true);
        userController.forgotPassword(username, new CognitoUserController.ForgotPasswordCallback() {
            @Override
            public void onFailure(Exception e) {
                view.setLoadingDialogVisible(false);
                view.onResetPasswordRequestSentError(CognitoExceptionDecoder.decode(context, e));
            }

            @Override
            public void onSuccess() {
                view.setLoadingDialogVisible(false);
                view.onResetPasswordRequestSentSuccess();
            }
        });
    }

    @Override
    public void setEmailFromUri(@Nullable String email) {
        emailFromUri = email;
    }

    @Override
    public void start() {
        User user = userController.getUser();
        if (user != null) {
            String signedInEmail = user.getEmail();
            if (emailFromUri != null && !signedInEmail.equals(emailFromUri)) {
                view.showMismatchedUserError();
            }
        }

        // Runs even after the mismatch error, so the field still shows the URI email.
        view.setEmail(emailFromUri);
    }

    @Override
    public void submitNewPassword(Context context, String username, String password, String code) {
        try {
            // Any exception thrown synchronously in this try block, including a rejection from
            // validatePassword, goes to showPasswordError. Validation runs before the progress
            // dialog appears, so a rejected password produces only a toast.
            userController.validatePassword(password);

            view.setLoadingDialogVisible(true);
            // The username is not passed here; it is used only for the sign-in after confirmation.
            userController.completeForgotPassword(password, code, new CognitoUserController.ForgotPasswordCallback() {
                @Override
                public void onFailure(Exception e) {
                    view.showSignInError(CognitoExceptionDecoder.decode(context, e));
                    view.setLoadingDialogVisible(false);
                }

                @Override
                public void onSuccess() {
                    // The progress dialog stays visible across both calls and is hidden only in
                    // the sign-in callbacks.
                    userController.signIn(context, username, password, new CognitoUserController.SignInCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            view.setLoadingDialogVisible(false);
                            view.showSignInError(CognitoExceptionDecoder.decode(context, e));
                        }

                        @Override
                        public void onSuccess(String authToken) {
                            view.setLoadingDialogVisible(false);
                            view.onPasswordChanged();
                        }
                    });
                }
            });
        } catch (Exception e) {
            view.showPasswordError(e.getLocalizedMessage());
        }
    }
}
