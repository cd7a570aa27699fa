/*
 * Shows one saved trip on a Google map, with a horizontal strip of location cards below it that
 * snaps to one card at a time, and acts as the view side of TripOverviewContract. onCreate builds
 * a TripOverviewPresenter from the trip id argument and Koin-provided services. onResume calls
 * presenter.start(), and the presenter then drives the display and set callbacks here. Every map
 * operation goes through getMapAsync, so it runs only once the map is ready. Card snaps, card
 * clicks, marker clicks, warning picks and added markers are all reported back to the presenter.
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.quaderix.plugshare.ui.tripplanner.tripoverview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache;
import com.quaderix.plugshare.core.app.util.PSLocationHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline;
import com.quaderix.plugshare.core.data.model.trips.TripWarning;
import com.quaderix.plugshare.core.data.model.trips.TripWaypoint;
import com.quaderix.plugshare.databinding.FragmentTripPlannerOverviewBinding;
import com.quaderix.plugshare.databinding.ListItemTripLocationBinding;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

import java.util.List;
import java.util.Locale;

import org.koin.java.KoinJavaComponent;

public class TripOverviewFragment extends Fragment implements TripOverviewContract.View {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_TRIP_ID = "TRIP_ID";

    /**
     * setLoadingVisibility uses this tag both to show the progress dialog in the child fragment
     * manager and to find it again to dismiss it.
     */
    public static final String TAG_LOADING_DIALOG = "LOADING_DIALOG";

    /**
     * Passed to WarningsDialogFragment as the target request code, and onActivityResult reacts
     * only to results that carry it.
     */
    private static final int REQ_WARNING_ID = 129;

    private FragmentTripPlannerOverviewBinding binding;

    /**
     * Fetched from Koin when the fragment is constructed; addWaypointToMap uses it to turn a
     * marker icon resource id into a BitmapDescriptor.
     */
    private final MapMarkerBitmapCache mapMarkerBitmapCache = KoinJavaComponent.get(MapMarkerBitmapCache.class);
    /**
     * Assigned in onCreate, so the view callbacks and click listeners assume onCreate has already
     * run.
     */
    private TripOverviewPresenter presenter;

    /**
     * The RecyclerView uses this layout manager, and RecyclerViewOnScrollListener also uses it to
     * turn the snapped view back into an adapter position.
     */
    private LinearLayoutManager recyclerViewLayoutManager;

    private PagerSnapHelper snapHelper;
    /**
     * Looked up from the layout in onCreateView; later map work queues callbacks on it with
     * getMapAsync.
     */
    private SupportMapFragment supportMapFragment;

    /**
     * True only while the fragment is added to an activity.
     */
    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    /**
     * Reads binding's toolbar, which exists because onCreateView runs before this callback;
     * getSupportActionBar returns the toolbar just installed by setSupportActionBar.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbarContainer.toolbar);
        ((AppCompatActivity) requireActivity()).getSupportActionBar()
                .setTitle(com.quaderix.plugshare.map.R.string.title_trip_overview);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A selected warning comes back from the dialog with its id in the "WARNING_ID" extra and
        // is forwarded only on RESULT_OK; if the extra is absent, the id defaults to 0.
        if (requestCode == REQ_WARNING_ID) {
            if (resultCode == Activity.RESULT_OK) {
                int warningId = data.getIntExtra("WARNING_ID", 0);
                presenter.onWarningSelected(warningId);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the trip id falls back to 0; newInstance always supplies it.
        int tripId = getArguments() != null ? getArguments().getInt(KEY_TRIP_ID) : 0;

        // Pass in parameters
        presenter = new TripOverviewPresenter(this,
                KoinJavaComponent.get(CognitoUserController.class),
                tripId,
                KoinJavaComponent.get(PlugShareRepository.class),
                KoinJavaComponent.get(AppConfig.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentTripPlannerOverviewBinding.inflate(inflater, container, false);

        // The map fragment is declared in the inflated layout, so it is found through the child
        // fragment manager; setupMap configures the map once it is ready.
        supportMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment));

        supportMapFragment.getMapAsync(this::setupMap);

        // Horizontal and not reversed, so position 0 is the leftmost card.
        recyclerViewLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

        binding.locationRecyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Manage snapping position of scroll
        snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles on a single card after each drag or fling, and the scroll
        // listener below reads which card that is.
        snapHelper.attachToRecyclerView(binding.locationRecyclerView);

        // Handle scrolling
        binding.locationRecyclerView.addOnScrollListener(new RecyclerViewOnScrollListener());

        // ClickListeners
        binding.mapWarningsButton.setOnClickListener(view -> presenter.openWarnings());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Released so the view hierarchy is not held after it is destroyed; any method that
        // touches binding must not run after this.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from LocationDetailActivity, so
        // presenter.start() is invoked more than once over the fragment's life.
        presenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Manage window insets
        adjustInsets();
    }

    /**
     * The adapter reads its item count and card contents from the presenter. Bottom map padding
     * equals the card strip's height when the map callback runs, which shifts the map's centre and
     * camera framing above the cards.
     */
    @Override
    public void displayPSLocationCards() {
        // Setup adapter for RecyclerView
        binding.locationRecyclerView.setAdapter(new PSLocationListAdapter(presenter));

        // Add map padding so that the map focus point moves above the RecyclerView
        supportMapFragment.getMapAsync(googleMap -> {
            googleMap.setPadding(0, 0,
                    0, binding.locationRecyclerView.getHeight());
        });
    }

    /**
     * Markers are added unhighlighted, and each one is reported to the presenter through
     * addWaypointToMap.
     */
    @Override
    public void displayTrip(GeoJsonPolyline polyline, List<TripWaypoint> waypoints) {
        // Draw polyline of trip on map
        displayPolyline(polyline.toLatLngList());

        // Move map to trip location
        frameMapOnTrip(polyline);

        // Add waypoints to map
        supportMapFragment.getMapAsync(googleMap -> {
            for (TripWaypoint tripWaypoint : waypoints) {
                addWaypointToMap(googleMap, tripWaypoint, false);
            }
        });
    }

    /**
     * Warning segments use width 18 and zIndex 1, while the trip route uses width 14 and zIndex 0,
     * so each red warning is drawn wider than the route and on top of it.
     */
    @Override
    public void displayWarnings(List<GeoJsonPolyline> warningPolylines) {
        // Draw warnings on map
        supportMapFragment.getMapAsync(googleMap -> {
            for (GeoJsonPolyline polyline : warningPolylines) {
                final PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions
                        .addAll(polyline.toLatLngList())
                        .color(getResources().getColor(R.color.trip_warning_red))
                        .geodesic(true)
                        .width(18)
                        .zIndex(1);

                googleMap.addPolyline(polylineOptions);
            }
        });
    }

    /**
     * Targeting this fragment with REQ_WARNING_ID makes the dialog's result arrive in
     * onActivityResult. The dialog is shown on the parent fragment manager without a tag.
     */
    @Override
    public void displayWarningsDialog(List<TripWarning> warnings) {
        WarningsDialogFragment dialogFragment = WarningsDialogFragment.newInstance(warnings);
        dialogFragment.setTargetFragment(this, REQ_WARNING_ID);
        dialogFragment.show(getParentFragmentManager(), null);
    }

    @Override
    public void displayWarningsToast() {
        Toast.makeText(requireContext(), com.quaderix.plugshare.map.R.string.toast_warnings, Toast.LENGTH_LONG).show();
    }

    /**
     * Padding is 12% of the screen width, truncated to int; for example, 1080 px gives 129.6, so
     * 129 px. The camera animates rather than jumping.
     */
    @Override
    public void frameMapOnWarning(LatLng point1, LatLng point2) {
        // Frame map on warning points
        supportMapFragment.getMapAsync(googleMap -> {
            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
            latLngBounds.include(point1).include(point2);

            final int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);

            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), padding));
        });
    }

    /**
     * Each waypoint's existing marker is removed unconditionally, so every waypoint must already
     * hold a marker from an earlier addWaypointToMap. The re-added marker at position gets the
     * highlighted icon. position must be a valid index into tripWaypoints, because it is also used
     * to frame the map.
     */
    @Override
    public void highlightWaypoint(List<TripWaypoint> tripWaypoints, int position) {
        supportMapFragment.getMapAsync(googleMap -> {
            // Replace all markers with appropriate icon, highlighting the selected marker
            for (int i = 0; i < tripWaypoints.size(); i++) {
                TripWaypoint tripWaypoint = tripWaypoints.get(i);

                // Remove old marker
                tripWaypoint.getMarker().remove();

                // Add marker to map
                addWaypointToMap(googleMap, tripWaypoint, i == position);
            }

            // Frame map on the marker we're snapping to
            frameMapOnWaypoint(googleMap, tripWaypoints.get(position));
        });
    }

    @Override
    public void scrollCardsTo(int position) {
        // Jumps straight to the card without a smooth scroll.
        binding.locationRecyclerView.scrollToPosition(position);
    }

    /**
     * Showing always creates a new dialog under TAG_LOADING_DIALOG. Hiding looks the dialog up by
     * that tag and uses dismissAllowingStateLoss, so dismissal still works after the fragment's
     * state has been saved.
     */
    @Override
    public void setLoadingVisibility(boolean isVisible) {
        if (isVisible) {
            PSProgressMessageDialogFragment.newInstance(com.quaderix.plugshare.mobile.framework.ui.R.string.general_loading)
                    .show(getChildFragmentManager(), TAG_LOADING_DIALOG);
        } else {
            // Dismiss the loading dialog if it is showing
            PSProgressMessageDialogFragment progressMessageDialogFragment =
                    (PSProgressMessageDialogFragment) getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);

            if (progressMessageDialogFragment != null) {
                progressMessageDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void setTripWarningsButtonVisible(boolean isVisible) {
        if (isVisible) {
            binding.mapWarningsButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the button takes no layout space when hidden.
            binding.mapWarningsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(requireContext(), com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startLocationDetail(int locationId) {
        // The location id travels in the "KEY_PS_LOCATION_ID" extra.
        Intent intent = new Intent(requireContext(), LocationDetailActivity.class);
        intent.putExtra("KEY_PS_LOCATION_ID", locationId);
        startActivity(intent);
    }

    /**
     * @param tripId the ID of the trip to display in the Fragment
     * @return a new instance of TripOverviewFragment
     */
    public static TripOverviewFragment newInstance(int tripId) {
        // Stored in fragment arguments so the id is still available in onCreate after the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(KEY_TRIP_ID, tripId);

        TripOverviewFragment fragment = new TripOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adjusts window insets so that content can be seen behind the system bars
     */
    private void adjustInsets() {
        // The root view is padded on the left, right and bottom by the system bar and cutout
        // insets, but not on top. The insets are returned unconsumed so the toolbar container
        // below still receives them.
        ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view,
                                                          @NonNull WindowInsetsCompat windowInsets) {
                // Get insets
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() |
                        WindowInsetsCompat.Type.displayCutout());

                // Apply insets
                view.setPadding(insets.left, 0, insets.right, insets.bottom);

                return windowInsets;
            }
        });

        // Adjust toolbar so it doesn't overlap with status bar
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById(R.id.toolbar_container),
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view,
                                                                  @NonNull WindowInsetsCompat windowInsets) {
                        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() |
                                WindowInsetsCompat.Type.displayCutout());

                        // Only the top inset is applied, which pushes the toolbar below the status
                        // bar. Returning CONSUMED stops the toolbar's children from applying the
                        // insets again.
                        view.setPadding(0, insets.top, 0, 0);

                        return WindowInsetsCompat.CONSUMED;
                    }
                });
    }

    /**
     * Draws a polyline on the map, given the polyline coordinates
     *
     * @param polylineCoordinates the coordinates of the polyline
     */
    private void displayPolyline(List<LatLng> polylineCoordinates) {
        // The route uses zIndex 0, under the warning segments. Geodesic segments follow the
        // Earth's curvature instead of straight screen lines.
        supportMapFragment.getMapAsync(googleMap -> {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions
                    .addAll(polylineCoordinates)
                    .color(getResources().getColor(R.color.plugshare_light_blue))
                    .geodesic(true)
                    .width(14)
                    .zIndex(0);

            googleMap.addPolyline(polylineOptions);
        });
    }

    /**
     * Positions map so that the entire trip is in view
     *
     * @param polyline the polyline of the trip
     */
    private void frameMapOnTrip(GeoJsonPolyline polyline) {
        // The bounds are built from every route point before the map is ready.
        // LatLngBounds.Builder.build() requires at least one included point, so the polyline must
        // not be empty.
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();

        for (LatLng polylinePoint : polyline.toLatLngList()) {
            latLngBounds.include(polylinePoint);
        }

        // Same 12% of screen width used by frameMapOnWarning; for example, 1440 px gives 172 px.
        final int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);

        supportMapFragment.getMapAsync(googleMap -> {
            // Move the camera so the whole trip fits in view
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), padding));

            // Keep Espresso busy until the map has finished loading
            PSApplication.espressoIdlingResource.increment();

            googleMap.setOnMapLoadedCallback(() -> PSApplication.espressoIdlingResource.decrement());
        });
    }

    /**
     * @param waypoint the waypoint to frame on the map
     */
    private void frameMapOnWaypoint(GoogleMap googleMap, TripWaypoint waypoint) {
        // The waypoint's PSLocation coordinates are preferred over getLatLngForMap(). If neither
        // is available, the camera is left as it is.
        LatLng waypointLatLng = null;

        if (waypoint.getLocation() != null) {
            PSLocation psLocation = waypoint.getLocation();
            waypointLatLng = new LatLng(psLocation.getLatitude(), psLocation.getLongitude());
        } else if (waypoint.getLatLngForMap() != null) {
            waypointLatLng = waypoint.getLatLngForMap();
        }

        // Check if current map region contains the waypoint
        if (waypointLatLng != null && !googleMap.getProjection().getVisibleRegion().latLngBounds.contains(
                waypointLatLng)) {
            // The map pans only when the waypoint lies outside the current visible region, and it
            // keeps the current zoom level.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(waypointLatLng,
                    googleMap.getCameraPosition().zoom));
        }
    }

    /**
     * Adds waypoint to the map.
     *
     * @param tripWaypoint a waypoint along the trip
     */
    private void addWaypointToMap(GoogleMap googleMap, TripWaypoint tripWaypoint, boolean isHighlighted) {
        // A waypoint with a PSLocation gets an icon chosen from its icon type and highlight state,
        // with zIndex 1, raised to 2 when highlighted so it draws above the others. A waypoint
        // without one gets the default marker at getLatLngForMap(), and isHighlighted has no
        // effect. Either way the new marker is passed to presenter.onMarkerAdded.
        Marker marker;

        if (tripWaypoint.getLocation() != null) {
            PSLocation location = tripWaypoint.getLocation();

            // Add marker
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            int iconResId = PSLocationHelper.getMapMarkerIconResId(location.getIconType(), isHighlighted);
            BitmapDescriptor bitmapDescriptor = mapMarkerBitmapCache.getBitmapDescriptor(iconResId);

            marker = googleMap.addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor));
            marker.setZIndex(1);

            if (isHighlighted) {
                marker.setZIndex(2);
            }
        } else {

            // Add basic waypoint
            marker = googleMap.addMarker(new MarkerOptions().position(tripWaypoint.getLatLngForMap()));
        }

        presenter.onMarkerAdded(marker, tripWaypoint);
    }

    private void setupMap(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);

        // Returning true marks the click as handled, so the map skips its default marker behaviour
        // of centring on the marker and opening an info window, and the presenter alone decides
        // what happens.
        googleMap.setOnMarkerClickListener(marker -> {
            presenter.onMarkerClick(marker);
            return true;
        });
    }

    /**
     * Class for handling scrolling of the PSLocation cards.
     */
    private class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Starts at NO_POSITION, so the first card to become the snap target is always reported.
         */
        int lastSnapPosition = RecyclerView.NO_POSITION;

        /**
         * Uses the view the snap helper would settle on (the one closest to the snap point) and
         * returns NO_POSITION when no card view is laid out.
         */
        private int getSnapPosition() {
            View snapView = snapHelper.findSnapView(recyclerViewLayoutManager);
            if (snapView == null) {
                return RecyclerView.NO_POSITION;
            }
            return recyclerViewLayoutManager.getPosition(snapView);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            notifyIfPositionChanged();
        }

        /**
         * Reports only real changes. For example, while dragging from card 0 towards card 1, the
         * snap view switches once card 1 is nearer the centre; the presenter then gets a single
         * call with 1, and the later steps of the same drag send nothing.
         */
        private void notifyIfPositionChanged() {
            int currentPosition = getSnapPosition();

            if (currentPosition != RecyclerView.NO_POSITION && currentPosition != lastSnapPosition) {
                lastSnapPosition = currentPosition;
                presenter.onPSLocationCardSnapped(lastSnapPosition);
            }
        }
    }

    /**
     * Adapter for ListItemTripLocationView
     */
    private class PSLocationListAdapter extends RecyclerView.Adapter<PSLocationViewHolder> {

        /**
         * Shadows the fragment's presenter field and exposes only the card-list part of the
         * contract.
         */
        private final TripOverviewContract.PSLocationListPresenter presenter;

        public PSLocationListAdapter(TripOverviewContract.PSLocationListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            return presenter.getPSLocationCount();
        }

        @Override
        public void onBindViewHolder(@NonNull PSLocationViewHolder holder, int position) {
            // The presenter fills the card through the PSLocationListItemView methods on the
            // holder.
            presenter.onBindPSLocationListViewHolder(position, holder);

            // Set item click
            holder.itemView.setOnClickListener(view -> {
                // Reads the holder's position when the click happens, not the position captured at
                // bind time, so a card that has moved still reports where it is now.
                presenter.onCardClick(holder.getAdapterPosition());
            });
        }

        @NonNull
        @Override
        public PSLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ListItemTripLocationBinding binding = ListItemTripLocationBinding.inflate(getLayoutInflater(), parent,
                    false);

            // Sets width of card
            binding.getRoot().getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels* 0.85);

            return new PSLocationViewHolder(binding);
        }
    }

    /**
     * View holder for a trip location card.
     */
    public static class PSLocationViewHolder extends RecyclerView.ViewHolder implements
            TripOverviewContract.PSLocationListItemView {
        private final ListItemTripLocationBinding tripLocationBinding;

        /**
         * Creates view from existing ListItemTripLocationView
         *
         * @param itemTripLocationBinding the locationRecyclerView item view
         */
        public PSLocationViewHolder(ListItemTripLocationBinding itemTripLocationBinding) {
            super(itemTripLocationBinding.getRoot());

            tripLocationBinding = itemTripLocationBinding;
        }

        @Override
        public void setConnectors(String connectors) {
            tripLocationBinding.connectors.setText(connectors);
        }

        @Override
        public void setLocationName(String locationName) {
            tripLocationBinding.locationName.setText(locationName);
        }

        /**
         * Scores of 10 or more show as a whole number, for example 10.0 gives "10". Scores below
         * 10 show one decimal in the default locale, for example 7.46 gives "7.5", or "7,5" where
         * the comma is the decimal separator. At 5 or above the background is green, otherwise
         * gray, for example 4.2 is gray. Zero or negative scores hide the badge.
         */
        @Override
        public void setPlugscore(double plugscore) {
            if (plugscore > 0.0) {
                if (plugscore >= 10.0) {
                    tripLocationBinding.plugscore.setText(String.format(Locale.getDefault(), "%d", (int) plugscore));
                } else {
                    tripLocationBinding.plugscore.setText(String.format(Locale.getDefault(), "%.1f", plugscore));
                }

                if (plugscore >= 5.0) {
                    tripLocationBinding.plugscore.setBackgroundResource(R.drawable.bg_plugscore_green);
                } else {
                    tripLocationBinding.plugscore.setBackgroundResource(R.drawable.bg_plugscore_gray);
                }

                tripLocationBinding.plugscore.setVisibility(View.VISIBLE);
            } else {
                tripLocationBinding.plugscore.setVisibility(View.GONE);
            }
        }
    }
}
