/*
 * Confirms a user's email code through the user controller and keeps the screen consistent with
 * who is signed in. start compares the signed-in user's email with the link's email. From that it
 * picks the normal form, a mismatch error, or a link-only form. When confirmation succeeds, it
 * posts an appearance with the last known location and then tells the view to move on.
 */
package com.quaderix.plugshare.userregistration.confirmation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoExceptionDecoder;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.location.LocationCallback;
import com.brarator.plugshare.data.location.LocationDataSource;
import com.brarator.plugshare.data.model.Appearance;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

import java.util.Date;

public class ConfirmCodePresenter implements ConfirmCodeContract.Presenter {

  private static final String TAG = "ConfirmCodePresenter";

  private final ConfirmCodeContract.View view;
  private final CognitoUserController userController;
  private final PlugShareDataSource repository;
  // used to check if the user (from Cognito) and the email address (from URI parameter) match
  private String emailFromUri;

  /**
   * Filled by the location request in the constructor. It stays null if that request fails or has
   * not answered yet, and the appearance then has no coordinates.
   */
  private GeoJsonCoordinate userLocation;

  public ConfirmCodePresenter(ConfirmCodeContract.View view,
      CognitoUserController userController, PlugShareDataSource repository,
      LocationDataSource locationDataSource) {
    this.view = view;
    this.userController = userController;
    this.repository = repository;
    locationDataSource.getLastLocation(new LocationCallback() {
      @Override
      public void onFailure(@Nullable String error) {
      }

      @Override
      public void onSuccess(@Nullable GeoJsonCoordinate geoLocation) {
        userLocation = geoLocation;
      }
    });
  }

  private void sendAppearance() {
    if (userController.getUser() == null || !userController.isUserEmailVerified()) {
      return;
    }

    Double latitude = null;
    Double longitude = null;
    if (userLocation != null) {
      latitude = userLocation.getLatitude();
      longitude = userLocation.getLongitude();
    }

    repository.postAppearance(userController.getUser().getId(),
        new Appearance(new Date(), null, latitude, longitude));
  }

  @Override
  public void confirmCode(Context context, String email, String password, String confirmationCode) {
    view.setLoadingVisibility(true);
    userController.verifyConfirmationCode(context, email, password, confirmationCode,
        new CognitoUserController.ConfirmCodeCallback() {
          @Override
          public void onFailure(Exception error) {
            // The exception is turned into readable text and logged, then shown after the loading
            // dialog is hidden.
            String errorMsg = CognitoExceptionDecoder.decode(context, error);
            BaseApplication.firebaseCrashlytics.log("confirmCode/onFailure: " + errorMsg);
            view.setLoadingVisibility(false);
            view.showCodeConfirmError(errorMsg);
          }

          @Override
          public void onSuccess() {
            BaseApplication.firebaseCrashlytics.log("confirmCode/onSuccess");
            // The appearance is posted before the view is told, and the view then closes the
            // screen.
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
  public void setEmailFromUri(String email) {
    emailFromUri = email;
  }

  @Override
  public void start() {
    User user = userController.getUser();
    if (user != null) {
      final String userEmail = user.getEmail();
      // the user didn't come from a link, or the link's email matches the user
      if (emailFromUri == null || userEmail.equals(emailFromUri)) {
        view.setEmailPromptVisible(true);
      } else {
        view.showMismatchedUserError();
        view.setEmailPromptVisible(false);
      }
      view.setEmail(userEmail);
      view.setResendCodeButtonVisible(true);
    } else {
      // the email is from the link
      view.setEmail(emailFromUri);
      view.setEmailPromptVisible(false);
      view.setResendCodeButtonVisible(false);
    }
  }
}
