/*
 * Carries out the presenter logic for changing a password. start builds a bulleted policy text
 * from the AppConfig policies. submitPasswordChange first validates the new password locally, then
 * asks the CognitoUserController to change it. The controller's callback results are posted to the
 * main thread before the view is updated.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.os.Handler;

import com.quaderix.plugshare.core.app.auth.CognitoExceptionDecoder;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.model.PasswordPolicy;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private final ChangePasswordContract.View view;
    private final CognitoUserController userController;
    private final AppConfig appConfig;

    public ChangePasswordPresenter(ChangePasswordContract.View view, CognitoUserController userController) {
        this.view = view;
        this.userController = userController;
        // AppConfig comes from Koin here, while the view and controller come in through the
        // constructor.
        this.appConfig = KoinJavaComponent.get(AppConfig.class);
    }

    @Override
    public void start() {
        loadPasswordPolicy();
    }

    /**
     * Each policy label becomes one line prefixed with "- " and ending in a newline; labels "x"
     * and "y" give "- x\n- y\n". An empty policy list gives an empty string, which is still sent
     * to the view.
     */
    private void loadPasswordPolicy() {
        List<PasswordPolicy> passwordPolicies = appConfig.getPasswordPolicies();
        StringBuilder policyDescriptionBuilder = new StringBuilder();
        for (PasswordPolicy policy : passwordPolicies) {
            policyDescriptionBuilder.append("- ");
            policyDescriptionBuilder.append(policy.getLabel());
            policyDescriptionBuilder.append("\n");
        }

        String passwordPolicyDescription = policyDescriptionBuilder.toString();
        view.setPasswordPolicy(passwordPolicyDescription);
    }

    @Override
    public void submitPasswordChange(Context context, String currentPassword, String proposedPassword) {
        // Built from the caller's context so the callbacks below can post their view updates to
        // the main looper whichever thread the controller calls them on.
        Handler mainThreadHandler = new Handler(context.getMainLooper());
        try {
            // A rejected password throws here, before the spinner is shown, so the catch below
            // shows only the validation message and no request is sent.
            userController.validatePassword(proposedPassword);
            view.showLoadingProgressSpinner(true);
            userController.changePassword(currentPassword, proposedPassword, new CognitoUserController.ChangePasswordCallback() {
                @Override
                public void onFailure(Exception exception) {
                    mainThreadHandler.post(() -> {
                        // The spinner is hidden before the error is shown, so a failed request
                        // leaves no dialog on screen.
                        view.showLoadingProgressSpinner(false);
                        // The exception is turned into a user-facing message with the same context
                        // that created the handler.
                        String errorMessage = CognitoExceptionDecoder.decode(context, exception);
                        view.showCognitoError(errorMessage);
                    });
                }

                @Override
                public void onSuccess() {
                    mainThreadHandler.post(() -> {
                        view.showLoadingProgressSpinner(false);
                        // The view reacts to success by showing a toast and finishing the
                        // activity, so the spinner must be hidden first.
                        view.onPasswordChanged();
                    });
                }
            });
        } catch (Exception exception) {
            view.showPasswordError(exception.getLocalizedMessage());
        }
    }
}
