/*
 * Shows one charging location's details in a view and turns the user's taps into view actions,
 * network calls and analytics events. When the location is loaded, displayFullLocation fills in
 * the header, hours and cost, ads, photos, stations and check-ins. sortAndDisplayCheckins splits
 * reviews by finish time and passes the current ones to determineIfCurrentUserIsHere, which sets
 * the check-in, check-out and pay buttons. Tap handlers usually check that psLocation is loaded,
 * then that a user is logged in, then that the email is verified, before opening a screen.
 * Check-out and flagging report back through plugShareDataSource callbacks, which do nothing
 * visible once the view is inactive.
 */
package com.quaderix.plugshare.ui.locationdetail;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped;
import com.quaderix.plugshare.core.app.search.SearchUsageTracker;
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase;
import com.quaderix.plugshare.core.app.util.PWPSHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository;
import com.quaderix.plugshare.core.data.model.Network;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.Review;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.util.PSHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps the view and the dependencies the base presenter does not take. psLocation, homeLocation,
 * userCheckedIn, locationId, locationTrackingInfo and the data sources are inherited fields that
 * the methods below read and write.
 */
public class LocationPresenter extends BasePresenter {

    private final LocationDetailViewContract.View view;
    private final ActiveChargingSessionMonitor activeChargingSessionMonitor;
    private final SharedPreferences preferences;
    private final BillingPreferences billingPreferences;
    private final RemoteConfigProvider remoteConfig;
    /**
     * Becomes true after the first loadAd pass, whether or not an ad was requested. Every later
     * display pass then only calls setShouldShowAds(false) and requests no new ad.
     */
    private boolean adsLoaded = false;

    private static final int DISTANCE_THRESHOLD_MAP_MARKER_ACCURACY_PROMPT = 500;

    public LocationPresenter(LocationDetailViewContract.View view, int locationId,
            PlugShareDataSource plugShareDataSource, CognitoUserController userController,
            LocationDataSource locationDataSource,
            ActiveChargingSessionMonitor activeChargingSessionMonitor,
            SearchUsageTracker searchUsageTracker,
            SharedPreferences preferences, BillingPreferences billingPreferences,
            LocationDetailRepository locationDetailRepository,
            AppConfig appConfig,
            RemoteConfigProvider remoteConfig,
            CreateLocationTrackingInfoUseCase locationTrackingInfoFactory) {
        // Shared dependencies go to the base class; the monitor, both preference stores and remote
        // config stay here because only this subclass uses them.
        super(view, locationId, plugShareDataSource, userController, locationDataSource,
                searchUsageTracker, locationDetailRepository, appConfig, locationTrackingInfoFactory);
        this.view = view;
        this.activeChargingSessionMonitor = activeChargingSessionMonitor;
        this.preferences = preferences;
        this.billingPreferences = billingPreferences;
        this.remoteConfig = remoteConfig;
    }

    /**
     * Dereferences psLocation without a null check, so it must run only after the location is
     * loaded; home locations also need a non-null owner. The PWPS button state set here is set
     * again for logged-in users when the check-ins are displayed.
     */
    @Override
    protected void displayFullLocation() {
        view.inflateToolbarMenu();
        this.view.setHomeLocationView(homeLocation);

        this.view.updateNavigationText(psLocation.getLatitude(), psLocation.getLongitude());

        // Home locations show the owner's photo, name and last login in the header; public
        // locations show name, restriction, score, type and logo.
        if (homeLocation) {
            this.view.setProfilePhoto(psLocation.getOwner().getProfilePhotoUrl());
            this.view.setHomeLocationTitle(psLocation.getOwner().getDisplayName());
            this.view.setLastSeen(psLocation.getOwner().getLastLogin());
        } else {
            this.view.setTitle(psLocation.getName());
            // The Tesla-only test comes first so its specific label is used; otherwise the
            // restricted flag is true only when the access code equals 2.
            if (psLocation.isTeslaDriversOnly()) {
                view.setRestricted(true);
                view.setRestrictedText(R.string.restricted_tesla_only_label);
            } else {
                view.setRestricted(psLocation.getAccess() == 2);
            }
            // The review count passed with the score includes every review, including active and
            // waiting check-ins.
            this.view.setPlugScore(psLocation.getPlugScore(), psLocation.getReviews().size());
            this.view.setLocationPoiType(psLocation.getPoiName());
            if (psLocation.getLdvLogoUrl() != null) {
                this.view.setNetworkLogo(psLocation.getLdvLogoUrl());
            }
        }

        loadAd();

        this.displayBasicLocationDetails();

        this.view.setDescription(psLocation.getDescription());

        this.displayHoursCostContainerDetails();

        this.view.setAmenities(psLocation.getAmenities());

        this.view.setPWPSButtonState(mapPwpsActionToPwpsButtonState());

        // The first photo becomes the hero image. Without photos, a home location gets the
        // private-access placeholder and anything else gets the generic one.
        if (psLocation.getPhotos() != null && psLocation.getPhotos().size() > 0) {
            this.view.setHeroPhoto((Photo) psLocation.getPhotos().get(0));
        } else if (isHomeLocation()) {
            this.view.setNoHeroPhotoPrivateAccess();
        } else {
            this.view.setNoHeroPhoto();
        }

        // The operator banner is set only for a non-null, non-empty message, so a blank message
        // leaves the banner untouched.
        if (psLocation.getOperatorMessage() != null && !psLocation.getOperatorMessage().isEmpty()) {
            this.view.setOperatorMessage(psLocation.getOperatorMessageBroadcastDisplayName(),
                    psLocation.getOperatorMessageBroadcastImageUrl(),
                    psLocation.getOperatorMessage(), psLocation.getOperatorMessageCreatedAt());
        }

        this.view.setStations(psLocation.getStations());

        this.sortAndDisplayCheckins();

        view.showPhotos(psLocation.getPhotos());

        view.setShareFeedbackUrl(remoteConfig.ldvFeedbackUrl());
    }

    @Override
    public void checkOut() {
        // Shows the check-out error when the user has no active review here, which includes the
        // case where nobody is logged in.
        Review activeReview = PSHelpers.findActiveReviewForUser(userController.getUser(), psLocation);
        if (activeReview == null) {
            view.showCheckOutError();
            return;
        }
        // The old finish time is kept so the optimistic change on the next line can be undone if
        // the request fails.
        final Date previousFinished = activeReview.getFinished();
        // Marking the review finished before the request makes the local copy read as checked out
        // while the call is in flight.
        activeReview.setFinished(new Date());
        plugShareDataSource.checkOut(activeReview.getId(), new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // A result arriving after the view has gone is dropped. On success,
                // markLocationDirty runs before start(false) so that the reload fetches fresh
                // data.
                if (!view.isActive()) {
                    return;
                }
                view.checkOutSuccess();
                markLocationDirty();
                start(false);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The rollback happens before the isActive check, so the in-memory review is
                // restored even when no error can be shown.
                activeReview.setFinished(previousFinished);
                if (!view.isActive()) {
                    return;
                }

                view.showCheckOutError();
            }
        });
    }

    @Override
    public void streetViewClicked() {
        if (psLocation == null) {
            return;
        }
        view.startStreetViewActivity(psLocation.getLatitude(), psLocation.getLongitude());
    }

    @Override
    public void uploadPhoto() {
        logAddPhotoTapped();
        if (psLocation == null) {
            return;
        }
        if (userController.getUser() == null) {
            view.showLoginToUploadPhoto();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            view.startUploadPhotoActivity(locationId);
        }
    }

    @Override
    public void flagLocation(String cause) {
        // A signed-out user is sent as user id 0.
        int userId = 0;
        if (userController.getUser() != null) {
            userId = userController.getUser().getId();
        }
        plugShareDataSource.flagLocation(locationId, cause, userId,
                new ServiceCallback<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.showFlagLocationSuccess();
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.showFlagLocationFailed();
                    }
                });
    }

    @Override
    public void editLocation() {
        // The tap is logged before the null check, so taps made before the location loads are
        // still counted.
        logEditLocationTapped();

        if (psLocation == null) {
            return;
        }
        // A locked location always goes to the flag dialog, whatever the user's login or email
        // state.
        if (psLocation.isLocked()) {
            view.showFlagLocation();
        } else if (userController.getUser() == null) {
            view.showLoginToEditLocation();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            view.showEditLocation(psLocation);
        }
    }

    @Override
    public void onInlineCheckInCouldntCharge() {
        // All three inline check-in handlers log the same placement and label; they differ only in
        // which check-in screen they open.
        logCheckInTapped(CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION,
                "checkin_inline_start");
        view.startCheckInCouldNotCharge(psLocation);
    }

    @Override
    public void onInlineCheckInSuccess() {
        logCheckInTapped(CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION,
                "checkin_inline_start");
        view.startCheckInSuccess(psLocation);
    }

    @Override
    public void onInlineCheckInTip() {
        logCheckInTapped(CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION,
                "checkin_inline_start");
        view.startCheckInTip(psLocation);
    }

    @Override
    public void pwpsClicked() {
        // The pay tap is logged first; if psLocation is null, the network name sent is null.
        logPayWithPlugshareTapped();
        if (psLocation == null) {
            return;
        }
        if (userController.getUser() == null) {
            view.showLogInToUsePwps();
        } else if (psLocation.getPwpsAction().equals("REQUEST_PWPS")) {
            view.showRequestPwpsDialog();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            // If the user is far away from the location, ask them to confirm before starting.
            if (isUserFurtherThanPwpsThreshold()) {
                view.showPwpsDistanceWarning((dialog, which) -> checkForActivePwpsSessionThenStartPwps());
            } else {
                checkForActivePwpsSessionThenStartPwps();
            }
        }
    }

    @Override
    public void userRequestedPwps() {
        Monitoring.track(new RequestPwpsTappedEvent(locationTrackingInfo));
        view.showSnackbar(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_feedback_message,
                -1);
    }

    @Override
    public void userClosedRequestPwpsDialog() {
        Monitoring.track(new RequestPwpsCancelTappedEvent(locationTrackingInfo));
    }

    @Override
    public void showAllStations() {
        logStationDetailsTapped();
        view.showAllStationsActivity(psLocation);
    }

    @Override
    public void updateWaitingCheckin() {
        // Uses the same lookup as checkOut; with no active review for the user, the check-out
        // error is shown instead of the update.
        Review activeReview = PSHelpers.findActiveReviewForUser(userController.getUser(), psLocation);
        if (activeReview == null) {
            view.showCheckOutError();
            return;
        }
        view.updateWaitingCheckin(psLocation, activeReview);
    }

    @Override
    public void showManageAlerts() {
        if (psLocation == null) {
            return;
        }
        if (userController.getUser() == null) {
            view.showLoginToManageAlerts();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            view.showManageAlerts(psLocation);
        }
    }

    private void checkForActivePwpsSessionThenStartPwps() {
        if (isPwpsSessionActive()) {
            // When another charging session is active, starting a new one needs confirmation
            // through the warning dialog.
            view.showPwpsSessionActiveWarning((dialog, which) -> view.startPwps(psLocation));
        } else {
            view.startPwps(psLocation);
        }
    }

    /**
     * Checks whether the user's last cached location is more than 805 meters away from the
     * location. A user that far away may be trying to charge at a different location.
     *
     * @return True if the user is further from the location than the pwps threshold
     */
    private boolean isUserFurtherThanPwpsThreshold() {
        // With no cached user location, the distance stays 0, so the check is false and no warning
        // appears. A user 1,000 m away gives 1000 > 805, which is true.
        double distanceInMeters = 0;

        GeoJsonCoordinate userLocation = locationDataSource.getLastLocationCached();
        if (userLocation != null) {
            distanceInMeters = SphericalUtil.computeDistanceBetween(
                    new LatLng(userLocation.getLatitude(), userLocation.getLongitude()),
                    new LatLng(psLocation.getLatitude(), psLocation.getLongitude()));
        }

        if (distanceInMeters > 805.0) {
            return true;
        }

        return false;
    }

    private boolean isPwpsSessionActive() {
        return activeChargingSessionMonitor.hasActiveSession();
    }

    private void displayBasicLocationDetails() {
        this.view.setAddress(psLocation.getAddress());
    }

    private void displayHoursCostContainerDetails() {
        // The container is shown if any one of the six fields is set. For example, if only a
        // parking type is present, it is shown, and setHours receives false together with null or
        // empty hours.
        if ((psLocation.getHours() != null && !psLocation.getHours().isEmpty()) ||
                psLocation.isOpen247() ||
                psLocation.getCost() ||
                psLocation.getCostDescription() != null ||
                psLocation.hasDynamicPricing() ||
                psLocation.getParkingTypeName() != null) {
            this.view.setParking(psLocation.getParkingTypeName(), psLocation.getParkingLevel());
            this.view.setCostDescription(psLocation.getCost(), psLocation.getCostDescription(),
                    psLocation.hasDynamicPricing());
            this.view.setHours(psLocation.isOpen247(), psLocation.getHours());
            this.view.setHoursCostContainerVisibility(true);
        } else {
            this.view.setHoursCostContainerVisibility(false);
        }
    }

    private void sortAndDisplayCheckins() {
        List<Review> pastReviews = new ArrayList<>();
        List<Review> activeReviews = new ArrayList<>();
        List<Review> waitingReviews = new ArrayList<>();
        final Date now = new Date();

        // A review counts as here now only while its finish time is in the future; a null or past
        // finish time puts it in the past list.
        for (Review review : psLocation.getReviews()) {
            if (review.getFinished() != null && review.getFinished().after(now)) {
                if (review.isWaiting()) {
                    waitingReviews.add(review);
                } else {
                    activeReviews.add(review);
                }
            } else {
                pastReviews.add(review);
            }
        }

        // Active check-ins are ordered so the one ending soonest comes first, and waiting ones so
        // the earliest created comes first. Finish times of now+10 min and now+5 min give [+5,
        // +10].
        Collections.sort(activeReviews, (o1, o2) -> o1.getFinished().compareTo(o2.getFinished()));
        Collections.sort(waitingReviews, (o1, o2) -> o1.getCreatedAt().compareTo(o2.getCreatedAt()));

        List<Review> hereNowCheckins = new ArrayList<>();

        // The here-now list puts all active check-ins before all waiting ones.
        hereNowCheckins.addAll(activeReviews);
        hereNowCheckins.addAll(waitingReviews);

        User user = userController.getUser();
        String username = null;
        String avatarString = null;
        boolean isLoggedIn = false;

        if (user != null) {
            username = user.getDisplayName();
            // Falls back to the vehicle photo when the user has no profile photo.
            avatarString = user.hasProfilePhoto() ? user.getProfilePhotoUrl() : user.getVehiclePhotoUrl();
            isLoggedIn = true;
        }

        view.showCheckins(pastReviews, isLoggedIn, username, avatarString);
        view.showHereNowCheckins(hereNowCheckins);

        determineIfCurrentUserIsHere(activeReviews, waitingReviews);
    }

    /**
     * Sets the inherited userCheckedIn flag by matching the current user's id against the here-now
     * reviews.
     */
    private void determineIfCurrentUserIsHere(List<Review> activeReviews, List<Review> waitingCheckins) {
        User user = userController.getUser();

        // Logged-out users only get the check-in button made visible; userCheckedIn and the other
        // buttons are not changed.
        if (user == null) {
            view.setCheckInButtonVisible(true);
            return;
        }
        boolean waitingReviewFound = false;

        userCheckedIn = false;
        for (Review activeReview : activeReviews) {
            if (activeReview.getUser() != null && activeReview.getUser().getId() == user.getId()) {
                userCheckedIn = true;
                break;
            }
        }

        // A match among waiting check-ins also counts as checked in and sets waitingReviewFound,
        // which selects the check-out button's state.
        for (Review waitingCheckin : waitingCheckins) {
            if (waitingCheckin.getUser() != null && waitingCheckin.getUser().getId() == user.getId()) {
                waitingReviewFound = true;
                userCheckedIn = true;
                break;
            }
        }

        if (userCheckedIn) {
            view.setCheckInButtonVisible(false);
            view.setCheckOutButtonVisible(true);
            view.setCheckOutButtonState(waitingReviewFound);
            // Both branches refresh the PWPS button so it is reset after the check-in buttons
            // change.
            view.setPWPSButtonState(mapPwpsActionToPwpsButtonState());
        } else {
            view.setCheckInButtonVisible(true);
            view.setCheckOutButtonVisible(false);
            view.setPWPSButtonState(mapPwpsActionToPwpsButtonState());
        }

    }

    private void loadAd() {
        // A stored ad-free purchase token, or an earlier pass, ends the method with ads hidden.
        String token = billingPreferences.getAdFreeSubscriptionPurchaseToken();
        boolean shouldShowAd = false;

        // If they have an ad-free subscription, or if the ads have already loaded. Then just return
        if (token != null || adsLoaded) {
            view.setShouldShowAds(false);
            return;
        }

        String networkId = null;
        UserVehicle userVehicle = null;

        if (psLocation.getMajorityNetworkId() != null) {
            // The majority network id is passed to the ad request as a string, or as null when the
            // location has none.
            networkId = psLocation.getMajorityNetworkId().toString();
        }

        // A vehicle for ad targeting is looked up only for a signed-in user with a loaded profile.
        if (userController != null && userController.isSignedIn() &&
                userController.getUser() != null) {
            userVehicle = VehiclesHelper.getLastVehicle(userController.getUser(), preferences);
        }

        // Ads are shown only for ad configurations 0 and 2.
        if (remoteConfig.adConfiguration() == 0 ||
                remoteConfig.adConfiguration() == 2) {
            shouldShowAd = true;
        }

        if (shouldShowAd) {
            view.loadAd(userVehicle, locationId, networkId, psLocation.getAmenities(),
                    psLocation.getPoiName());
        }

        view.setShouldShowAds(shouldShowAd);
        // Set after either outcome, so the early return handles every later call.
        adsLoaded = true;
    }

    /**
     * Returns 309 for REQUEST_PWPS. For DISPLAY it returns 224, but only when
     * PWPSHelper.isLocationPaymentEnabled(psLocation, 7) holds. Every other case returns 398:
     * DISPLAY without enabled payment, NO_DISPLAY, and any unknown action. The value goes straight
     * to view.setPWPSButtonState.
     */
    private int mapPwpsActionToPwpsButtonState() {
        switch (psLocation.getPwpsAction()) {
            case "REQUEST_PWPS":
                return 309;
            case "DISPLAY":
                // If we're supposed to display then check if we have payment options that are
                // enabled before we do so.
                if (PWPSHelper.isLocationPaymentEnabled(this.psLocation, 7)) {
                    return 224;
                }
                break;
            default:
                // Purposely falls through, any other cases should be treated as no display.
            case "NO_DISPLAY":
                break;
        }

        return 398;
    }

    private void logAddPhotoTapped() {
        Monitoring.track(new AddPhotoTappedEvent(locationTrackingInfo));
    }

    private void logStationDetailsTapped() {
        Monitoring.track(new StationDetailsTappedEvent(locationTrackingInfo));
    }

    private void logEditLocationTapped() {
        Monitoring.track(new EditLocationTappedEvent(locationTrackingInfo));
    }

    private void logPayWithPlugshareTapped() {
        String networkName = makeNetworkStringForAnalytics();
        // The second event field is sent as null; only the tracking info and the network name are
        // filled in.
        Monitoring.track(new PayWithPlugshareTappedEvent(locationTrackingInfo, null, networkName));
    }

    private String makeNetworkStringForAnalytics() {
        // Works even when psLocation is null. A missing majority id becomes 0, and 0 means no
        // network.
        Integer majorityNetwork = psLocation != null ? psLocation.getMajorityNetworkId() : null;
        int majorityNetworkId = majorityNetwork != null ? majorityNetwork : 0;
        // Returns the name of the first network whose id equals the majority id. For majority 12
        // and networks [(5, "A"), (12, "B")], the result is "B"; with no match, it is null.
        if (majorityNetworkId != 0 && psLocation.getNetworks() != null) {
            for (Network network : psLocation.getNetworks()) {
                if (network.getId() == majorityNetworkId) {
                    return network.getName();
                }
            }
        }
        return null;
    }
}
