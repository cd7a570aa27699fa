/*
 * Defines the two-way calls between the privacy policy screen and its presenter, which controls
 * loading and navigation.
 */
package com.quaderix.plugshare.ui.main.privacypolicy;

public interface PrivacyPolicyContract {

    interface View {

        void loadPolicy(String url);

        void showNextActivity();

    }

    interface Presenter {

        void start();

        void acceptAndContinue();

        void errorLoadingUrl();

    }

}
