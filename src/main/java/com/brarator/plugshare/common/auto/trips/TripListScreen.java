/*
 * Lists a user's saved trips on a car list template and opens a trip's stops when one is tapped.
 * The constructor creates a TripListViewModel and observes its trip list and toast events once for
 * the screen's lifetime, while onResume asks for the trips again each time. Each posted list
 * invalidates the screen, and onGetTemplate builds rows from the current value. The current
 * location passed in is not shown here; it is handed on to each TripLegsListScreen.
 */
package com.brarator.plugshare.common.auto.trips;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.trips.TripOverview;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class TripListScreen extends Screen implements DefaultLifecycleObserver {
    private final TripListViewModel viewModel;
    private final GeoJsonCoordinate currentLocation;

    private TripListScreen(@NonNull CarContext carContext, GeoJsonCoordinate currentLocation) {
        super(carContext);

        this.currentLocation = currentLocation;
        getLifecycle().addObserver(this);

        int userId = 0;
        // With no signed-in user the id stays 0.
        if (BaseApplication.cognitoUserController.getUser() != null) {
            userId = BaseApplication.cognitoUserController.getUser().getId();
        }
        this.viewModel = new TripListViewModel(BaseApplication.plugShareRepository, userId);

        // Observed with this screen as lifecycle owner, so callbacks run only while the screen is
        // active and stop when it is destroyed.
        viewModel.getTrips().observe(this, response -> {
            invalidate();
        });
        viewModel.getToastMessage().observe(this, this::showToastMessage);
    }

    public static TripListScreen create(
            CarContext carContext, GeoJsonCoordinate currentLocation) {
        return new TripListScreen(carContext, currentLocation);
    }

    private Row makeRowForTrip(TripOverview tripOverview) {
        // Formats the last-update time in the device locale's medium date style and joins it with
        // the leg count and the distance in the user's preferred units through the trip summary
        // string.
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                DateFormat.MEDIUM);
        String dateStr = dateFormat.format(tripOverview.getUpdatedAt());
        String subLabel = getCarContext().getString(R.string.format_trip_summary,
                dateStr,
                tripOverview.getTripLegCount(),
                UnitsHelper.getPreferredUnitsDistanceString(getCarContext(), PreferenceManager.getDefaultSharedPreferences(getCarContext()), tripOverview.getDistance()));

        return new Row.Builder()
                .setTitle(tripOverview.getName())
                .addText(subLabel)
                .setOnClickListener(() -> onTripSelected(tripOverview))
                .build();
    }

    private void onTripSelected(TripOverview tripOverview) {
        // Records the trip id in the crash-report log before pushing the stops screen.
        BaseApplication.firebaseCrashlytics.log("onTripSelected: tripOverview id = " + tripOverview.getId());
        getScreenManager().push(
                TripLegsListScreen.create(getCarContext(), tripOverview, currentLocation));
    }

    private void showToastMessage(@StringRes int resId) {
        CarToast.makeText(getCarContext(), resId, CarToast.LENGTH_LONG).show();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ListTemplate.Builder templateBuilder =
                new ListTemplate.Builder();
        List<TripOverview> trips = viewModel.getTrips().getValue();
        // A null value means no load has completed yet.
        boolean tripsAreLoading = trips == null;

        if (tripsAreLoading) {
            // show progress indicator
            templateBuilder.setLoading(true);
        } else {
            ItemList.Builder listBuilder = new ItemList.Builder();

            // At most the first six trips get rows; an empty result gives a list with no rows.
            for (int i = 0; i < 6 && i < trips.size(); i ++) {
                listBuilder.addItem(makeRowForTrip(trips.get(i)));
            }

            templateBuilder.setSingleList(listBuilder.build());
        }

        return templateBuilder.setHeaderAction(Action.BACK).setTitle(getCarContext().getString(R.string.title_trips)).build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        // Requests the trip list again on every resume; the observers set up in the constructor
        // pick up the result.
        viewModel.start();
    }
}
