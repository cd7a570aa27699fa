/*
 * Presenter that checks a confirmation code through CognitoUserController and reports loading,
 * errors and success back to the view. Its constructor requests the device's last location
 * asynchronously and keeps the result, so a successful confirmation can post an Appearance for the
 * verified user with that position or with null coordinates. start compares the signed-in user's
 * email with any email taken from a link and decides which email, prompt and resend button the
 * view shows.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.confirmation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.app.auth.CognitoExceptionDecoder;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.Appearance;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.feature.userregistration.AccountVerifiedEvent;

import java.util.Date;

public class ConfirmCodePresenter implements ConfirmCodeContract.Presenter {
    private static final String TAG = "ConfirmCodePresenter";

    private final CognitoUserController userController;
    private final PlugShareDataSource repository;

    /**
     * Set by the activity from a link URI, and null when no link supplied it; read only by start.
     */
    private String emailFromUri;
    private final ConfirmCodeContract.View view;

    /**
     * Filled by the location callback, possibly after a confirmation has already finished; it
     * stays null if the lookup fails or has not yet returned.
     */
    private GeoJsonCoordinate userLocation;

    public ConfirmCodePresenter(
            final ConfirmCodeContract.View view, final CognitoUserController userController,
            final PlugShareDataSource repository, final LocationDataSource locationDataSource
    ) {
        this.view = view;
        this.userController = userController;
        this.repository = repository;
        // Failures are ignored, which leaves userLocation null so sendAppearance posts no
        // coordinates.
        locationDataSource.getLastLocation(new LocationCallback() {
            @Override
            public void onFailure(@Nullable final String errorMessage) {
            }

            @Override
            public void onSuccess(@Nullable final GeoJsonCoordinate location) {
                userLocation = location;
            }
        });
    }

    /**
     * Returns early unless there is a signed-in user whose email the controller reports as
     * verified. Latitude and longitude are boxed Doubles, so a missing location posts null
     * coordinates rather than zeros.
     */
    private void sendAppearance() {
        final User user = userController.getUser();
        if (user == null || !userController.isUserEmailVerified()) {
            return;
        }
        final Double latitude;
        final Double longitude;
        if (userLocation != null) {
            latitude = userLocation.getLatitude();
            longitude = userLocation.getLongitude();
        } else {
            latitude = null;
            longitude = null;
        }
        final Appearance appearance = new Appearance(new Date(), null, latitude, longitude);
        repository.postAppearance(user.getId(), appearance);
    }

    @Override
    public void confirmCode(final Context context, final String email, final String password, final String code) {
        // The loading dialog is shown before the asynchronous verification starts. Both callbacks
        // hide it before they update the view.
        view.setLoadingVisibility(true);
        userController.verifyConfirmationCode(context, email, password, code, new CognitoUserController.ConfirmCodeCallback() {
            @Override
            public void onFailure(final Exception ex) {
                // The exception is turned into a user-facing message using the context; the same
                // text is logged and then shown.
                final String errorMessage = CognitoExceptionDecoder.decode(context, ex);
                Monitoring.log("confirmCode/onFailure: " + errorMessage);
                view.setLoadingVisibility(false);
                view.showCodeConfirmError(errorMessage);
            }

            @Override
            public void onSuccess() {
                Monitoring.log("confirmCode/onSuccess");
                Monitoring.track(new AccountVerifiedEvent());
                // The appearance is posted before the view navigates away and finishes.
                sendAppearance();
                view.setLoadingVisibility(false);
                view.onCodeConfirmed();
            }
        });
    }

    @Override
    public void resendConfirmationCode() {
        userController.sendConfirmationCode();
    }

    @Override
    public void setEmailFromUri(final String emailFromUri) {
        this.emailFromUri = emailFromUri;
    }

    /**
     * With a signed-in user, the user's email is shown and resend is offered. A link email that
     * differs triggers the mismatch error and hides the prompt, otherwise the prompt is shown.
     * Without a user, the link email (possibly null) is shown and both the prompt and resend are
     * hidden. Example: user email a and link email b lead to the mismatch dialog, a hidden prompt
     * and a shown in the field.
     */
    @Override
    public void start() {
        final User user = userController.getUser();
        if (user != null) {
            final String email = user.getEmail();
            // equals is called on the user's email, so that value must be non-null. A null link
            // email skips the comparison and counts as a match.
            if (emailFromUri != null && !email.equals(emailFromUri)) {
                view.showMismatchedUserError();
                view.setEmailPromptVisible(false);
            } else {
                view.setEmailPromptVisible(true);
            }
            view.setEmail(email);
            view.setResendCodeButtonVisible(true);
        } else {
            view.setEmail(emailFromUri);
            view.setEmailPromptVisible(false);
            view.setResendCodeButtonVisible(false);
        }
    }
}
