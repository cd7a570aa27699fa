package com.quaderix.plugshare.ui.loginsignup.signup;

import android.content.Context;
import android.location.Location;

import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpContract;

/**
 * Multiple contracts encompassing individual views/presenters for sign up
 */
public interface SignUpContract {

    /**
     * Defines responsibilities for main view of the sign up flow
     */
    interface View extends BaseLogInSignUpContract.View {

        /**
         * SignUpFragment calls this from onStart when its content container is empty. It replaces
         * whatever is in that container.
         */
        void showBasicDetails();

        /**
         * Called on success and proceeds
         * @param accountId Unique identifier of the account
         */
        void onUserSignUpComplete(String accountId);

        /**
         * Called if an error occurred during the sign up process
         * @param localizedError Translated error message
         */
        void showCreatingUserError(String localizedError);

        /**
         * Shows the loading dialog
         */
        void showLoadingDialog();

        /**
         * Hides the loading dialog
         */
        void hideLoadingDialog();
    }

    /**
     * Responsible for managing the sign up flow presenter and initiating sign up
     */
    interface Presenter extends BaseLogInSignUpContract.Presenter {
        /**
         * Creates user accounts as per the given details
         * @param context Context
         */
        void createUser(Context context);

        /**
         * Sets the basic details of the user
         * @param name Name
         * @param email Email
         * @param password Password to create an account
         */
        void setBasicDetails(String name, String email, String password);

        // Sets the country, zip code and promo opt-in
        void setOptionalDetails(String country, String zipCode, boolean isPromoOptIn);

        /**
         * Sets the user's last location
         * @param location Location object
         */
        void setUserLocation(Location location);
    }

    /**
     * Allows presenter to communicate with the view
     */
    interface BasicDetailsView {

        /**
         * Shown when the name is null, empty or longer than 32 characters.
         */
        void showNameError();

        /**
         * Shown only after the name passes, when the email is null or does not fully match
         * Patterns.EMAIL_ADDRESS.
         */
        void showEmailError();

        /**
         *
         * @param localisedMessage Message explaining why the password is invalid
         */
        void showPasswordError(String localisedMessage);
    }

    /**
     * Responsible for validating the details entered by the user in the BasicDetailsView
     */
    interface BasicDetailsPresenter {
        /**
         * Validate the user's entered details before sign up
         * @param name Name
         * @param email Email
         * @param password Password
         * @return Whether the entered details are valid
         */
        boolean isBasicDetailsValid(String name, String email, String password);
    }

    /**
     * View displaying the optional details of the user
     */
    interface OptionalDetailsView {

        boolean isActive();

        /**
         * Updates whether the user is subscribed to promotional emails
         * @param promoOptIn Whether user is subscribed to promotional emails
         */
        void setPromoOptInChecked(boolean promoOptIn);
    }

    /**
     * Presenter and view manager to maintain home charging selection and country selection
     */
    interface OptionalDetailsPresenter {

        /**
         * @return Returns the value corresponding to the selected charging level
         */
        int getHomeChargingType();

        /**
         * @param value Selected charging level value
         */
        void setHomeChargingType(int value);

        /**
         * Sets the user's country selection
         *
         * @param countryCode Country code
         */
        void setCountrySelected(String countryCode);

        /**
         * Starts the presenter
         */
        void start();
    }
}
