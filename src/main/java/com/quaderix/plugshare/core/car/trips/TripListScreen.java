/*
 * Shows the signed-in user's trips as a car list of up to six rows and opens the trip's leg list
 * when a row is tapped. The constructor creates a TripListViewModel and subscribes for the
 * lifetime of the screen. A new trip list calls invalidate, which makes the host rebuild the
 * template through onGetTemplate, and a toast id is shown as a car toast. onResume logs a
 * screen-view event and calls start, so the list is requested again each time the screen returns
 * to the foreground. The location passed in at creation is never updated here and is handed
 * unchanged to each legs screen.
 */
package com.quaderix.plugshare.core.car.trips;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.trips.TripOverview;
import com.quaderix.plugshare.core.car.R;

import java.text.DateFormat;
import java.util.List;

/**
 * Android Auto screen to display the user's trips.
 * This screen displays a scrolling list of the user's trips with the UI updates
 * being driven by the {@link TripListViewModel} class
 */

public class TripListScreen extends Screen implements DefaultLifecycleObserver {
    private final GeoJsonCoordinate currentLocation;
    private final TripListViewModel viewModel;

    private TripListScreen(@NonNull CarContext carContext, GeoJsonCoordinate currentLocation) {
        super(carContext);

        this.currentLocation = currentLocation;

        getLifecycle().addObserver(this);

        // With no signed-in user the id falls back to 0, and the trips request is made with that
        // value.
        int userId = BaseApplication.cognitoUserController.getUser() != null ? BaseApplication.cognitoUserController.getUser().getId() : 0;
        viewModel = new TripListViewModel(BaseApplication.plugShareRepository, userId);
        // LiveData delivers to this owner only while it is at least started and drops the observer
        // when it is destroyed, so no removal in onPause is needed.
        viewModel.getTrips().observe(this, arrivals -> invalidate());
        viewModel.getToastMessage().observe(this, this::showToastMessage);
    }

    public static TripListScreen create(CarContext carContext, GeoJsonCoordinate currentLocation) {
        return new TripListScreen(carContext, currentLocation);
    }

    private Row makeRowForTrip(TripOverview tripOverview) {
        // The summary text combines the last-update date in the locale's medium format, the leg
        // count and the distance in the user's preferred units.
        String tripDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(tripOverview.getUpdatedAt());
        String details = getCarContext().getString(R.string.format_trip_summary,
                tripDate,
                tripOverview.getTripLegCount(),
                UnitsHelper.getPreferredUnitsDistanceString(getCarContext(),
                        PreferenceManager.getDefaultSharedPreferences(getCarContext()),
                        tripOverview.getDistance()));

        return new Row.Builder()
                .setTitle(tripOverview.getName())
                .addText(details)
                .setOnClickListener(() -> onTripSelected(tripOverview))
                .build();
    }

    private void onTripSelected(TripOverview tripOverview) {
        // Records the trip id in the crash log before pushing, so a crash report from the next
        // screen includes the selected trip.
        BaseApplication.firebaseCrashlytics.log("onTripSelected: tripOverview id = " + tripOverview.getId());
        getScreenManager().push(TripLegsListScreen.create(getCarContext(), tripOverview, currentLocation));
    }

    private void showToastMessage(@StringRes int stringResId) {
        CarToast.makeText(getCarContext(), stringResId, CarToast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ListTemplate.Builder builder = new ListTemplate.Builder();

        List<TripOverview> trips = viewModel.getTrips().getValue();
        // Null means the first response has not arrived. An empty list yields an empty item list
        // rather than a message.
        if (trips == null) {
            builder.setLoading(true);
        } else {
            ItemList.Builder listBuilder = new ItemList.Builder();
            // Only the first six trips are listed, so with ten trips rows are built for indices 0
            // to 5.
            for (int i = 0; i < 6 && i < trips.size(); i++) {
                listBuilder.addItem(makeRowForTrip(trips.get(i)));
            }
            builder.setSingleList(listBuilder.build());
        }

        return builder.setHeaderAction(Action.BACK)
                .setTitle(getCarContext().getString(R.string.title_trips))
                .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        viewModel.start();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }
}
