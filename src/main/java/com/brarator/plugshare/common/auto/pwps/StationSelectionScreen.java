/*
 * Shows a car-screen list of a location's stations and their outlets, loaded through
 * StationSelectionViewModel, and lets the driver pick an outlet to start activation or hand the
 * choice to the phone. The constructor subscribes to the view model's LiveData. A loading change
 * redraws the template, a charging-started signal returns to the root screen, and an error shows a
 * toast. onResume logs a screen view and calls start, which fetches only while no stations are
 * held. onGetTemplate then builds a loading state, sectioned outlet rows or an empty list. Tapping
 * a row resolves a payment source and pushes ActivateStationScreen.
 */
package com.brarator.plugshare.common.auto.pwps;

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

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.AndroidAutoUtils;
import com.brarator.plugshare.common.util.OutletsHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.brarator.plugshare.data.model.pwps.JitStation;
import com.brarator.plugshare.data.model.pwps.PaymentSource;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StationSelectionScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Single-thread executor created per screen instance and stopped with shutdownNow when the
     * lifecycle reaches onDestroy.
     */
    private final ExecutorService stripeExecutor;

    private final StationSelectionViewModel viewModel;
    /**
     * locationId, lat, lng, psLocaleId and markerResId are passed as query parameters of the phone
     * deep link. locationId also selects what the view model loads, and psLocaleId also picks each
     * outlet's icon.
     */
    private final int locationId;
    private final double lat;
    private final double lng;
    private final String psLocaleId;
    private final int markerResId;

    private StationSelectionScreen(@NonNull CarContext carContext, int locationId, double lat, double lng, String psLocale, int markerResId) {
        super(carContext);
        stripeExecutor = Executors.newSingleThreadExecutor();
        this.locationId = locationId;
        this.lat = lat;
        this.lng = lng;
        this.markerResId = markerResId;
        // Registering as a lifecycle observer is what routes onResume and onDestroy here; without
        // it start is never called and the list stays in the loading state.
        getLifecycle().addObserver(this);
        psLocaleId = psLocale;

        viewModel = new StationSelectionViewModel(BaseApplication.plugShareRepository, locationId);
        // These observers are bound to this screen's lifecycle. Any loading change, true or false,
        // calls invalidate so onGetTemplate runs again with the new state.
        viewModel.isDataLoading().observe(this, isLoading -> invalidate());
        // Reacts to any emitted value, false included, by unwinding the whole screen stack to the
        // root.
        viewModel.hasChargingStarted().observe(this, chargingStarted -> getScreenManager().popToRoot());
        viewModel.getErrorMessageString().observe(this, errorMessage -> {
            if (errorMessage != null) {
                CarToast.makeText(getCarContext(), errorMessage, CarToast.LENGTH_LONG).show();
            }
        });
    }

    public static StationSelectionScreen create(@NonNull CarContext carContext, int locationId, double lat, double lng, String psLocale, int markerResId) {
        return new StationSelectionScreen(carContext, locationId, lat, lng, psLocale, markerResId);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ListTemplate.Builder listTemplateBuilder = new ListTemplate.Builder();
        Boolean dataLoading = viewModel.isDataLoading().getValue();
        // The list also counts as loading while it is null, so the spinner stays up before the
        // first successful fetch and after a failed one. A never-posted (null) dataLoading counts
        // as not loading.
        boolean isLoading = viewModel.getJitStations() == null || (dataLoading != null && dataLoading);
        if (isLoading) {
            listTemplateBuilder.setLoading(true);
        } else {
            List<JitStation> stations = viewModel.getJitStations();
            // A successful but empty result sets an empty single list, so only the title, back
            // action and action strip are shown.
            if (stations != null && stations.size() > 0) {
                // At most 6 outlets are listed across all stations
                int outletCount = 0;
                // Example: with stations of 4 and 5 outlets, the first section gets 4 rows (count
                // 4). The second gets 2, which brings the count to 6 and ends both loops, so a
                // third station is never visited. A station with no outlets still adds an empty
                // section.
                for (int i = 0; i < stations.size() && outletCount < 6; i++) {
                    JitStation station = stations.get(i);

                    ItemList.Builder listBuilder =  new ItemList.Builder();
                    // The count advances together with j, so the cap of 6 applies across stations
                    // and not per station.
                    for (int j = 0; j < station.getOutlets().size() && outletCount < 6; j++, outletCount++) {
                        listBuilder.addItem(makeRowForJitOutlet(station.getOutlets().get(j)));
                    }

                    // Each station becomes its own section headed by its name, in the order the
                    // view model sorted them.
                    listTemplateBuilder.addSectionedList(
                            SectionedItemList.create(
                                    listBuilder.build(), station.getName()));
                }
            } else {
                listTemplateBuilder.setSingleList(new ItemList.Builder().build());
            }
        }

        // Title, back action and action strip are set in every state, loading included.
        listTemplateBuilder
                .setTitle(getCarContext().getString(R.string.select_station))
                .setHeaderAction(Action.BACK)
                .setActionStrip(new ActionStrip.Builder()
                        .addAction((new Action.Builder())
                                .setTitle(getCarContext().getString(R.string.open_on_phone))
                                .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_add_to_home_screen_24)).build())
                                .setOnClickListener(ParkedOnlyOnClickListener.create(this::handOffToPhone)).build())
                        .build());
        return listTemplateBuilder.build();
    }

    /**
     * Hands station selection off to the phone app through a deep link.
     */
    private void handOffToPhone() {
        Uri.Builder uriBuilder = new Uri.Builder();
        Uri deepLinkUri = uriBuilder.scheme("plugshare").authority("stations").path("/pwps/select")
                .appendQueryParameter("location_id", String.valueOf(locationId))
                .appendQueryParameter("latitude", String.valueOf(lat))
                .appendQueryParameter("longitude", String.valueOf(lng))
                .appendQueryParameter("localeId", psLocaleId)
                .appendQueryParameter("marker_res_id", String.valueOf(markerResId)).build();
        final Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
        // NEW_TASK is required because the car context is not an Activity, and Android needs this
        // flag to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getCarContext().startActivity(intent);
        // Only this screen is popped after the launch, and the toast tells the driver to continue
        // on the phone.
        getScreenManager().pop();
        CarToast.makeText(getCarContext(), R.string.continue_on_phone_station_selection, CarToast.LENGTH_LONG).show();
    }

    private Row makeRowForJitOutlet(@NonNull JitOutlet jitOutlet) {
        Row.Builder rowBuilder = new Row.Builder();

        // createCustom takes a color and a dark-mode color, so the outlet icon is tinted white
        // normally and black in dark mode.
        CarIcon icon = new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), OutletsHelper.getDrawableResForOutlet(jitOutlet, psLocaleId)))
                .setTint(CarColor.createCustom(Color.WHITE, Color.BLACK)).build();
        rowBuilder.setImage(icon, Row.IMAGE_TYPE_LARGE);

        // The title reads "description • short name", plus " • <kW>" when getKilowatts is
        // non-null; the separator is the bullet character U+2022.
        String outletSubtitle = jitOutlet.getDescription() + " \u2022 " + BaseApplication.appDataController.getOutletShortName(jitOutlet);
        if (jitOutlet.getKilowatts() != null) {
            outletSubtitle += " \u2022 " + getCarContext().getString(R.string.kw_format, UnitsHelper.getFormattedKilowatts(jitOutlet.getKilowatts().doubleValue()));
        }
        rowBuilder.setTitle(outletSubtitle);

        SpannableString statusString = getStatusString(jitOutlet.getStatus());
        // The status label stays on the first line and the cost description goes on a second line.
        if (jitOutlet.getPaymentData() != null) {
            // Append the cost description when the outlet has payment data
            SpannableStringBuilder sb = new SpannableStringBuilder(statusString);
            sb.append("\n").append(jitOutlet.getPaymentData().getCostDescription());
            rowBuilder.addText(sb);
        } else {
            rowBuilder.addText(statusString);
        }
        // The listener captures this row's outlet. It is not wrapped as parked-only, unlike the
        // phone hand-off action.
        rowBuilder.setOnClickListener(() -> activateStation(jitOutlet));
        return rowBuilder.build();
    }

    private void activateStation(JitOutlet jitOutlet) {
        // Leaves a Crashlytics breadcrumb with the chosen outlet's id before any screen change.
        BaseApplication.firebaseCrashlytics.log("StationSelectionScreen/activateStation: jitOutlet=" + jitOutlet.getId());

        PaymentSource paymentSource = BaseApplication.paymentSourceManager.getActivePaymentSource();
        // If user does not have an active payment source set in PWPS, then use the first card available
        if (paymentSource == null) {
            paymentSource = BaseApplication.paymentSourceManager.getFirstCardPaymentSource();
        }

        // With neither an active nor a card payment source, the driver stays on this screen and
        // only sees the error toast.
        if (paymentSource != null) {
            getScreenManager().push(ActivateStationScreen.create(getCarContext(), jitOutlet, paymentSource));
        } else {
            CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps a status to a coloured label: AVAILABLE and CONNECTED are green, OFFLINE is red and
     * UNKNOWN is yellow. Null, OUTOFORDER, UNDER_REPAIR and any other value give the unavailable
     * label in red. Matching is case-sensitive, so "available" falls to the default.
     */
    private SpannableString getStatusString(String status) {
        SpannableString statusString;
        // Null is handled before the switch because switching on a null String throws
        // NullPointerException.
        if (status == null) {
            statusString = new SpannableString(getCarContext().getString(R.string.jit_unavailable));
            AndroidAutoUtils.colorize(statusString, CarColor.RED, 0, statusString.length());
        } else {
            switch (status) {
                case "AVAILABLE":
                    statusString = new SpannableString(getCarContext().getString(R.string.jit_available));
                    AndroidAutoUtils.colorize(statusString, CarColor.GREEN, 0, statusString.length());
                    break;
                case "CONNECTED":
                    statusString = new SpannableString(getCarContext().getString(R.string.jit_connected));
                    AndroidAutoUtils.colorize(statusString, CarColor.GREEN, 0, statusString.length());
                    break;
                case "OFFLINE":
                    statusString = new SpannableString(getCarContext().getString(R.string.jit_offline));
                    AndroidAutoUtils.colorize(statusString, CarColor.RED, 0, statusString.length());
                    break;
                case "UNKNOWN":
                    statusString = new SpannableString(getCarContext().getString(R.string.jit_unknown));
                    AndroidAutoUtils.colorize(statusString, CarColor.YELLOW, 0, statusString.length());
                    break;
                case "OUTOFORDER":
                case "UNDER_REPAIR":
                default: // covers unavailable
                    statusString = new SpannableString(getCarContext().getString(R.string.jit_unavailable));
                    AndroidAutoUtils.colorize(statusString, CarColor.RED, 0, statusString.length());
                    break;
            }
        }
        return statusString;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // A screen-view event is logged on every resume, not only the first display.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        // This is the only place the fetch is triggered, so returning to this screen retries while
        // no stations are held.
        viewModel.start();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // shutdownNow interrupts a running task and discards queued ones.
        stripeExecutor.shutdownNow();
    }
}
