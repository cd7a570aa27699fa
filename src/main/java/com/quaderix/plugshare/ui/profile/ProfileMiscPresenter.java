/*
 * Holds the profile page's logic on behalf of the fragment's view interface. start reads the
 * current user from the user controller, chooses the logged-in or logged-out header, checks the
 * saved purchase token and requests site statistics. It caches the user and the purchase flag, and
 * later click handlers use those cached values. Work that can finish after the view is gone checks
 * view.isActive before calling back.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;

import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.PSStatistics;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.quaderix.plugshare.billing.PurchaseProcessedEvent;
import com.quaderix.plugshare.core.preferences.BillingPreferences;
import com.quaderix.plugshare.remoteconfig.RemoteConfig;
import com.quaderix.plugshare.util.Utils;

import org.greenrobot.eventbus.Subscribe;

public class ProfileMiscPresenter implements ProfileMiscContract.Presenter {

  private final ProfileMiscContract.View view;
  private final CognitoUserController userController;
  private PlugShareDataSource repository;
  private BillingPreferences billingPreferences;
  private User user;
  /**
   * Stays false until checkPurchases first runs, so showSubscription before start always opens the
   * subscribe screen.
   */
  private boolean hasPurchases;

  public ProfileMiscPresenter(
      ProfileMiscContract.View view,
      PlugShareDataSource repository,
      CognitoUserController userController,
      BillingPreferences billingPreferences) {
    this.view = view;
    this.repository = repository;
    this.userController = userController;
    this.billingPreferences = billingPreferences;
  }

  /**
   * Any stored ad-free token, whatever its value, counts as a purchase. Runs on every start and on
   * each PurchaseProcessedEvent.
   */
  private void checkPurchases() {
    hasPurchases = billingPreferences.getAdFreeSubscriptionPurchaseToken() != null;
    if (view.isActive()) {
      view.showManageSubscription(hasPurchases);
    }
  }

  /**
   * True when the cached user has at least one location. A null user or null list gives false.
   */
  private boolean isSharingHomeCharger() {
    return user != null && user.getLocations() != null && user.getLocations().size() > 0;
  }

  /**
   * A failure is ignored, so the station label keeps whatever it showed before.
   */
  private void updateTotalStations() {
    repository.getPlugShareStatistics(
        new ServiceCallback<PSStatistics>() {
          @Override
          public void onFailure(String errorMessage) {}

          @Override
          public void onSuccess(PSStatistics statistics) {
            if (view.isActive()) {
              view.setTotalStations(statistics.getTotalStations());
            }
          }
        });
  }

  @Override
  public String makeFeedbackSubject(Context context) {
    String subject = "PlugShare " + Utils.getAppVersionString(context);
    int mapFiltersVersion = RemoteConfig.mapFiltersVersion();
    if (mapFiltersVersion >= 2) {
      subject += "vF" + mapFiltersVersion;
    }
    subject += " Feedback";
    return subject;
  }

  @Override
  public void manageHomeCharger() {
    if (user != null) {
      if (isSharingHomeCharger()) {
        // The first location is taken as the home charger and cast to PSLocation.
        view.showEditHomeLocation((PSLocation) user.getLocations().get(0));
      } else {
        view.showAddHomeLocation();
      }
    }
  }

  /**
   * Delivered by EventBus only while the fragment is resumed, when it has registered this
   * presenter.
   */
  @Subscribe
  public void onPurchase(PurchaseProcessedEvent event) {
    checkPurchases();
  }

  @Override
  public void showSubscription() {
    if (hasPurchases) {
      view.showManageSubscriptionActivity();
    } else {
      view.showSubscribeActivity();
    }
  }

  @Override
  public void showUserProfile() {
    if (userController.getUser() != null) {
      view.showMyProfile(userController.getUser());
    }
  }

  @Override
  public void start() {
    // The user is refreshed on every start, so logging in or out elsewhere shows up when the page
    // resumes.
    if (userController.getUser() != null) {
      user = userController.getUser();
      view.displayLoggedInView(
          user.getProfilePhotoUrl(),
          user.getDisplayName(),
          user.getEmail(),
          isSharingHomeCharger());
    } else {
      user = null;
      view.displayLoggedOutView();
    }
    checkPurchases();
    updateTotalStations();
  }
}
