/*
 * Resolves a free-text query to coordinates and loads the locations around them, reporting
 * progress through LiveData. The constructor starts a chain of three callbacks: a Places
 * autocomplete search, then details for its first prediction, then a filtered nearby search at
 * that place's coordinates. Every branch that ends the chain posts false to the loading flag, and
 * the failure branches also post their message. setRequestLocationsCount may be called after
 * construction, because the count is read only when the nearby step starts.
 */
package com.brarator.plugshare.common.auto.search;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.ServiceCallback;

import java.util.List;
import java.util.Map;

public class SearchPlaceListViewModel {

    /**
     * This is the upper bound enforced by setRequestLocationsCount, and also the count used if no
     * one sets one.
     */
    public static final int MAX_REQUEST_LOCATIONS_COUNT = 25;

    private static final String TAG = SearchPlaceListViewModel.class.getSimpleName();
    private final Map<String, String> filters;
    private final PlugShareDataSource repository;
    private final AutocompleteSessionToken placesSessionToken;
    private final MutableLiveData<Boolean> dataLoading = new MutableLiveData<Boolean>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<String>();
    /**
     * Stays null until the nearby search succeeds. It is a plain field, so readers check it after
     * the loading flag changes.
     */
    private List<PSLocation> psLocationSearchResults;
    private int requestLocationsCount = MAX_REQUEST_LOCATIONS_COUNT;

    public SearchPlaceListViewModel(String query, PlugShareDataSource repository, Map<String, String> filters,
                                AutocompleteSessionToken placesSessionToken) {
        this.repository = repository;
        this.filters = filters;
        this.placesSessionToken = placesSessionToken;

        searchForPlace(query);
    }

    private void searchForPlace(String query) {

        Log.d(TAG, "searchForPlace() called with: query = [" + query + "]");
        // postValue delivers the value to observers on the main thread later, not during this
        // call.
        dataLoading.postValue(true);

        // The same session token is passed to the autocomplete call and to the details call that
        // follows it.
        repository.searchForGooglePlace(query, 1, placesSessionToken,
                new ServiceCallback<List<SearchResult>>() {
                    @Override
                    public void onSuccess(List<SearchResult> googlePlacesResult) {
                        Log.d(TAG, "searchForGooglePlace/onSuccess() called with: response = [" + googlePlacesResult + "]");

                        // No predictions ends the chain with loading set to false, no error, and
                        // results still null.
                        if (googlePlacesResult.size() > 0) {
                            // Just use the first auto complete result from Google.
                            SearchResult placeResult = googlePlacesResult.get(0);

                            repository.getGooglePlaceDetails(placeResult.getPlaceId(), placesSessionToken,
                                    new ServiceCallback<Place>() {
                                        @Override
                                        public void onSuccess(Place result) {
                                            Log.d(TAG, "getGooglePlaceDetails/onSuccess() called with: place = [" + result + "]");

                                            // Got GooglePlaceDetails, so search by latlng.
                                            LatLng latLng = result.getLatLng();
                                            if (latLng != null) {
                                                searchNearPlace(latLng.latitude, latLng.longitude);
                                            } else {
                                                // A place with no coordinates ends the chain the
                                                // same way as an empty prediction list.
                                                dataLoading.postValue(false);
                                            }

                                        }

                                        @Override
                                        public void onFailure(String errorString) {
                                            errorMessage.postValue(errorString);
                                            dataLoading.postValue(false);
                                        }
                                    });

                        } else {
                            dataLoading.postValue(false);
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {
                        errorMessage.postValue(errorString);
                        dataLoading.postValue(false);
                    }
                });

    }

    // Query search by their API using a latitude/longitude location
    private void searchNearPlace(double latitude, double longitude) {

        repository.getNearbyLocationsFiltered(latitude, longitude, requestLocationsCount, false, filters, new ServiceCallback<List<PSLocation>>() {
            @Override
            public void onSuccess(List<PSLocation> psResult) {
                // The field is assigned before the flag is posted. When observers react to false
                // and rebuild the screen, the list is already there.
                psLocationSearchResults = psResult;
                dataLoading.postValue(false);
            }

            @Override
            public void onFailure(String errorString) {
                errorMessage.postValue(errorString);
                dataLoading.postValue(false);
            }
        });
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public List<PSLocation> getPsLocationSearchResults() {
        return psLocationSearchResults;
    }

    public LiveData<Boolean> isDataLoading() {
        return dataLoading;
    }

    public void setRequestLocationsCount(int requestLocationsCount) {
        // There is only an upper clamp: 100 becomes 25, 6 stays 6, and 0 or negative values pass
        // through unchanged.
        this.requestLocationsCount = Math.min(requestLocationsCount, MAX_REQUEST_LOCATIONS_COUNT);
    }

}
