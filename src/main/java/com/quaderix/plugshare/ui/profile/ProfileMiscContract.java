/*
 * Declares the package-private view and presenter interfaces for the profile screen's
 * miscellaneous section, covering station counts, user profile, home location, subscription and
 * signed-in or signed-out display.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;

import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.User;

public class ProfileMiscContract {

    interface View {
        void setTotalStations(int totalStations);

        boolean isActive();

        void showMyProfile(User user);

        void showEditHomeLocation(PSLocation homeLocation);

        /**
         * Counterpart to showEditHomeLocation, taking no existing location.
         */
        void showAddHomeLocation();

        void showSubscribeActivity();

        void showManageSubscriptionActivity();

        void showManageSubscription(boolean b);

        /**
         * Shows account details when signed in; displayLoggedOutView covers the other state.
         */
        void displayLoggedInView(String photoUrl, String email, String initials, boolean isPremium);

        void displayLoggedOutView();
    }

    interface Presenter {

        void start();

        void showUserProfile();

        void manageHomeCharger();

        void showSubscription();

        /**
         * Takes a Context from the caller to build the feedback subject string.
         */
        String makeFeedbackSubject(Context context);
    }

}
