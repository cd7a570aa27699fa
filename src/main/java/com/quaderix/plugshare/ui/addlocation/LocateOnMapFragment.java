/*
 * Lets the user pick a map point for a new or edited location by panning a map under a fixed
 * center marker, then passes the camera target to the host activity when Next is chosen. The host
 * activity must implement the add-location callbacks. The camera starts from saved state, from a
 * position passed in the arguments, or from the device's last known location. Every camera move is
 * recorded in lastCameraPosition, so later location results never pull the camera away from a spot
 * the user has reached. A place search and a map-type dialog can also move the camera or change
 * the map type.
 */
package com.quaderix.plugshare.ui.addlocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.PermissionsHelper;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;

import java.util.Arrays;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LocateOnMapFragment extends Fragment {

    /**
     * Argument keys read back in onCreate. IS_EDITING picks which callback method Next calls.
     */
    private static final String KEY_IS_EDITING = "IS_EDITING";
    private static final String KEY_LAST_LOCATION = "LAST_LOCATION";

    /**
     * Saved-state keys. In onViewCreated these values take priority over the ones from the
     * arguments.
     */
    private static final String SIS_CAMERA_POS = "camera_position";
    private static final String SIS_MAP_TYPE = "map type";

    /**
     * Request code the map-type dialog passes back into onActivityResult. This lets that call be
     * told apart from other results.
     */
    private static final int REQ_MAP_LAYER = 10;

    /**
     * Camera target used when no device location is known yet.
     */
    private static final LatLng DEFAULT_LAT_LNG = new LatLng(37.45036, -97.49192);
    private static final float DEFAULT_ZOOM = 18.0f;
    private static final int DEFAULT_MAP_TYPE = GoogleMap.MAP_TYPE_HYBRID;

    private static final String TAG = LocateOnMapFragment.class.getSimpleName();

    private final LocationDataSource locationDataSource = KoinJavaComponent.get(LocationDataSource.class);

    /**
     * Host activity, cast in onAttach. It is used for the title and to receive the chosen point,
     * so it is non-null from attach onward.
     */
    private AddLocationActivity.AddLocationFragmentCallbacks activityCallback;
    /**
     * Holds the newest camera position. It comes from the arguments, then saved state, then every
     * camera change. While it is null, the camera may still be moved to the device location.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Map fragment made in onViewCreated. The button handlers use it directly, so they run only
     * after the view exists.
     */
    private SupportMapFragment mapFragment;

    /**
     * Map type last applied to the map. It is saved with the instance state so the chosen layer
     * survives recreation.
     */
    private int mapType = DEFAULT_MAP_TYPE;
    private Location currentLocation;
    private Place selectedPlace;
    private boolean isEditing;

    /**
     * First-ready setup: a fixed zoom, no built-in my-location button (the layout has its own),
     * and a camera listener. The blue location dot is only turned on when location permission is
     * already granted.
     */
    @SuppressLint("MissingPermission")
    private final OnMapReadyCallback setupMap = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Any pan, zoom or programmatic move lands here. This makes the field
                    // non-null, so onResume stops re-centering after this.
                    lastCameraPosition = cameraPosition;
                }
            });

            if (PermissionsHelper.hasLocationPermission(requireContext())) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    };

    /**
     * Restores a known camera position in full, including its zoom. The null check guards against
     * the field being cleared before the map is ready.
     */
    private final OnMapReadyCallback moveMapToLastCameraPosition = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            if (lastCameraPosition != null) {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition));
            }
        }
    };

    /**
     * Animates to the place picked in search. newLatLng changes only the target and keeps the
     * current zoom.
     */
    private final OnMapReadyCallback showSelectedPlaceOnMap = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            if (selectedPlace == null) {
                return;
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(selectedPlace.getLatLng()));
        }
    };

    /**
     * Reads the map center at the moment Next is tapped. The host gets the edit or the select
     * variant depending on the argument flag.
     */
    private final OnMapReadyCallback calculateMapCenterForNextStep = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            if (isEditing) {
                activityCallback.onMapLocationEdited(googleMap.getCameraPosition().target);
            } else {
                activityCallback.onMapLocationSelected(googleMap.getCameraPosition().target);
            }
        }
    };

    /**
     * Registered as a field so it exists before the fragment is created, which the result API
     * needs. Cancelled searches and results without data are ignored, leaving selectedPlace
     * unchanged.
     */
    private final ActivityResultLauncher<Intent> autocompleteResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if ((result.getResultCode() == Activity.RESULT_OK) && (result.getData() != null)) {
                    selectedPlace = Autocomplete.getPlaceFromIntent(result.getData());

                    // Looks up the map through the child manager rather than the field. This works
                    // when the fragment was restored from saved state.
                    SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
                    if (mapFrag != null) {
                        mapFrag.getMapAsync(showSelectedPlaceOnMap);
                    }
                }
            });

    /**
     * Splits the window insets. The button row gets extra left and right margin for system bars
     * and the display cutout, while the root view takes the bottom inset as padding.
     */
    private void adjustInsets() {
        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(requireView().findViewById(R.id.button_container), (view, windowInsetsCompat, padding, margin) -> {
            final Insets systemWindowInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            // Adds the side insets to the margins the helper hands in and leaves top and bottom as
            // they are. For example, a 16 px margin and a 48 px left cutout give a 64 px left
            // margin.
            layoutParams.setMargins(
                    systemWindowInsets.left + margin.getLeft(),
                    margin.getTop(),
                    systemWindowInsets.right + margin.getRight(),
                    margin.getBottom());

            view.setLayoutParams(layoutParams);
            // Consuming here stops the button row's children from applying the same insets again.
            return WindowInsetsCompat.CONSUMED;
        });

        ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                final Insets systemWindowInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // Padding only the bottom keeps the map clear of the navigation bar. The top is
                // left to the activity.
                view.setPadding(0, 0, 0, systemWindowInsets.bottom);
                // Returns the insets unconsumed so child views still receive them.
                return windowInsetsCompat;
            }
        });
    }

    /**
     * Centers on the last known device location, or on the fixed default when none has arrived.
     * The zoom is left unchanged. animate picks a smooth move for user taps and an instant jump
     * during setup.
     */
    private void moveMapToCurrentLocation(GoogleMap googleMap, boolean animate) {
        final CameraUpdate cameraUpdate;

        if (currentLocation != null) {
            cameraUpdate = CameraUpdateFactory.newLatLng(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())
            );
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(DEFAULT_LAT_LNG);
        }

        if (animate) {
            googleMap.animateCamera(cameraUpdate);
        } else {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Handles the in-layout location button. It only moves the camera when a location has already
     * been fetched in onResume, and otherwise shows a long toast.
     */
    private void myLocationButtonClicked() {
        if (currentLocation != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    moveMapToCurrentLocation(googleMap, true);
                }
            });
        } else {
            Toast.makeText(getActivity(),
                    com.quaderix.plugshare.core.app.R.string.device_location_disabled_message,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Wraps a given point as a camera position at the default zoom. onCreate then restores it and
     * onViewCreated jumps there rather than to the device location. A null point leaves the key
     * absent, so the field stays null.
     */
    public static LocateOnMapFragment newInstance(boolean isEditing, @Nullable LatLng lastLocation) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_EDITING, isEditing);

        if (lastLocation != null) {
            args.putParcelable(KEY_LAST_LOCATION, CameraPosition.fromLatLngZoom(lastLocation, DEFAULT_ZOOM));
        }

        LocateOnMapFragment fragment = new LocateOnMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The field is updated inside the callback, so it only changes once the map has actually
     * applied the new type.
     */
    private void setMapType(int mapType) {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                LocateOnMapFragment.this.mapType = mapType;
                googleMap.setMapType(mapType);
            }
        });
    }

    /**
     * Reads the live map type so the dialog can preselect the matching entry. The request code
     * lets the result find its way back to onActivityResult.
     */
    private void showMapLayerOptions() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                final MapOptionsDialogFragment dialog = MapOptionsDialogFragment.newInstance(googleMap.getMapType());
                dialog.setTargetFragment(LocateOnMapFragment.this, REQ_MAP_LAYER);
                dialog.show(getParentFragmentManager(), null);
            }
        });
    }

    private void startPlacesAutocompleteActivity() {
        // Only the name and coordinates are requested. The result handler uses nothing but the
        // coordinates.
        final List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
        final Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext());
        autocompleteResult.launch(intent);
    }

    /**
     * Receives the map-type dialog's result, which the dialog delivers by calling this method
     * directly. A missing extra falls back to the hybrid default. Any other request code goes to
     * the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_MAP_LAYER:
                if (resultCode == Activity.RESULT_OK) {
                    setMapType(data.getIntExtra(MapOptionsDialogFragment.KEY_MAP_TYPE, DEFAULT_MAP_TYPE));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast when the host does not implement the callbacks. Without this check, onStart
        // and Next would fail later and less clearly.
        try {
            activityCallback = (AddLocationActivity.AddLocationFragmentCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement OnMapLocationSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the Next menu item defined in onCreateOptionsMenu is shown and routed to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            final Bundle args = getArguments();
            isEditing = args.getBoolean(KEY_IS_EDITING);
            // Null when newInstance had no point. Saved state in onViewCreated may replace it
            // later.
            lastCameraPosition = args.getParcelable(KEY_LAST_LOCATION);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_location_locate_on_map, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_locate_on_map, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled, even if the map fragment is not found and nothing is
        // sent.
        if (item.getItemId() == R.id.next) {
            SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
            if (mapFrag != null) {
                mapFrag.getMapAsync(calculateMapCenterForNextStep);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so currentLocation is refreshed each time the screen returns.
        // Failures are ignored, which leaves the previous location or null in place.
        locationDataSource.getLastLocation(new LocationCallback() {
            @Override
            public void onFailure(@Nullable String errorMessage) {

            }

            @Override
            public void onSuccess(@Nullable GeoJsonCoordinate location) {
                if (location != null) {
                    // Converts the coordinate into an Android Location. Only latitude and
                    // longitude are copied.
                    final Location locationObj = new Location("");
                    locationObj.setLatitude(location.getLatitude());
                    locationObj.setLongitude(location.getLongitude());

                    currentLocation = locationObj;

                    Log.d("DEVTAG", "locateonmap onSuccess: " + currentLocation);

                    // Re-centers only while no camera position is known. Once the user or a search
                    // has moved the map, a late location result leaves the view alone.
                    if (lastCameraPosition == null) {
                        SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
                        if (mapFrag != null) {
                            mapFrag.getMapAsync((GoogleMap googleMap) -> {
                                moveMapToCurrentLocation(googleMap, false);
                            });
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null. onViewCreated then treats it like a fresh start and centers on the
        // device location.
        outState.putParcelable(SIS_CAMERA_POS, lastCameraPosition);
        outState.putInt(SIS_MAP_TYPE, mapType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the host's title each time the fragment becomes visible.
        activityCallback.updateTitle(R.string.title_locate_on_map);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Button placesAutocompleteButton = view.findViewById(R.id.places_autocomplete_button);
        placesAutocompleteButton.setOnClickListener((View v) -> {
            this.startPlacesAutocompleteActivity();
        });

        // Uses hybrid unless saved state overrides it. The map is then built with the saved type
        // and camera directly, so it does not briefly show the defaults.
        GoogleMapOptions mapOptions = new GoogleMapOptions();
        mapOptions.mapType(DEFAULT_MAP_TYPE);

        if (savedInstanceState != null) {
            mapType = savedInstanceState.getInt(SIS_MAP_TYPE, DEFAULT_MAP_TYPE);
            lastCameraPosition = savedInstanceState.getParcelable(SIS_CAMERA_POS);
            mapOptions.mapType(mapType);
            mapOptions.camera(lastCameraPosition);
        }

        // A new map fragment is created on each view creation. The replace below swaps out any
        // earlier one in the container.
        mapFragment = SupportMapFragment.newInstance(mapOptions);
        // setupMap runs first, then one of the two camera moves below, depending on whether a
        // position is already known.
        mapFragment.getMapAsync(setupMap);

        if (lastCameraPosition == null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    moveMapToCurrentLocation(googleMap, false);
                }
            });
        } else {
            mapFragment.getMapAsync(moveMapToLastCameraPosition);
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.map_container, mapFragment)
                .commit();

        // The marker is a plain overlay, not a map marker, so it stays fixed at the center while
        // the map moves beneath it.
        final ImageView mapMarker = new ImageView(getActivity());
        mapMarker.setImageResource(R.drawable.ic_add_map_marker);
        final int mapMarkerSize = getResources().getDimensionPixelSize(R.dimen.add_location_map_marker_size);
        final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(mapMarkerSize, mapMarkerSize);
        layout.gravity = Gravity.CENTER;
        // With center gravity, a bottom margin lifts the view by that amount. This puts the
        // marker's bottom edge, where its tip is, on the map center that Next reads. For example,
        // a 48 px marker is raised 24 px.
        layout.setMargins(0, 0, 0, mapMarkerSize / 2);

        final FrameLayout frameLayout = view.findViewById(R.id.map_and_marker_container);
        frameLayout.addView(mapMarker, layout);

        final ImageButton mapLayersButton = view.findViewById(R.id.map_layers_button);
        mapLayersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMapLayerOptions();
            }
        });

        final ImageButton myLocationButton = view.findViewById(R.id.my_location);
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLocationButtonClicked();
            }
        });

        // Must come after the view exists, because it calls requireView.
        adjustInsets();
    }

    /**
     * Pair of notifications for a map center: one for a new location, one for an edited one.
     */
    interface OnMapLocationSelectedListener {
        void onMapLocationSelected(LatLng latLng);
        void onMapLocationEdited(LatLng latLng);
    }

    /**
     * Single-choice dialog for the map layer. It reports the choice to the target fragment's
     * onActivityResult and to an optional callback, then closes.
     */
    public static class MapOptionsDialogFragment extends DialogFragment {

        public static final String KEY_MAP_TYPE = "MAP_TYPE";
        private OnMapTypeSelectedCallback callback;

        public static MapOptionsDialogFragment newInstance(int mapType) {
            final Bundle args = new Bundle();
            args.putInt(KEY_MAP_TYPE, mapType);

            final MapOptionsDialogFragment fragment = new MapOptionsDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Turns a list index into a map type. Index 0 gives normal and 2 gives terrain. Index 1,
         * and any unexpected index, gives hybrid.
         */
        private int getMapTypeFromChoice(int choice) {
            switch (choice) {
                case 0:
                    return GoogleMap.MAP_TYPE_NORMAL;
                case 2:
                    return GoogleMap.MAP_TYPE_TERRAIN;
                default:
                    return DEFAULT_MAP_TYPE;
            }
        }

        /**
         * Reverse mapping for the preselected entry; it expects the arguments set by newInstance.
         * Satellite and hybrid both map to index 1, so a current satellite map is shown as entry 1
         * but comes back as hybrid when tapped.
         */
        private int getSelectedChoice() {
            final int mapType = getArguments().getInt(KEY_MAP_TYPE);
            switch (mapType) {
                case GoogleMap.MAP_TYPE_SATELLITE:
                case GoogleMap.MAP_TYPE_HYBRID:
                    return 1;
                case GoogleMap.MAP_TYPE_TERRAIN:
                    return 2;
                default:
                    return 0;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int choice = getSelectedChoice();

            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext());
            dialog.setTitle(R.string.pref_map_type)
                    .setSingleChoiceItems(R.array.pref_map_type_entries, choice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the target fragment and the callback are notified when present,
                            // so a caller using both gets the type twice.
                            Fragment targetFragment = getTargetFragment();
                            if (targetFragment != null) {
                                final Intent intent = new Intent();
                                intent.putExtra(KEY_MAP_TYPE, getMapTypeFromChoice(which));
                                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                            }
                            if (callback != null) {
                                callback.onMapTypeSelected(getMapTypeFromChoice(which));
                            }
                            // Closes the dialog on the first tap. There is no confirm button.
                            dialog.dismiss();
                        }
                    });

            return dialog.create();
        }

        public void setCallback(OnMapTypeSelectedCallback callback) {
            this.callback = callback;
        }

        public interface OnMapTypeSelectedCallback {
            void onMapTypeSelected(int mapType);
        }
    }

}
