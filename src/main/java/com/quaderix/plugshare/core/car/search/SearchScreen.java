/*
 * Shows an Android Auto search template whose text and submit callbacks go to a SearchViewModel.
 * The screen redraws through invalidate() whenever the view model's loading flag changes. Results
 * become rows, and a tapped row opens either a geolocation list/map screen or a charging location
 * detail screen, depending on the result's source type. One Places autocomplete session token is
 * shared by the view model's searches and the geolocation screen. On resume the screen logs an
 * analytics view, and on stop it cancels any pending search.
 */
package com.quaderix.plugshare.core.car.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.car.AndroidAutoPlugShareQueryHelper;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.locationdetail.LocationDetailScreen;

import java.util.List;

public class SearchScreen extends Screen
    implements DefaultLifecycleObserver
{
    private final SearchViewModel viewModel;

    private final GeoJsonCoordinate currentLocation;

    /**
     * Created once per screen instance and handed both to the view model's searches and to each
     * geolocation screen opened from here, so those Places requests share a single session.
     */
    private final AutocompleteSessionToken placesSessionToken;

    /**
     * Private; instances are made only through create().
     */
    private SearchScreen(CarContext context, PlugShareDataSource repository, GeoJsonCoordinate currentLocation) {
        super(context);

        this.currentLocation = currentLocation;

        // Registers the screen as its own lifecycle observer so that the onResume and onStop
        // overrides below are invoked.
        getLifecycle().addObserver(this);

        placesSessionToken = AutocompleteSessionToken.newInstance();
        // The query filter is built once here, with false as the flag, so preference changes made
        // while this screen exists are not seen by its searches.
        viewModel = new SearchViewModel(repository, currentLocation, AndroidAutoPlugShareQueryHelper.makeQueryFilter(getCarContext(), false),
            placesSessionToken);

        // Register as an observer of the view model's loading state, so that whenever it changes,
        // #invalidate will be called which results in #onGetTemplate being called again.
        viewModel.isDataLoading()
            .observe(this, isDataLoading -> invalidate());
    }

    public static SearchScreen create(CarContext context, PlugShareDataSource repository, GeoJsonCoordinate currentLocation) {
        return new SearchScreen(context, repository, currentLocation);
    }

    /**
     * Builds one of two row shapes. Source type 1016 gets the geolocation label and no image, and
     * opens the geolocation screen. Any other type gets the charging-location label and a large
     * marker icon, and opens location detail.
     */
    private Row makeRowForSearchResult(SearchResult searchResult) {
        Row.Builder builder = new Row.Builder();

        builder.setTitle(searchResult.getTitle())
            .addText(searchResult.getLine2());

        if(searchResult.getSourceType() == 1016) {
            builder.addText(getCarContext().getString(R.string.search_result_type_geolocation));

            builder.setOnClickListener(
                () -> showGeoLocationDetailScreen(searchResult)
            );
        }
        else {
            builder.setOnClickListener(
                () -> showLocationDetailScreen(searchResult.getLocation())
            );

            builder.addText(getCarContext().getString(R.string.search_result_type_charging_location));

            // Results of any type other than 1016 must carry a location, because its icon type is
            // read here and its id and name are read on click.
            int iconResId = PSLocationHelper.getAutomotiveLargeMarkerIconResId(searchResult.getLocation().getIconType());
            builder.setImage(new CarIcon.Builder
                (IconCompat.createWithResource(getCarContext(), iconResId))
                    .build(),
                Row.IMAGE_TYPE_LARGE);
        }

        return builder.build();
    }

    private void showGeoLocationDetailScreen(SearchResult result) {
        // The result's title and place id, plus the shared session token and the current
        // coordinate, are everything the geolocation screen receives.
        getScreenManager().push(new SearchGeoLocationListMapScreen(
            getCarContext(),
            currentLocation,
            result.getTitle(),
            result.getPlaceId(),
            placesSessionToken
        ));
    }

    private void showLocationDetailScreen(PSLocation location) {
        getScreenManager().push(LocationDetailScreen.create(getCarContext(), location.getId(), location.getName()));
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // Passing the view model as the SearchCallback routes every keystroke and submission to it
        // rather than to this screen.
        SearchTemplate.Builder builder = new SearchTemplate.Builder(viewModel);

        // getValue can be null, which is treated the same as not loading.
        Boolean dataLoading = viewModel.isDataLoading().getValue();
        if(dataLoading != null && dataLoading) {
            builder.setLoading(true);
        }
        else {
            List<SearchResult> searchResults = viewModel.getSearchResults();
            // A null list, meaning no search yet or a failed one, leaves the template without an
            // item list. An empty list sets an empty ItemList instead.
            if(searchResults != null) {
                ItemList.Builder resultList = new ItemList.Builder();
                for (SearchResult searchResult: searchResults)
                    resultList.addItem(makeRowForSearchResult(searchResult));
                builder.setItemList(resultList.build());
            }
        }

        return builder
            .setHeaderAction(Action.BACK)
            .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Runs on every resume, not only the first, so returning from a pushed screen logs another
        // view under this class's simple name.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Cancels the debounce timer and the repository request, so a search does not start or
        // finish after the screen has stopped.
        viewModel.onViewStopping();
    }
}
