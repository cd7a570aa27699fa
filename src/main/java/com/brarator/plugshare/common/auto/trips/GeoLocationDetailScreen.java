/*
 * Shows one geographic point on a car screen as a pane with its address row and a navigate button.
 * A static factory builds the screen; the constructor stores the address and coordinates and
 * registers the screen as its own lifecycle observer, so onResume logs a screen-view analytics
 * event each time it runs. Tapping the button hands the stored coordinates to a navigation app
 * through the car context.
 */
package com.brarator.plugshare.common.auto.trips;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;

public class GeoLocationDetailScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Coordinates and address are fixed at creation; the template shows only the address, and the
     * coordinates are read only when navigation starts.
     */
    private final double latitude;
    private final double longitude;
    private final String address;


    private GeoLocationDetailScreen(CarContext carContext,
                               String address,
                               double latitude,
                               double longitude) {
        super(carContext);
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;

        // Registering itself is what makes the DefaultLifecycleObserver callback onResume fire on
        // this screen's own lifecycle; without it no screen-view event is logged.
        getLifecycle().addObserver(this);
    }

    public static GeoLocationDetailScreen create(CarContext carContext,
                                       String address,
                                       double latitude,
                                       double longitude) {
        return new GeoLocationDetailScreen(carContext, address, latitude, longitude);
    }

    private void onNavigateClicked() {
        // The coordinates go into the query of a geo URI as "lat,lng", using Java's default double
        // formatting, e.g. 47.6 and -122.3 give geo:0,0?q=47.6,-122.3.
        Uri gmmIntentUri =
                Uri.parse("geo:0,0?q=" + latitude + "," + longitude);
        // ACTION_NAVIGATE with startCarApp asks the car host to open a navigation app for this URI
        // rather than starting an ordinary activity.
        Intent mapIntent = new Intent(CarContext.ACTION_NAVIGATE, gmmIntentUri);
        getCarContext().startCarApp(mapIntent);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Pane.Builder paneBuilder =
                new Pane.Builder()
                        .addAction(
                                new Action.Builder()
                                        .setTitle(getCarContext().getString(R.string.button_navigate))
                                        .setBackgroundColor(CarColor.GREEN)
                                        // primary action flag, available from car API level 4
                                        .setFlags(getCarContext().getCarAppApiLevel() >= 4
                                                ? 1
                                                : 0)
                                        .setOnClickListener(
                                                () ->
                                                        onNavigateClicked()
                                        )
                                        .build()
                        );

        // The pane holds exactly one row, titled with the address given to create; the header
        // carries a fixed geolocation title and the back action.
        paneBuilder.addRow(new Row.Builder().setTitle(address).build());

        return new PaneTemplate.Builder(paneBuilder.build())
                .setTitle(getCarContext().getString(R.string.search_result_type_geolocation))
                .setHeaderAction(Action.BACK)
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Logs the screen's simple class name under the screen_name key each time the screen
        // resumes.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

    }
}
