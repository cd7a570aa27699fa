/*
 * Shows an Android Auto list of the outlets at one charging location, grouped by station, so the
 * driver can pick an outlet to start a paid charging session. The constructor creates a
 * StationSelectionViewModel and observes three of its values: the loading flag triggers a redraw,
 * the charging-started value returns to the root screen, and error messages become toasts. Each
 * resume calls viewModel.start(), and onGetTemplate reads the loaded stations to build one section
 * per station. Tapping a row picks a payment source and pushes ActivateStationScreen. The action
 * strip sends the same location to the phone app through a deep link.
 */
package com.quaderix.plugshare.core.feature.autoui.pwps;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.lifecycle.Observer;

import com.quaderix.plugshare.core.app.pwps.IPaymentSourceManager;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet;
import com.quaderix.plugshare.core.data.model.pwps.JitStation;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoConstants;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoUtils;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.java.KoinJavaComponent;

public class StationSelectionScreen extends Screen implements DefaultLifecycleObserver {
    private final ExecutorService stripeExecutor = Executors.newSingleThreadExecutor();
    private final AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
    private final OutletsHelper outletsHelper = KoinJavaComponent.get(OutletsHelper.class);
    private final StationSelectionViewModel viewModel;
    private final int locationId;
    private final double lat;
    private final double lng;
    private final int markerResId;

    /**
     * Callers go through this factory. The four values are kept only so handOffToPhone can put
     * them in the deep link; the list itself comes from the view model.
     */
    public static StationSelectionScreen create(CarContext carContext, int locationId, double lat, double lng, int markerResId) {
        return new StationSelectionScreen(carContext, locationId, lat, lng, markerResId);
    }

    private StationSelectionScreen(CarContext carContext, int locationId, double lat, double lng, int markerResId) {
        super(carContext);

        this.locationId = locationId;
        this.lat = lat;
        this.lng = lng;
        this.markerResId = markerResId;

        // Registering itself as an observer is what makes onResume and onDestroy below run with
        // this screen's lifecycle.
        this.getLifecycle().addObserver(this);

        PlugShareDataSource repository = KoinJavaComponent.get(PlugShareRepository.class);
        viewModel = new StationSelectionViewModel(
                repository,
                locationId);

        viewModel.isDataLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDataLoading) {
                // onGetTemplate shows a spinner while loading, so each change of the flag must
                // force a new template to switch between spinner and list.
                invalidate();
            }
        });

        viewModel.hasChargingStarted().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasStarted) {
                // This fires on any change of the value, true or false, and clears every pushed
                // screen back to the root.
                getScreenManager().popToRoot();
            }
        });

        viewModel.getErrorMessageString().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // A null message is skipped, so no empty toast is shown.
                if (message != null) {
                    CarToast.makeText(getCarContext(), message, CarToast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds one tappable row. The title joins the description, the configured short outlet name
     * and, only when getKilowatts is non-null, the formatted kW, all separated by " • ". The text
     * shows the coloured status and, when payment data exists, its cost description on a second
     * line.
     */
    private Row makeRowForJitOutlet(JitOutlet jitOutlet) {
        Row.Builder rowBuilder = new Row.Builder();

        int drawableRes = outletsHelper.getOutletDrawableRes(jitOutlet.getConnector(), jitOutlet.getPower());
        CarIcon carIcon = new CarIcon.Builder(
                IconCompat.createWithResource(getCarContext(), drawableRes))
                .setTint(CarColor.createCustom(Color.WHITE, Color.BLACK))
                .build();

        rowBuilder.setImage(carIcon, Row.IMAGE_TYPE_LARGE);


        String text = jitOutlet.getDescription() + " • " + appConfig.getOutletShortName(jitOutlet.getConnector(), jitOutlet.getPower());

        if (jitOutlet.getKilowatts() != null) {
            text += " • " + getCarContext().getString(R.string.kw_format, UnitsHelper.getFormattedKilowatts(jitOutlet.getKilowatts()));
        }

        rowBuilder.setTitle(text);
        SpannableString statusString = getStatusString(jitOutlet.getStatus());

        if (jitOutlet.getPaymentData() != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(statusString);
            builder.append("\n");
            builder.append(jitOutlet.getPaymentData().getCostDescription());

            rowBuilder.addText(builder);
        } else {
            rowBuilder.addText(statusString);
        }

        rowBuilder.setOnClickListener(() -> activateStation(jitOutlet));

        return rowBuilder.build();
    }

    /**
     * Maps an outlet status code to a coloured label. Available and connected are green, unknown
     * is yellow, and offline is red. Out of order, under repair, any code not listed (for example
     * "CHARGING") and null all fall to the red "unavailable" label.
     */
    private SpannableString getStatusString(String status) {
        if (status != null) {
            switch (status) {
                case "AVAILABLE": {
                    SpannableString statusString = new SpannableString(getCarContext().getString(R.string.jit_available));
                    AndroidAutoUtils.colorize(statusString, CarColor.GREEN, 0, statusString.length());

                    return statusString;
                }
                case "CONNECTED": {
                    SpannableString statusString = new SpannableString(getCarContext().getString(R.string.jit_connected));
                    AndroidAutoUtils.colorize(statusString, CarColor.GREEN, 0, statusString.length());

                    return statusString;
                }
                case "UNKNOWN": {
                    SpannableString statusString = new SpannableString(getCarContext().getString(R.string.jit_unknown));
                    AndroidAutoUtils.colorize(statusString, CarColor.YELLOW, 0, statusString.length());

                    return statusString;
                }
                case "OFFLINE": {
                    SpannableString statusString = new SpannableString(getCarContext().getString(R.string.jit_offline));
                    AndroidAutoUtils.colorize(statusString, CarColor.RED, 0, statusString.length());

                    return statusString;
                }
                case "OUTOFORDER":
                case "UNDER_REPAIR":
                default: {
                    SpannableString statusString = new SpannableString(getCarContext().getString(R.string.jit_unavailable));
                    AndroidAutoUtils.colorize(statusString, CarColor.RED, 0, statusString.length());

                    return statusString;
                }
            }
        } else {
            SpannableString statusString = new SpannableString(getCarContext().getString(R.string.jit_unavailable));
            AndroidAutoUtils.colorize(statusString, CarColor.RED, 0, statusString.length());

            return statusString;
        }
    }

    /**
     * The list is shown only when the stations list is non-null and non-empty and the loading flag
     * is false or not yet set. Otherwise, including after a fetch that kept no stations, the
     * template is in the loading state.
     */
    @NonNull
    @Override
    public Template onGetTemplate() {
        ListTemplate.Builder listTemplateBuilder = new ListTemplate.Builder();

        Boolean isLoading = viewModel.isDataLoading().getValue();

        if (viewModel.getJitStations() != null && !viewModel.getJitStations().isEmpty() && (isLoading == null || !isLoading)) {

            List<JitStation> jitStations = viewModel.getJitStations();

            if (jitStations != null && jitStations.size() > 0) {
                // rows counts across all stations, not per station. If the first station fills the
                // cap, the outer loop stops before a second section is added. If the first station
                // uses only part of the cap, the next station gets only the rows that are left.
                int rows = 0;

                // At most 6 outlet rows are shown across all stations
                for (int i = 0; i < jitStations.size() && rows < AndroidAutoConstants.MAX_ROWS_LIST_TEMPLATE; i++) {
                    JitStation jitStation = jitStations.get(i);

                    ItemList.Builder listBuilder = new ItemList.Builder();
                    for (int j = 0; j < jitStation.getOutlets().size() && rows < AndroidAutoConstants.MAX_ROWS_LIST_TEMPLATE; j++, rows++) {
                        Row row = makeRowForJitOutlet(jitStation.getOutlets().get(j));
                        listBuilder.addItem(row);
                    }

                    // Each station adds a section titled with its name, even one whose outlets
                    // list is empty.
                    listTemplateBuilder.addSectionedList(SectionedItemList.create(listBuilder.build(), jitStation.getName()));
                }
            }
        } else {
            listTemplateBuilder.setLoading(true);
        }

        return listTemplateBuilder
                .setTitle(getCarContext().getString(R.string.select_station))
                .setHeaderAction(Action.BACK)
                .setActionStrip(new ActionStrip.Builder()
                        .addAction(new Action.Builder()
                                .setTitle(getCarContext().getString(R.string.open_on_phone))
                                .setIcon(new CarIcon.Builder(
                                        IconCompat.createWithResource(getCarContext(), com.quaderix.plugshare.core.app.R.drawable.ic_baseline_add_to_home_screen_24))
                                        .build())
                                .setOnClickListener(ParkedOnlyOnClickListener.create(this::handOffToPhone))
                                .build())
                        .build())
                .build();
    }

    /**
     * Uses the active payment source and falls back to the first card. Only when neither exists
     * does the driver get an error toast instead of the activation screen.
     */
    private void activateStation(JitOutlet jitOutlet) {
        Monitoring.log("StationSelectionScreen/activateStation: jitOutlet=" + jitOutlet.getId());

        IPaymentSourceManager paymentSourceManager = KoinJavaComponent.get(IPaymentSourceManager.class);

        PaymentSource activePaymentSource = paymentSourceManager.getActivePaymentSource();

        if (activePaymentSource == null) {
             activePaymentSource = paymentSourceManager.getFirstCardPaymentSource();
        }

        if (activePaymentSource != null) {
            getScreenManager().push(
                    ActivateStationScreen.create(getCarContext(), jitOutlet, activePaymentSource));
        } else {
            CarToast.makeText(getCarContext(), R.string.error_pwps_payment, CarToast.LENGTH_LONG)
                    .show();
        }
    }

    private void handOffToPhone() {
        Uri.Builder data = new Uri.Builder();
        data
                .scheme("plugshare")
                .authority("stations")
                .path("/pwps/select")
                .appendQueryParameter("location_id", String.valueOf(locationId))
                .appendQueryParameter("latitude", String.valueOf(lat))
                .appendQueryParameter("longitude", String.valueOf(lng))
                .appendQueryParameter("marker_res_id", String.valueOf(markerResId));

        Intent carToPhoneIntent = new Intent(Intent.ACTION_VIEW, data.build());
        // Starting an activity from a non-Activity context such as the car context requires
        // FLAG_ACTIVITY_NEW_TASK.
        carToPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getCarContext().startActivity(carToPhoneIntent);
        getScreenManager().pop();
        CarToast.makeText(
                getCarContext(),
                R.string.continue_on_phone_station_selection,
                CarToast.LENGTH_LONG).show();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Map<String, Object> description = new HashMap<>();
        description.put("screen_name", this.getClass().getSimpleName());
        Monitoring.track(new AndroidAutoScreenView(description));

        viewModel.start();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stripeExecutor.shutdownNow();
    }
}
