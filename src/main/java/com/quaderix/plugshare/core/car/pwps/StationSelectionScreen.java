/*
 * Lists the outlets of the stations at one location as sectioned rows, lets the driver pick one to
 * start a paid charging session, and offers a parked-only hand-off to the phone. The constructor
 * creates a StationSelectionViewModel for the location id and observes it: loading changes rebuild
 * the template, a charging start pops to the root, and non-null error strings show a toast. Each
 * resume logs a screen view and calls the view model's start. onGetTemplate reads the station list
 * and loading flag to build either a spinner or up to MAX_ROWS_PER_LIST rows. Tapping a row picks
 * a payment source and pushes ActivateStationScreen.
 */
package com.quaderix.plugshare.core.car.pwps;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Row;
import androidx.car.app.model.SectionedItemList;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.c_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.OutletsHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.brarator.plugshare.data.model.pwps.JitStation;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.car.AndroidAutoUtils;
import com.quaderix.plugshare.core.car.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StationSelectionScreen extends Screen implements DefaultLifecycleObserver {

    // Upper bound on the number of outlet rows shown across all sections.
    private static final int MAX_ROWS_PER_LIST = 6;

    private final ExecutorService stripeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Location id, coordinates and marker resource id are passed to the phone in handOffToPhone,
     * and the location id also selects which stations the view model loads.
     */
    private final int locationId;
    private final double lat, lng;
    private final int markerResId;
    private final StationSelectionViewModel viewModel;

    private StationSelectionScreen(CarContext carContext, int locationId, double lat, double lng, int markerResId) {
        super(carContext);
        this.locationId = locationId;
        this.lat = lat;
        this.lng = lng;
        this.markerResId = markerResId;
        getLifecycle().addObserver(this);
        this.viewModel = new StationSelectionViewModel(BaseApplication.plugShareRepository, this.locationId);
        // The loading value itself is ignored; each change only requests a new template, which
        // onGetTemplate builds from the view model's current state.
        this.viewModel.isDataLoading().observe(this, isLoading -> invalidate());
        // Any emission pops to the root, whatever its value.
        this.viewModel.hasChargingStarted().observe(this, started -> getScreenManager().popToRoot());
        this.viewModel.getErrorMessageString().observe(this, errorMessageString -> {
            // Unlike ActivateStationScreen, an error here only shows a toast and the screen stays
            // in place.
            if (errorMessageString != null) {
                CarToast.makeText(getCarContext(), errorMessageString, CarToast.LENGTH_LONG).show();
            }
        });
    }

    private void activateStation(JitOutlet jitOutlet) {
        // Records the outlet id as a Crashlytics log entry before the payment flow starts.
        BaseApplication.firebaseCrashlytics.log("StationSelectionScreen/activateStation: jitOutlet=" + jitOutlet.getId());
        // The active payment source is preferred and the first card source is the fallback; with
        // neither, the driver gets a payment error toast and stays on this list.
        PaymentSource paymentSource = BaseApplication.paymentSourceManager.getActivePaymentSource();
        if (paymentSource == null) {
            paymentSource = BaseApplication.paymentSourceManager.getFirstCardPaymentSource();
        }
        if (paymentSource != null) {
            getScreenManager().push(ActivateStationScreen.create(getCarContext(), jitOutlet, paymentSource));
        } else {
            CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG).show();
        }
    }

    public static StationSelectionScreen create(CarContext carContext, int locationId, double lat, double lng, int markerResId) {
        return new StationSelectionScreen(carContext, locationId, lat, lng, markerResId);
    }

    private SpannableString getStatusString(String status) {
        SpannableString statusText;
        // A null status becomes an empty string and falls to the default case, because a switch on
        // a null string throws.
        switch (status != null ? status : "") {
            // Available and connected show in green and unknown in yellow, while offline shows its
            // own text in red; out of order, under repair and any unlisted status show the
            // unavailable text in red.
            case "AVAILABLE":
                statusText = new SpannableString(getCarContext().getString(R.string.jit_available));
                AndroidAutoUtils.colorize(statusText, CarColor.GREEN, 0, statusText.length());
                return statusText;
            case "CONNECTED":
                statusText = new SpannableString(getCarContext().getString(R.string.jit_connected));
                AndroidAutoUtils.colorize(statusText, CarColor.GREEN, 0, statusText.length());
                return statusText;
            case "OFFLINE":
                statusText = new SpannableString(getCarContext().getString(R.string.jit_offline));
                AndroidAutoUtils.colorize(statusText, CarColor.RED, 0, statusText.length());
                return statusText;
            case "UNKNOWN":
                statusText = new SpannableString(getCarContext().getString(R.string.jit_unknown));
                AndroidAutoUtils.colorize(statusText, CarColor.YELLOW, 0, statusText.length());
                return statusText;
            case "OUTOFORDER":
            case "UNDER_REPAIR":
            default:
                statusText = new SpannableString(getCarContext().getString(R.string.jit_unavailable));
                AndroidAutoUtils.colorize(statusText, CarColor.RED, 0, statusText.length());
                return statusText;
        }
    }

    private void handOffToPhone() {
        // Builds a view URI on the app's custom scheme with the location and map data as query
        // parameters, for example location_id=42&latitude=37.5&longitude=-122.1.
        Uri.Builder builder = new Uri.Builder()
                .scheme("plugshare")
                .authority("stations")
                .path("/pwps/select")
                .appendQueryParameter("location_id", String.valueOf(locationId))
                .appendQueryParameter("latitude", String.valueOf(lat))
                .appendQueryParameter("longitude", String.valueOf(lng))
                .appendQueryParameter("marker_res_id", String.valueOf(markerResId));
        Intent i = new Intent(Intent.ACTION_VIEW, builder.build());
        // NEW_TASK is needed because the activity is started from the car context rather than from
        // an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getCarContext().startActivity(i);
        // The screen pops itself after the launch, then a toast tells the driver to continue on
        // the phone.
        getScreenManager().pop();
        CarToast.makeText(getCarContext(), R.string.continue_on_phone_station_selection, CarToast.LENGTH_LONG).show();
    }

    private Row makeRowForJitOutlet(JitOutlet jitOutlet) {
        Row.Builder rowBuilder = new Row.Builder();
        // The icon is chosen from connector type and power, then tinted white in day mode and
        // black in dark mode.
        rowBuilder.setImage(new CarIcon.Builder(
                IconCompat.createWithResource(getCarContext(), OutletsHelper.getDrawableResForOutlet(
                        jitOutlet.getConnector(), jitOutlet.getPower())))
                .setTint(CarColor.createCustom(Color.WHITE, Color.BLACK))
                .build(), Row.IMAGE_TYPE_LARGE);

        // The title joins the description and the short outlet name with a bullet, and a third
        // bullet part with the formatted kilowatts is added only when kilowatts is non-null.
        String title = jitOutlet.getDescription() + " \u2022 " + BaseApplication.appConfig.getOutletShortName(
                jitOutlet.getConnector(), jitOutlet.getPower());
        if (jitOutlet.getKilowatts() != null) {
            title += (" \u2022 " + getCarContext().getString(R.string.kw_format,
                    UnitsHelper.getFormattedKilowatts(jitOutlet.getKilowatts())));
        }
        rowBuilder.setTitle(title);
        SpannableString statusAndCost = getStatusString(jitOutlet.getStatus());
        // When payment data is present, the cost description goes on a second line under the
        // status, and the status keeps its color spans.
        if (jitOutlet.getPaymentData() != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder(statusAndCost);
            sb.append("\n").append(jitOutlet.getPaymentData().getCostDescription());
            rowBuilder.addText(sb);
        } else {
            rowBuilder.addText(statusAndCost);
        }

        // Row taps are not wrapped as parked-only, unlike the phone hand-off in the action strip.
        rowBuilder.setOnClickListener(() -> activateStation(jitOutlet));
        return rowBuilder.build();
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        c_2.a(this, lifecycleOwner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        stripeExecutor.shutdownNow();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ListTemplate.Builder builder = new ListTemplate.Builder();
        Boolean loading = viewModel.isDataLoading().getValue();
        // A null or empty station list shows the spinner just as loading does, so a location with
        // no stations keeps showing the spinner.
        if ((viewModel.getJitStations() == null || viewModel.getJitStations().isEmpty())
                || (loading != null && loading)) {
            builder.setLoading(true);
        } else {
            List<JitStation> jitStations = viewModel.getJitStations();
            if (jitStations != null && jitStations.size() > 0) {
                // totalRowCount counts rows across all sections, and both loops stop once it
                // reaches the cap. For example, stations with 4 and 3 outlets give sections of 4
                // and 2 rows, and a third station gets no section.
                int totalRowCount = 0;
                for (int i = 0; i < jitStations.size() && totalRowCount < MAX_ROWS_PER_LIST; i++) {
                    JitStation station = jitStations.get(i);
                    ItemList.Builder itemListBuilder = new ItemList.Builder();
                    // The counter rises in the loop update after each row is added, so it always
                    // equals the number of rows added so far.
                    for (int j = 0; j < station.getOutlets().size() && totalRowCount < MAX_ROWS_PER_LIST; j++, totalRowCount++) {
                        JitOutlet jitOutlet = station.getOutlets().get(j);
                        Row row = makeRowForJitOutlet(jitOutlet);
                        itemListBuilder.addItem(row);
                    }
                    // Each visited station becomes one section titled with its name.
                    builder.addSectionedList(SectionedItemList.create(itemListBuilder.build(), station.getName()));
                }
            }
        }
        return builder.setTitle(getCarContext().getString(R.string.select_station))
                .setHeaderAction(Action.BACK)
                .setActionStrip(
                        new ActionStrip.Builder()
                                .addAction(new Action.Builder()
                                        .setTitle(getCarContext().getString(R.string.open_on_phone))
                                        .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_add_to_home_screen_24)).build())
                                        .setOnClickListener(ParkedOnlyOnClickListener.create(this::handOffToPhone))
                                        .build())
                                .build())
                .build();
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        c_2.c(this, lifecycleOwner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);
        // start is called on every resume with no guard, unlike ActivateStationScreen, which
        // starts its flow only once.
        viewModel.start();
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        c_2.e(this, lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        c_2.f(this, lifecycleOwner);
    }
}
