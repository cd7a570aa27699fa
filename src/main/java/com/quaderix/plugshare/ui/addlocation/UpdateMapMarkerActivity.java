/*
 * Shows a map with a fixed marker icon drawn over its centre, so the user pans the map rather than
 * the marker to pick a new coordinate for an existing location. The start intent carries the
 * location id, which goes to the presenter, and an initial LatLng that seeds the camera. Saved
 * instance state overrides that LatLng. The camera position and map type live in fields, are saved
 * on recreation and are read back before the map fragment is added. The next menu item sends the
 * camera's current target to the presenter, while back or up navigation reports a cancellation
 * instead.
 */
package com.quaderix.plugshare.ui.addlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.util.PermissionsHelper;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.databinding.ActivityUpdateMapMarkerBinding;

public class UpdateMapMarkerActivity extends AppCompatActivity implements UpdateMapMarkerContract.View {

	/**
	 * Bundle keys for the camera position and map type kept across recreation.
	 */
	private static final String SIS_CAMERA_POS = "camera_position";
	private static final String SIS_MAP_TYPE = "map type";

	/**
	 * Intent extra keys written by start and read back in onCreate.
	 */
	private static final String KEY_LOCATION_ID = "LOCATION_ID";
	private static final String KEY_LOCATION_LAT_LNG = "LOCATION_LAT_LNG";

	/**
	 * Used both for the first zoom in setupMap and for the camera built from the intent's LatLng.
	 */
	private static final float DEFAULT_ZOOM = 18f;

	/**
	 * If latLng is null and there is no saved state, no camera move is queued, so the map stays on
	 * its default target at DEFAULT_ZOOM.
	 */
	public static void start(Context context, int locationId, LatLng latLng) {
		Intent intent = new Intent(context, UpdateMapMarkerActivity.class);
		intent.putExtra(KEY_LOCATION_ID, locationId);
		intent.putExtra(KEY_LOCATION_LAT_LNG, latLng);
		context.startActivity(intent);
	}

	private ActivityUpdateMapMarkerBinding binding;

	private SupportMapFragment mapFragment;
	private UpdateMapMarkerContract.Presenter presenter;

	/**
	 * Camera position of the map, updated whenever the camera goes idle.
	 */
	private CameraPosition lastCameraPosition;

	/**
	 * Last known device location, refreshed in onResume.
	 */
	private Location currentLocation;

	/**
	 * Hides the map's own my-location button because the layout supplies one. Each idle event
	 * stores the camera so lastCameraPosition follows the user's panning. The location layer is
	 * turned on only when permission is held, which is why the lint check is suppressed.
	 */
	@SuppressLint("MissingPermission")
	private OnMapReadyCallback setupMap = map -> {
		map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.setOnCameraIdleListener(() -> lastCameraPosition = map.getCameraPosition());
		if (PermissionsHelper.hasLocationPermission(this)) {
			map.setMyLocationEnabled(true);
		}
	};

	/**
	 * Starts as hybrid and is changed by the layer dialog, so the choice survives recreation
	 * through onSaveInstanceState.
	 */
	private int mapType = GoogleMap.MAP_TYPE_HYBRID;

	/**
	 * Needs binding to be set already, since it adds the marker into binding's container and looks
	 * up the buttons there.
	 */
	private void addMapToView() {
		GoogleMapOptions options = new GoogleMapOptions();
		options.mapType(mapType);
		mapFragment = SupportMapFragment.newInstance(options);
		mapFragment.getMapAsync(setupMap);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.map_container, mapFragment)
				.commit();

		// The marker is a plain view above the map rather than a map marker, so the picked
		// coordinate is always the camera target.
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.ic_add_map_marker);
		int iconSize = getResources().getDimensionPixelSize(R.dimen.add_location_map_marker_size);
		FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		iconLayoutParams.gravity = Gravity.CENTER;
		// With centre gravity the bottom margin raises the icon by half its size, e.g. 24px for a
		// 48px icon, so its bottom edge rather than its middle sits on the map centre.
		iconLayoutParams.setMargins(0, 0, 0, iconSize / 2);
		binding.mapAndMarkerContainer.addView(icon, iconLayoutParams);

		ImageButton layerButton = binding.getRoot().findViewById(R.id.map_layers_button);
		layerButton.setOnClickListener(view -> showMapLayerOptions());

		ImageButton myLocationButton = binding.getRoot().findViewById(R.id.my_location);
		myLocationButton.setOnClickListener(view -> myLocationButtonClicked());
	}

	/**
	 * newLatLng changes only the target, so the user's zoom is kept; nothing happens if no
	 * location has arrived yet.
	 */
	private void moveMapToCurrentLocation(GoogleMap map) {
		if (currentLocation != null) {
			LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
			CameraUpdate update = CameraUpdateFactory.newLatLng(currentLatLng);
			map.moveCamera(update);
		}
	}

	/**
	 * currentLocation is filled asynchronously from onResume, so a tap before any fix arrives
	 * shows the disabled-location message instead.
	 */
	private void myLocationButtonClicked() {
		if (currentLocation != null) {
			mapFragment.getMapAsync(this::moveMapToCurrentLocation);
		} else {
			Toast.makeText(this, com.quaderix.plugshare.core.app.R.string.device_location_disabled_message, Toast.LENGTH_LONG).show();
		}
	}

	private void setupToolbar() {
		if (getSupportActionBar() == null) {
			return;
		}
		getSupportActionBar().setTitle(R.string.title_locate_on_map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * The dialog opens on the map's live type, and the chosen option is applied to the map and
	 * also stored in mapType for saving.
	 */
	private void showMapLayerOptions() {
		mapFragment.getMapAsync(map -> {
			LocateOnMapFragment.MapOptionsDialogFragment mapOptionsDialog = LocateOnMapFragment.MapOptionsDialogFragment.newInstance(map.getMapType());
			mapOptionsDialog.setCallback(option -> {
				mapType = option;
				map.setMapType(option);
			});
			mapOptionsDialog.show(getSupportFragmentManager(), null);
		});
	}

	@Override
	public void cancelledFinishActivity() {
		finish();
	}

	/**
	 * onSupportNavigateUp also lands here, so both back and up report a cancelled update for this
	 * location.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		presenter.postCancelledUpdate();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUpdateMapMarkerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// A missing extra falls back to id 0.
		int locationId = getIntent().getIntExtra(KEY_LOCATION_ID, 0);
		presenter = new UpdateMapMarkerPresenter(this, BaseApplication.plugShareRepository, locationId);

		setSupportActionBar(binding.getRoot().findViewById(R.id.toolbar));
		setupToolbar();

		LatLng locationLatLng = getIntent().getParcelableExtra(KEY_LOCATION_LAT_LNG);
		if (locationLatLng != null) {
			lastCameraPosition = CameraPosition.fromLatLngZoom(locationLatLng, DEFAULT_ZOOM);
		}
		// Saved state overwrites the intent coordinate, so a rotation keeps the user's panned
		// position rather than jumping back.
		if (savedInstanceState != null) {
			mapType = savedInstanceState.getInt(SIS_MAP_TYPE, GoogleMap.MAP_TYPE_HYBRID);
			lastCameraPosition = savedInstanceState.getParcelable(SIS_CAMERA_POS);
		}
		// The map fragment is created here, so the restored camera move can only be queued after
		// this call.
		addMapToView();
		if (lastCameraPosition != null) {
			mapFragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition)));
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SIS_MAP_TYPE, mapType);
		// May store null when there was no intent coordinate and the camera never went idle;
		// onCreate then skips the camera move.
		outState.putParcelable(SIS_CAMERA_POS, lastCameraPosition);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_location_locate_on_map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Reads the target straight from the map instead of lastCameraPosition, so a pan that has
		// not yet gone idle is still used.
		if (item.getItemId() == R.id.next) {
			SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
			if (mapFrag != null) {
				mapFrag.getMapAsync(map -> {
					presenter.postCoordinateUpdate(map.getCameraPosition().target);
				});
			}
			// The item is consumed even when the fragment is not found, in which case nothing is
			// posted.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fetched again on every resume. A null coordinate or a failure keeps the previous
		// currentLocation, which may stay null.
		BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
			@Override
			public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
				if (coordinate != null) {
					Location location = new Location("");
					location.setLatitude(coordinate.getLatitude());
					location.setLongitude(coordinate.getLongitude());
					currentLocation = location;
				}
			}

			@Override
			public void onFailure(@Nullable String error) {

			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * The activity is not finished here, so the user can press next again.
	 */
	@Override
	public void showNetworkError() {
		String networkError = getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request);
		Toast.makeText(this, networkError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void successFinishActivity() {
		Toast.makeText(this, getString(com.quaderix.plugshare.core.app.R.string.general_done), Toast.LENGTH_SHORT)
				.show();
		finish();
	}
}
