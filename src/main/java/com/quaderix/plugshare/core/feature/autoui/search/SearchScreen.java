/*
 * Shows a car-screen search over charging locations and places, and sends each chosen result to a
 * detail screen. The constructor builds a SearchViewModel from the shared repository and query
 * helper, the caller's current location, a new Places autocomplete session token and this screen's
 * lifecycle scope. The view model is also the template's search callback, so typed text goes
 * straight to it. Each change of its loading flag calls invalidate, which makes the host call
 * onGetTemplate again to draw either a loading state or the latest results. Resume logs a screen
 * view, and stop tells the view model to stop.
 */
package com.quaderix.plugshare.core.feature.autoui.search;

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
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.quaderix.plugshare.core.app.util.PSLocationHelper;
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository;
import com.quaderix.plugshare.core.data.model.SearchLocation;
import com.quaderix.plugshare.core.data.model.SearchResult;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailScreen;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class SearchScreen extends Screen implements DefaultLifecycleObserver {
	/**
	 * One token per screen instance, shared with the view model's autocomplete queries and passed
	 * on to place result screens, so lookups that start from this search use the same Places
	 * session.
	 */
	private final AutocompleteSessionToken placesSessionToken;
	private final SearchViewModel viewModel;
	private final GeoJsonCoordinate currentLocation;

	private SearchScreen(CarContext carContext, GeoJsonCoordinate currentLocation) {
		super(carContext);
		this.currentLocation = currentLocation;
		// Registered in the constructor so that onResume and onStop below receive this screen's
		// own lifecycle events.
		getLifecycle().addObserver(this);
		placesSessionToken = AutocompleteSessionToken.newInstance();
		viewModel = new SearchViewModel(KoinJavaComponent.<MapSearchRepository>get(MapSearchRepository.class),
		                                KoinJavaComponent.<AndroidAutoPlugShareQueryHelper>get(AndroidAutoPlugShareQueryHelper.class),
		                                currentLocation,
		                                placesSessionToken,
		                                LifecycleOwnerKt.getLifecycleScope(this));
		// The observer is bound to this screen's lifecycle, and every change of the loading flag,
		// on or off, triggers a redraw through onGetTemplate.
		viewModel.isDataLoading()
		         .observe(this, it -> invalidate());
	}

	public static SearchScreen create(CarContext carContext, GeoJsonCoordinate currentLocation) {
		return new SearchScreen(carContext, currentLocation);
	}

	private Row makeRowForSearchResult(SearchResult searchResult) {
		Row.Builder rowBuilder = new Row.Builder();
		rowBuilder.setTitle(searchResult.getTitle());
		// The second line is optional, so a result without it shows only its title and type label.
		if (searchResult.getLine2() != null) {
			rowBuilder.addText(searchResult.getLine2());
		}
		// 1016 marks a geolocation (place) result rather than a charging location
		if (searchResult.getSourceType() == 1016) {
			rowBuilder.addText(getCarContext().getString(R.string.search_result_type_geolocation));
			rowBuilder.setOnClickListener(() -> showGeoLocationDetailScreen(searchResult));
		} else {
			rowBuilder.setOnClickListener(() -> showLocationDetailScreen(searchResult.getLocation()));
			rowBuilder.addText(getCarContext().getString(R.string.search_result_type_charging_location));
			// Charging results carry a location whose icon type selects a marker drawable through
			// PSLocationHelper, shown as a row icon.
			int drawableResId = PSLocationHelper.getMapMarkerIconResId(searchResult.getLocation().getIconType());
			rowBuilder.setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), drawableResId)).build(),
			                    Row.IMAGE_TYPE_ICON);
		}
		return rowBuilder.build();
	}

	/**
	 * Place results open a list-and-map screen keyed by the result's title and place id, with this
	 * screen's current location and session token passed along.
	 */
	private void showGeoLocationDetailScreen(SearchResult searchResult) {
		SearchGeoLocationListMapScreen searchGeoLocationListMapScreen =
				new SearchGeoLocationListMapScreen(getCarContext(),
				                                   currentLocation,
				                                   searchResult.getTitle(),
				                                   searchResult.getPlaceId(),
				                                   placesSessionToken);
		getScreenManager().push(searchGeoLocationListMapScreen);
	}

	private void showLocationDetailScreen(SearchLocation searchLocation) {
		getScreenManager().push(LocationDetailScreen.create(getCarContext(),
		                                                    searchLocation.getId(),
		                                                    searchLocation.getName()));
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		SearchTemplate.Builder builder = new SearchTemplate.Builder(viewModel);

		// getValue can be null before the first value is set, and null counts as not loading.
		Boolean isDataLoading = viewModel.isDataLoading()
		                                 .getValue();
		if ((isDataLoading != null) && isDataLoading) {
			builder.setLoading(true);
		} else {
			List<SearchResult> searchResults = viewModel.getSearchResults();
			// When results are null no item list is set at all, while an empty list still sets an
			// empty ItemList.
			if (searchResults != null) {
				ItemList.Builder listBuilder = new ItemList.Builder();
				for (SearchResult searchResult : searchResults) {
					listBuilder.addItem(makeRowForSearchResult(searchResult));
				}
				builder.setItemList(listBuilder.build());
			}
		}
		return builder.setHeaderAction(Action.BACK)
		              .build();
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		Map<String, Object> properties = new HashMap<>();
		properties.put("screen_name", getClass().getSimpleName());
		Monitoring.track(new AndroidAutoScreenView(properties));
	}

	/**
	 * Runs on every stop, not just on destroy, so the view model is told each time this screen
	 * leaves the foreground.
	 */
	@Override
	public void onStop(@NonNull LifecycleOwner owner) {
		viewModel.onViewStopping();
	}
}
