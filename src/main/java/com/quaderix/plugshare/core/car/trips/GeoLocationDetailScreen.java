/*
 * Shows a single address on the car display as a pane with one row and a navigate button, and
 * hands the stored coordinates to a navigation app when that button is pressed. The static create
 * method is the only way to build it. The constructor stores the address and coordinates and
 * registers the screen as an observer of its own lifecycle, so onResume logs a screen-view
 * analytics event each time the screen comes to the foreground. onGetTemplate builds the pane from
 * the stored fields, and the button's listener calls onNavigateClicked.
 */
package com.quaderix.plugshare.core.car.trips;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.core.car.R;

public class GeoLocationDetailScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * The coordinates are used only to build the navigation URI, and the address only as the row
     * title.
     */
    private final double latitude;
    private final double longitude;
    private final String address;

    private GeoLocationDetailScreen(CarContext carContext, String address, double latitude, double longitude) {
        super(carContext);

        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;

        getLifecycle().addObserver(this);
    }

    public static GeoLocationDetailScreen create(CarContext carContext, String address, double latitude, double longitude) {
        return new GeoLocationDetailScreen(carContext, address, latitude, longitude);
    }

    private void onNavigateClicked() {
        // Uses the geo URI query form, so latitude 37.5 and longitude -122.1 become
        // geo:0,0?q=37.5,-122.1, with the point to navigate to carried in the q parameter.
        Uri uri = Uri.parse("geo:0,0?q=" + latitude + "," + longitude);

        Intent intent = new Intent(CarContext.ACTION_NAVIGATE, uri);
        // ACTION_NAVIGATE with startCarApp asks the host to open a navigation app on the car
        // screen for that URI.
        getCarContext().startCarApp(intent);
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
        Pane.Builder builder = new Pane.Builder();

        // Action flags are only applied from car app API level 4 on
        Action action = new Action.Builder()
                .setTitle(getCarContext().getString(R.string.button_navigate))
                .setBackgroundColor(CarColor.GREEN)
                .setFlags(getCarContext().getCarAppApiLevel() >= 4 ? 1 : 0)
                .setOnClickListener(this::onNavigateClicked)
                .build();
        builder.addAction(action);

        Row row = new Row.Builder()
                .setTitle(address)
                .build();
        builder.addRow(row);

        PaneTemplate.Builder templateBuilder = new PaneTemplate.Builder(builder.build())
                .setTitle(getCarContext().getString(R.string.search_result_type_geolocation))
                .setHeaderAction(Action.BACK);

        return templateBuilder.build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }
}
