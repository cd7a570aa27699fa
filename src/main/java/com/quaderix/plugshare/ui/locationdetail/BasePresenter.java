/*
 * Holds the state of one location-detail screen and makes the decisions for it. start() fetches
 * the location from the repository, keeps it in psLocation, and then calls displayFullLocation,
 * which each subclass must provide. User actions are checked against sign-in and email
 * verification before the presenter asks the view to open screens. Bookmarks are updated in the UI
 * before the request finishes and rolled back if it fails. Interactions are reported through
 * Monitoring using locationTrackingInfo, which is null until the first successful load. A
 * post-first-load action must be set before that first load completes for it to run.
 */
package com.quaderix.plugshare.ui.locationdetail;

import android.location.Location;
import android.view.View;

import androidx.core.util.Pair;

import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.BookmarkTapped;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped;
import com.quaderix.plugshare.core.app.search.SearchUsageTracker;
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository;
import com.quaderix.plugshare.core.data.model.Bookmark;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Review;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.List;

public abstract class BasePresenter implements LocationDetailViewContract.Presenter {

    protected AppConfig appConfig;
    LocationDetailViewContract.View view;
    PlugShareDataSource plugShareDataSource;
    CognitoUserController userController;
    LocationDataSource locationDataSource;
    SearchUsageTracker searchUsageTracker;
    LocationDetailRepository locationDetailRepository;
    PSLocation psLocation;
    LocationTrackingInfo locationTrackingInfo;
    int locationId;
    /**
     * locationDirty forces the next start() to fetch the location again. markLocationDirty sets it
     * after a check-in changes, and a successful load while the view is active clears it.
     */
    boolean locationDirty;
    boolean userCheckedIn;
    /**
     * This is true when the loaded location's access value is 3. checkIn does not consult it, but
     * the post-first-load "checkin" action is skipped for such locations.
     */
    boolean homeLocation;
    /**
     * This flag is set only after a load succeeds while the view is active. It controls whether
     * start() fetches the location and whether the post-first-load action runs.
     */
    private boolean locationLoaded;
    private final CreateLocationTrackingInfoUseCase createLocationTrackingInfoUseCase;
    /**
     * The action waits here, set by setPostFirstLoadAction, until the first successful load uses
     * it and sets it back to null.
     */
    private String postFirstLaunchAction;

    public BasePresenter(LocationDetailViewContract.View view, int locationId,
                         PlugShareDataSource plugShareDataSource,
                         CognitoUserController userController,
                         LocationDataSource locationDataSource,
                         SearchUsageTracker searchUsageTracker,
                         LocationDetailRepository locationDetailRepository,
                         AppConfig appConfig,
                         CreateLocationTrackingInfoUseCase createLocationTrackingInfoUseCase) {
        this.view = view;
        this.locationId = locationId;
        this.plugShareDataSource = plugShareDataSource;
        this.userController = userController;
        this.locationDataSource = locationDataSource;
        this.searchUsageTracker = searchUsageTracker;
        this.locationDetailRepository = locationDetailRepository;
        this.appConfig = appConfig;
        this.createLocationTrackingInfoUseCase = createLocationTrackingInfoUseCase;
    }

    private void addBookmark() {
        // The icon changes before the request is made. onFailure switches it back and shows an
        // error, but only while the view is still attached.
        view.updateBookmarkIcon(true);
        locationDetailRepository.addBookmark(userController.getUser().getId(), locationId,
                new ServiceCallback<Bookmark>() {
                    @Override
                    public void onFailure(String message) {
                        if (view.isActive()) {
                            view.showAddBookmarkError();
                            view.updateBookmarkIcon(false);
                        }
                    }

                    @Override
                    public void onSuccess(Bookmark bookmark) {
                        if (view.isActive()) {
                            User user = userController.getUser();
                            // Adding the new bookmark to the cached user's list lets
                            // getBookmarkForLocation find it, so the next toggle removes it. This
                            // update is skipped if the view has detached.
                            if (user != null)
                                user.getBookmarks().add(bookmark);
                        }
                    }
                });
    }

    private void handlePostFirstLaunchAction() {
        if (postFirstLaunchAction != null) {
            // Any string other than "checkin", "reviews" or "photos" does nothing, but it is still
            // cleared below.
            switch (postFirstLaunchAction) {
                case "checkin":
                    if (!homeLocation && userController.isSignedIn()) {
                        view.showCheckInActivity(psLocation);
                    }
                    break;
                case "reviews":
                    if (psLocation.getReviews() != null && !psLocation.getReviews().isEmpty()) {
                        view.showAllCheckinsActivity(psLocation);
                    }
                    break;
                case "photos":
                    if (psLocation.getPhotos() != null && !psLocation.getPhotos().isEmpty()) {
                        view.showPhotoGalleryActivity(psLocation, null);
                    }
                    break;
            }
            // Cleared so the action runs at most once, even if the location is loaded again later.
            postFirstLaunchAction = null;
        }
    }

    private void logBookmarkTapped(BookmarkTapped.AddOrRemove addOrRemove) {
        Monitoring.track(new BookmarkTappedEvent(locationTrackingInfo, addOrRemove));
    }

    private void logCheckInViewAllTapped() {
        Monitoring.track(new CheckInViewAllTappedEvent(locationTrackingInfo));
    }

    private void logLocationDetailScreenViewed() {
        Monitoring.track(new LocationDetailScreenViewedEvent(locationTrackingInfo));
    }

    private void logPhotoTapped(boolean top) {
        Monitoring.track(new PhotoTappedEvent(locationTrackingInfo,
                top ? PhotoTappedEvent.PhotoPosition.TOP : PhotoTappedEvent.PhotoPosition.BOTTOM));
    }

    private void logShareLocationTapped() {
        Monitoring.track(new ShareLocationTappedEvent(locationTrackingInfo));
    }

    private void removeBookmarkForLocation(final Bookmark bookmark) {
        view.updateBookmarkIcon(false);
        locationDetailRepository.deleteBookmark(bookmark.getId(),
                new ServiceCallback<Void>() {
                    @Override
                    public void onFailure(String message) {
                        if (view.isActive()) {
                            view.showRemoveBookmarkError();
                            view.updateBookmarkIcon(true);
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        if (view.isActive()) {
                            User user = userController.getUser();
                            if (user != null)
                                user.getBookmarks().remove(bookmark);
                        }
                    }
                });
    }

    // Keeps at most 50 reviews on the location
    private void trimLocation() {
        // The list is capped at 50. For example, 73 reviews keep the first 50 and 30 are left
        // untouched. At exactly 50 the list is replaced with a full-length subList.
        if (psLocation.getReviews() != null && psLocation.getReviews().size() >= 50)
            psLocation.setReviews(psLocation.getReviews().subList(0, 50));
    }

    @Override
    public void checkIn() {
        // The tap is logged before the checks, so it is recorded even when the user is then sent
        // to sign in or email confirmation.
        logCheckInTapped(CheckInTapped.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON,
                "checkin_button_start");
        if (userController.getUser() == null) {
            view.showLoginToCheckIn();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            view.showCheckInActivity(psLocation);
        }
    }

    @Override
    public void dialPhoneNumber() {
        if (psLocation == null) return;

        view.dialPhoneNumber(psLocation.getPhone());
    }

    @Override
    public Bookmark getBookmarkForLocation() {
        // Returns the first cached user bookmark whose location id matches. It returns null when
        // no one is signed in or nothing matches.
        if (userController.getUser() == null) return null;
        List<Bookmark> bookmarks = userController.getUser().getBookmarks();
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.getLocationId() == locationId) {
                return bookmark;
            }
        }
        return null;
    }

    @Override
    public boolean isHomeLocation() {
        return homeLocation;
    }

    protected void logCheckInTapped(CheckInTapped.CheckinButtonPlacement buttonPlacement, String eventName) {
        Monitoring.track(new CheckInTappedEvent(eventName, locationTrackingInfo, buttonPlacement));
    }

    @Override
    public void markLocationDirty() {
        // Only sets the flag. The new data is fetched on the next start() call.
        locationDirty = true;
    }

    @Override
    public void moreDescriptionClicked() {
        view.showLocationDescriptionDialog(psLocation.getName(), psLocation.getDescription());
    }

    @Override
    public void navigateToLocation() {
        if (psLocation == null) return;

        searchUsageTracker.userNavigatedToLocation(psLocation);
        view.openLocationInMap(psLocation.getLatitude(), psLocation.getLongitude(), locationTrackingInfo);
    }

    @Override
    public void onLastCheckinClicked() {
        view.startUserCheckinsActivity(psLocation.getId());
    }

    @Override
    public void sendMessageToOwner() {
        if (psLocation == null) return;

        if (userController.isUserEmailVerified()) {
            view.startSendMessageActivity(psLocation.getOwner());
        } else
            view.showRequireEmailConfirmationDialog();
    }

    @Override
    public void setPostFirstLoadAction(String postFirstLoadAction) {
        // The action is only stored here. It runs in the first successful start() callback while
        // the view is active.
        this.postFirstLaunchAction = postFirstLoadAction;
    }

    @Override
    public void shareLocation() {
        // The share tap is logged even if the location hasn't loaded, and the share sheet opens
        // only once psLocation exists.
        logShareLocationTapped();
        if (psLocation != null) {
            view.shareLocation(psLocation);
        }
    }

    @Override
    public void showAllCheckins() {
        logCheckInViewAllTapped();
        view.showAllCheckinsActivity(psLocation);
    }

    @Override
    public void showAllPhotos(Pair<View, String>[] pairs) {
        view.showPhotoGalleryActivity(psLocation, pairs);
    }

    @Override
    public void showCheckinDetails(Review review) {
        view.showCheckinDetailActivity(psLocation, review);
    }

    @Override
    public void showFullPhoto(int startingPosition, View thumbnail, boolean isMainShot) {
        logPhotoTapped(isMainShot);
        view.showBigPhotoActivity(psLocation, startingPosition, thumbnail);
    }

    @Override
    public void start(boolean isFirstTime) {
        // Marks the screen as busy for Espresso tests. Each path below decrements the counter once
        // when its work is done, except the cached path while userCheckedIn is set.
        PSApplication.espressoIdlingResource.increment();
        // The location is fetched when it has never loaded successfully or was marked dirty.
        // Otherwise the already-loaded data is reused.
        if (!locationLoaded || locationDirty) {
            view.setLocationLoadingProgressBarVisibility(true);

            // For location information
            GeoJsonCoordinate lastLocation = locationDataSource.getLastLocationCached();
            Location location = null;

            // Builds a platform Location from the last cached coordinate and passes it to the
            // repository. When there is no cached fix, it passes null.
            if (lastLocation != null) {
                location = new Location("");
                location.setLatitude(lastLocation.getLatitude());
                location.setLongitude(lastLocation.getLongitude());
            }

            // locationDirty is passed through, so the repository is told when the screen needs
            // data that reflects a check-in change.
            locationDetailRepository.getLocation(locationId, location, false, locationDirty, new ServiceCallback<PSLocation>() {
                @Override
                public void onFailure(String message) {
                    if (view.isActive()) {
                        view.showNetworkingErrorToast();
                    }
                    PSApplication.espressoIdlingResource.decrement();
                }

                @Override
                public void onSuccess(PSLocation responseLocation) {
                    psLocation = responseLocation;
                    // The reviews are trimmed and the tracking info and home flag are built before
                    // the view check. psLocation is therefore up to date even if the view has
                    // detached.
                    trimLocation();
                    locationTrackingInfo = createLocationTrackingInfoUseCase.invoke(psLocation, lastLocation);
                    homeLocation = psLocation.getAccess() == 3;
                    if (view.isActive()) {
                        // Checking locationLoaded before setting it means the post-first-load
                        // action runs only on the first successful load.
                        if (!locationLoaded)
                            handlePostFirstLaunchAction();
                        // Both flags change only while the view is active. If the view detached,
                        // the next start() fetches the location again.
                        locationLoaded = true;
                        locationDirty = false;
                        view.setLocationLoadingProgressBarVisibility(false);
                        view.resetScrolling();
                        displayFullLocation();
                        searchUsageTracker.addViewedLocation(psLocation);
                        logLocationDetailScreenViewed();
                    }
                    PSApplication.espressoIdlingResource.decrement();
                }
            });
        } else {
            // With data already loaded, only the screen view is logged again, and nothing is
            // fetched.
            logLocationDetailScreenViewed();
            if (!userCheckedIn)
                PSApplication.espressoIdlingResource.decrement();
        }
    }

    /**
     * Called after each successful load while the view is attached. Subclasses use psLocation,
     * which has already been trimmed, to fill the screen.
     */
    protected abstract void displayFullLocation();

    @Override
    public void toggleBookmark() {
        // Bookmarking follows the same gate as checking in: first sign-in, then a verified email.
        if (userController.getUser() == null) {
            view.showLoginToBookmark();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            Bookmark bookmarkForLocation = getBookmarkForLocation();
            // An existing bookmark for this location means the tap removes it, and no bookmark
            // means it adds one. The tap is logged after the request is sent.
            if (bookmarkForLocation != null) {
                removeBookmarkForLocation(bookmarkForLocation);
                logBookmarkTapped(BookmarkTapped.AddOrRemove.REMOVE);
            } else {
                addBookmark();
                logBookmarkTapped(BookmarkTapped.AddOrRemove.ADD);
            }
        }
    }
}
