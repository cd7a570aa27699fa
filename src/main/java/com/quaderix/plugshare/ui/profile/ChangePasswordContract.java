/*
 * Declares the two sides of the change-password screen: View methods the presenter calls to update
 * the UI, and Presenter methods the activity calls on resume and on submit.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;

public class ChangePasswordContract {

    interface View {

        void setPasswordPolicy(String passwordPolicy);

        void showCognitoError(String errorMessage);

        void showLoadingProgressSpinner(boolean visible);

        void showPasswordError(String errorMessage);

        void onPasswordChanged();
    }

    interface Presenter {

        void start();

        void submitPasswordChange(Context context, String currentPassword, String proposedPassword);
    }
}
