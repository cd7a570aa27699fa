/*
 * Runs sign-up in two stages. setBasicDetails stores the name, email and password, while
 * setOptionalDetails and setUserLocation fill a ProfileUpdate builder. createUser then signs up
 * through CognitoUserController and, once that succeeds, sends the built profile as a second
 * request. The loading dialog is shown at the start and hidden on either failure or on final
 * success. setBasicDetails must run before createUser, or null fields are passed to signUp.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import android.content.Context;
import android.location.Location;

import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.model.ProfileUpdate;
import com.brarator.plugshare.data.model.User;
import com.quaderix.plugshare.data.auth.CognitoExceptionDecoder;

import java.util.Locale;

public class SignUpPresenter implements SignUpContract.Presenter {

    private final CognitoUserController cognitoUserController;
    private String email;
    private String name;
    private String password;
    private SignUpContract.View view;
    /**
     * Accumulates profile fields until sign-up succeeds; it starts with the device language code.
     */
    private ProfileUpdate.Builder profileUpdateBuilder;

    public SignUpPresenter(SignUpContract.View view, CognitoUserController cognitoUserController) {
        this.view = view;
        this.cognitoUserController = cognitoUserController;

        profileUpdateBuilder = new ProfileUpdate.Builder();
        profileUpdateBuilder.setLanguageCode(Locale.getDefault().getLanguage());
    }

    @Override
    public void createUser(final Context context) {
        view.showLoadingDialog();
        cognitoUserController.signUp(context, name, email, password, Locale.getDefault().getLanguage(), new CognitoUserController.SignUpCallback() {
            @Override
            public void onFailure(final Exception e) {
                // Check if the view was destroyed before this callback was called
                if (!view.isActive()) {
                    return;
                }
                view.hideLoadingDialog();
                view.showCreatingUserError(CognitoExceptionDecoder.decode(context, e));
            }

            @Override
            public void onRequiresConfirmation() {

            }

            @Override
            public void onSignUpSuccess() {
                // The new user is signed in now, so the details gathered so far are sent.
                cognitoUserController.updateUserProfile(profileUpdateBuilder.build(), new CognitoUserController.UpdateProfileCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        // Same guard as the outer failure path: a destroyed view is left
                        // untouched.
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoadingDialog();
                        view.showCreatingUserError(errorMessage);
                    }

                    @Override
                    public void onSuccess(User user) {
                        // Check if the view was destroyed before this callback was called
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoadingDialog();
                        // The password is handed to the view together with the completion signal.
                        view.onUserSignUpComplete(password);
                    }
                });
            }
        });
    }

    @Override
    public void setBasicDetails(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }

    @Override
    public void setOptionalDetails(String countryCode, String zipCode, boolean promoOptIn) {
        // Setting optional details also marks the current privacy policy as accepted.
        profileUpdateBuilder.setAcceptedCurrentPrivacyPolicy(true)
                .setCountryCode(countryCode)
                .setZipCode(zipCode)
                .setPromoOptIn(promoOptIn)
        ;
    }

    @Override
    public void setUserLocation(Location lastLocation) {
        // Stored in the same builder, so it is sent along with the profile update after sign-up.
        profileUpdateBuilder.setLastKnownLocation(lastLocation);
    }
}
