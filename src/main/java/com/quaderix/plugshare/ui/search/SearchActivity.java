/*
 * Lets the user type a place query, searches as they type and returns the chosen result to the
 * calling screen through setResult under EXTRA_LOCATION_DATA. The SearchView set up in
 * onCreateOptionsMenu starts a debounce timer on each text change, and the timer runs
 * performSearch on the UI thread. performSearch asks the repository for results and loads them
 * into the adapter, which always ends with one footer row. A tapped row finishes the activity with
 * its result, first fetching place details when a place result has no coordinates. activityActive,
 * set in onStart and cleared in onStop, stops late callbacks from touching views.
 */
package com.quaderix.plugshare.ui.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.location.LocationCallback;
import com.brarator.plugshare.common.location.LocationProvider;
import com.brarator.plugshare.data.PlugShareRepository;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.SearchUsage;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.util.PSHelpers;
import com.quaderix.plugshare.util.SearchUsageTracker;
import com.quaderix.plugshare.util.Utils;
import com.quaderix.plugshare.widgets.PSSpinnerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends AppCompatActivity {

    /**
     * Extra key under which the chosen SearchResult is returned, both from the current-location
     * button and from a tapped row.
     */
    public static final String EXTRA_LOCATION_DATA = "location data";
    /**
     * Boolean extra read in onCreate; when absent or false, the current-location button stays
     * hidden.
     */
    public static final String EXTRA_SHOW_CURRENT_LOCATION_ITEM = "show_current_location";
    /**
     * Key of a LatLngBounds extra passed to every search as a bias; a missing extra leaves
     * locationBias null.
     */
    public static final String KEY_LAT_LNG_BOUNDS_BIAS = "CENTER_POINT";
    /**
     * When this extra is true, selecting a result skips the usage-tracking calls but still returns
     * the result.
     */
    public static final String KEY_TRIP_PLANNING = "TRIP_PLANNING";
    private static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Text shorter than this schedules no search; typing "a" only cancels any pending timer.
     */
    private static final int MIN_SEARCH_LENGTH = 2;
    private static final int MAX_PLACE_LOCATION_RESULTS = 3;
    /**
     * Milliseconds a text change waits before searching; typing "te" then "tes" within 750 ms
     * cancels the first timer, so only "tes" is searched.
     */
    private static final long DEBOUNCE_DELAY = 750;

    /**
     * Shared by the search request and the place-details request so both use one autocomplete
     * session; created in onCreate and recreated in onStart only when null.
     */
    private AutocompleteSessionToken placesSessionToken;
    private PlugShareRepository plugShareRepository;
    private SearchView searchView;
    private RecyclerView resultsRecyclerView;
    private SearchResultRecyclerAdapter resultRecyclerAdapter;
    private View progressBar;
    private View emptyErrorView;

    private LatLngBounds locationBias;
    /**
     * Set only when a search succeeds, so a failed query is never the one logged to analytics or
     * usage tracking; null until the first success.
     */
    private String lastQuery;
    /**
     * Filled asynchronously in onResume; while null, the current-location button shows a toast
     * instead of returning a result.
     */
    private Location currentLocation;
    /**
     * True between onStart and onStop; callbacks that arrive while it is false return without
     * touching views.
     */
    private boolean activityActive;
    private boolean tripPlanning;
    private Timer debounceTimer;
    /**
     * Tracks whether debounceTimer has a pending task, so cancel is only called on a timer that
     * exists.
     */
    private boolean debounceTimerRunning;

    /**
     * Handles the launch intent from onCreate and later intents from onNewIntent; intents whose
     * action is not ACTION_SEARCH are ignored.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            performSearch(query);
        }
    }

    private void performSearch(String query) {
        BaseApplication.firebaseCrashlytics.log("performSearch - " + query);

        emptyErrorView.setVisibility(View.GONE);

        // The earlier request is cancelled before the query is checked, so even an empty query
        // stops a pending one.
        plugShareRepository.cancelSearchRequest();
        // An empty or null query clears the list and sends no request; the progress bar is left as
        // it was.
        if (query == null || query.isEmpty()) {
            resultRecyclerAdapter.clear();
            return;
        }

        // Hides the shared empty/error view before the new request; the view's text is reset to
        // the retry message even though it stays hidden.
        showErrorView(false);
        progressBar.setVisibility(View.VISIBLE);

        plugShareRepository.searchForLocations(query, locationBias, 30, 3, PSHelpers.getFilters(this, false),
                placesSessionToken, new ServiceCallback<List<SearchResult>>() {

                    @Override
                    public void onFailure(String error) {
                        if (!activityActive) {
                            return;
                        }

                        progressBar.setVisibility(View.INVISIBLE);
                        showErrorView(true);
                    }

                    @Override
                    public void onSuccess(List<SearchResult> locations) {
                        if (!activityActive) {
                            return;
                        }

                        // Clearing first keeps the old footer from ending up among the new rows;
                        // with zero results only the new footer remains, so getItemCount is 1 and
                        // the empty view is shown.
                        resultRecyclerAdapter.clear();
                        resultRecyclerAdapter.addSearchResults(locations);
                        progressBar.setVisibility(View.INVISIBLE);
                        // the adapter always holds the footer item
                        if (resultRecyclerAdapter.getItemCount() <= 1) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);
                        }

                        lastQuery = query;
                    }
                });
    }

    /**
     * Logs a cancelled search with the device location when the provider returns one, or with null
     * when it reports failure.
     */
    private void sendCancelledSearchUsageData() {
        LocationProvider.getLastLocation(SearchActivity.this, new LocationCallback() {
            @Override
            public void onFailure() {
                super.onFailure();

                PSApplication.searchUsageTracker.logCancelledSearch(SearchActivity.this, null, lastQuery);
            }

            @Override
            public void onLocationUpdate(Location location) {
                super.onLocationUpdate(location);

                PSApplication.searchUsageTracker.logCancelledSearch(SearchActivity.this, location, lastQuery);
            }
        });
    }

    /**
     * Records that a PlugShare location was picked for lastQuery, attaching the device location or
     * null depending on which callback the provider invokes.
     */
    private void sendSearchUsageData(PSLocation location) {
        LocationProvider.getLastLocation(SearchActivity.this, new LocationCallback() {
            @Override
            public void onFailure() {
                super.onFailure();

                PSApplication.searchUsageTracker.plugShareLocationSelected(SearchActivity.this,
                        lastQuery, location, null);
            }

            @Override
            public void onLocationUpdate(Location deviceLocation) {
                super.onLocationUpdate(deviceLocation);

                PSApplication.searchUsageTracker.plugShareLocationSelected(SearchActivity.this,
                        lastQuery, location, deviceLocation);
            }
        });
    }

    /**
     * Shares one view and text field with showErrorView, so the text is rewritten on every call;
     * the retry image is hidden because an empty result has nothing to retry.
     */
    private void showEmptyView(boolean show) {
        TextView textView = findViewById(R.id.empty_results_textview);
        textView.setText(getString(R.string.search_results_empty));

        ImageView retryImage = findViewById(R.id.retry_image);
        if (show) {
            emptyErrorView.setVisibility(View.VISIBLE);
            retryImage.setVisibility(View.GONE);
        } else {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * The click listener reruns performSearch with whatever text is in the SearchView at tap time,
     * not necessarily lastQuery.
     */
    private void showErrorView(boolean show) {
        TextView textView = findViewById(R.id.empty_results_textview);
        textView.setText(getString(R.string.error_tap_retry));

        ImageView retryImage = findViewById(R.id.retry_image);
        if (show) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // searchView is only assigned in onCreateOptionsMenu, and the query may be
                    // null.
                    if (searchView.getQuery() != null) {
                        performSearch(searchView.getQuery().toString());
                    }
                }
            });
            retryImage.setVisibility(View.VISIBLE);
        } else {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and the adapter must be assigned before handleIntent at the end, because
        // performSearch uses emptyErrorView, progressBar and the adapter.
        setContentView(R.layout.activity_search);

        plugShareRepository = BaseApplication.plugShareRepository;

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get action bar
        ActionBar actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Current Location button
        View currentLocationButton = findViewById(R.id.current_location);
        // The current-location option is opt-in per launch through the intent extra.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CURRENT_LOCATION_ITEM, false)) {
            currentLocationButton.setVisibility(View.VISIBLE);
            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentLocation == null) {
                        Toast.makeText(SearchActivity.this, R.string.device_location_disabled_message, Toast.LENGTH_SHORT).show();
                    } else {

                        // Wraps the cached device location as a SearchResult titled with the
                        // current-location string, so the caller receives the same extra type as
                        // for a tapped row.
                        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        SearchResult searchResult = new SearchResult(latLng, getString(R.string.current_location), null);
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_LOCATION_DATA, searchResult);
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                }
            });
        } else {
            currentLocationButton.setVisibility(View.GONE);
        }

        resultRecyclerAdapter = new SearchResultRecyclerAdapter();
        resultsRecyclerView = findViewById(R.id.search_results_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        resultsRecyclerView.setLayoutManager(mLayoutManager);
        resultsRecyclerView.setAdapter(resultRecyclerAdapter);
        progressBar = findViewById(R.id.progress_bar);
        emptyErrorView = findViewById(R.id.empty_results_view);

        // Read here so a search started from the launch intent below is already biased; onStart
        // reads it again.
        locationBias = getIntent().getParcelableExtra(KEY_LAT_LNG_BOUNDS_BIAS);
        placesSessionToken = AutocompleteSessionToken.newInstance();
        // Runs last because performSearch needs the views and adapter set up above.
        handleIntent(getIntent());
    }

    /**
     * searchView only exists after this runs, so retry clicks and text listening depend on the
     * menu being created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem item = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling, which with
                // the searchable info set above sends an ACTION_SEARCH intent that arrives through
                // onNewIntent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Every keystroke drops the pending search, so only the last text in a burst is
                // searched.
                if (debounceTimerRunning) {
                    debounceTimer.cancel();
                    debounceTimerRunning = false;
                }

                if (newText != null && newText.length() >= MIN_SEARCH_LENGTH) {
                    // A fresh Timer is made each time because a cancelled java.util.Timer cannot
                    // schedule new tasks.
                    debounceTimer = new Timer();
                    debounceTimerRunning = true;
                    debounceTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's background thread, and performSearch
                            // changes views, so it is posted to the UI thread.
                            runOnUiThread(() -> performSearch(newText));
                        }
                    }, DEBOUNCE_DELAY);
                }

                // Returning true marks the change as handled by this listener.
                return true;
            }
        });

        // Opens the search field as soon as the menu is built; this happens before the expand
        // listener below is attached.
        item.expandActionView();

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // collapsing the search view cancels the search
                sendCancelledSearchUsageData();
                // The activity finishes in any case; returning false only tells the menu item not
                // to collapse.
                finish();
                return false;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Attached after expandActionView above, so the initial expansion happens before
                // this listener exists.
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops a pending search from firing while the activity is in the background.
        if(debounceTimerRunning) {
            debounceTimer.cancel();
            debounceTimerRunning = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the cached location on each resume; a provider failure leaves the previous
        // value, which may still be null.
        LocationProvider.getLastLocation(this, new LocationCallback() {
            @Override
            public void onLocationUpdate(Location location) {
                super.onLocationUpdate(location);

                currentLocation = location;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Extras are reread on every start, so trip-planning mode and the bias follow the current
        // intent.
        tripPlanning = getIntent().getBooleanExtra(KEY_TRIP_PLANNING, false);
        locationBias = getIntent().getParcelableExtra(KEY_LAT_LNG_BOUNDS_BIAS);

        // From here on, request callbacks may update the UI again.
        activityActive = true;
        // onCreate already made a token, so a new one is only created when the field is null.
        if (placesSessionToken == null) {
            placesSessionToken = AutocompleteSessionToken.newInstance();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Results that arrive after this point are dropped by the activityActive checks.
        activityActive = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes without setting a result; super then handles the Up navigation.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Converts the place before the location lookup, so both callbacks log the same
     * GeocodedSearchResult with lastQuery.
     */
    private void sendSearchUsageData(Place place) {
        final SearchUsage.GeocodedSearchResult searchResult = SearchUsage.GeocodedSearchResult.fromPlace(place);
        LocationProvider.getLastLocation(SearchActivity.this, new LocationCallback() {
            @Override
            public void onFailure() {
                super.onFailure();

                PSApplication.searchUsageTracker.startTrackingSearchUsage(SearchActivity.this,
                        lastQuery, searchResult, null);
            }

            @Override
            public void onLocationUpdate(Location location) {
                super.onLocationUpdate(location);

                PSApplication.searchUsageTracker.startTrackingSearchUsage(SearchActivity.this,
                        lastQuery, searchResult, location);
            }
        });
    }

    /**
     * Holds the latest results followed by exactly one footer row after addSearchResults; the last
     * position is treated as the footer by index alone.
     */
    private class SearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_NORMAL = 915;
        private static final int TYPE_FOOTER = 108;

        // source type of Google place results
        private static final int SOURCE_TYPE_PLACE = 1016;

        private ArrayList<SearchResult> items;

        public SearchResultRecyclerAdapter() {
            items = new ArrayList<>();
        }

        /**
         * For the list [a, b, footer], size 3 gives footer position 2; an empty list has no footer
         * position.
         */
        private boolean isFooter(int position) {
            return (position == (items.size() - 1));
        }

        public void addSearchResults(List<SearchResult> results) {
            items.addAll(results);

            // add footer item
            items.add(new SearchResult(new LatLng(0, 0), null, null));
            notifyDataSetChanged();
        }

        public void clear() {
            int size = items.size();
            items.clear();
            // The range uses the size captured before clearing, so RecyclerView removes every old
            // row, footer included.
            notifyItemRangeRemoved(0, size);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The footer row is a FooterViewHolder, so it must return before the cast to
            // ViewHolder below.
            if (isFooter(position)) {
                // footer has nothing to bind
                return;
            }

            final SearchResult searchResult = items.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;

            // Place results get a generic pin icon; other results get the marker icon for their
            // PSLocation's icon type. Both show getLine2 as the second line.
            if (searchResult.getSourceType() == SOURCE_TYPE_PLACE) {
                holder.icon.setImageResource(R.drawable.ic_map_place_40dp);
                holder.line2.setText(searchResult.getLine2());
            } else {
                holder.icon.setImageResource(Utils.getMapMarkerIconResId(searchResult.getLocation().getIconType()));
                holder.line2.setText(searchResult.getLine2());
            }
            holder.title.setText(searchResult.getTitle());
        }

        @Override
        public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The view type from getItemViewType decides which layout and holder are used, keeping
            // the cast in onBindViewHolder valid.
            if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_image_footer, viewGroup, false);
                return new FooterViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.search_result_item, viewGroup, false);
                return new ViewHolder(view);
            }
        }

        /**
         * Footer row that only shows the places_powered_by_google_light drawable; it has no click
         * handling.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);

                ImageView imageView = itemView.findViewById(R.id.imageview);
                imageView.setImageResource(R.drawable.places_powered_by_google_light);
            }
        }

        /**
         * Row holder for one result; the whole row is clickable and picks the result at its
         * current position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView icon;
            TextView title;
            TextView line2;

            public ViewHolder(View view) {
                super(view);

                icon = view.findViewById(R.id.search_result_icon);
                title = view.findViewById(R.id.search_result_title);
                line2 = view.findViewById(R.id.search_result_line2);

                view.setOnClickListener(this);
            }

            /**
             * Logs lastQuery, the last successful query, as the search term, not the SearchView's
             * current text.
             */
            private void logSearchToAnalytics() {
                // log search to analytics
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, lastQuery);
                BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
            }

            /**
             * Returns the result to the caller under EXTRA_LOCATION_DATA and closes the screen.
             */
            private void openSearchResult(SearchResult searchResult) {
                logSearchToAnalytics();

                Intent intent = new Intent();
                intent.putExtra(EXTRA_LOCATION_DATA, searchResult);
                setResult(RESULT_OK, intent);

                finish();
            }

            @Override
            public void onClick(View view) {
                // getPosition resolves the tapped row at click time, so the item matches the list
                // as it currently stands.
                final SearchResult result = items.get(getPosition());

                // A place result with coordinates opens at once; without them, its details are
                // fetched first under the same session token while a spinner dialog is shown.
                if (result.getSourceType() == SOURCE_TYPE_PLACE) {
                    if (result.getLatLng() != null) {
                        openSearchResult(result);
                    } else {
                        // show progress dialog
                        final PSSpinnerDialog spinnerDialog = PSSpinnerDialog.newInstance();
                        spinnerDialog.show(getSupportFragmentManager(),null);

                        plugShareRepository.getGooglePlaceDetails(result.getPlaceId(),
                                placesSessionToken,
                                new ServiceCallback<Place>() {
                                    @Override
                                    public void onFailure(String s) {
                                        // If the activity has stopped, the callback returns before
                                        // dismissing the spinner or showing the toast.
                                        if (!activityActive) {
                                            return;
                                        }

                                        // close progress dialog
                                        spinnerDialog.dismiss();

                                        // On failure the result is not opened; a tap on it
                                        // tries again.
                                        Toast.makeText(SearchActivity.this, R.string.error_tap_retry, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(Place place) {
                                        if (!activityActive) {
                                            return;
                                        }

                                        // close progress dialog
                                        spinnerDialog.dismiss();

                                        LatLng latLng = place.getLatLng();
                                        // Stores the coordinates on the list item itself, so that
                                        // SearchResult object now carries them when it is
                                        // returned.
                                        result.setLatLng(latLng);

                                        // The usage tracking is started with the fetched Place
                                        // unless in trip-planning mode; the result opens either
                                        // way.
                                        if (!tripPlanning) {
                                            sendSearchUsageData(place);
                                        }

                                        openSearchResult(result);
                                    }
                                });

                        // Logged right after the details request is sent, before any reply
                        // arrives.
                        BaseApplication.firebaseCrashlytics.log("geolocation picked: lastQuery - " + lastQuery);
                    }
                } else {
                    // Non-place results carry a PSLocation, which is passed to usage tracking
                    // unless in trip-planning mode.
                    if (!tripPlanning) {
                        sendSearchUsageData(result.getLocation());
                    }

                    openSearchResult(result);
                }
            }
        }
    }
}
