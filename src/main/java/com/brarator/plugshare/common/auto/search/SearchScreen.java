/*
 * Provides the car search screen, a search template whose text callbacks go straight to a view
 * model. The view model runs searches and toggles a LiveData loading flag. Each change calls
 * invalidate, and onGetTemplate then reads the flag and the latest result list. A result is either
 * an address match or a location: tapping an address opens a map list of locations around it, and
 * tapping a location opens its detail screen. When the screen stops, any pending or in-flight
 * search is cancelled.
 */
package com.brarator.plugshare.common.auto.search;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.locationdetail.LocationDetailScreen;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

import java.util.List;

public class SearchScreen extends Screen implements DefaultLifecycleObserver {

    private final SearchViewModel viewModel;
    private final GeoJsonCoordinate currentLocation;
    /**
     * Kept as a field so the address screen opened from a result can keep using this session.
     */
    private final AutocompleteSessionToken placesSessionToken;

    private SearchScreen(
            CarContext carContext, PlugShareDataSource repository, @Nullable GeoJsonCoordinate currentLocation) {
        super(carContext);
        this.currentLocation = currentLocation;

        getLifecycle().addObserver(this);

        // Each AndroidAuto search should have its own session token
        placesSessionToken = AutocompleteSessionToken.newInstance();
        this.viewModel = new SearchViewModel(repository, currentLocation,
                PlugShareQueryHelper.makeQueryFilter(getCarContext(), false), placesSessionToken);
        // Only the loading flag is observed. The results are written before the flag returns to
        // false, so the redraw sees them.
        viewModel.isDataLoading().observe(this, aBoolean -> invalidate());
    }

    public static SearchScreen create(
            CarContext carContext, PlugShareDataSource repository, @Nullable GeoJsonCoordinate currentLocation) {
        return new SearchScreen(carContext, repository, currentLocation);
    }

    private Row makeRowForSearchResult(SearchResult searchResult) {
        Row.Builder row = new Row.Builder();
        row.setTitle(searchResult.getTitle())
                .addText(searchResult.getLine2());
        // 1016 marks a geolocation (address) result
        if (searchResult.getSourceType() == 1016) {
            row.addText(getCarContext().getString(R.string.search_result_type_geolocation));
            row.setOnClickListener(() -> showGeoLocationDetailScreen(searchResult));
        } else {
            row.setOnClickListener(() -> showLocationDetailScreen(searchResult.getLocation()));
            row.addText(getCarContext().getString(R.string.search_result_type_charging_location));

            PSLocation loc = searchResult.getLocation();
            // The icon resource is chosen from the location's icon type and shown as the row's
            // large image.
            @DrawableRes int iconResId = PSLocationHelper.getAutomotiveLargeMarkerIconResId(loc.getIconType());
            row.setImage(
                    new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), iconResId)).build(),
                    Row.IMAGE_TYPE_LARGE);
        }

        return row.build();
    }

    private void showGeoLocationDetailScreen(SearchResult searchResult) {
        getScreenManager().push(
                new SearchGeoLocationListMapScreen(
                        getCarContext(), currentLocation, searchResult.getTitle(), searchResult.getPlaceId(),
                        placesSessionToken));
    }

    private void showLocationDetailScreen(PSLocation loc) {
        getScreenManager().push(
                LocationDetailScreen.create(getCarContext(), loc.getId(), loc.getName()));
    }


    @NonNull
    @Override
    public Template onGetTemplate() {
        // The view model is the search callback, so typing and submitting reach it directly.
        SearchTemplate.Builder builder = new SearchTemplate.Builder(viewModel);

        Boolean isLoading = viewModel.isDataLoading().getValue();
        if (isLoading != null && isLoading) {
            builder.setLoading(true);
        } else {
            List<SearchResult> results = viewModel.getSearchResults();
            // Results are null before the first search and after a failure. No item list is set
            // then, so only the search bar shows.
            if (results != null) {
                ItemList.Builder listBuilder = new ItemList.Builder();

                for (SearchResult r : results) {
                    listBuilder.addItem(makeRowForSearchResult(r));
                }
                builder.setItemList(listBuilder.build());
            }
        }

        return builder
                .setHeaderAction(Action.BACK)
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Stopping the screen drops any debounced search still waiting and cancels the repository
        // request.
        viewModel.onViewStopping();
    }
}
