/*
 * Drives the search template. Text changes are delayed on a Timer before searching, while a
 * submitted query searches at once. Each search goes to the repository with the current position,
 * the filters and the session token. One LiveData loading flag tells the screen when to redraw,
 * and the latest result list is a plain field set before that flag returns to false.
 * onViewStopping cancels any pending timer and in-flight request.
 */
package com.brarator.plugshare.common.auto.search;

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

public class SearchViewModel implements SearchTemplate.SearchCallback {

    /**
     * Text shorter than this still cancels a pending search, but schedules no new one.
     */
    private static final int MIN_SEARCH_LENGTH = 2;

    private final Map<String, String> filters;
    private final PlugShareDataSource repository;
    private final AutocompleteSessionToken placesSessionToken;
    private final MutableLiveData<Boolean> dataLoading = new MutableLiveData<>(false);
    private final GeoJsonCoordinate currentLocation;

    /**
     * True while debounceTimer holds a scheduled task, so cancel is only called on a timer that
     * exists.
     */
    private boolean debounceTimerRunning;
    private Timer debounceTimer;
    private static final long DEBOUNCE_DELAY = 1000;
    private List<SearchResult> searchResults;

    public SearchViewModel(PlugShareDataSource repository,
            GeoJsonCoordinate location,
            Map<String, String> filters,
            AutocompleteSessionToken placesSessionToken) {
        this.repository = repository;
        this.currentLocation = location;
        this.filters = filters;
        this.placesSessionToken = placesSessionToken;
    }

    private void performSearch(String searchText) {
        // Debounced searches call this from the Timer's thread, so the flag uses postValue rather
        // than setValue.
        dataLoading.postValue(true);

        // Any earlier request is dropped before the new one starts.
        repository.cancelSearchRequest();

        Location location = new Location("");
        // currentLocation is dereferenced here, so the screen must supply a position before any
        // search runs.
        location.setLatitude(currentLocation.getLatitude());
        location.setLongitude(currentLocation.getLongitude());

        repository.androidAutoSearchForLocations(searchText, location, filters, placesSessionToken, new ServiceCallback<List<SearchResult>>() {
            @Override
            public void onSuccess(List<SearchResult> result) {
                searchResults = result;
                dataLoading.postValue(false);
            }

            @Override
            public void onFailure(String errorString) {
                // On failure the list is cleared, so the screen shows no results rather than the
                // previous ones.
                searchResults = null;
                dataLoading.postValue(false);
            }
        });
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public MutableLiveData<Boolean> isDataLoading() {
        return dataLoading;
    }

    @Override
    public void onSearchSubmitted(@NonNull String searchText) {
        // Search right away when the query is submitted, showing the loading screen.
        performSearch(searchText);
    }

    @Override
    public void onSearchTextChanged(@NonNull final String searchText) {
        /*
         * If there has been text input, refresh the debounce timer and wait before making another
         * API call.
         */
        if (debounceTimerRunning) {
            // Typing "ab" and then "abc" within one second cancels the "ab" task, so only "abc" is
            // searched, one second after its last change.
            debounceTimer.cancel();
            debounceTimerRunning = false;
        }

        /* We don't want the call to happen if there is just a few characters or no text (keyboard
         * autocorrect/suggest inputs, which will send empty names).
         */
        if (searchText.length() >= MIN_SEARCH_LENGTH) {
            // A cancelled Timer cannot schedule new tasks, so each change creates a fresh one.
            debounceTimer = new Timer();
            debounceTimerRunning = true;
            debounceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    performSearch(searchText);
                }
            }, DEBOUNCE_DELAY);
        }
    }

    public void onViewStopping() {
        if (debounceTimerRunning) {
            debounceTimer.cancel();
            debounceTimerRunning = false;
        }
        // The request is cancelled even when no timer is pending, because a search may already be
        // in flight.
        repository.cancelSearchRequest();
    }

}
