/*
 * Lets the user pick a route origin and destination, each chosen in a separate search screen
 * launched for result, then asks the repository for Google directions and hands a
 * RouteSearchResult back to the caller. Starting endpoints come from saved state or intent extras,
 * and the origin can default to the current location. The search button is shown once both
 * endpoints are set. A directions reply that arrives after onStop restores the button and progress
 * bar but shows nothing else.
 */
package com.quaderix.plugshare.mobile.feature.map.routesearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.model.LatLng;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.SearchResult;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.google.GoogleDirection;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.map.R;
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation;

import org.koin.java.KoinJavaComponent;

/**
 * Activity for selecting an origin and destination to use for a directions search.
 */
public class RouteSearchActivity extends AppCompatActivity {

	/**
	 * Request codes tell onActivityResult which endpoint a returned search result fills.
	 */
	private static final int REQUEST_FIND_ORIGIN = 1015;
	private static final int REQUEST_FIND_DESTINATION = 1016;

	/**
	 * Optional LatLng extra, read only when the origin and destination extras are not both
	 * present.
	 */
	public static final String ARG_CURRENT_LOCATION = "current_location";
	public static final String ARG_ORIGIN_SEARCH_RESULT = "origin_search_result";
	public static final String ARG_DESTINATION_SEARCH_RESULT = "destination_search_result";

	private TextView originTextView;
	private TextView destinationTextView;
	private SearchResult origin;
	private SearchResult destination;
	private ImageButton rightButton;
	private ProgressBar progressBar;
	private Button searchButton;
	/**
	 * True between onStart and onStop; both directions callbacks check it before showing a toast
	 * or finishing.
	 */
	private boolean activityActive;

	// Util
	private final SharedPreferences sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);
	private final PlugShareRepository plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);
	private final SearchFeatureNavigation searchFeatureNavigation = KoinJavaComponent.get(SearchFeatureNavigation.class);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each search screen returns its pick as a SearchResult under "location data"; a result
		// other than RESULT_OK leaves the endpoint unchanged.
		switch (requestCode) {
			case REQUEST_FIND_ORIGIN:
				if (resultCode == RESULT_OK) {
					origin = data.getParcelableExtra("location data");
					originTextView.setText(origin.getSingleLineTitle());
				}
				break;
			case REQUEST_FIND_DESTINATION:
				if (resultCode == RESULT_OK) {
					destination = data.getParcelableExtra("location data");
					destinationTextView.setText(destination.getSingleLineTitle());
				}
				break;
		}
		// Nothing in this class hides the button again after this, except searchForRoute while a
		// request is pending.
		if ((requestCode == REQUEST_FIND_ORIGIN || requestCode == REQUEST_FIND_DESTINATION) && origin != null && destination != null) {
			searchButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map__activity_route_search);
		// Setup toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.title_route_search);
		setSupportActionBar(toolbar);
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				// Pads the toolbar container by the top inset of system bars and display cutout
				// together, and consumes the insets so they are not passed further down.
				v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).top, 0, 0);
				return WindowInsetsCompat.CONSUMED;
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Find views
		originTextView = findViewById(R.id.origin);
		originTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearchForOrigin();
			}
		});
		destinationTextView = findViewById(R.id.destination);
		destinationTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearchForDestination();
			}
		});
		rightButton = findViewById(R.id.origin_destination_right_button);
		// INVISIBLE still reserves the button's layout space, unlike GONE.
		rightButton.setVisibility(View.INVISIBLE);
		progressBar = findViewById(R.id.progress_bar);
		searchButton = findViewById(R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Monitoring.track(new SearchTapped());
				searchForRoute();
			}
		});
		// Restored state is used first. Otherwise the intent extras are read. If either extra is
		// missing, the origin is replaced by the current location when one is supplied: an origin
		// extra with no destination extra, plus a current location, ends up as the current
		// location.
		if (savedInstanceState != null) {
			origin = savedInstanceState.getParcelable("origin");
			destination = savedInstanceState.getParcelable("destination");
			if (origin != null & destination != null) {
				searchButton.setVisibility(View.VISIBLE);
			}
		} else {
			origin = getIntent().getParcelableExtra(ARG_ORIGIN_SEARCH_RESULT);
			destination = getIntent().getParcelableExtra(ARG_DESTINATION_SEARCH_RESULT);
			if (origin != null && destination != null) {
				if (origin != null & destination != null) {
					searchButton.setVisibility(View.VISIBLE);
				}
			} else {
				LatLng currentLocation = getIntent().getParcelableExtra(ARG_CURRENT_LOCATION);
				if (currentLocation != null) {
					// This same title text is what startSearchForOrigin and
					// startSearchForDestination compare against.
					origin = new SearchResult(currentLocation, getString(R.string.current_location), null);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate sets the endpoints but not the text views, so the titles are written here on
		// each resume.
		if (origin != null) {
			originTextView.setText(origin.getSingleLineTitle());
		}
		if (destination != null) {
			destinationTextView.setText(destination.getSingleLineTitle());
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated activity restore both endpoints and the search button.
		outState.putParcelable("origin", origin);
		outState.putParcelable("destination", destination);
	}

	/**
	 * Called when this activity becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		activityActive = true;
	}

	/**
	 * Called when this activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		activityActive = false;
	}

	/**
	 * Called when the up button in the toolbar is tapped.
	 *
	 * @return true if this navigation happens
	 */
	@Override
	public boolean onSupportNavigateUp() {
		// finish() is called first, and the super result is returned as this method's result.
		finish();
		return super.onSupportNavigateUp();
	}

	private void searchForRoute() {
		// Hiding the button while the request runs keeps it from being tapped again; both
		// callbacks show it again before any other work.
		searchButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		plugShareRepository.getGoogleDirections(origin, destination, new ServiceCallback<GoogleDirection>() {
			@Override
			public void onSuccess(GoogleDirection googleDirection) {
				searchButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				if (!activityActive) {
					return;
				}
				String status = googleDirection.getStatus();
				// OK returns the route to the caller, ZERO_RESULTS shows the no-route toast, and
				// any other status shows the generic problem toast.
				switch (status) {
					case "OK":
						returnDirections(googleDirection);
						break;
					case "ZERO_RESULTS":
						Toast.makeText(RouteSearchActivity.this, R.string.no_route_found, Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(RouteSearchActivity.this, R.string.route_request_problem, Toast.LENGTH_SHORT).show();
						break;
				}
			}

			@Override
			public void onFailure(String message) {
				searchButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				if (!activityActive) {
					return;
				}
				Toast.makeText(RouteSearchActivity.this, R.string.route_request_problem, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void startSearchForOrigin() {
		// The keyboard opens unless the other endpoint currently reads as the current-location
		// text. For example, if the destination shows that text, startWithKeyboard is false.
		boolean startWithKeyboard = destinationTextView.getText() == null || !destinationTextView.getText().equals(getString(R.string.current_location));
		Intent intent = searchFeatureNavigation.getSearchIntentForRouteSearch(this, startWithKeyboard);
		startActivityForResult(intent, REQUEST_FIND_ORIGIN);
	}

	private void startSearchForDestination() {
		// Mirrors startSearchForOrigin, checking the origin's text instead.
		boolean startWithKeyboard = originTextView.getText() == null || !originTextView.getText().equals(getString(R.string.current_location));
		Intent intent = searchFeatureNavigation.getSearchIntentForRouteSearch(this, startWithKeyboard);
		startActivityForResult(intent, REQUEST_FIND_DESTINATION);
	}

	/**
	 * Bundles both endpoints, the route distance formatted in the user's preferred units, the
	 * route bounds and the encoded overview polyline under "route_search_result", then closes with
	 * RESULT_OK.
	 */
	private void returnDirections(@NonNull GoogleDirection direction) {
		Intent intent = new Intent();
		RouteSearchResult routeSearchResult = new RouteSearchResult(
			origin,
			destination,
			UnitsHelper.getPreferredUnitsDistanceString(this, sharedPreferences, direction.getRoute().getDistanceMeters()),
			direction.getRoute().getBounds(),
			direction.getRoute().getOverviewPolyline().getPoints()
		);
		intent.putExtra("route_search_result", routeSearchResult);
		setResult(RESULT_OK, intent);
		finish();
	}
}
