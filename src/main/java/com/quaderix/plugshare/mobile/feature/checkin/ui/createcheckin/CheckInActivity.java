/*
 * Runs the check-in and review flow for one charging location. Static builders pack the location's
 * details into intent extras, and onCreate unpacks them into fields and derives amenity types and
 * distinct network names. It then shows either the form for a preset form type or a chooser. A
 * remote-config flag picks one of two UI paths throughout: CreateCheckinFragment with a
 * bottom-sheet chooser, or CheckInFormFragment with a CheckInFABOverlayFragment. The chooser and
 * overlay send taps to the public click methods, which log an event and swap the form into the
 * single fragment container, and charging-now and waiting resume through onActivityResult after
 * sign-in.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.mobile.feature.checkin.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.constants.CheckinButtonPlacement;
import com.quaderix.plugshare.core.app.constants.CheckinType;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CancelTappedFromReviewFlow;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CommentTappedFromReviewFlow;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CouldChargeTappedFromReviewFlow;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CouldNotChargeTappedFromReviewFlow;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ReviewSubmittedFromReviewFlow;
import com.quaderix.plugshare.core.app.util.PWPSHelper;
import com.quaderix.plugshare.core.data.model.Amenity;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.feature.checkin.Callback;
import com.quaderix.plugshare.mobile.feature.checkin.ChargingNowTappedEvent;
import com.quaderix.plugshare.mobile.feature.checkin.ChooseCheckinTypeBottomSheet;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.ui.CheckInFABOverlayFragment;
import com.quaderix.plugshare.ui.CheckInFormFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

/**
 * Extras are written by the static builders below and read back in onCreate, and the fields mirror
 * them for the activity's whole life; every logging helper reads these fields, so none may run
 * before onCreate.
 */
public class CheckInActivity extends AppCompatActivity {

    /**
     * Values for the button-placement extra. Both placement switches map 1 and 2 to their own
     * placements, and map 3 or any other number to OTHER, including the -1 read when the extra is
     * absent.
     */
    public static final int EXTRA_BUTTON_PLACEMENT_PRIMARY = 1;
    public static final int EXTRA_BUTTON_PLACEMENT_REVIEWS_SECTION = 2;
    public static final int EXTRA_BUTTON_PLACEMENT_OTHER = 3;
    /**
     * EXTRA_FORM_TYPE selects the form shown at start, and when it is missing or not positive the
     * chooser or overlay appears instead; EXTRA_REVIEW carries an existing review into the form.
     */
    public static final String EXTRA_REVIEW = "review";
    public static final String EXTRA_FORM_TYPE = "form_type";
    private static final String TAG = "CheckInActivity";
    /**
     * Private keys for the location extras, all written by the private newIntent and read back in
     * onCreate.
     */
    private static final String KEY_LOCATION_ID = "LOCATION_ID";
    private static final String KEY_LOCATION_NAME = "LOCATION_NAME";
    private static final String KEY_PRIVATE_LOCATION = "PRIVATE_LOCATION";
    private static final String KEY_STATIONS = "STATIONS";
    private static final String KEY_OUTLETS_ARRAY_LIST = "OUTLETS";
    private static final String KEY_LOCATION_URL = "LOCATION_URL";
    private static final String KEY_BUTTON_PLACEMENT = "BUTTON_PLACEMENT";
    /**
     * Resolved from Koin when the activity is constructed; its check-in phase-1 flag is read on
     * each call, both at start and whenever a form is shown.
     */
    private final RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(RemoteConfigProvider.class);
    private int locationId;
    private String locationName;
    private boolean privateLocation;
    /**
     * Stations and outlets are null only if their extras are missing; stations also feed
     * cpoNetworks, and outlets become short names through AppConfig in every tracked event.
     */
    private ArrayList<Station> stations;
    private ArrayList<Outlet> outlets;
    /**
     * Non-null only when opened through an update builder; it picks the review-taking
     * CheckInFormFragment factory and is passed to the overlay and the newer form.
     */
    private Review review;
    private String locationUrl;
    private int buttonPlacement;
    private static final String KEY_LOCATION_ACCESS_TYPE = "KEY_LOCATION_ACCESS_TYPE";
    /**
     * Raw PSLocation access value; each logging method maps public, restricted and private to its
     * event's enum and anything else to UNKNOWN.
     */
    private int locationAccessType;
    private static final String KEY_PLUGSCORE_EXISTS = "KEY_PLUGSCORE_EXISTS";
    private boolean plugscoreExists;
    private static final String KEY_PWPS_EXISTS = "KEY_PWPS_EXISTS";
    private boolean pwpsExists;
    private static final String KEY_AMENITY_LIST = "KEY_AMENITY_LIST";
    /**
     * Built in onCreate from the amenity extra and never null there, just empty when the location
     * has no amenities.
     */
    private Double[] amenityTypes;
    private static final String KEY_IS_UNREVIEWED = "KEY_IS_UNREVIEWED";
    private boolean isUnreviewed;
    private static final String KEY_LOCATION_COORDINATE = "KEY_LOCATION_COORDINATE";
    /**
     * Read on every tracked event through getLocationLatLong.
     */
    private GeoJsonCoordinate locationCoordinate;
    /**
     * Distinct network names of the location's stations, built once in onCreate.
     */
    private String[] cpoNetworks;
    /**
     * Charging-now and waiting taps ask it for the signed-in user at the tap, so a sign-in made
     * after creation is seen.
     */
    private final CognitoUserController userController = KoinJavaComponent.get(CognitoUserController.class);
    /**
     * Set in onCreate; every tracking call needs it to turn outlets into short names.
     */
    private AppConfig appConfig;

    /**
     * Converts the numeric form type through CheckinType.fromValue and bundles the location fields
     * with tracking info built for that same type; the review stays null for a fresh check-in.
     */
    private Fragment getCreateCheckinFragment(final int formType) {
        CheckinType checkinType = CheckinType.Companion.fromValue(formType);

        CreateCheckinStartingParameters.Default startingParameters = new CreateCheckinStartingParameters.Default(
                locationId,
                locationName,
                stations,
                outlets,
                locationUrl,
                makeCheckinTrackingInfo(checkinType),
                review
        );

        return CreateCheckinFragment.Companion.newInstance(checkinType, startingParameters);
    }

    /**
     * It runs before the sign-in check, so a tap made while signed out is tracked, and it is
     * tracked again when onActivityResult replays the tap.
     */
    private void logChargingNowTapped() {
        // Unlike the other events in this class, this one is passed to Monitoring.track directly
        // rather than wrapped in AmplitudeOnlyEvent (it goes to Amplitude and Firebase Analytics).
        Monitoring.track(new ChargingNowTappedEvent(makeCheckinTrackingInfo(CheckinType.CHARGING_NOW)));
    }

    /**
     * Maps the raw access type to this event's own enum; the could-charge, could-not-charge and
     * cancel methods repeat the same mapping because each event class has its own distinct enum
     * type.
     */
    private void logCommentTappedFromReviewFlow() {
        CommentTappedFromReviewFlow.LocationAccessType locationAccess;
        switch (locationAccessType) {
            case PSLocation.ACCESS_PUBLIC: locationAccess = CommentTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS; break;
            case PSLocation.ACCESS_RESTRICTED: locationAccess = CommentTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS; break;
            case PSLocation.ACCESS_PRIVATE: locationAccess = CommentTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS; break;
            default: locationAccess = CommentTappedFromReviewFlow.LocationAccessType.UNKNOWN;
        }
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(new CommentTappedFromReviewFlow(amenityTypes, cpoNetworks, locationAccess, locationId, getLocationLatLong(), appConfig.getOutletShortNamesArray(outlets), plugscoreExists, pwpsExists)));
    }

    /**
     * Same mapping as the comment event, sent as an Amplitude-only event when could charge is
     * tapped.
     */
    private void logCouldChargeTappedFromReviewFlow() {
        CouldChargeTappedFromReviewFlow.LocationAccessType locationAccess;
        switch (locationAccessType) {
            case PSLocation.ACCESS_PUBLIC: locationAccess = CouldChargeTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS; break;
            case PSLocation.ACCESS_RESTRICTED: locationAccess = CouldChargeTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS; break;
            case PSLocation.ACCESS_PRIVATE: locationAccess = CouldChargeTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS; break;
            default: locationAccess = CouldChargeTappedFromReviewFlow.LocationAccessType.UNKNOWN;
        }
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(new CouldChargeTappedFromReviewFlow(amenityTypes, cpoNetworks, locationAccess, locationId, getLocationLatLong(), appConfig.getOutletShortNamesArray(outlets), plugscoreExists, pwpsExists)));
    }

    /**
     * Same mapping again, for the could-not-charge tap.
     */
    private void logCouldNotChargeTappedFromReviewFlow() {
        CouldNotChargeTappedFromReviewFlow.LocationAccessType locationAccess;
        switch (locationAccessType) {
            case PSLocation.ACCESS_PUBLIC: locationAccess = CouldNotChargeTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS; break;
            case PSLocation.ACCESS_RESTRICTED: locationAccess = CouldNotChargeTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS; break;
            case PSLocation.ACCESS_PRIVATE: locationAccess = CouldNotChargeTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS; break;
            default: locationAccess = CouldNotChargeTappedFromReviewFlow.LocationAccessType.UNKNOWN;
        }
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(new CouldNotChargeTappedFromReviewFlow(amenityTypes, cpoNetworks, locationAccess, locationId, getLocationLatLong(), appConfig.getOutletShortNamesArray(outlets), plugscoreExists, pwpsExists)));
    }

    /**
     * Snapshots the current fields into one object for the newer fragment and the charging-now
     * event. For example, a placement of 2 gives WITHIN_REVIEWS_SECTION, while -1 from a missing
     * extra gives OTHER.
     */
    private CheckinTrackingInfo makeCheckinTrackingInfo(final CheckinType checkinType) {
        CheckinButtonPlacement buttonPlacements;
        switch (buttonPlacement) {
            case EXTRA_BUTTON_PLACEMENT_PRIMARY: buttonPlacements = CheckinButtonPlacement.PRIMARY; break;
            case EXTRA_BUTTON_PLACEMENT_REVIEWS_SECTION: buttonPlacements = CheckinButtonPlacement.WITHIN_REVIEWS_SECTION; break;
            default: buttonPlacements = CheckinButtonPlacement.OTHER;
        }
        // The access type goes in as its number; the tracking events map it to their own enums.
        return new CheckinTrackingInfo(amenityTypes, cpoNetworks, isUnreviewed, locationAccessType, locationId, getLocationLatLong(), appConfig.getOutletShortNamesArray(outlets), plugscoreExists, pwpsExists, buttonPlacements);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_LOG_IN_FOR_CHARGING_NOW:
                if (resultCode == RESULT_OK) {
                    chargingNowClicked(null);
                }
                break;
            case REQ_LOG_IN_FOR_WAITING:
                if (resultCode == RESULT_OK) {
                    waitingClicked(null);
                }
                break;
        }
    }

    /**
     * Every public builder starts here, so each intent carries all the location extras. A negative
     * plug score marks it absent, so -1 gives false and 0 gives true. A null or empty review list
     * marks the location unreviewed. Lists are copied into new ArrayLists because onCreate reads
     * them back with getParcelableArrayListExtra.
     */
    private static Intent newIntent(final Context context, final PSLocation location) {
        Intent intent = new Intent(context, CheckInActivity.class);
        intent.putExtra(KEY_LOCATION_ID, location.getId());
        intent.putExtra(KEY_LOCATION_NAME, location.getName());
        intent.putExtra(KEY_PRIVATE_LOCATION, (location.getAccess() == PSLocation.ACCESS_PRIVATE));
        intent.putExtra(KEY_LOCATION_URL, location.getUrl());
        intent.putExtra(KEY_LOCATION_ACCESS_TYPE, location.getAccess());
        intent.putExtra(KEY_PLUGSCORE_EXISTS, (location.getPlugScore() >= 0));
        intent.putExtra(KEY_AMENITY_LIST, new ArrayList<Amenity>(location.getAmenities()));
        intent.putExtra(KEY_PWPS_EXISTS, PWPSHelper.isLocationPaymentEnabled(location, 7));
        intent.putExtra(KEY_IS_UNREVIEWED, (location.getReviews() == null || location.getReviews().isEmpty()));
        intent.putExtra(KEY_LOCATION_COORDINATE, new GeoJsonCoordinate(location.getLatitude(), location.getLongitude()));
        intent.putExtra(KEY_OUTLETS_ARRAY_LIST, new ArrayList<Outlet>(location.getOutlets()));
        intent.putExtra(KEY_STATIONS, new ArrayList<Station>(location.getStations()));
        return intent;
    }

    /**
     * Adds only the placement, with no form type, so onCreate opens the chooser or the overlay.
     */
    public static Intent newIntentWithPlacement(final Context context, final PSLocation location, final int buttonPlacement) {
        Intent intent = newIntent(context, location);
        intent.putExtra(KEY_BUTTON_PLACEMENT, buttonPlacement);
        return intent;
    }

    /**
     * Adds a form type on top of the placement, so onCreate opens that form directly and skips the
     * chooser.
     */
    public static Intent newIntent(final Context context, final int formType, final PSLocation location, final int buttonPlacement) {
        Intent intent = newIntentWithPlacement(context, location, buttonPlacement);
        intent.putExtra(EXTRA_FORM_TYPE, formType);
        return intent;
    }

    /**
     * No placement extra is set, so events from an edited review report OTHER. The review itself
     * travels in the extras, so a -1 rating opens the could-not-charge form already holding that
     * review.
     */
    public static Intent newUpdateReviewIntent(final Context context, final Review review, final PSLocation location) {
        // Rating 1 opens the "could charge" form, -1 the "could not charge" form, anything else a comment
        final int formType;
        switch (review.getRating()) {
            case 1:
                formType = CheckInFormFragment.FORM_TYPE_SUCCESSFUL_CHARGE;
                break;
            case -1:
                formType = CheckInFormFragment.FORM_TYPE_COULD_NOT_CHARGE;
                break;
            default:
                formType = CheckInFormFragment.FORM_TYPE_TIP;
                break;
        }
        Intent intent = newIntent(context, location);
        intent.putExtra(EXTRA_FORM_TYPE, formType);
        intent.putExtra(EXTRA_REVIEW, review);
        return intent;
    }

    /**
     * No form type is set, so start falls to the chooser or the overlay; the review reaches the
     * overlay and any form picked afterwards.
     */
    public static Intent newUpdateWaitingReviewIntent(final Context context, final Review review, final PSLocation location) {
        Intent intent = newIntent(context, location);
        intent.putExtra(EXTRA_REVIEW, review);
        return intent;
    }

    /**
     * The charging-now form opens straight from onCreate, so this path never goes through
     * chargingNowClicked and so skips its sign-in check and tap event.
     */
    public static Intent newUpdateWaitingToChargingIntent(final Context context, final Review review, final PSLocation location) {
        Intent intent = newIntent(context, location);
        intent.putExtra(EXTRA_REVIEW, review);
        intent.putExtra(EXTRA_FORM_TYPE, CheckInFormFragment.FORM_TYPE_CHARGING_NOW);
        return intent;
    }

    /**
     * Request codes that tell onActivityResult which signed-out tap to replay.
     */
    private static final int REQ_LOG_IN_FOR_CHARGING_NOW = 1;
    private static final int REQ_LOG_IN_FOR_WAITING = 2;

    /**
     * Replace lets the form take the place of the overlay or of an earlier form. No back-stack
     * entry is added, so Back does not return from the form to the overlay.
     */
    private void showCheckInFormFragment(final int formType) {
        if (remoteConfigProvider.isCheckinPh1Enabled()) {
            Fragment createCheckinFragment = getCreateCheckinFragment(formType);
            if (createCheckinFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, createCheckinFragment)
                        .commit();
            }
        } else {
            Fragment fragment;
            // The older form has two factories; an existing review selects the one that edits it.
            if (review == null) {
                fragment = CheckInFormFragment.newInstance(formType, locationId, locationName, privateLocation, stations, outlets, locationUrl);
            } else {
                fragment = CheckInFormFragment.newInstance(review, formType, locationId, locationName, privateLocation, stations, outlets, locationUrl);

            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    /**
     * Each choice calls the same click handler the overlay buttons use, passing null for the
     * unused view, then dismisses the sheet.
     */
    private void showChooseCheckinTypeBottomSheet() {
        final ChooseCheckinTypeBottomSheet bottomSheet = new ChooseCheckinTypeBottomSheet();
        bottomSheet.show(getSupportFragmentManager(), null);
        bottomSheet.setCallback(new Callback() {
            @Override
            public void onCancelled() {
                // Cancelling the sheet finishes the activity, since on this path the fragment
                // container is still empty.
                finish();
            }

            @Override
            public void onChargedSuccessfullyClicked() {
                successfulChargeClicked(null);
                bottomSheet.dismiss();
            }

            @Override
            public void onChargingNowClicked() {
                chargingNowClicked(null);
                bottomSheet.dismiss();
            }

            @Override
            public void onCommentClicked() {
                tipClicked(null);
                bottomSheet.dismiss();
            }

            @Override
            public void onCouldNotChargedClicked() {
                couldNotChargeClicked(null);
                bottomSheet.dismiss();
            }

            @Override
            public void onWaitingClicked() {
                waitingClicked(null);
                bottomSheet.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_check_in);
        appConfig = KoinJavaComponent.get(AppConfig.class);

        // Missing extras give a location id of 0 and -1 for placement and access, which the
        // switches treat as OTHER and UNKNOWN.
        locationId = getIntent().getIntExtra(KEY_LOCATION_ID, 0);
        locationName = getIntent().getStringExtra(KEY_LOCATION_NAME);
        privateLocation = getIntent().getBooleanExtra(KEY_PRIVATE_LOCATION, false);
        outlets = getIntent().getParcelableArrayListExtra(KEY_OUTLETS_ARRAY_LIST);
        stations = getIntent().getParcelableArrayListExtra(KEY_STATIONS);
        locationUrl = getIntent().getStringExtra(KEY_LOCATION_URL);
        buttonPlacement = getIntent().getIntExtra(KEY_BUTTON_PLACEMENT, -1);
        locationAccessType = getIntent().getIntExtra(KEY_LOCATION_ACCESS_TYPE, -1);
        plugscoreExists = getIntent().getBooleanExtra(KEY_PLUGSCORE_EXISTS, false);
        isUnreviewed = getIntent().getBooleanExtra(KEY_IS_UNREVIEWED, false);
        locationCoordinate = getIntent().getParcelableExtra(KEY_LOCATION_COORDINATE);

        review = getIntent().getParcelableExtra(EXTRA_REVIEW);
        // Each amenity's type becomes a Double because the events take Double arrays; types 1 and
        // 3 give [1.0, 3.0].
        List<Amenity> amenities = getIntent().getParcelableArrayListExtra(KEY_AMENITY_LIST);
        List<Double> amenityTypes = new ArrayList<>();
        if (amenities != null) {
            for (Amenity amenity : amenities) {
                amenityTypes.add((double) amenity.getType());
            }
        }
        this.amenityTypes = amenityTypes.toArray(new Double[0]);
        pwpsExists = getIntent().getBooleanExtra(KEY_PWPS_EXISTS, false);

        // The LinkedHashSet drops repeated names while keeping the order they were first seen, and
        // stations with no network are skipped; networks X, Y, X give [X, Y].
        Set<String> cpoNetworkNames = new LinkedHashSet<>();
        if (stations != null) {
            for (Station station : stations) {
                if (station.getNetwork() != null) {
                    cpoNetworkNames.add(station.getNetwork().getName());
                }
            }
        }
        cpoNetworks = cpoNetworkNames.toArray(new String[0]);

        // Only the first creation adds a fragment; after recreation the fragment manager restores
        // the one already in the container, and adding again would stack a second one.
        if (savedInstanceState == null) {
            int formType = getIntent().getIntExtra(EXTRA_FORM_TYPE, -1);

            // The -1 default means no form type was supplied, so only positive values open a form
            // directly.
            if (formType > 0) {
                showCheckInFormFragment(formType);
            } else {
                if (remoteConfigProvider.isCheckinPh1Enabled()) {
                    showChooseCheckinTypeBottomSheet();
                } else {
                    // Add rather than replace, since the container is empty on first creation.
                    Fragment fragment = CheckInFABOverlayFragment.newInstance(privateLocation, review);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }
            }
        }
    }

    /**
     * The view argument is unused, so the bottom sheet and onActivityResult pass null. A
     * signed-out user is sent to sign-in first and this method runs again on success.
     */
    public void chargingNowClicked(final View view) {
        logChargingNowTapped();
        if (userController.getUser() == null) {
            startActivityForResult(SignInSignUpActivity.newIntent(this), REQ_LOG_IN_FOR_CHARGING_NOW);
        } else {
            showCheckInFormFragment(CheckInFormFragment.FORM_TYPE_CHARGING_NOW);
        }
    }

    /**
     * Unlike charging-now and waiting, a comment needs no signed-in user here.
     */
    public void tipClicked(final View view) {
        Monitoring.log("tip");
        logCommentTappedFromReviewFlow();
        showCheckInFormFragment(CheckInFormFragment.FORM_TYPE_TIP);
    }

    /**
     * Same sign-in gate as charging-now, but only a log breadcrumb is recorded, not a tracked
     * event.
     */
    public void waitingClicked(final View view) {
        Monitoring.log("waiting");
        if (userController.getUser() == null) {
            startActivityForResult(SignInSignUpActivity.newIntent(this), REQ_LOG_IN_FOR_WAITING);
        } else {
            showCheckInFormFragment(CheckInFormFragment.FORM_TYPE_WAITING);
        }
    }

    /**
     * Acts only when the overlay holds the container, and forwards the id of the review being
     * edited to it.
     */
    public void checkOutClicked(View view) {
        BaseApplication.firebaseCrashlytics.log("checkOutClicked");

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof CheckInFABOverlayFragment) {
            ((CheckInFABOverlayFragment) fragment).checkOutClicked(review.getId());
        }
    }

    /**
     * Logs the could-charge tap, then shows the successful-charge form with no sign-in check.
     */
    public void successfulChargeClicked(View view) {
        Monitoring.log("successfulCharge");
        logCouldChargeTappedFromReviewFlow();
        showCheckInFormFragment(CheckInFormFragment.FORM_TYPE_SUCCESSFUL_CHARGE);
    }

    /**
     * Logs the could-not-charge tap, then shows that form with no sign-in check.
     */
    public void couldNotChargeClicked(final View view) {
        Monitoring.log("couldNotCharge");
        logCouldNotChargeTappedFromReviewFlow();
        showCheckInFormFragment(CheckInFormFragment.FORM_TYPE_COULD_NOT_CHARGE);
    }

    @NonNull
    protected String getLocationLatLong() {
        return locationCoordinate.getLatitude() + ", " + locationCoordinate.getLongitude();
    }

    /**
     * Public, so code outside this class can report a cancel with the same location properties as
     * the tap events.
     */
    public void logCancelTappedFromReviewFlow() {
        CancelTappedFromReviewFlow.LocationAccessType locationAccess;
        switch (locationAccessType) {
            case PSLocation.ACCESS_PUBLIC: locationAccess = CancelTappedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS; break;
            case PSLocation.ACCESS_RESTRICTED: locationAccess = CancelTappedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS; break;
            case PSLocation.ACCESS_PRIVATE: locationAccess = CancelTappedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS; break;
            default: locationAccess = CancelTappedFromReviewFlow.LocationAccessType.UNKNOWN;
        }
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(new CancelTappedFromReviewFlow(amenityTypes, cpoNetworks, locationAccess, locationId, getLocationLatLong(), appConfig.getOutletShortNamesArray(outlets), plugscoreExists, pwpsExists)));
    }

    /**
     * Maps three values to the event's own enums: the form type, the access type and the
     * placement. Tip and any unknown form type count as COMMENT. For example, FORM_TYPE_WAITING
     * with placement 1 gives REVIEW_SUBMIT_WAITING and PRIMARY_ACTION_BUTTON.
     */
    public void logReviewSubmittedFromReviewFlow(final int formType) {
        ReviewSubmittedFromReviewFlow.CheckinType checkinType;
        switch (formType) {
            case CheckInFormFragment.FORM_TYPE_CHARGING_NOW: checkinType = ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_CHARGINGNOW; break;
            case CheckInFormFragment.FORM_TYPE_WAITING: checkinType = ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_WAITING; break;
            case CheckInFormFragment.FORM_TYPE_SUCCESSFUL_CHARGE: checkinType = ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_COULDCHARGE; break;
            case CheckInFormFragment.FORM_TYPE_COULD_NOT_CHARGE: checkinType = ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_COULDNOTCHARGE; break;
            default: checkinType = ReviewSubmittedFromReviewFlow.CheckinType.REVIEW_SUBMIT_COMMENT;
        }
        ReviewSubmittedFromReviewFlow.LocationAccessType locationAccess;
        switch (locationAccessType) {
            case PSLocation.ACCESS_PUBLIC: locationAccess = ReviewSubmittedFromReviewFlow.LocationAccessType.PUBLIC_ACCESS; break;
            case PSLocation.ACCESS_RESTRICTED: locationAccess = ReviewSubmittedFromReviewFlow.LocationAccessType.RESTRICTED_ACCESS; break;
            case PSLocation.ACCESS_PRIVATE: locationAccess = ReviewSubmittedFromReviewFlow.LocationAccessType.PRIVATE_ACCESS; break;
            default: locationAccess = ReviewSubmittedFromReviewFlow.LocationAccessType.UNKNOWN;
        }
        ReviewSubmittedFromReviewFlow.CheckinButtonPlacement buttonPlacements;
        switch (buttonPlacement) {
            case EXTRA_BUTTON_PLACEMENT_PRIMARY: buttonPlacements = ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON; break;
            case EXTRA_BUTTON_PLACEMENT_REVIEWS_SECTION: buttonPlacements = ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION; break;
            default: buttonPlacements = ReviewSubmittedFromReviewFlow.CheckinButtonPlacement.OTHER;
        }
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(new ReviewSubmittedFromReviewFlow(amenityTypes, buttonPlacements, checkinType, cpoNetworks, isUnreviewed, locationAccess, locationId, getLocationLatLong(), appConfig.getOutletShortNamesArray(outlets), plugscoreExists, pwpsExists, null)));
    }
}
