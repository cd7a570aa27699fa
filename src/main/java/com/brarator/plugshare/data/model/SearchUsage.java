/*
 * Records how a search session ended and what the user looked at. A Builder fills in the action,
 * the search string, the user's position, the vehicle, and either a selected location or a
 * geocoded place. After that, addViewedLocation and userNavigatedToLocation append LocationView
 * entries, and each entry stores its distance from the selected result. That distance is computed
 * when the entry is created, so the selected result should be set before any locations are viewed.
 */
package com.brarator.plugshare.data.model;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.maps.android.PolyUtil;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.geojson.GeoJsonPolyline;

import java.util.ArrayList;

public class SearchUsage {

	public static final String ACTION_SELECT_LOCATION = "select-location";
	public static final String ACTION_SELECT_MAP = "select-map";
	public static final String ACTION_CANCEL = "cancel";

	private String action;
	private String deviceId;
	private Integer locationId;
	private String searchString;
	private String selectedGeocodedAddress;
	private Double selectedGeocodedLatitudeSpan;
	private Double selectedGeocodedLongitudeSpan;
	private Integer vehicleId;
	private GeoJsonCoordinate locationCoordinate;
	private GeoJsonCoordinate selectedGeocodedCoordinate;
	private GeoJsonCoordinate userCoordinate;
	private ArrayList<LocationView> viewedLocations;
	private GeoJsonPolyline polyline;

	/**
	 * This inner class is not static because each entry reads the enclosing SearchUsage's selected
	 * coordinate when it is built. Its action stays null unless the user asks for directions.
	 */
	private class LocationView {

		public static final String ACTION_DIRECTIONS = "directions";

		private final int locationId;
		private final Float distance;
		private final GeoJsonCoordinate coordinate;
		private String action;

		public LocationView(PSLocation location) {
			locationId = location.getId();
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			coordinate = new GeoJsonCoordinate(latLng);
			// distanceBetween writes the distance in metres into result[0]. The distance is
			// measured from (0,0) when no result was selected.
			float[] result = new float[1];
			LatLng searchResultLatLng = SearchUsage.this.getSearchResultLatLng();
			Location.distanceBetween(searchResultLatLng.latitude, searchResultLatLng.longitude, latLng.latitude, latLng.longitude, result);
			distance = result[0];
		}
	}

	/**
	 * Prefers the selected PSLocation's coordinate over a geocoded one, and falls back to latitude
	 * 0, longitude 0 when neither is set.
	 */
	private LatLng getSearchResultLatLng() {
		if (null != locationCoordinate) {
			return locationCoordinate.toLatLng();
		}
		if (null != selectedGeocodedCoordinate) {
			return selectedGeocodedCoordinate.toLatLng();
		}
		return new LatLng(0, 0);
	}

	/**
	 * Only back-to-back repeats are dropped, so viewing A, A, B, A stores A, B, A.
	 */
	public void addViewedLocation(PSLocation location) {
		if (null == viewedLocations) {
			viewedLocations = new ArrayList<>();
		} else if (viewedLocations.size() > 0) {
			// Don't create two entries for the same location back-to-back
			LocationView lastEntry = viewedLocations.get(viewedLocations.size() - 1);
			if (lastEntry.locationId == location.getId()) {
				return;
			}
		}
		viewedLocations.add(new LocationView(location));
	}

	/**
	 * Marks the location as navigated to, creating a LocationView for it if it wasn't viewed yet.
	 */
	public void userNavigatedToLocation(PSLocation location) {
		if (null == viewedLocations) {
			viewedLocations = new ArrayList<>();
		}
		// Finds the first existing entry for this location, so with A, B, A stored, the earlier A
		// is the one marked.
		LocationView view = null;
		for (LocationView candidate : viewedLocations) {
			if (candidate.locationId == location.getId()) {
				view = candidate;
				break;
			}
		}
		if (null != view) {
			view.action = LocationView.ACTION_DIRECTIONS;
		} else {
			view = new LocationView(location);
			view.action = LocationView.ACTION_DIRECTIONS;
			viewedLocations.add(view);
		}
	}

	private SearchUsage() {
	}

	public static class Builder {

		private final SearchUsage searchUsage;

		public Builder() {
			this.searchUsage = new SearchUsage();
		}

		public SearchUsage build() {
			return searchUsage;
		}

		public Builder setAction(String action) {
			searchUsage.action = action;
			return this;
		}

		/**
		 * A null location leaves userCoordinate unset instead of recording a position.
		 */
		public Builder setCurrentLocation(@Nullable Location location) {
			if (location != null) {
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				searchUsage.userCoordinate = new GeoJsonCoordinate(latLng);
			}
			return this;
		}

		public Builder setSearchString(String searchString) {
			searchUsage.searchString = searchString;
			return this;
		}

		/**
		 * The spans are copied only when both are positive, so a place without a viewport, which
		 * has zero spans, leaves them null.
		 */
		public Builder setSelectedSearchResult(GeocodedSearchResult geocodedSearchResult) {
			searchUsage.selectedGeocodedAddress = geocodedSearchResult.geocodedAddress;
			searchUsage.selectedGeocodedCoordinate = geocodedSearchResult.geocodedCoordinate;
			if ((geocodedSearchResult.geocodedLatitudeSpan > 0) && (geocodedSearchResult.geocodedLongitudeSpan > 0)) {
				searchUsage.selectedGeocodedLatitudeSpan = geocodedSearchResult.geocodedLatitudeSpan;
				searchUsage.selectedGeocodedLongitudeSpan = geocodedSearchResult.geocodedLongitudeSpan;
			}
			return this;
		}

		public Builder setSelectedPolyline(String polylineString) {
			// PolyUtil.decode expands the encoded polyline string into a list of LatLng points.
			searchUsage.polyline = new GeoJsonPolyline(PolyUtil.decode(polylineString));
			return this;
		}

		public Builder setSelectedSearchResult(PSLocation location) {
			searchUsage.locationId = location.getId();
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			searchUsage.locationCoordinate = new GeoJsonCoordinate(latLng);
			return this;
		}

		public Builder setUsageId(String usageId) {
			searchUsage.deviceId = usageId;
			return this;
		}

		/**
		 * A vehicle id of 0 is treated as none and leaves vehicleId null.
		 */
		public Builder setVehicleType(int vehicleId) {
			if (0 != vehicleId) {
				searchUsage.vehicleId = vehicleId;
			}
			return this;
		}

	}

	public static class GeocodedSearchResult {
		private String geocodedAddress;
		private double geocodedLatitudeSpan;
		private GeoJsonCoordinate geocodedCoordinate;
		private double geocodedLongitudeSpan;

		/**
		 * Copies the place's address and coordinate, and derives the spans from its viewport. For
		 * example, a northeast latitude of 40.8 and a southwest latitude of 40.6 give a latitude
		 * span of about 0.2.
		 */
		public static GeocodedSearchResult fromPlace(Place place) {
			GeocodedSearchResult geocodedSearchResult = new GeocodedSearchResult();
			geocodedSearchResult.geocodedAddress = place.getAddress();
			if (place.getLatLng() != null) {
				geocodedSearchResult.geocodedCoordinate = new GeoJsonCoordinate(place.getLatLng());
			}
			if (place.getViewport() != null) {
				LatLng northEast = place.getViewport().northeast;
				LatLng southWest = place.getViewport().southwest;
				geocodedSearchResult.geocodedLatitudeSpan = Math.abs(northEast.latitude - southWest.latitude);
				geocodedSearchResult.geocodedLongitudeSpan = Math.abs(northEast.longitude - southWest.longitude);
			}
			return geocodedSearchResult;
		}
	}
}
