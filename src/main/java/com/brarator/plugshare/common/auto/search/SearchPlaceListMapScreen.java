/*
 * Shows a car map-and-list screen of the locations found near the place that a text query resolves
 * to. The constructor builds a view model that starts the lookup at once, and the screen redraws
 * whenever the model's loading flag or error message changes. onCreate then sets how many
 * locations the model should request. onGetTemplate chooses between a loading state, an error
 * message and one row per result. Each row measures its distance from the optional current
 * position, shows it in the user's units, and opens a detail screen when tapped.
 */
package com.brarator.plugshare.common.auto.search;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.constraints.ConstraintManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.AndroidAutoUtils;
import com.brarator.plugshare.common.auto.locationdetail.LocationDetailScreen;
import com.brarator.plugshare.common.util.PlugShareQueryHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.Network;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

import java.util.List;

public class SearchPlaceListMapScreen extends Screen implements  DefaultLifecycleObserver {

    private final SearchPlaceListViewModel viewModel;
    /**
     * May be null, in which case every row shows a distance of zero.
     */
    private final GeoJsonCoordinate currentLocation;
    private final String query;

    private SearchPlaceListMapScreen(CarContext carContext, String query, GeoJsonCoordinate currentLocation) {
        super(carContext);
        this.currentLocation = currentLocation;
        this.query = query;

        // Registering as an observer is what makes the host lifecycle call onCreate and onResume
        // below.
        getLifecycle().addObserver(this);

        // Each screen gets a new token, which the view model passes to both its autocomplete call
        // and its place-details call.
        AutocompleteSessionToken placesSessionToken = AutocompleteSessionToken.newInstance();
        this.viewModel = new SearchPlaceListViewModel(query, BaseApplication.plugShareRepository,
                PlugShareQueryHelper.makeQueryFilter(getCarContext(), false), placesSessionToken);
        // The result list is not LiveData, so these two observers are the only things that trigger
        // a redraw. Each change calls invalidate, and the host then asks onGetTemplate for a new
        // template.
        viewModel.isDataLoading().observe(this, aBoolean -> invalidate());
        viewModel.getErrorMessage().observe(this, s -> invalidate());
    }

    public static SearchPlaceListMapScreen create(CarContext ctx, String query, GeoJsonCoordinate currentLocation) {
        return new SearchPlaceListMapScreen(ctx, query, currentLocation);
    }

    /**
     * Returns whole meters, truncated rather than rounded, so 1534.7 m becomes 1534. Returns 0
     * when there is no current position.
     */
    private int distanceToLocation(Location location) {
        if (currentLocation == null) return 0;

        float[] result = new float[1];
        Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                location.getLatitude(), location.getLongitude(), result);
        // returns distance in meters
        return (int) result[0];
    }

    private Row makeRowForLocation(PSLocation loc) {
        PlaceMarker marker = new PlaceMarker.Builder()
                .setColor(AndroidAutoUtils.getMarkerColorForLocation(loc.getIconType()))
                .build();

        Location location = new Location("PlugShare");
        location.setLatitude(loc.getLatitude());
        location.setLongitude(loc.getLongitude());
        // The int is widened to a float so the unit conversions below keep their fraction.
        float distanceMeters = distanceToLocation(location);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        boolean useMetricDistanceUnits = UnitsHelper.useMetricDistanceUnits(getCarContext(), prefs);

        Distance distance;
        DistanceSpan distanceSpan;
        if (useMetricDistanceUnits) {
            // For example, 1534 m becomes 1.534 km.
            distance = Distance.create(distanceMeters / 1000.0f, Distance.UNIT_KILOMETERS);
            distanceSpan = DistanceSpan.create(distance);
        } else {
            float miles = UnitsHelper.metersToMiles(distanceMeters);
            distance = Distance.create(miles, Distance.UNIT_MILES);
            distanceSpan = DistanceSpan.create(distance);
        }

        CharSequence availabilityState = AndroidAutoUtils.makePlaceListAvailabilityString(getCarContext(), loc);
        // The DistanceSpan is attached to the first character only. The host shows the formatted
        // distance in place of that leading space, followed by a bullet and the availability text,
        // or followed by just the second space.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (availabilityState != null) {
            builder.append("  \u2022 ").append(availabilityState);
        } else {
            builder.append("  ");
        }
        builder.setSpan(distanceSpan, 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // TextUtils.join uses each Network's toString. An empty list falls back to the localized
        // non-networked label.
        List<Network> networks = loc.getNetworks();
        String networkName;
        if (networks.size() > 0) {
            networkName = TextUtils.join(", ", networks);
        } else {
            networkName = getCarContext().getString(R.string.network_non_networked_name);
        }

        // The Place metadata gives the map a marker at the location, colored by the location's
        // icon type.
        return new Row.Builder()
                .setOnClickListener(() -> showLocationDetailScreen(loc))
                .setTitle(loc.getName())
                .addText(builder)
                .addText(networkName)
                .setMetadata(new Metadata.Builder()
                        .setPlace(
                                new Place.Builder(
                                        CarLocation.create(loc.getLatitude(), loc.getLongitude()))
                                        .setMarker(marker)
                                        .build())
                        .build())
                .build();
    }

    private void showLocationDetailScreen(PSLocation loc) {
        getScreenManager().push(
                LocationDetailScreen.create(getCarContext(), loc.getId(), loc.getName()));
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // On an Android Automotive connection, the host's place-list content limit decides the
        // count. Elsewhere the count is a fixed 6. The view model caps either value at 25.
        if (BaseApplication.aaosCarConnection) {
            ConstraintManager constraintManager =
                    (ConstraintManager) getCarContext().getCarService(CarContext.CONSTRAINT_SERVICE);
            int contentLimit = constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST);
            viewModel.setRequestLocationsCount(contentLimit);
        } else {
            viewModel.setRequestLocationsCount(6);
        }
    }

    @NonNull
    @Override
    public Template onGetTemplate() {

        // Results stay null until a nearby search succeeds, so a null list also shows the loading
        // state whatever the flag says, unless an error message has been posted.
        Boolean isLoading = viewModel.isDataLoading().getValue();
        boolean showLoadingScreen = viewModel.getErrorMessage().getValue() == null
                && (viewModel.getPsLocationSearchResults() == null || (isLoading != null && isLoading));

        PlaceListMapTemplate.Builder templateBuilder = new PlaceListMapTemplate.Builder();

        if (showLoadingScreen) {
            templateBuilder.setLoading(true);
        } else {
            ItemList.Builder listBuilder = new ItemList.Builder();

            // Reaching this branch with null results means an error message was posted, so that
            // message becomes the empty-list text.
            if (viewModel.getPsLocationSearchResults() == null) {
                listBuilder.setNoItemsMessage(viewModel.getErrorMessage().getValue());
            } else {
                for (int i=0; i<viewModel.getPsLocationSearchResults().size(); i++) {
                    PSLocation loc = viewModel.getPsLocationSearchResults().get(i);
                    listBuilder.addItem(makeRowForLocation(loc));
                }
            }
            templateBuilder.setItemList(listBuilder.build());
        }
        // The user's query is placed into a localized "near" title.
        String titleText = getCarContext().getString(R.string.format_near_geolocation, query);
        return templateBuilder
                .setHeaderAction(Action.BACK)
                .setTitle(titleText)
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Each resume logs a screen-view analytics event, named by this class's simple name.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }
}
