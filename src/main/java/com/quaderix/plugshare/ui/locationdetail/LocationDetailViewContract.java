/*
 * Declares the contract for the location detail screen. A View interface lists display, dialog and
 * navigation commands, and a Presenter interface lists loading and user actions. Three PWPS
 * button-state codes complete the contract. Only signatures are declared, so all behaviour lives
 * in implementations. View is protected, so outside this package only subclasses of
 * LocationDetailViewContract can name it, while Presenter is public.
 */
package com.quaderix.plugshare.ui.locationdetail;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.quaderix.plugshare.core.data.model.Amenity;
import com.quaderix.plugshare.core.data.model.Bookmark;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.Review;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo;

import java.util.Date;
import java.util.List;

public class LocationDetailViewContract {

	/**
	 * These are distinct codes for setPWPSButtonState. They are package-private, so only this
	 * package can pass them by name; compare against the constants, not the raw numbers.
	 */
	static final int PWPS_BUTTON_VISIBLE = 224;
	static final int PWPS_BUTTON_VISIBLE_FOR_REQUEST = 309;
	static final int PWPS_BUTTON_GONE = 398;

	protected interface View {
		boolean isActive();

		void inflateToolbarMenu();

		void setPostFirstLoadAction( final String postFirstLoadAction );

		void setTitle( final String title );

		void setPlugScore( final double plugScore, final int plugScoreCount );

		void setNetworkLogo( final String imageUrl );

		void setHomeLocationView( final boolean isHomeAddress );

		void setHomeLocationTitle( String homeAddressTitle );

		void setAddress( String address );

		void setHours( final boolean is24Hour, final String hours );

		/**
		 * message and url may be null; label and updateTime carry no such marking.
		 */
		void setOperatorMessage( @Nullable final String message, @Nullable final String url, final String label, final Date updateTime );

		void setCostDescription( final boolean isFree, final String description, final boolean isVerified );

		void setHoursCostContainerVisibility( final boolean visible );

		void setLocationPoiType( final String poiType );

		/**
		 * The parking link and its photo URL may each be null independently.
		 */
		void setParking( final @Nullable String url, @Nullable final String photoUrl );

		void setDescription( final String description );

		void setAmenities( final List<Amenity> amenities );

		void setStations( final List<Station> stations );

		void setProfilePhoto( final String profileUrl );

		void setLastSeen( final Date date );

		void setHeroPhoto( final Photo photo );

		void setNoHeroPhoto();

		void setNoHeroPhotoPrivateAccess();

		void showPhotos( final List<Photo> photos );

		void showLoginToUploadPhoto();

		void setShouldShowAds( final boolean shouldShowAds );

		void showAllCheckinsActivity( final PSLocation location );

		void showHereNowCheckins( final List<Review> checkins );

		void showCheckins( final List<Review> checkins, final boolean isHereNow, final String powerAdapters, final String ownersPlanet );

		/**
		 * trackingInfo is marked non-null, unlike most reference parameters here.
		 */
		void openLocationInMap( double latitude, double longitude, @NonNull final LocationTrackingInfo trackingInfo );

		void updateNavigationText( final double latitude, final double longitude );

		void dialPhoneNumber( final String phoneNumber );

		void setLocationLoadingProgressBarVisibility( boolean visibility );

		void resetScrolling();

		void setCheckOutButtonVisible( final boolean visible );

		void setCheckOutButtonState( final boolean isEnabled );

		void checkOutSuccess();

		void showCheckOutError();

		void showCheckInActivity( final PSLocation location );

		void startCheckInSuccess( PSLocation location );

		void startCheckInCouldNotCharge( PSLocation location );

		void startCheckInTip( PSLocation location );

		void startStreetViewActivity( final double latitude, final double longitude );

		void showLoginToBookmark();

		void showLoginToCheckIn();

		void setCheckInButtonVisible( final boolean visible );

		/**
		 * sharedElement is written as android.view.View because the simple name View already
		 * refers to the nested interface.
		 */
		void showBigPhotoActivity( final PSLocation location, final int startingPhotoIndex, final android.view.View sharedElement );

		void showLoginToEditLocation();

		void showRequireEmailConfirmationDialog();

		void updateBookmarkIcon( final boolean isBookmarked );

		void startPwps( final PSLocation location );

		/**
		 * Only a continue listener is passed, so the caller gets no callback when the user
		 * declines. The same holds for the session-active warning below.
		 */
		void showPwpsDistanceWarning( final DialogInterface.OnClickListener continueClickListener );

		void showPwpsSessionActiveWarning( final DialogInterface.OnClickListener continueClickListener );

		void showRequestPwpsDialog();

		void showLogInToUsePwps();

		void startUserCheckinsActivity( int userId );

		/**
		 * Expects one of the three PWPS_BUTTON_* codes; the int type itself does not stop other
		 * values.
		 */
		void setPWPSButtonState( final int state );

		void showCheckinDetailActivity( final PSLocation location, final Review checkin );

		void showNetworkingErrorToast();

		void setShareFeedbackUrl( @Nullable final String shareUrl );

		void shareLocation( final PSLocation location );

		void startSendMessageActivity( final User owner );

		/**
		 * Each Pair links a platform view to a string, the shape ActivityOptionsCompat takes for
		 * shared-element transitions.
		 */
		void showPhotoGalleryActivity( final PSLocation location, final Pair<android.view.View, String>[] sharedElements );

		/**
		 * Every targeting input except userId may be null, so implementations must cope with each
		 * being absent.
		 */
		void loadAd( final @Nullable UserVehicle userVehicle, final int userId, final @Nullable String targetLabel, @Nullable List<Amenity> amenities, final @Nullable String zipCode );

		void showEditLocation( final PSLocation location );

		void startUploadPhotoActivity( final int locationId );

		void showFlagLocation();

		void showFlagLocationSuccess();

		void showFlagLocationFailed();

		void showLocationDescriptionDialog( final String locationName, final String description );

		void showManageAlerts( final PSLocation location );

		void showLoginToManageAlerts();

		void setRestricted( final boolean isRestricted );

		void setRestrictedText( @StringRes final int message );

		/**
		 * messageRes must be a string resource ID rather than literal text; duration is a plain
		 * int.
		 */
		void showSnackbar( @StringRes final int messageRes, final int duration );

		void showAllStationsActivity( final PSLocation location );

		void showAddBookmarkError();

		void showRemoveBookmarkError();

		void updateWaitingCheckin( final PSLocation location, final Review checkin );
	}

	public interface Presenter {
		/**
		 * Only this method takes a reload flag; most other Presenter methods respond to a single
		 * user action.
		 */
		void start( boolean forceRefresh );

		void updateWaitingCheckin();

		/**
		 * Has the same signature as View.setPostFirstLoadAction, so the same string can be passed
		 * from view to presenter.
		 */
		void setPostFirstLoadAction( final String postFirstLoadAction );

		/**
		 * Takes the same Pair array type as View.showPhotoGalleryActivity, so the array can be
		 * handed straight through.
		 */
		void showAllPhotos( final Pair<android.view.View, String>[] sharedElements );

		void showAllCheckins();

		void streetViewClicked();

		boolean isHomeLocation();

		void uploadPhoto();

		void showFullPhoto( int photoIndex, android.view.View sharedElementView, boolean isHeroPhoto );

		void toggleBookmark();

		/**
		 * Returns a Bookmark object rather than a flag, and the contract does not mark it
		 * nullable.
		 */
		Bookmark getBookmarkForLocation();

		void editLocation();

		void flagLocation( final String details );

		void markLocationDirty();

		void showCheckinDetails( final Review checkin );

		void checkIn();

		void checkOut();

		void navigateToLocation();

		void sendMessageToOwner();

		void shareLocation();

		void dialPhoneNumber();

		/**
		 * Three inline check-in outcomes follow, matching by name the View methods
		 * startCheckInSuccess, startCheckInCouldNotCharge and startCheckInTip.
		 */
		void onInlineCheckInSuccess();

		void onInlineCheckInCouldntCharge();

		void onInlineCheckInTip();

		void onLastCheckinClicked();

		/**
		 * Requesting PWPS, closing the request dialog and pressing the PWPS button arrive through
		 * three separate methods.
		 */
		void userRequestedPwps();

		void showManageAlerts();

		void moreDescriptionClicked();

		void userClosedRequestPwpsDialog();

		void pwpsClicked();

		void showAllStations();
	}
}
