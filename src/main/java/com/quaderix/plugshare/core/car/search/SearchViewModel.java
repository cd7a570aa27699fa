/*
 * Handles a search template's text callbacks. Typed text is debounced with a one-second
 * java.util.Timer and ignored below two characters, while submitted text is searched at once.
 * performSearch cancels the repository's previous request, searches around the fixed current
 * coordinate with the given filters and Places session token, stores the results, and posts
 * loading=false. The screen watches that flag and then reads getSearchResults(). onViewStopping
 * cancels both the timer and the request.
 */
package com.quaderix.plugshare.core.car.search;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.car.app.model.SearchTemplate;
import androidx.lifecycle.MutableLiveData;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchViewModel
    implements SearchTemplate.SearchCallback
{
    /**
     * Text shorter than this schedules nothing, and it does not clear earlier results either.
     */
    private static final int MIN_SEARCH_LENGTH = 2;
    /**
     * Milliseconds, as Timer.schedule expects.
     */
    private static final long DEBOUNCE_DELAY = 1000;

    private final PlugShareDataSource repository;

    private final GeoJsonCoordinate currentLocation;

    private final Map<String, String> filters;

    /**
     * Starts as false, so the first rendered template shows no spinner.
     */
    private final MutableLiveData<Boolean> dataLoading = new MutableLiveData<>(false);
    private List<SearchResult> searchResults;

    private final AutocompleteSessionToken placesSessionToken;

    /**
     * Set when a timer is scheduled and cleared only on cancel. It stays true after the task has
     * fired, so the next change cancels that finished timer before creating a new one.
     */
    private boolean debounceTimerRunning;
    private Timer debounceTimer;

    public SearchViewModel(PlugShareDataSource repository, GeoJsonCoordinate currentLocation, Map<String, String> filters, AutocompleteSessionToken placesSessionToken) {
        this.repository = repository;
        this.currentLocation = currentLocation;
        this.filters = filters;
        this.placesSessionToken = placesSessionToken;
    }

    /**
     * Called on the caller's thread for submissions and on the Timer's own thread for debounced
     * text, which is why both LiveData updates use postValue.
     */
    private void performSearch(String searchText) {
        dataLoading.postValue(true);
        repository.cancelSearchRequest();

        // A Location with an empty provider string carries only the latitude and longitude copied
        // from currentLocation, which is what the repository call takes.
        Location dummyLocation = new Location("");
        dummyLocation.setLatitude(currentLocation.getLatitude());
        dummyLocation.setLongitude(currentLocation.getLongitude());

        repository.androidAutoSearchForLocations(searchText, dummyLocation, filters, placesSessionToken, new ServiceCallback<List<SearchResult>>() {
            @Override
            public void onFailure(String errorMessage) {
                // Clearing the results on failure makes the screen drop its list instead of
                // showing results for older text.
                searchResults = null;
                dataLoading.postValue(false);
            }

            @Override
            public void onSuccess(List<SearchResult> response) {
                // Assigned before loading=false is posted, so the redraw triggered by that flag
                // reads the new list.
                searchResults = response;
                dataLoading.postValue(false);
            }
        });
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public MutableLiveData<Boolean> isDataLoading() { return dataLoading; }

    @Override
    public void onSearchSubmitted(@NonNull String searchText) {
        performSearch(searchText);
    }

    @Override
    public void onSearchTextChanged(@NonNull String searchText) {
        // Each change cancels the pending timer, so only text that stays unchanged for a full
        // second is searched. For example, typing "ab" and then "abc" 300 ms later searches only
        // "abc", 1000 ms after the second change.
        if(debounceTimerRunning) {
            debounceTimer.cancel();
            debounceTimerRunning = false;
        }

        if(searchText.length() >= MIN_SEARCH_LENGTH) {
            // A new Timer is needed each time because a cancelled java.util.Timer throws
            // IllegalStateException when asked to schedule again.
            debounceTimer = new Timer();
            debounceTimerRunning = true;
            debounceTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        performSearch(searchText);
                    }
                },
                DEBOUNCE_DELAY
            );
        }
    }

    /**
     * Called from the screen's onStop.
     */
    public void onViewStopping() {
        if(debounceTimerRunning) {
            debounceTimer.cancel();
            debounceTimerRunning = false;
        }

        repository.cancelSearchRequest();
    }
}
