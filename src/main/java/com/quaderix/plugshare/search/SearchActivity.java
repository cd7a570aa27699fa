/*
 * Lets the user type a place query, fetches matching results through the repository after a typing
 * pause, and returns the chosen result to the caller as an activity result under
 * EXTRA_LOCATION_DATA. Typed text goes through onQueryTextChange, a Timer and performSearch, and
 * submitted queries arrive as ACTION_SEARCH intents through handleIntent. Each search loads the
 * results and an optional banner ad side by side. The flags adLoadRequestCompleted and
 * searchQueryRequestCompleted, together with pendingResults, decide which callback fills the list.
 * The inner adapter shows result rows, the ad row and a trailing attribution footer, and its click
 * handler may fetch place details before finishing. Lifecycle methods set activityActive, pause or
 * resume the ad, cancel the timer and refresh the device location used by the current-location
 * row.
 */
package com.quaderix.plugshare.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.adprovider.adlistener.AdListener;
import com.brarator.adprovider.model.AdNetwork;
import com.brarator.adprovider.model.AdSize;
import com.brarator.adprovider.model.AdUnit;
import com.brarator.adprovider.model.AdView;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.data.PlugShareRepository;
import com.brarator.plugshare.data.location.LocationCallback;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.SearchUsage;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.preferences.BillingPreferences;
import com.quaderix.plugshare.core.ui.databinding.ListItemAdaptiveAdBinding;
import com.quaderix.plugshare.core.ui.widgets.AdaptiveAdViewHolder;
import com.quaderix.plugshare.core.ui.widgets.PSSpinnerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";

    /**
     * Result extra holding the chosen SearchResult; both the current-location row and
     * openSearchResult put it here before setResult(RESULT_OK).
     */
    public static final String EXTRA_LOCATION_DATA = "location data";
    /**
     * Boolean intent extra; when it is false or absent, onCreate hides the current-location row.
     */
    public static final String EXTRA_SHOW_CURRENT_LOCATION_ITEM = "show_current_location";
    /**
     * Intent extra holding the LatLngBounds that performSearch passes to searchForLocations as
     * locationBias; it is read in onCreate and again in onStart.
     */
    public static final String KEY_LAT_LNG_BOUNDS_BIAS = "CENTER_POINT";
    /**
     * Boolean intent extra; when true, a pick neither saves the query as a suggestion nor sends
     * search-usage data.
     */
    public static final String KEY_TRIP_PLANNING = "TRIP_PLANNING";

    /**
     * Passed to searchForLocations in performSearch.
     */
    private static final int MAX_PLACE_LOCATION_RESULTS = 3;
    /**
     * Typed text shorter than this starts no search. Typing "a" only cancels any pending timer,
     * while "ab" schedules a search.
     */
    private static final int MIN_SEARCH_LENGTH = 2;
    /**
     * Milliseconds of quiet typing before a search runs. Each keystroke restarts the wait, so
     * typing "c", "ch" and "cha" quickly gives one search for "cha", 750 ms after the last key.
     */
    private static final long DEBOUNCE_DELAY = 750;

    private SearchView searchView;

    private PlugShareRepository plugShareRepository;
    private RecyclerView resultsRecyclerView;
    private SearchResultRecyclerAdapter resultRecyclerAdapter;
    /**
     * Set only when a search succeeds, so usage and analytics events report the last query that
     * returned, not necessarily the text now in the field.
     */
    private String lastQuery;
    private View progressBar;
    private View emptyErrorView;
    /**
     * Shared by the autocomplete search and the later place-details request for a tapped result.
     */
    private AutocompleteSessionToken placesSessionToken;
    /**
     * True between onStart and onStop; repository callbacks that arrive outside that window return
     * without touching the views.
     */
    private boolean activityActive;
    private AdView adView;
    /**
     * Together with searchQueryRequestCompleted, tracks the two parallel requests of one search so
     * that whichever finishes second shows the results.
     */
    private boolean adLoadRequestCompleted;
    /**
     * Results held back while the ad is still loading; the ad callbacks show them once the ad
     * completes.
     */
    private List<SearchResult> pendingResults;
    private boolean searchQueryRequestCompleted;
    /**
     * Set false in onResume when an ad-free purchase token is stored; while false, no ad is loaded
     * and no ad slot is inserted.
     */
    private boolean showAds = true;
    private LatLngBounds locationBias;
    private boolean tripPlanning;
    /**
     * Last device location fetched in onResume; while it is null, the current-location row shows a
     * toast instead of returning a result.
     */
    private Location currentLocation;

    /**
     * A new Timer is made for each scheduled search, because a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    private Timer debounceTimer;
    /**
     * Set when a search is scheduled and cleared when the timer is cancelled in onQueryTextChange
     * or onPause.
     */
    private boolean debounceTimerRunning;

    /**
     * Only ACTION_SEARCH intents start a search; any other intent leaves the list untouched.
     * Called from onCreate with the launch intent and from onNewIntent.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            performSearch(query);
        }
    }

    /**
     * Adds a placeholder entry with source type 1017, which the adapter maps to the ad row. With
     * six results the ad goes in at index 4 and the list grows to seven; with three results it is
     * appended at index 3. The list is changed in place, so it must accept additions.
     */
    private void insertAdIntoSearchResults(List<SearchResult> searchResults) {
        // Add an AD at the 5th position, or at the end of shorter lists
        SearchResult searchResult = new SearchResult(1017, null, null);
        if (searchResults.size() > 4) {
            searchResults.add(4, searchResult);
        } else {
            // Four or fewer search results
            searchResults.add(searchResult);
        }
    }

    private void loadAd() {
        // Success and failure both count as completion, so a failed ad never holds back the
        // results.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(@NonNull View adView) {
                adLoadRequestCompleted = true;
                // Results are shown here only if the search already finished with a non-empty
                // list; otherwise the search callback shows them itself when it completes.
                if (searchQueryRequestCompleted && pendingResults != null && pendingResults.size() > 0) {
                    showResults(pendingResults);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(@Nullable String errorMessage) {
                adLoadRequestCompleted = true;
                if (searchQueryRequestCompleted && pendingResults != null && pendingResults.size() > 0) {
                    showResults(pendingResults);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdClosed() {}
        });
        adView.loadAd(null);
    }

    /**
     * Cancels any running repository search and resets the empty and error views. It then starts
     * the ad load and the location search side by side. A null or empty query just clears the
     * list. If the ad finishes first, adLoadRequestCompleted is already true when onSuccess runs,
     * and the results show at once. If the search finishes first, the results wait in
     * pendingResults until onAdLoaded or onAdFailedToLoad.
     */
    private void performSearch(String query) {
        Log.d(TAG, "performSearch() called with: query = [" + query + "]");
        BaseApplication.firebaseCrashlytics.log("performSearch - " + query);
        emptyErrorView.setVisibility(View.GONE);
        // Runs before the empty-query check, so clearing the field also cancels a running search
        // request.
        plugShareRepository.cancelSearchRequest();
        if (query == null || query.isEmpty()) {
            resultRecyclerAdapter.clear();
            return;
        }
        showErrorView(false);

        progressBar.setVisibility(View.VISIBLE);
        // Reset before the ad load starts, so an ad callback that arrives before this search
        // completes does not show an older pendingResults list.
        searchQueryRequestCompleted = false;
        if (showAds) {
            // With ads off, the ad side counts as already done, so results show as soon as they
            // arrive.
            adLoadRequestCompleted = false;
            loadAd();
        } else {
            adLoadRequestCompleted = true;
        }

        plugShareRepository.searchForLocations(query, locationBias, 30,
                MAX_PLACE_LOCATION_RESULTS, PlugShareQueryHelper.makeQueryFilter(this, false), placesSessionToken,
                new ServiceCallback<List<SearchResult>>() {
                    @Override
                    public void onSuccess(List<SearchResult> searchResults) {
                        if (!activityActive) {
                            return;
                        }
                        searchQueryRequestCompleted = true;
                        // An empty list clears pendingResults so that a later ad callback cannot
                        // show an older list.
                        if (searchResults.size() == 0) {
                            pendingResults = null;
                            progressBar.setVisibility(View.INVISIBLE);
                            showEmptyView(true);
                        } else {
                            if (showAds) {
                                // The slot is inserted before the ad check, so a list parked in
                                // pendingResults already contains it.
                                insertAdIntoSearchResults(searchResults);
                            }

                            if (adLoadRequestCompleted) {
                                // If the ad has finished loading before the search results got there,
                                // or if no ad is being shown, then show the results now
                                showResults(searchResults);
                                progressBar.setVisibility(View.INVISIBLE);
                            } else {
                                // Otherwise, store them and show them in the ad loaded callback
                                pendingResults = searchResults;
                            }
                        }
                        // Recorded for both empty and non-empty results, after the views are
                        // updated.
                        lastQuery = query;
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (!activityActive) {
                            return;
                        }
                        searchQueryRequestCompleted = true;
                        // Clearing pendingResults stops a still-pending ad callback from showing
                        // results once the error view is up.
                        pendingResults = null;
                        progressBar.setVisibility(View.INVISIBLE);
                        showErrorView(true);
                    }
                });
    }

    /**
     * Reports that the user left without picking, with the last successful query and, when one is
     * known, the device's last location converted to an android.location.Location. A null
     * coordinate in onSuccess sends nothing; only onFailure sends without a location.
     */
    private void sendCancelledSearchUsageData() {
        BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onSuccess(GeoJsonCoordinate geoJsonCoordinate) {
                if (geoJsonCoordinate != null) {
                    Location location = new Location("");
                    location.setLatitude(geoJsonCoordinate.getLatitude());
                    location.setLongitude(geoJsonCoordinate.getLongitude());
                    BaseApplication.getSearchUsageTracker().logCancelledSearch(SearchActivity.this, location, lastQuery);
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                // We don't have a device location, so just send without it
                BaseApplication.getSearchUsageTracker().logCancelledSearch(SearchActivity.this, null, lastQuery);
            }
        });
    }

    /**
     * Builds the geocoded result from the Place before the location lookup, then starts usage
     * tracking for a Google place pick, passing the device location when one is known.
     */
    private void sendSearchUsageData(Place place) {
        SearchUsage.GeocodedSearchResult geocodedSearchResult = SearchUsage.GeocodedSearchResult.fromPlace(place);
        BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onSuccess(GeoJsonCoordinate geoJsonCoordinate) {
                if (geoJsonCoordinate != null) {
                    Location location = new Location("");
                    location.setLatitude(geoJsonCoordinate.getLatitude());
                    location.setLongitude(geoJsonCoordinate.getLongitude());
                    BaseApplication.getSearchUsageTracker().startTrackingSearchUsage(SearchActivity.this, lastQuery, geocodedSearchResult, location);
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                // We don't have a device location, so just send without it
                BaseApplication.getSearchUsageTracker().startTrackingSearchUsage(SearchActivity.this, lastQuery, geocodedSearchResult, null);
            }
        });
    }

    /**
     * Follows the same location lookup as the Place overload, but reports the pick of a PSLocation
     * from the repository's own results instead of a Google place.
     */
    private void sendSearchUsageData(PSLocation location) {
        BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onSuccess(GeoJsonCoordinate geoJsonCoordinate) {
                if (geoJsonCoordinate != null) {
                    Location userLocation = new Location("");
                    userLocation.setLatitude(geoJsonCoordinate.getLatitude());
                    userLocation.setLongitude(geoJsonCoordinate.getLongitude());
                    BaseApplication.getSearchUsageTracker().plugShareLocationSelected(SearchActivity.this, lastQuery, location, userLocation);
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                // We don't have a device location, so just send without it
                BaseApplication.getSearchUsageTracker().plugShareLocationSelected(SearchActivity.this, lastQuery, location, null);
            }
        });
    }

    /**
     * Shares emptyErrorView and its text view with showErrorView, so each call rewrites the text.
     * showEmptyView(false) hides the view whichever message it held.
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
     * Shows the retry message and image over the same view that showEmptyView uses; hiding it uses
     * the same GONE visibility.
     */
    private void showErrorView(boolean show) {
        TextView textView = findViewById(R.id.empty_results_textview);
        textView.setText(getString(R.string.error_tap_retry));

        ImageView retryImage = findViewById(R.id.retry_image);
        if (show) {
            emptyErrorView.setVisibility(View.VISIBLE);
            // The listener is set each time the error is shown, and a tap reruns performSearch
            // with whatever text is in the field at that moment.
            emptyErrorView.setOnClickListener((view) -> {
                // On click, retry the search
                if (searchView.getQuery() != null) {
                    performSearch(searchView.getQuery().toString());
                }
            });
            retryImage.setVisibility(View.VISIBLE);
        } else {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list instead of appending: clearing first means each search shows only its own
     * entries plus the footer that addSearchResults adds.
     */
    private void showResults(List<SearchResult> resultList) {
        resultRecyclerAdapter.clear();
        resultRecyclerAdapter.addSearchResults(resultList);
        showEmptyView(false);
    }

    /**
     * Wires up the views, the optional current-location row and the ad, then handles the launch
     * intent so that a search intent starts a search at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        plugShareRepository = BaseApplication.plugShareRepository;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View currentLocationItem = findViewById(R.id.current_location);
        Intent intent = getIntent();
        boolean showCurrentLocationItem = intent.getBooleanExtra(EXTRA_SHOW_CURRENT_LOCATION_ITEM, false);

        if (showCurrentLocationItem) {
            currentLocationItem.setVisibility(View.VISIBLE);
            // Returns the device location as a SearchResult titled with the current-location
            // string, in the same extra a list pick uses.
            currentLocationItem.setOnClickListener((view) -> {
                if (currentLocation == null) {
                    Toast.makeText(SearchActivity.this, R.string.device_location_disabled_message,
                            Toast.LENGTH_SHORT).show();
                } else {
                    LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    String title = getString(R.string.current_location);
                    SearchResult searchResult = new SearchResult(latLng, title, null);
                    Intent result = new Intent();
                    result.putExtra(EXTRA_LOCATION_DATA, searchResult);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        } else {
            currentLocationItem.setVisibility(View.GONE);
        }

        // Created once for the activity and shared: AdaptiveAdViewHolder receives this same
        // instance, and each search reloads it through loadAd.
        adView = BaseApplication.adProvider.getAd(this, AdNetwork.ASCENDEUM, AdUnit.LIST_VIEW_AD, AdSize.BANNER);

        resultRecyclerAdapter = new SearchResultRecyclerAdapter();
        resultsRecyclerView = findViewById(R.id.search_results_recyclerview);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultsRecyclerView.setAdapter(resultRecyclerAdapter);

        progressBar = findViewById(R.id.progress_bar);
        emptyErrorView = findViewById(R.id.empty_results_view);

        // Must stay after the views and adapter are set up, because performSearch uses them. This
        // runs before onStart, so locationBias and placesSessionToken are set here for it.
        locationBias = getIntent().getParcelableExtra(KEY_LAT_LNG_BOUNDS_BIAS);
        placesSessionToken = AutocompleteSessionToken.newInstance();
        handleIntent(getIntent());
    }

    /**
     * Sets up the SearchView in the toolbar, the debounce on typed text and the collapse
     * behaviour. searchView is assigned here, so code that reads it, such as the retry click and
     * saveQueryToSearchSuggestionsProvider, relies on the menu existing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.search, menu);

        // Get the SearchView and set the searchable configuration
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling, which,
                // with the searchable info set above, sends an ACTION_SEARCH intent that
                // handleIntent processes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Every keystroke first cancels the pending search, so only text left unchanged
                // for the full delay is searched.
                if (debounceTimerRunning) {
                    debounceTimer.cancel();
                    debounceTimerRunning = false;
                }
                if (newText != null && newText.length() >= MIN_SEARCH_LENGTH) {
                    // Start the debounce timer
                    debounceTimer = new Timer();
                    debounceTimerRunning = true;
                    // The TimerTask runs on the Timer's background thread; runOnUiThread moves
                    // performSearch to the main thread because it touches views and the adapter.
                    debounceTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> performSearch(newText));
                        }
                    }, DEBOUNCE_DELAY);
                }

                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        // Set color of text in searchview
        TextView searchTextView = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.white));

        // Automatically expand the search view without user interaction
        searchMenuItem.expandActionView();
        // Override action when the search field is collapsed
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The x was clicked
                SearchActivity.this.sendCancelledSearchUsageData();
                // Close this activity
                finish();
                // Returning false tells the menu not to collapse the item; the activity finishes
                // anyway after logging the cancelled search.
                return false;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Ignore
                return false;
            }
        });

        // Returning true makes the menu display.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the single ad instance when the activity is destroyed.
        if (adView != null) {
            adView.onDestroyAd();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a search intent delivered to the running activity start a search, by the same path
        // onCreate uses.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending search so that it cannot call performSearch while the activity is
        // paused.
        if (debounceTimerRunning) {
            debounceTimer.cancel();
            debounceTimerRunning = false;
        }
        if (adView != null) {
            adView.onPauseAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes currentLocation for the current-location row; a failure or a null coordinate
        // keeps the previous value.
        BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onSuccess(GeoJsonCoordinate geoJsonCoordinate) {
                if (geoJsonCoordinate != null) {
                    Location location = new Location("");
                    location.setLatitude(geoJsonCoordinate.getLatitude());
                    location.setLongitude(geoJsonCoordinate.getLongitude());
                    currentLocation = location;
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                // We don't have the location
            }
        });

        String adFreeSubscriptionPurchaseToken = BillingPreferences.getInstance(this).getAdFreeSubscriptionPurchaseToken();
        // Any stored ad-free token turns ads off for the rest of this activity instance; otherwise
        // the paused ad is resumed.
        if (adFreeSubscriptionPurchaseToken != null) {
            showAds = false;
        } else if (adView != null) {
            adView.onResumeAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        // Reads the trip-planning flag and the location bias from the activity's intent on every
        // start.
        tripPlanning = intent.getBooleanExtra(KEY_TRIP_PLANNING, false);
        locationBias = intent.getParcelableExtra(KEY_LAT_LNG_BOUNDS_BIAS);
        // Callbacks check this flag, so repository results that arrive while the activity is
        // stopped are dropped.
        activityActive = true;

        // onCreate already made a token, so a new one is created here only if the field is still
        // null.
        if (placesSessionToken == null) {
            placesSessionToken = AutocompleteSessionToken.newInstance();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityActive = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Holds the rows in order: search results, the ad placeholder where one was inserted, and a
     * final footer entry added by addSearchResults. The last position is always treated as the
     * footer, whatever its content.
     */
    private class SearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Distinct view-type ids; RecyclerView only needs them to differ from each other.
         */
        private static final int TYPE_FOOTER = 108;
        private static final int TYPE_AD = 619;
        private static final int TYPE_NORMAL = 915;

        private final ArrayList<SearchResult> items = new ArrayList<>();

        /**
         * The footer is found by position, not by content: it is whatever item sits last, which
         * addSearchResults makes its appended entry.
         */
        private boolean isFooter(int position) {
            return position == items.size()-1;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer check comes first, so the last row never becomes an ad or result row.
            if (isFooter(position)) {
                return TYPE_FOOTER;
            } else if (items.get(position).getSourceType() == 1017){
                return TYPE_AD;
            } else {
                return TYPE_NORMAL;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_footer, parent, false);
                viewHolder = new FooterViewHolder(view);
            } else if (viewType == TYPE_AD) {
                ListItemAdaptiveAdBinding binding = ListItemAdaptiveAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // Passes the activity's single adView into the holder that displays it.
                viewHolder = new AdaptiveAdViewHolder(binding, adView);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
                viewHolder = new ViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Resumes the ad while its row is attached and pauses it when the row is detached, in
            // addition to the activity's own pause and resume.
            if (holder instanceof AdaptiveAdViewHolder && adView != null) {
                adView.onResumeAd();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof AdaptiveAdViewHolder && adView != null) {
                adView.onPauseAd();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item is fetched even for the footer; that row needs no binding because
            // FooterViewHolder sets its image once in its constructor.
            SearchResult item = items.get(position);
            if (!isFooter(position)) {
                if (item.getSourceType() == 1017) {
                    AdaptiveAdViewHolder adViewHolder = (AdaptiveAdViewHolder) holder;
                    adViewHolder.bind();
                } else {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    // Entries with source type 1016 get a tinted map icon. Other entries take
                    // their icon from their location's icon type, so they must carry a non-null
                    // location.
                    if (item.getSourceType() == 1016) {
                        // Display a blue map icon for google places
                        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.baseline_map_40, null);
                        drawableCompat.setTint(getResources().getColor(R.color.plugshare_blue));
                        viewHolder.icon.setImageDrawable(drawableCompat);
                    } else {
                        viewHolder.icon.setImageResource(PSLocationHelper.getMapMarkerIconResId(item.getLocation().getIconType()));
                    }
                    // Content descriptions mirror the visible text for accessibility services.
                    viewHolder.icon.setContentDescription(item.getTitle()+" Icon");
                    viewHolder.title.setText(item.getTitle());
                    viewHolder.title.setContentDescription(item.getTitle());
                    viewHolder.line2.setText(item.getLine2());
                    viewHolder.line2.setContentDescription(item.getLine2());
                }
            }
        }

        /**
         * Shows the attribution image; it is set once when the holder is created, so binding
         * leaves it alone.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
                ImageView imageView = itemView.findViewById(R.id.imageview);
                imageView.setImageResource(R.drawable.places_powered_by_google_light);
            }
        }

        /**
         * One result row; it handles its own clicks and reads the tapped item from the outer
         * adapter's items list.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView icon;
            TextView title;
            TextView line2;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.search_result_icon);
                title = itemView.findViewById(R.id.search_result_title);
                line2 = itemView.findViewById(R.id.search_result_line2);
                itemView.setOnClickListener(this);
            }

            /**
             * Logs the standard analytics search event with the last successful query as the
             * search term.
             */
            private void logSearchToAnalytics() {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.SEARCH_TERM, lastQuery);
                BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
            }

            /**
             * Every list pick ends here: it logs the search, saves the query as a suggestion
             * unless trip planning is on, then returns the result with RESULT_OK and closes.
             */
            private void openSearchResult(SearchResult searchResult) {
                logSearchToAnalytics();
                if (!tripPlanning) {
                    saveQueryToSearchSuggestionsProvider();
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_LOCATION_DATA, searchResult);
                setResult(RESULT_OK, intent);
                finish();
            }

            /**
             * Reads the text currently in the SearchView, which can differ from lastQuery; an
             * empty field is skipped, and the text is trimmed before saving.
             */
            private void saveQueryToSearchSuggestionsProvider() {
                // Save the query for future search suggestions
                String query = searchView.getQuery().toString();
                if (!query.isEmpty()) {
                    query = query.trim();
                    SearchRecentSuggestionsLimited suggestions = new SearchRecentSuggestionsLimited(SearchActivity.this,
                            SearchSuggestionsProvider.getAUTHORITY(), 1);
                    suggestions.saveRecentQuery(query, null);
                }
            }

            @Override
            public void onClick(View view) {
                // The tapped item is looked up from the row's current position in items.
                SearchResult searchResult = items.get(getPosition());
                // Entries with source type 1016 hold a place id; until they have a LatLng, they
                // need a details request before they can be returned.
                if (searchResult.getSourceType() == 1016) {
                    if (searchResult.getLatLng() != null) {
                        // Having the LatLng means we already had the place details
                        openSearchResult(searchResult);
                    } else {
                        // We need to get the place details
                        PSSpinnerDialog spinnerDialog = PSSpinnerDialog.newInstance();
                        // The spinner stays up while the details request runs and is dismissed in
                        // either callback, provided the activity is still active.
                        spinnerDialog.show(getSupportFragmentManager(), null);

                        // Uses the same session token as the autocomplete search that produced
                        // this result.
                        plugShareRepository.getGooglePlaceDetails(searchResult.getPlaceId(), placesSessionToken, new ServiceCallback<Place>() {
                            @Override
                            public void onSuccess(Place place) {
                                if (!activityActive) {
                                    return;
                                }
                                spinnerDialog.dismiss();
                                LatLng latLng = place.getLatLng();
                                // Storing the LatLng on the result means a second tap on the same
                                // entry skips the details request.
                                searchResult.setLatLng(latLng);
                                if (!tripPlanning) {
                                    // Track search usage
                                    sendSearchUsageData(place);
                                }
                                openSearchResult(searchResult);
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                if (!activityActive) {
                                    return;
                                }
                                spinnerDialog.dismiss();
                                // On failure the result is not opened; a tap on it tries again.
                                Toast.makeText(SearchActivity.this, R.string.error_tap_retry, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Logged as soon as the details request is sent, before its result
                        // arrives.
                        BaseApplication.firebaseCrashlytics.log("geolocation picked: " + "lastQuery - " + lastQuery);
                    }
                } else {
                    // Any other entry is returned at once, with usage data sent from its location.
                    if (!tripPlanning) {
                        // Track search usage
                        sendSearchUsageData(searchResult.getLocation());
                    }
                    openSearchResult(searchResult);
                }
            }
        }

        /**
         * Appends the results and then an empty footer entry. Six results plus an ad give eight
         * rows, with the footer at position 7.
         */
        public void addSearchResults(List<SearchResult> searchResults) {
            items.addAll(searchResults);
            // Add footer with an empty item
            SearchResult footer = new SearchResult(new LatLng(0,0), null, null);
            items.add(footer);
            notifyDataSetChanged();
        }

        /**
         * Notifies the removed range using the size captured before clearing; for an already empty
         * list the range has length zero.
         */
        public void clear() {
            int oldSize = items.size();
            items.clear();
            notifyItemRangeRemoved(0, oldSize);
        }

        @Override
        public int getItemCount() {
            // Counts the footer too, so a shown list of n entries gives n + 1 rows.
            return items.size();
        }
    }
}
