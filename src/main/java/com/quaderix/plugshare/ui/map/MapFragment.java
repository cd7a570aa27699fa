/*
 * Runs the location map screen as the view side of a presenter pair. onCreate builds a
 * MapPresenter and seeds it either from saved trip state or from the factory arguments. The
 * presenter then calls the View methods here to load markers, show the nearest-location bar, draw
 * trip routes and fill the list. Every map access goes through getMapAsync on the child
 * SupportMapFragment, and the shared fields mapPaddingTop and mapPaddingBottom let the ad banner
 * and the bottom bar each keep the other's inset. Work is paired across the lifecycle: location
 * updates and EventBus run from onResume to onPause, the check-out receiver from onStart to
 * onStop, and both ad views are paused, resumed and destroyed with the fragment.
 */
package com.quaderix.plugshare.ui.map;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.maps.android.PolyUtil;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.brarator.adprovider.adlistener.AdListener;
import com.brarator.adprovider.model.AdNetwork;
import com.brarator.adprovider.model.AdSize;
import com.brarator.adprovider.model.AdUnit;
import com.brarator.adprovider.model.AdView;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.common.util.PermissionsHelper;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.location.LocationCallback;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.map.MapLocation;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.billing.PurchaseProcessedEvent;
import com.quaderix.plugshare.core.preferences.BillingPreferences;
import com.quaderix.plugshare.core.ui.databinding.ListItemAdaptiveAdBinding;
import com.quaderix.plugshare.core.ui.widgets.AdaptiveAdViewHolder;
import com.quaderix.plugshare.data.model.BaseMapListItem;
import com.quaderix.plugshare.data.model.MapListItem;
import com.quaderix.plugshare.databinding.FragmentGeneralMapBinding;
import com.quaderix.plugshare.databinding.ListItemMapLocationBinding;
import com.quaderix.plugshare.remoteconfig.RemoteConfig;
import com.quaderix.plugshare.search.SearchActivity;
import com.quaderix.plugshare.ui.CheckInActivity;
import com.quaderix.plugshare.ui.FilterPreferenceActivity;
import com.quaderix.plugshare.ui.TripPlannerActivity;
import com.quaderix.plugshare.ui.addlocation.AddPublicLocationActivity;
import com.quaderix.plugshare.ui.locationdetail.LocationDetailActivity;
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionActivity;
import com.quaderix.plugshare.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.util.AdUtils;
import com.quaderix.plugshare.util.PSHelpers;
import com.quaderix.plugshare.util.PlayStoreInAppReviewHelper;
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MapContract.View, so most public methods that are not lifecycle callbacks are calls
 * made by the presenter. setupMap also registers this fragment as the GoogleMap's camera-idle
 * listener, which is how onCameraIdle is reached.
 */
public class MapFragment extends BaseMapFragment implements MapContract.View {

    /**
     * Tag used both for Logcat output and for the Crashlytics breadcrumbs written by this
     * fragment.
     */
    private static final String TAG = "MapFragment";

    // request codes
    private static final int REQ_SEARCH = 492;
    /**
     * Request codes passed to startActivityForResult and startIntentSenderForResult, then
     * dispatched in onActivityResult. The switch there picks its branch by value alone, so each
     * code must stay distinct from the others.
     */
    private static final int REQ_LOG_IN_ADD_LOCATION = 962;
    private static final int REQ_NEAREST_CHECK_IN = 426;
    private static final int REQ_TRIP_PLANNER = 373;
    private static final int REQ_CHECK_SETTINGS = 3992;
    /**
     * Passed by requestLocationPermissions and matched in onRequestPermissionsResult. Any other
     * code falls through to the superclass.
     */
    private static final int PERMISSION_REQUEST_SHOW_DEVICE_LOCATION = 1015;

    // keys for saving and restoring state
    private static final String KEY_REQUESTED_BOUNDS = "REQUESTED_BOUNDS";
    /**
     * The trip keys are written by onSaveInstanceState and read back in onCreate only when
     * KEY_IS_TRIP_PLANNING was saved as true.
     */
    private static final String KEY_TRIP_ORIGIN = "TRIP_ORIGIN";
    private static final String KEY_TRIP_DESTINATION = "TRIP_DESTINATION";
    private static final String KEY_TRIP_ENCODED_POLYLINE = "TRIP_ENCODED_POLYLINE";
    private static final String KEY_TRIP_BOUNDS = "TRIP_BOUNDS";
    private static final String KEY_TRIP_DISTANCE = "TRIP_DISTANCE";
    private static final String KEY_IS_TRIP_PLANNING = "IS_TRIP_PLANNING";
    /**
     * Stored in the default SharedPreferences, not in a Bundle. Once it is true, onStart never
     * asks for location permission on its own again, even after the app restarts.
     */
    private static final String KEY_PREF_LOCATION_PERM_ASKED = "PREF_LOCATION_PERM_ASKED";
    /**
     * The REQUESTED_* and START_AT_USER_LOCATION keys are set only by the newInstance factories as
     * fragment arguments. onCreate reads them only when there is no saved state.
     */
    private static final String KEY_REQUESTED_LOCATION_ID = "REQUESTED_LOCATION_ID";
    private static final String KEY_REQUESTED_QUERY = "REQUESTED_QUERY";
    private static final String KEY_REQUESTED_LAT = "REQUESTED_LAT";
    private static final String KEY_REQUESTED_LNG = "REQUESTED_LNG";
    private static final String KEY_START_AT_USER_LOCATION = "START_AT_USER_LOCATION";

    /**
     * Handed to the presenter in onCreate as the device location to use before any real fix
     * arrives.
     */
    private static final LatLng DEFAULT_LAT_LNG = new LatLng(33.994069, -118.452695);

    /**
     * Set in onCreateView and cleared in onDestroyView. Animation, ad and map callbacks that can
     * run later check isActive() before touching it.
     */
    private FragmentGeneralMapBinding binding;
    /**
     * Looked up from the inflated layout in onCreateView and also handed to the base class through
     * setSupportMapFragment.
     */
    private SupportMapFragment supportMapFragment;
    /**
     * Created in onCreate and never replaced. It holds the trip details, the ad flag and the
     * starting target, so it outlives each view recreation.
     */
    private MapPresenter presenter;

    /**
     * The top padding needed for the map when an ad is showing
     */
    private int mapPaddingTop;

    /**
     * The bottom padding needed for the map when the nearest location view is showing.
     */
    private int mapPaddingBottom;

    /**
     * The id of the ad view
     */
    private int adViewId = View.NO_ID;

    /**
     * The top banner, created by addAdBanner during onCreateView. onResume, onPause, onDestroy,
     * hideListView and showListView call it without a null check, so they rely on onCreateView
     * having run.
     */
    private AdView adView;

    /**
     * Created lazily the first time showListView is asked to load a list ad. It is then reused by
     * every later list and shared by every ad view holder. It is null until then, which is why
     * pause, resume and destroy check it first.
     */
    @Nullable
    private AdView listAdView = null;

    /**
     * True only when the remote ad configuration returns one of the two values tested here. It is
     * set to false when an ad-free purchase token or purchase event is seen, and it is pushed to
     * the presenter in onResume.
     */
    private boolean showAds = RemoteConfig.adConfiguration() == 0
            || RemoteConfig.adConfiguration() == 2;

    /**
     * Set when the user taps the banner's close button and never reset on this instance. onResume
     * and onAdLoaded then keep the banner paused and unshown.
     */
    private boolean closeAdButtonClicked;

    /**
     * Registered for the local "checked_out" action in onStart and unregistered in onStop. When
     * isActive() returns false the nearest-location refresh is skipped.
     */
    private BroadcastReceiver checkedOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseApplication.firebaseCrashlytics.log("onReceive: ");
            if (isActive()) {
                presenter.refreshNearestLocation();
            }
        }
    };

    @Override
    public void setProgressBarVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        if (visible) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTempPwpsFilterChipVisible(boolean visible) {
        // The chip can also hide itself through its close icon, which onCreateView wires to tell
        // the presenter that the filter is gone.
        if (visible) {
            binding.tempPwpsFilterChip.setVisibility(View.VISIBLE);
        } else {
            binding.tempPwpsFilterChip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTempHotelFilterChipVisible(boolean visible) {
        // Same visibility rule as the other temporary chip. Its own close icon hides it and calls
        // onHotelFilterClosed.
        if (visible) {
            binding.tempHotelFilterChip.setVisibility(View.VISIBLE);
        } else {
            binding.tempHotelFilterChip.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadMap() {
        // Markers are cleared first, presenter then map, and setupMap then reapplies the traffic
        // and map-type settings that may have changed.
        super.reloadMap();
        clearMap();
        supportMapFragment.getMapAsync(googleMap -> {
            setupMap(googleMap);
            // The filter query is rebuilt on every reload, so changes made on the filter screen
            // take effect here.
            HashMap<String, String> queryMap = PlugShareQueryHelper.makeQueryFilter(requireContext(),
                    true);
            // In trip mode markers come from along the stored route polyline. Otherwise they come
            // from the region currently visible on screen.
            if(presenter.isTripPlanning()) {
               presenter.getLocationsAlongPolyline(queryMap);
            } else {
                LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
                presenter.getLocationsInRegion(latLngBounds, queryMap);
            }
        });
    }

    @Override
    public void onCameraIdle() {
        // Skipped while trip planning, so panning along a route does not swap the route's markers
        // for region results. Otherwise, each time the camera settles, the visible region is
        // reloaded and the camera position is saved through the presenter.
        if(!presenter.isTripPlanning()) {
            supportMapFragment.getMapAsync(googleMap -> {
                requestLocationsInRegion(googleMap);
                presenter.saveMapCameraPosition(googleMap.getCameraPosition());
            });
        }
    }

    /**
     * Constructor that should be used to start the fragment at the user's location
     *
     * @param startAtUserLocation when true, starts at the user's location, when false,
     *                            ignores.
     * @return the instance of the fragment
     */
    public static MapFragment newInstance(boolean startAtUserLocation) {
        // Each factory sets exactly one kind of argument. onCreate tests the keys in a fixed order
        // and acts on the first one it finds.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_START_AT_USER_LOCATION, startAtUserLocation);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    /**
     * Constructor that should be used to start the fragment at a specific geographic area.
     *
     * @param bounds the bounds that the map camera should focus on.
     * @return the instance of the fragment.
     */
    public static MapFragment newInstance(LatLngBounds bounds) {
        // Written to Logcat and as a Crashlytics breadcrumb, so a crash report shows which bounds
        // the map was opened with.
        Log.d(TAG, "newInstance() called with: bounds = [" + bounds + "]");
        BaseApplication.firebaseCrashlytics.log(TAG + " newInstance() " +
                "called with: bounds = [" + bounds + "]");
        Bundle args = new Bundle();
        args.putParcelable(KEY_REQUESTED_BOUNDS, bounds);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Constructor that should be used to start the fragment at a specific location
     *
     * @param locationId the id of the location that the map camera should focus on.
     * @return the instance of the fragment
     */
    public static MapFragment newInstance(int locationId) {
        Log.d(TAG, "newInstance() called with: locationId = [" +
                locationId + "]");
        BaseApplication.firebaseCrashlytics.log(TAG + " newInstance() " +
                "called with: locationId = [" + locationId + "]");
        Bundle args = new Bundle();
        args.putInt(KEY_REQUESTED_LOCATION_ID, locationId);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Stores a search query. onCreate passes it to presenter.setQuery only when no location id,
     * bounds or coordinate argument is present.
     */
    public static MapFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(KEY_REQUESTED_QUERY, query);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Both coordinates are stored under separate keys. onCreate tests that both keys are present
     * rather than checking their values, so a coordinate of 0.0 is still used.
     */
    public static MapFragment newInstance(double lat, double lng) {
        Log.d(TAG, "newInstance() called with: latitude = [" + lat + "], longitude = [" + lng +
                "]");
        Bundle args = new Bundle();
        args.putDouble(KEY_REQUESTED_LAT, lat);
        args.putDouble(KEY_REQUESTED_LNG, lng);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(args);
        return mapFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host menu call onCreateOptionsMenu and onOptionsItemSelected, alongside the
        // toolbar menu that initToolbar sets up.
        setHasOptionsMenu(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().getApplicationContext());
        // A new presenter is built on every onCreate, including after recreation. Anything it
        // needs again must therefore come from savedInstanceState below.
        setPresenter(presenter = new MapPresenter(this,
                BaseApplication.cognitoUserController,
                BaseApplication.locationRepository,
                prefs,
                PSApplication.mapLocationDataSource,
                BaseApplication.plugShareRepository));
        presenter.setDefaultDeviceLocation(DEFAULT_LAT_LNG);
        // Eligibility for the store's in-app review prompt is read once per creation. The
        // presenter later decides whether to call showInAppReview.
        final boolean eligibleToShowInAppReview = PlayStoreInAppReviewHelper.
                eligibleToShowInAppReviewMap(requireContext());
        presenter.setEligibleToShowInAppReview(eligibleToShowInAppReview);
        // Saved state takes priority: after a recreation the arguments are not read at all, so the
        // starting target applies only to the first creation. Only trip details are restored from
        // saved state.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(KEY_IS_TRIP_PLANNING)) {
                presenter.setTripPlanning(true);
                // These values may be null if the trip was never fully set. They are handed to
                // setTripDetails as they are.
                SearchResult origin = savedInstanceState.getParcelable(KEY_TRIP_ORIGIN);
                SearchResult destination = savedInstanceState.getParcelable(KEY_TRIP_DESTINATION);
                String polyline = savedInstanceState.getString(KEY_TRIP_ENCODED_POLYLINE);
                LatLngBounds tripBounds = savedInstanceState.getParcelable(KEY_TRIP_BOUNDS);
                String distance = savedInstanceState.getString(KEY_TRIP_DISTANCE);
                presenter.setTripDetails(origin, destination, polyline, tripBounds, distance);
            }
        } else if (getArguments() != null) {
            // -1 marks a missing id, because getInt returns the given default when the key is
            // absent. An argument id of exactly -1 is therefore treated as no id, and the bounds,
            // coordinate, query and start-flag checks run instead.
            if (getArguments().getInt(KEY_REQUESTED_LOCATION_ID, -1) != -1) {
                int requestedLocationId = getArguments().getInt(KEY_REQUESTED_LOCATION_ID);
                presenter.setStartingLocationId(requestedLocationId);
            } else if (getArguments().getParcelable(KEY_REQUESTED_BOUNDS) != null) {
                LatLngBounds requestedBounds = getArguments().getParcelable(KEY_REQUESTED_BOUNDS);
                presenter.setStartingBounds(requestedBounds);
            } else if (getArguments().containsKey(KEY_REQUESTED_LAT)
                    && getArguments().containsKey(KEY_REQUESTED_LNG)) {
                double lat = getArguments().getDouble(KEY_REQUESTED_LAT);
                double lng = getArguments().getDouble(KEY_REQUESTED_LNG);
                presenter.setStartingCoordinate(lat, lng);
            } else if (getArguments().containsKey(KEY_REQUESTED_QUERY)) {
                String query = getArguments().getString(KEY_REQUESTED_QUERY);
                presenter.setQuery(query);
            } else if(getArguments().containsKey(KEY_START_AT_USER_LOCATION)) {
                // A false value is still passed on, so the presenter is told outright not to start
                // at the user's location.
                boolean startAtUserLocation = getArguments().getBoolean(KEY_START_AT_USER_LOCATION);
                presenter.setStartMapAtUserLocation(startAtUserLocation);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root itself.
        binding = FragmentGeneralMapBinding.inflate(inflater, container, false);
        // The child map fragment is looked up right after inflation, so the layout must declare it
        // under this id. setupMap runs once the GoogleMap is ready.
        supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        setSupportMapFragment(supportMapFragment);
        supportMapFragment.getMapAsync(googleMap -> setupMap(googleMap));
        initToolbar();
        // addAdBanner creates adView here, and every lifecycle call on adView from onResume
        // onwards depends on it. hideNearestLocation then starts the map with the bottom bar gone
        // and zero bottom padding.
        addAdBanner();
        hideNearestLocation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // The divider takes its orientation from the layout manager, so it is vertical, matching
        // the default list direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
        binding.mapListView.setLayoutManager(layoutManager);
        binding.mapListView.addItemDecoration(dividerItemDecoration);
        // Closing a temporary filter chip hides it right away, then asks the presenter to drop
        // that filter.
        binding.tempHotelFilterChip.setOnCloseIconClickListener(v -> {
            binding.tempHotelFilterChip.setVisibility(View.GONE);
            presenter.onHotelFilterClosed();
        });
        binding.tempPwpsFilterChip.setOnCloseIconClickListener(v -> {
            binding.tempPwpsFilterChip.setVisibility(View.GONE);
            presenter.onPwpsFilterClosed();
        });
        // Each button logs an Analytics event before acting, so a tap is counted even if the
        // action that follows fails.
        binding.mapFiltersButton.setOnClickListener(v -> {
            BaseApplication.firebaseAnalytics.logEvent("filters", null);
            showFilters();
        });
        binding.myLocationButton.setOnClickListener(v -> {
            BaseApplication.firebaseAnalytics.logEvent("map_recenter", null);
            myLocationButtonClicked();
        });
        binding.tripPlannerButton.setOnClickListener(v -> {
            BaseApplication.firebaseAnalytics.logEvent("map_route", null);
            tripPlannerButtonClicked();
        });
        // The right-hand button on the route summary leaves trip planning through the presenter.
        binding.routeSummary.originDestinationContainer.originDestinationRightButton.setOnClickListener(v -> routeSummaryExitButtonClicked());
        return binding.getRoot();
    }

    public void routeSummaryExitButtonClicked() {
        // The presenter decides what to do after trip planning ends, through hideTrip or other
        // View calls.
        presenter.exitTripPlanning();
    }

    public void tripPlannerButtonClicked() {
        // The presenter chooses which startTripPlanner overload to call, or it calls
        // startLogInForTripPlanner.
        presenter.startTripPlanning();
    }

    public void myLocationButtonClicked() {
        // Three paths. Without permission the method only asks for it, and the move is not retried
        // after the permission is granted. With Play services it first checks the device location
        // settings. Without Play services it moves straight away, because the settings client is
        // part of Play services.
        if (PermissionsHelper.hasLocationPermission(requireContext())) {
            if (isGooglePlayServicesAvailable()) {
                moveMapToDeviceLocationIfSettingsComplete();
            } else {
                presenter.moveMapToDeviceLocation(true);
            }
        } else {
            requestLocationPermissions();
        }
    }

    private void initToolbar() {
        // The toolbar's navigation icon opens the add-location flow, which goes through the
        // sign-in and email checks in startAddPublicLocation.
        binding.toolbar.setNavigationOnClickListener(v -> {
            BaseApplication.firebaseAnalytics.logEvent("map_addlocation", null);
            startAddPublicLocation();
        });
        binding.toolbar.inflateMenu(R.menu.map);
        // Handles the same menu ids as onOptionsItemSelected. This path also logs the search tap
        // to Logcat and Analytics.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_search:
                    Log.d(TAG, "search pressed");
                    BaseApplication.firebaseAnalytics.logEvent("map_search", null);
                    startSearch();
                    return true;
                case R.id.action_toggle_list:
                    toggleListView(item);
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the same R.menu.map into the host menu. Both menus route to startSearch and
        // toggleListView.
        inflater.inflate(R.menu.map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            // This copy of the search branch writes only a Crashlytics breadcrumb, not the
            // Analytics event that the toolbar path logs.
            BaseApplication.firebaseCrashlytics.log("search pressed");
            startSearch();
            return true;
        } else if (itemId == R.id.action_toggle_list) {
            toggleListView(item);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void toggleListView(MenuItem item) {
        BaseApplication.firebaseCrashlytics.log("toggleListView() called");
        // The container's visibility is the only list-mode state. Hiding is done here directly,
        // while showing goes through the presenter, which builds the items and calls showListView.
        // The icon and title flip at once either way.
        if (binding.mapListViewContainer.getVisibility() == View.VISIBLE) {
            hideListView();
            item.setIcon(R.drawable.ic_view_list_24dp);
            item.setTitle(R.string.list_view);
        } else {
            presenter.showLocationsAsList();
            item.setIcon(R.drawable.ic_map_black_24dp);
            item.setTitle(R.string.map_view);
        }
    }

    private void hideListView() {
        binding.mapListViewContainer.setVisibility(View.GONE);
        // Removing the adapter drops the list's view holders.
        binding.mapListView.setAdapter(null);
        // The top banner resumes and the list ad is paused, so only the ad that can be seen keeps
        // running.
        adView.onResumeAd();
        if(listAdView != null) {
            listAdView.onPauseAd();
        }
    }

    private void moveMapToDeviceLocationIfSettingsComplete() {
        // Builds a settings request around a default LocationRequest and asks the settings client
        // whether the device currently meets it.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        LocationRequest long500eters = LocationRequest.create();
        builder.addLocationRequest(long500eters);

        LocationServices.getSettingsClient(requireContext())
                .checkLocationSettings(builder.build())
                .addOnSuccessListener(locationSettingsResponse -> presenter.moveMapToDeviceLocation(true)) // All location settings are satisfied.
                .addOnFailureListener(exception -> {
                    if (exception instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // The result arrives in onActivityResult under REQ_CHECK_SETTINGS.
                            // Only a non-OK result is acted on there, so an accepted change does
                            // not move the map by itself.
                            startIntentSenderForResult(resolvable.getResolution().getIntentSender(), REQ_CHECK_SETTINGS, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                    } else {
                        // A failure that offers no resolution shows only a long toast, and the map
                        // is not moved.
                        Toast.makeText(requireContext(),
                                R.string.location_settings_unrecoverable,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(requireContext());
        // Any status other than SUCCESS counts as unavailable, including one the user could fix by
        // updating Play services.
        return status == ConnectionResult.SUCCESS;
    }

    private void requestLocationPermissions() {
        // Coarse is requested before fine. onRequestPermissionsResult reads only grantResults[0],
        // which is the coarse result because of this order.
        requestPermissions(new String[]
                {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_REQUEST_SHOW_DEVICE_LOCATION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from another activity counts as a new screen
        // view.
        logScreenView();
        // A stored ad-free purchase token overrides the remote ad configuration for as long as
        // this instance lives.
        if (BillingPreferences.getInstance(requireContext()).getAdFreeSubscriptionPurchaseToken() != null) {
            showAds = false;
            hideAdContainer();
        } else if(!closeAdButtonClicked) {
            adView.onResumeAd();
            if(listAdView != null) {
                listAdView.onResumeAd();
            }
        }
        // setShowAds runs before start, so the presenter already has the current ad flag when its
        // start work runs.
        presenter.setShowAds(showAds);
        presenter.start();
        // Paired with stopLocationUpdates in onPause, so device fixes reach the presenter only
        // while the screen is resumed.
        startLocationUpdates();
        // Paired with the unregister in onPause. This keeps one EventBus registration per resume,
        // since EventBus refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    private void logScreenView() {
        Bundle bundle = new Bundle();
        // The screen class is set by hand as "Map" in the SCREEN_VIEW event instead of being taken
        // from the class name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Map");
        BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: both ads pause, location updates stop and the EventBus subscription is
        // removed.
        adView.onPauseAd();
        if(listAdView != null) {
            listAdView.onPauseAd();
        }
        stopLocationUpdates();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseUpdate(PurchaseProcessedEvent purchaseUpdate) {
        Log.d(TAG, "onPurchase: " + purchaseUpdate.getProducts());
        for (String product : purchaseUpdate.getProducts()) {
            if (product.equals("com.quaderix.plugshare.subscription.adfree")) {
                showAds = false;
                presenter.setShowAds(false);
                break;
            }
        }
        if(!showAds) {
            hideAdContainer();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach checkedOutReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(checkedOutReceiver,
                new IntentFilter("checked_out"));

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Asks for location permission on the first start that lacks it. The flag is written
        // straight after the request, so a denial is not followed by another automatic prompt on
        // later starts, even after the app restarts.
        if (!PermissionsHelper.hasLocationPermission(requireContext()) &&
                !prefs.getBoolean(KEY_PREF_LOCATION_PERM_ASKED, false)) {
            requestLocationPermissions();
            prefs.edit().putBoolean(KEY_PREF_LOCATION_PERM_ASKED, true).apply();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop to match the registration in onStart, so no check-out broadcast
        // is handled while the fragment is stopped.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(checkedOutReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both ad objects when the fragment itself is destroyed. listAdView may never
        // have been created.
        adView.onDestroyAd();
        if(listAdView != null) {
            listAdView.onDestroyAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the reference so the destroyed view hierarchy is not held. Code that runs after
        // this point has to go through the isActive checks.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The trip fields are written even when no trip is active, in which case they may be null.
        // onCreate restores them only when this flag is true.
        outState.putBoolean(KEY_IS_TRIP_PLANNING, presenter.isTripPlanning());
        outState.putParcelable(KEY_TRIP_ORIGIN, presenter.getTripOrigin());
        outState.putParcelable(KEY_TRIP_DESTINATION, presenter.getTripDestination());
        outState.putString(KEY_TRIP_ENCODED_POLYLINE, presenter.getTripEncodedPolyline());
        outState.putParcelable(KEY_TRIP_BOUNDS, presenter.getTripBounds());
        outState.putString(KEY_TRIP_DISTANCE, presenter.getTripDistance());
    }

    private void startSearch() {
        // The map must be ready before the visible bounds can be read, so the search screen starts
        // from this callback. The bounds travel under the extra "CENTER_POINT", and the result
        // returns under REQ_SEARCH.
        supportMapFragment.getMapAsync(googleMap -> {
            LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
            searchIntent.putExtra("CENTER_POINT", latLngBounds);
            startActivityForResult(searchIntent, REQ_SEARCH);
        });
    }

    private void requestLocationsInRegion(GoogleMap map) {
        // Same region query as the non-trip path of reloadMap. It is called from onCameraIdle each
        // time the camera settles.
        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
        HashMap<String, String> queryMap = PlugShareQueryHelper.makeQueryFilter(requireContext(),
                true);
        presenter.getLocationsInRegion(latLngBounds, queryMap);
    }

    public void showFilters() {
        BaseApplication.firebaseCrashlytics.log("showFilters() called");
        // The filter query maps are rebuilt for each request, so new filter choices apply to the
        // next load without further work here.
        FilterPreferenceActivity.start(getActivity(), false);
    }

    private void clearMap() {
        // The presenter is told first so its marker records reset along with the map.
        // GoogleMap.clear also removes polylines, which is why showTrip adds the route again after
        // clearing.
        presenter.mapMarkersCleared();
        supportMapFragment.getMapAsync(GoogleMap::clear);
    }

    private void setupMap(GoogleMap googleMap) {
        // Runs when the map first becomes ready and on every reloadMap, so the presenter's traffic
        // and map-type settings are reapplied each time.
        updateMyLocationUi(googleMap);
        googleMap.setTrafficEnabled(presenter.isTrafficLayerEnabled());
        googleMap.setMapType(presenter.getMapType());
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        // This fragment is the camera-idle listener, and onCameraIdle drives the region reloads.
        // Info-window taps go to the presenter and are logged.
        googleMap.setOnCameraIdleListener(this);
        googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(requireContext(),
                BaseApplication.cognitoUserController));
        googleMap.setOnInfoWindowClickListener(marker -> {
            presenter.onInfoWindowClicked(marker);
            BaseApplication.firebaseAnalytics.logEvent("map_map_location", null);
        });
    }

    private void startLocationUpdates() {
        // The numbers are passed to the repository as they stand. Only non-null fixes reach the
        // presenter, and failures are only logged.
        BaseApplication.locationRepository.startLocationUpdates(
                300000L,
                120000L,
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                300000L,
                500.0F,
                new LocationCallback() {
                    @Override
                    public void onSuccess(@Nullable GeoJsonCoordinate location) {
                        if (location != null) {
                            presenter.locationUpdated(location);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String error) {
                        Log.d(TAG, "onFailure() called with: errorMessage = [" + error + "]");
                    }
                });
    }

    private void stopLocationUpdates() {
        BaseApplication.locationRepository.stopLocationUpdates();
    }

    @Override
    public void hideNearestLocation() {
        // The bottom inset drops to zero while mapPaddingTop is kept, so a visible banner still
        // keeps its space.
        binding.bottomBar.getRoot().setVisibility(View.GONE);
        mapPaddingBottom = 0;
        supportMapFragment.getMapAsync(googleMap ->
                googleMap.setPadding(0, mapPaddingTop, 0, mapPaddingBottom));
    }

    @Override
    public void showNearestLocation(@NonNull PSLocation psLocation, boolean showPwps, Review review) {
        // The bar's content is refreshed on every call. The slide-in runs only when the bar is not
        // yet visible.
        renderNearestView(psLocation, showPwps, review);
        if (binding.bottomBar.getRoot().getVisibility() != View.VISIBLE) {
            // The bar starts pushed down by its layout height and animates to 0. For example, a
            // bar 200 px tall begins at translationY 200. The bottom padding is set to that same
            // height only after the slide ends.
            int translationY = binding.bottomBar.getRoot().getLayoutParams().height;
            binding.bottomBar.getRoot().setTranslationY(translationY);
            binding.bottomBar.getRoot().setVisibility(View.VISIBLE);
            binding.bottomBar.getRoot().animate()
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checked twice, here and inside the map callback, because either step
                            // can run after the view is gone.
                            if (isActive()) {
                                mapPaddingBottom = binding.bottomBar.getRoot().getLayoutParams().height;
                                supportMapFragment.getMapAsync(googleMap -> {
                                    if (isActive()) {
                                        googleMap.setPadding(0, mapPaddingTop, 0, mapPaddingBottom);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    private void addPolyline(GoogleMap googleMap, String encodedPolyline) {
        // Decodes the encoded-polyline string into points and draws them as one line in the light
        // blue color.
        List<LatLng> list = PolyUtil.decode(encodedPolyline);
        PolylineOptions line = new PolylineOptions();
        line.addAll(list);
        line.color(getResources().getColor(R.color.plugshare_light_blue));
        googleMap.addPolyline(line);
    }

    @Override
    public void showTrip(String origin, String destination, String distance, String encodedPolyline,
                         LatLngBounds latLngBounds) {
        BaseApplication.firebaseCrashlytics.log("Showing route");
        // The bottom bar and the old markers are removed before the route is drawn, so nothing
        // from the previous view stays on the map.
        hideNearestLocation();
        showRouteSummary(origin, destination, distance);
        clearMap();
        supportMapFragment.getMapAsync(googleMap -> {
            addPolyline(googleMap, encodedPolyline);
            HashMap<String, String> queryMap = PlugShareQueryHelper.makeQueryFilter(requireContext(), true);
            presenter.getLocationsAlongPolyline(queryMap);
            // The screen's pixel size stands in for the map size, and 12% of its width is used as
            // padding on each side. For example, a 1080 px wide screen gives (int)(1080 * 0.12) =
            // 129 px.
            int mapWidth = getResources().getDisplayMetrics().widthPixels;
            int mapHeight = getResources().getDisplayMetrics().heightPixels;
            int padding = (int) (mapWidth * 0.12);
            CameraUpdate cameraUpdate =
                    CameraUpdateFactory.newLatLngBounds(latLngBounds, mapWidth, mapHeight, padding);
            googleMap.moveCamera(cameraUpdate);
        });
    }

    @Override
    public void hideTrip() {
        // reloadMap clears the route polyline, then loads markers for whichever mode the presenter
        // now reports.
        binding.routeSummary.getRoot().setVisibility(View.GONE);
        reloadMap();
    }

    private void showRouteSummary(String origin, String destination, String distance) {
        // Each content description mirrors its text so screen readers speak the same values.
        binding.routeSummary.originDestinationContainer.origin.setText(origin);
        binding.routeSummary.originDestinationContainer.origin.setContentDescription(origin);
        binding.routeSummary.originDestinationContainer.destination.setText(destination);
        binding.routeSummary.originDestinationContainer.destination.setContentDescription(destination);
        binding.routeSummary.distance.setText(distance);
        binding.routeSummary.distance.setContentDescription(distance);
        if (binding.routeSummary.getRoot().getVisibility() != View.VISIBLE) {
            binding.routeSummary.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void renderNearestView(PSLocation location, boolean showPwps, Review review) {
        // The click listener captures this location, so the bar keeps opening the location it was
        // last rendered with.
        binding.bottomBar.locationInfo.setOnClickListener(v ->
                presenter.openLocation(location.getId(), location.getAccess()));
        binding.bottomBar.name.setText(location.getName());
        binding.bottomBar.name.setContentDescription(location.getName());
        // Only scores above zero are shown. Scores of 10 and up are truncated to whole numbers,
        // lower ones get one decimal: 10.0 shows as "10", 7.25 as "7.3" with a green badge, and
        // 4.0 as "4.0" with a gray one. Zero hides the badge.
        if (location.getPlugScore() > 0) {
            if (location.getPlugScore() >= 10) {
                binding.bottomBar.plugscore.setText(String.format(Locale.getDefault(),
                        "%d", (int) location.getPlugScore()));
                binding.bottomBar.plugscore.setContentDescription(String.format(Locale.getDefault(),
                        "%d", (int) location.getPlugScore()));
            } else {
                binding.bottomBar.plugscore.setText(String.format(Locale.getDefault(),
                        "%.1f", location.getPlugScore()));
                binding.bottomBar.plugscore.setContentDescription(String.format(Locale.getDefault(),
                        "%.1f", location.getPlugScore()));
            }
            if (location.getPlugScore() >= 5) {
                binding.bottomBar.plugscore.setBackgroundResource(R.drawable.bg_plugscore_green);
            } else {
                binding.bottomBar.plugscore.setBackgroundResource(R.drawable.bg_plugscore_gray);
            }
            binding.bottomBar.plugscore.setVisibility(View.VISIBLE);
        } else {
            binding.bottomBar.plugscore.setVisibility(View.GONE);
        }
        // When showPwps is true the action turns into activation and opens presenter.startPwps
        // instead of any check-in flow.
        if (showPwps) {
            binding.bottomBar.pwpsImage.setVisibility(View.VISIBLE);
            VectorDrawableCompat creditCardDrawable = VectorDrawableCompat
                    .create(getResources(),
                            R.drawable.ic_credit_card_black_24dp, null);
            creditCardDrawable.setTint(getResources().getColor(R.color.plugshare_blue));
            binding.bottomBar.actionImage.setImageDrawable(creditCardDrawable);
            binding.bottomBar.actionText.setText(R.string.activate);
            binding.bottomBar.actionText.setContentDescription(getString(R.string.activate));
            binding.bottomBar.action.setOnClickListener(v -> presenter.startPwps(location));
        } else {
            binding.bottomBar.pwpsImage.setVisibility(View.GONE);
            binding.bottomBar.actionImage.setImageResource(PSLocationHelper
                    .getMapMarkerIconResId(location.getIconType()));
            // With no review the action is check-in. A waiting review can be updated, and any
            // other review is checked out. The click listener repeats the same three-way test on
            // the captured review, so the label and the action stay in step.
            if (review == null) {
                binding.bottomBar.actionText.setText(R.string.check_in);
                binding.bottomBar.actionText.setContentDescription(getString(R.string.check_in));
            } else if (review.isWaiting()) {
                binding.bottomBar.actionText.setText(R.string.update);
                binding.bottomBar.actionText.setContentDescription(getString(R.string.update));
            } else {
                binding.bottomBar.actionText.setText(R.string.check_out);
                binding.bottomBar.actionText.setContentDescription(getString(R.string.check_out));
            }
            binding.bottomBar.action.setOnClickListener(v -> {
                if (review == null) {
                    presenter.checkIn(location);
                } else if (review.isWaiting()) {
                    updateCheckIn(review, location);
                } else {
                    presenter.checkOut(review);
                }
            });
        }
    }

    private void updateCheckIn(Review updateCheckin, PSLocation location) {
        // Uses REQ_NEAREST_CHECK_IN, so a successful update refreshes the nearest-location bar.
        Intent checkInIntent = CheckInActivity.newUpdateWaitingReviewIntent(requireContext(),
                updateCheckin, location);
        startActivityForResult(checkInIntent, REQ_NEAREST_CHECK_IN);
    }

    private void updateMyLocationUi(GoogleMap googleMap) {
        // The map's own my-location button stays off because myLocationButton in the layout takes
        // its place. The location layer is turned on only with permission, and a SecurityException
        // is recorded instead of crashing.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        if (PermissionsHelper.hasLocationPermission(requireContext())) {
            try {
                googleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                BaseApplication.firebaseCrashlytics.recordException(e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_SHOW_DEVICE_LOCATION:
                // Only the first result, the coarse one, decides the outcome. On a grant the
                // location layer is turned on, but the camera is not moved.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseApplication.firebaseCrashlytics.log("Location permission granted");
                    supportMapFragment.getMapAsync(this::updateMyLocationUi);
                } else {
                    BaseApplication.firebaseCrashlytics.log("Location permission denied");
                    showWaitingForLocationMessage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showWaitingForLocationMessage() {
        Toast.makeText(requireContext(), R.string.device_location_disabled_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SEARCH:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra key is "location data", with a space. The search screen has to
                    // return the result under that same key.
                    SearchResult searchResult = data.getParcelableExtra("location data");
                    presenter.handleSearchResult(searchResult);
                }
                break;
            case REQ_CHECK_SETTINGS:
                if (resultCode != Activity.RESULT_OK) {
                    // the user declined to change location settings, so we have to declare location
                    // unavailable
                    showWaitingForLocationMessage();
                }
                break;
            case REQ_NEAREST_CHECK_IN:
                // Refreshes the bar after a check-in, an update, or the sign-in started by
                // startLogInToCheckIn.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.refreshNearestLocation();
                }
                break;
            case REQ_TRIP_PLANNER:
                // A finished trip plan goes to the presenter through setTripDetails with the same
                // five values that onSaveInstanceState stores. Any other result leaves trip
                // planning.
                if (resultCode == Activity.RESULT_OK) {
                    String polyline = data.getStringExtra("directions_polyline");
                    LatLngBounds latLngBounds = data.getParcelableExtra("directions_polyline_bounds");
                    SearchResult origin = data.getParcelableExtra("origin_search_result");
                    SearchResult destination = data.getParcelableExtra("destination_search_result");
                    String distance = data.getStringExtra("distance");
                    presenter.setTripDetails(origin, destination, polyline, latLngBounds, distance);
                } else {
                    presenter.exitTripPlanning();
                }
                break;
            case REQ_LOG_IN_ADD_LOCATION:
                // After a successful sign-in the add-location flow starts over, so the
                // email-verification check runs next.
                if (resultCode == Activity.RESULT_OK) {
                    startAddPublicLocation();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startAddPublicLocation() {
        // Three checks in order. A signed-out user goes to sign-in with a result request, and an
        // unverified email shows the confirmation dialog. Only a verified user reaches the
        // add-location screen.
        if (BaseApplication.cognitoUserController.getUser() == null) {
            Intent intent = SignInSignUpActivity.newIntent(requireContext());
            startActivityForResult(intent, REQ_LOG_IN_ADD_LOCATION);
        } else if (!BaseApplication.cognitoUserController.isUserEmailVerified()) {
            showRequireEmailConfirmationDialog();
        } else {
            startActivity(new Intent(requireContext(), AddPublicLocationActivity.class));
        }
    }

    @Override
    public void startTripPlanner(Location myDeviceLatLng) {
        // Both overloads open the trip planner and return under REQ_TRIP_PLANNER. This one starts
        // from the device location, the next from an origin and destination.
        Intent intent = new Intent(getActivity(), TripPlannerActivity.class);
        intent.putExtra("current_location", myDeviceLatLng);
        startActivityForResult(intent, REQ_TRIP_PLANNER);
    }

    @Override
    public void startTripPlanner(SearchResult origin, SearchResult destination) {
        Intent intent = new Intent(getActivity(), TripPlannerActivity.class);
        intent.putExtra("origin_search_result", origin);
        intent.putExtra("destination_search_result", destination);
        startActivityForResult(intent, REQ_TRIP_PLANNER);
    }

    @Override
    public void startLogInForTripPlanner() {
        Intent intent = SignInSignUpActivity.newIntent(requireContext());
        // Started without a result request, so signing in here does not resume trip planning on
        // its own.
        startActivity(intent);
    }

    private void addAdBanner() {
        // A new banner for the top ad unit, sized for this screen by calculateAdSizeForScreen.
        adView = BaseApplication.adProvider.getAd(requireContext(), AdNetwork.ASCENDEUM,
                AdUnit.MAP_TOP, calculateAdSizeForScreen());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(@NonNull View view) {
                Log.d(TAG, "onAdLoaded() called with: view = [" + view + "]");
                if (isActive()) {
                    if (showAds && !closeAdButtonClicked) {
                        // adViewId is NO_ID before the first load, and findViewById returns null
                        // for it. After that it finds the previous banner, so a refreshed ad
                        // replaces the old view instead of piling up beside it.
                        View oldAdView = binding.labeledContainer.findViewById(adViewId);
                        if (oldAdView != null) {
                            // A banner of that SDK's view type is destroyed before it is removed
                            // so its resources are released.
                            if(oldAdView instanceof POBBannerView) {
                                ((POBBannerView) oldAdView).destroy();
                            }
                            binding.labeledContainer.removeView(oldAdView);
                        }
                        // A fresh generated id on each load keeps the lookup above pointing at the
                        // newest banner.
                        adViewId = View.generateViewId();
                        view.setLayoutParams(new LinearLayout.LayoutParams(
                                binding.labeledContainer.getLayoutParams()));
                        view.setId(adViewId);
                        binding.labeledContainer.addView(view);
                        // The container slides in only on the first load that is shown. Later
                        // loads swap the view while it stays visible.
                        if (binding.adContainer.getVisibility() != View.VISIBLE) {
                            showAdContainer();
                        }
                    } else {
                        // When ads are off or the banner was closed, the loaded ad is paused and
                        // never added to the layout.
                        adView.onPauseAd();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@Nullable String errorMessage) {
                Log.d(TAG, "Ad failed to load: " + errorMessage);
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened() called");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked() called");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed() called");
            }
        });
        // No request is made while ads are off, so onAdLoaded has nothing to deliver and the
        // container stays hidden.
        if(showAds) {
            adView.loadAd(createAdTargetingMap());
        }
        // The container starts invisible. After layout, once heights are known, it is moved up by
        // the labeled container's height, so showAdContainer can slide it down to 0.
        binding.adContainer.setVisibility(View.INVISIBLE);
        binding.adContainer.post(() -> {
            if (isActive()) {
                binding.adContainer.setTranslationY(binding.labeledContainer.getHeight() * -1);
            }
        });
        binding.adCloseButton.setOnClickListener(view -> {
            // The flag is set before hiding so onResume and any later onAdLoaded keep the banner
            // away.
            closeAdButtonClicked = true;
            hideAdContainer();
        });
    }

    private Map<String, String> createAdTargetingMap() {
        // Targeting uses the signed-in user's last vehicle, or null when no user is signed in,
        // plus the device's language code.
        return AdUtils.createTargetingMap(BaseApplication.cognitoUserController.getUser() != null ?
                VehiclesHelper.getLastVehicle(BaseApplication.cognitoUserController.getUser(),
                        BaseApplication.preferences) : null, Locale.getDefault().getLanguage());
    }

    private AdSize calculateAdSizeForScreen() {
        // The shorter side is used so the size does not change with rotation. On a 1080 x 2400 px
        // screen at density 2.75 it is 1080 / 2.75 ≈ 392.7 dp. A width below the full-banner width
        // gets BANNER, below the leaderboard width gets FULL_BANNER, and anything wider gets
        // LEADERBOARD.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Use the shortest side of the screen, in dp, as the ad width.
        int shortestSideScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        float adWidth = shortestSideScreenWidth / metrics.density;

        if (adWidth < AdSize.FULL_BANNER.getWidth()) {
            return AdSize.BANNER;
        } else if (adWidth < AdSize.LEADERBOARD.getWidth()) {
            return AdSize.FULL_BANNER;
        } else {
            return AdSize.LEADERBOARD;
        }
    }

    private void showAdContainer() {
        binding.adCloseButton.setVisibility(View.VISIBLE);
        binding.adContainer.setVisibility(View.VISIBLE);
        // Slides the container to translationY 0. The top padding is taken from the container's
        // height only after the slide ends.
        binding.adContainer.animate()
                .translationY(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isActive()) {
                            mapPaddingTop = binding.adContainer.getHeight();
                            supportMapFragment.getMapAsync(googleMap ->
                                    googleMap.setPadding(0, mapPaddingTop, 0, mapPaddingBottom));
                            // Removing the listener stops hideAdContainer's later animation on
                            // this same view from running this callback and restoring the top
                            // padding.
                            binding.adContainer.animate().setListener(null);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void hideAdContainer() {
        Log.d(TAG, "hideAdContainer() called");
        // Pauses the banner and hides the close button. The top padding is reset to 0 while the
        // bottom inset is kept. The container turns invisible at once while its slide up runs.
        adView.onPauseAd();
        binding.adCloseButton.setVisibility(View.GONE);
        binding.adContainer.animate()
                .translationY(-binding.adContainer.getHeight());
        binding.adContainer.setVisibility(View.INVISIBLE);
        mapPaddingTop = 0;
        supportMapFragment.getMapAsync(googleMap ->
                googleMap.setPadding(0, mapPaddingTop, 0, mapPaddingBottom));
    }

    @Override
    public void startLogInToViewPrivateLocations() {
        // Sign-in is started without a result request, so the map does not reload private
        // locations by itself afterwards.
        Intent intent = SignInSignUpActivity.newIntent(requireContext());
        startActivity(intent);
    }

    @Override
    public void startLogInToCheckIn() {
        Intent logInIntent = SignInSignUpActivity.newIntent(requireContext());
        // Uses REQ_NEAREST_CHECK_IN, so coming back signed in refreshes the nearest location
        // rather than opening check-in directly.
        startActivityForResult(logInIntent, REQ_NEAREST_CHECK_IN);
    }

    @Override
    public void startCheckIn(PSLocation psLocation) {
        Intent checkInIntent = CheckInActivity.newIntent(getActivity(), psLocation);
        startActivityForResult(checkInIntent, REQ_NEAREST_CHECK_IN);
    }

    @Override
    public void startLocationDetail(int locationId) {
        LocationDetailActivity.start(getActivity(), locationId);
    }

    @Override
    public void startPwps(PSLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Passes the id, the coordinates and the marker icon for the location's icon type, so the
        // station screen shows the same icon as the map.
        StationSelectionActivity.start(requireContext(), location.getId(), latLng,
                PSLocationHelper.getMapMarkerIconResId(location.getIconType()));
    }

    @Override
    public void showCheckOutSuccess() {
        // Cancels the notification with id 777 before showing the short confirmation toast.
        NotificationManagerCompat.from(requireContext()).cancel(777);
        Toast.makeText(requireContext(), R.string.check_out_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCheckOutError() {
        Toast.makeText(requireContext(), R.string.error_check_out, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRequireEmailConfirmationDialog() {
        RequireEmailConfirmationDialog.showDialog(requireContext(), getParentFragmentManager(),
                BaseApplication.cognitoUserController);
    }

    @Override
    public void showListView(List<? extends BaseMapListItem> mapLocations, boolean loadListAd) {
        // The list container appears at once and the top banner is paused while the list covers
        // the map.
        binding.mapListViewContainer.setVisibility(View.VISIBLE);
        adView.onPauseAd();
        if(loadListAd) {
            // With loadListAd set and no list ad yet, the adapter waits behind a progress bar
            // until the ad loads or fails. Later calls reuse listAdView and bind straight away.
            if (listAdView == null) {
                binding.mapListProgressBar.setVisibility(View.VISIBLE);
                listAdView = BaseApplication.adProvider.getAd(requireContext(), AdNetwork.ASCENDEUM,
                        AdUnit.LIST_VIEW_AD, com.brarator.adprovider.model.AdSize.BANNER);
                listAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(@NonNull View view) {
                        if (isActive()) {
                            binding.mapListView.setAdapter(new PSLocationListAdapter(mapLocations));
                            binding.mapListProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable String errorMessage) {
                        // On failure every AD item is removed from the given list, so the list
                        // must support removal through its iterator. No ad row is then bound to an
                        // ad that never loaded.
                        Iterator<? extends BaseMapListItem> iterator = mapLocations.iterator();
                        while (iterator.hasNext()) {
                            BaseMapListItem baseMapListItem = iterator.next();
                            if (baseMapListItem.getType() == BaseMapListItem.Type.AD) {
                                iterator.remove();
                            }
                        }
                        if (isActive()) {
                            binding.mapListView.setAdapter(new PSLocationListAdapter(mapLocations));
                            binding.mapListProgressBar.setVisibility(View.GONE);
                        }
                        listAdView.onPauseAd();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                listAdView.loadAd(createAdTargetingMap());
            } else {
                binding.mapListView.setAdapter(new PSLocationListAdapter(mapLocations));
            }
        } else {
            binding.mapListView.setAdapter(new PSLocationListAdapter(mapLocations));
        }
    }

    @Override
    public void showInAppReview() {
        // Review info is requested first. The flow launches only if that request succeeded and the
        // fragment is still active, and the prompt is marked as shown once launchReviewFlow
        // completes, whatever the user did.
        ReviewManager reviewManager = PSApplication.reviewManager;
        Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(task -> {
            if (task.isSuccessful() && isActive()) {
                reviewManager.launchReviewFlow(
                        requireActivity(),
                        task.getResult())
                        .addOnCompleteListener(task1 -> PlayStoreInAppReviewHelper.
                                markInAppReviewPromptShown(requireContext()));
            }
        });
    }

    /**
     * Adapter over mixed location and ad rows. Each item's Type value also serves as its view
     * type.
     */
    private class PSLocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private final List<? extends BaseMapListItem> mapLocations;

        public PSLocationListAdapter(List<? extends BaseMapListItem> mapLocations) {
            this.mapLocations = mapLocations;
        }

        @Override
        public int getItemCount() {
            return mapLocations.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The Type value returned here is what onCreateViewHolder receives as viewType.
            return mapLocations.get(position).getType().getValue();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseMapListItem baseMapListItem = mapLocations.get(position);
            // Rows whose type is neither LOCATION nor AD are left unbound.
            if(baseMapListItem.getType().equals(BaseMapListItem.Type.LOCATION)) {
                MapListItem mapListItem = (MapListItem) baseMapListItem;
                MapLocation mapLocation = mapListItem.getMapLocation();
                PSLocationViewHolder psLocationViewHolder = (PSLocationViewHolder) holder;
                psLocationViewHolder.bind(mapListItem, mapLocation);
            } else if (baseMapListItem.getType().equals(BaseMapListItem.Type.AD)) {
                AdaptiveAdViewHolder adaptiveAdViewHolder = (AdaptiveAdViewHolder) holder;
                adaptiveAdViewHolder.bind();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type other than LOCATION gets an ad holder, and all of them share the
            // single listAdView.
            if(viewType == BaseMapListItem.Type.LOCATION.getValue()) {
               return new PSLocationViewHolder(ListItemMapLocationBinding.inflate(LayoutInflater.from(requireContext()),
                       parent, false));
            } else {
                return new AdaptiveAdViewHolder(
                        ListItemAdaptiveAdBinding.inflate(LayoutInflater.from(requireContext()), parent,
                                false), listAdView);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // The list ad runs only while an ad row is on screen: attaching resumes it and
            // detaching pauses it.
            if(holder instanceof AdaptiveAdViewHolder && listAdView != null) {
                listAdView.onResumeAd();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if(holder instanceof AdaptiveAdViewHolder && listAdView != null) {
                listAdView.onPauseAd();
            }
        }
    }

    /**
     * A non-static inner class, so binding can reach the fragment's presenter and
     * requireContext().
     */
    public class PSLocationViewHolder extends RecyclerView.ViewHolder  {

        @NonNull
        private final ListItemMapLocationBinding holderBinding;

        public PSLocationViewHolder(ListItemMapLocationBinding holderBinding) {
            super(holderBinding.getRoot());
            this.holderBinding = holderBinding;
        }

        public void bind(MapListItem mapListItem, MapLocation mapLocation) {
            // Everything is rebound on reuse, the click listener included, so a recycled holder
            // opens the location it now shows.
            holderBinding.getRoot().setOnClickListener(v -> {
                presenter.openLocation(mapLocation.getId(), mapLocation.getAccess());
                BaseApplication.firebaseAnalytics.logEvent("map_list_location", null);
            });
            holderBinding.icon.setImageResource(PSLocationHelper.getMapMarkerIconResId(mapLocation.getIconType()));
            holderBinding.icon.setContentDescription(mapLocation.getName() + " Icon");
            holderBinding.locationName.setText(mapLocation.getName());
            holderBinding.locationName.setContentDescription(mapLocation.getName());
            // Distance text appears only for values above zero, converted to the user's preferred
            // units.
            if (mapListItem.getDistanceToUser() > 0) {
                String distanceString = UnitsHelper.getPreferredUnitsDistanceString(requireContext(),
                        BaseApplication.preferences, (float) mapListItem.getDistanceToUser());
                holderBinding.distance.setText(distanceString);
                holderBinding.distance.setContentDescription(distanceString);
                holderBinding.distance.setVisibility(View.VISIBLE);
            } else {
                holderBinding.distance.setVisibility(View.GONE);
            }
            holderBinding.connectors.setText(PSLocationHelper.getOutletsString(mapLocation.getOutlets()));
            holderBinding.connectors.setContentDescription(PSLocationHelper.getOutletsString(mapLocation.getOutlets()));

            // The score badge uses the shared PSHelpers formatting, unlike the nearest-location
            // bar, which formats its score inline.
            if (mapLocation.getScore() > 0) {
                PSHelpers.setPlugScore(holderBinding.plugscore, mapLocation.getScore());
                holderBinding.plugscore.setVisibility(View.VISIBLE);
            } else {
                holderBinding.plugscore.setVisibility(View.GONE);
            }
        }
    }
}
