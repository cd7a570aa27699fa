/*
 * Builds a car-app pane that shows one charging location's details, a navigate button and, in some
 * cases, a pay button. The screen observes its own lifecycle: onResume asks the view model to
 * load, and each change to the view model's loading flag calls invalidate so the host calls
 * onGetTemplate again. onGetTemplate shows a loading pane until the flag is false and a location
 * is stored, then adds actions and up to three rows built from that PSLocation. Button handlers
 * either hand off to navigation or push another screen onto the screen manager.
 */
package com.brarator.plugshare.common.auto.locationdetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.auto.AndroidAutoUtils;
import com.brarator.plugshare.common.auto.common.ErrorMessageScreen;
import com.brarator.plugshare.common.auto.loginsignup.LogInPromptScreen;
import com.brarator.plugshare.common.auto.pwps.StationSelectionScreen;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.common.util.PWPSHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.Network;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;

import java.util.List;
import java.util.Locale;

public class LocationDetailScreen extends Screen implements DefaultLifecycleObserver {
    private final LocationDetailViewModel viewModel;
    private final CognitoUserController userController = BaseApplication.cognitoUserController;
    private final String locationName;

    private LocationDetailScreen(CarContext carContext, int locationId, String locationName) {
        super(carContext);
        this.locationName = locationName;
        getLifecycle().addObserver(this);
        viewModel = new LocationDetailViewModel(locationId, BaseApplication.plugShareRepository);
        // The observer is bound to this screen as lifecycle owner, so it only fires while the
        // screen is active and is dropped when the screen is destroyed.
        viewModel.getIsDataLoading().observe(this, isLoading -> invalidate());
    }

    public static LocationDetailScreen create(CarContext context, int locationId, String locationName) {
        return new LocationDetailScreen(context, locationId, locationName);
    }

    /**
     * The row has a large marker icon for the location's icon type, an address title, a connectors
     * line and, when a vehicle is known, a green or red compatibility line.
     */
    private Row makeFirstRow(PSLocation location) {
        Row.Builder row = new Row.Builder();
        row.setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                PSLocationHelper.getAutomotiveLargeMarkerIconResId(location.getIconType()))).build(), Row.IMAGE_TYPE_LARGE);
        // The first reverse-geocoded line is used only when the components exist and have complete
        // address lines; otherwise the raw address string is the title.
        row.setTitle(location.getReverseGeocodedAddressComponents()!=null &&
                location.getReverseGeocodedAddressComponents().hasCompleteAddressLines() ?
                location.getReverseGeocodedAddressComponents().toLines().get(0) : location.getAddress());
        row.addText(makeOutletsText(location));

        User user = userController.getUser();
        if (!BaseApplication.aaosCarConnection && user != null) {
            // Vehicle compatibility is skipped when connected to an AAOS car
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getCarContext().getApplicationContext());
            // The last vehicle comes from the signed-in user plus the default shared preferences;
            // a null result adds no compatibility line.
            UserVehicle userVehicle = VehiclesHelper.getLastVehicle(user, prefs);
            if (userVehicle!=null) {
                String vehicleCompatibleString;
                CarColor compatibilityColor;
                if (AndroidAutoUtils.isVehicleCompatible(location, userVehicle)) {
                    vehicleCompatibleString = getCarContext().getString(R.string.format_compatible_with_vehicle,
                            userVehicle.getDisplayName());
                    compatibilityColor = CarColor.GREEN;
                } else {
                    vehicleCompatibleString = getCarContext().getString(R.string.format_not_compatible_with_vehicle,
                            userVehicle.getDisplayName());
                    compatibilityColor = CarColor.RED;
                }
                // The colour span covers the whole string, from index 0 to its length.
                row.addText(AndroidAutoUtils.colorize(vehicleCompatibleString, compatibilityColor, 0,
                        vehicleCompatibleString.length()));
            }
        }
        return row.build();
    }

    /**
     * Makes the max kw power string, or a range if the power of the location's outlets differs.
     */
    @Nullable
    private String makeLocationPowerString(PSLocation location) {
        // Returns null when there are no stations or no outlet has a positive kW value. For
        // example, outlets of 7.2, null and 150 give min 7.2 and max 150 and a range string, while
        // outlets that are all 50 give a single value.
        if (location.getStations()!=null && location.getStations().size() > 0) {
            double maxKW = 0.0;
            double minKW = 0.0;
            for (Station station : location.getStations()) {
                        for (Outlet outlet : station.getOutlets()) {
                            if(outlet.getKilowatts() != null) {
                                // A minKW of 0 also means "not set yet", so the first non-null
                                // value seeds it.
                                if(minKW == 0 || outlet.getKilowatts() < minKW ){
                                    minKW = outlet.getKilowatts();
                                }
                                if(outlet.getKilowatts() > maxKW ){
                                    maxKW = outlet.getKilowatts();
                                }
                            }
            }
            }
            if (maxKW > 0) {
                // A 0 kW outlet can pull minKW back to 0. For example, 50 then 0 leaves min 0 and
                // max 50, and that falls to the single-value branch.
                if (minKW > 0 && minKW!=maxKW) {
                    return getCarContext().getString(R.string.kw_range_format,
                            UnitsHelper.getFormattedKilowatts(minKW),
                            UnitsHelper.getFormattedKilowatts(maxKW));
                } else {
                    return getCarContext().getString(R.string.kw_format, UnitsHelper.getFormattedKilowatts(maxKW));
                }
            }
        }
        return null;
    }

    /**
     * The result is the connectors label, then the power text in parentheses when one exists, a
     * colon, then the outlet list from PSLocationHelper.
     */
    private String makeOutletsText(PSLocation location) {
        String text = getCarContext().getString(R.string.subtitle_connectors);
        String powerString = makeLocationPowerString(location);
        if (powerString!=null) {
            text = text + " (" + powerString + "): ";
        } else {
            text = text + ": ";
        }
        text = text + PSLocationHelper.getOutletsStringForLocation(location);
        return text;
    }

    @Nullable
    private CharSequence makePlugScoreString(PSLocation location) {
        // Scores of zero or below mean no score, and the row then leaves the PlugScore prefix out.
        if (location.getPlugScore() <= 0) {
            return null;
        }

        CharSequence plugScoreText;

        // At 10 or more the score is cut to an integer, so 10.0 gives "10". Below that it keeps
        // one decimal in the default locale, so 6.5 gives "6.5".
        if (location.getPlugScore() >= 10) {
            plugScoreText = String.format(Locale.getDefault(), "%d", (int)location.getPlugScore());
        } else {
            plugScoreText = String.format(Locale.getDefault(), "%.1f", location.getPlugScore());
        }

        // Scores of 5 or more are green and lower positive scores are yellow. The colour spans the
        // whole text.
        if (location.getPlugScore() >= 5) {
            plugScoreText = AndroidAutoUtils.colorize(plugScoreText.toString(), CarColor.GREEN, 0,
                    plugScoreText.length());
        } else {
            plugScoreText = AndroidAutoUtils.colorize(plugScoreText.toString(), CarColor.YELLOW, 0,
                    plugScoreText.length());
        }
        return plugScoreText;
    }

    /**
     * Builds the title from the network names, prefixed by the PlugScore when there is one. The
     * title ends in a newline. Availability and description become text lines.
     */
    private Row makeSecondRow(PSLocation location) {
        Row.Builder row = new Row.Builder();
        List<Network> networks = location.getNetworks();
        final String networkNames;
        if (networks.size()>0) {
            // TextUtils.join uses each Network's toString. An empty list shows the non-networked
            // label instead.
            networkNames = TextUtils.join(", ", networks);
        } else {
            networkNames = getCarContext().getString(R.string.network_non_networked_name);
        }
        final String titleString;
        if (makePlugScoreString(location) != null) {
            titleString = "PlugScore: ⭐"+makePlugScoreString(location)+" • "+networkNames+"\n";
        } else {
            titleString = networkNames+"\n";
        }
        boolean extra = false;
        CharSequence availabilityString = AndroidAutoUtils.makeAvailabilityString(getCarContext(), location);
        if (availabilityString!=null) {
            row.addText(availabilityString);
            extra = true;
        }
        if (!TextUtils.isEmpty(location.getDescription())) {
            row.addText(location.getDescription());
            extra = true;
        }
        String fullDetailString = titleString+getCarContext().getString(R.string.title_details);
        // getCost is only a flag, so a true value appends the default cost description, not an
        // actual price.
        if (location.getCost()) {
            extra = true;
            String costDescription = getCarContext().getString(R.string.cost_description_default);
            fullDetailString += ": \uD83D\uDCB3 "+costDescription;
        }

        // The details label is added to the title only when availability, a description or cost
        // info exists. Otherwise the bare network title is used.
        if (extra) {
            row.setTitle(fullDetailString);
        } else {
            row.setTitle(titleString);
        }

        return row.build();
    }

    /**
     * Precondition: getReviews() is non-null and non-empty. The first review is treated as the
     * latest check-in.
     */
    private Row makeThirdRow(PSLocation location) {
        Row.Builder row = new Row.Builder();
        // only added when the location has at least one check-in
        Review latestCheckin = location.getReviews().get(0);
        row.setTitle(getCarContext().getString(R.string.title_latest_checkin));
        int checkinIconResid;
        // A rating of 1 gets the positive icon and -1 the negative icon. Any other value,
        // including 0, gets the tip icon.
        switch (latestCheckin.getRating()) {
            case 1:
                checkinIconResid = R.drawable.ic_checkin_pos;
                break;
            case -1:
                checkinIconResid = R.drawable.ic_checkin_neg;
                break;
            default:
                checkinIconResid = R.drawable.ic_checkin_tip;
                break;
        }
        row.setImage(new CarIcon.Builder(
                IconCompat.createWithResource(getCarContext(), checkinIconResid)
        ).build(), Row.IMAGE_TYPE_SMALL);
        // The relative time is rounded to at least minute resolution with abbreviated units, and
        // measured against the current clock at build time.
        String checkinTimeText = "\uD83D\uDDD3 \uFE0F" + DateUtils.getRelativeTimeSpanString(
                latestCheckin.getCreatedAt().getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_ALL);

        // getUser() is dereferenced directly, so each check-in shown here is expected to carry a
        // user.
        checkinTimeText += " 👤 " + latestCheckin.getUser().getDisplayName();

        if (!TextUtils.isEmpty(latestCheckin.getComment())) {
            checkinTimeText = checkinTimeText+" • "+latestCheckin.getComment();
        }
        row.addText(checkinTimeText);
        return row.build();
    }

    private void onNavigateClicked(PSLocation location) {
        // The geo URI carries the destination in its q parameter. For example, latitude 45.5 and
        // longitude -122.6 give "geo:0,0?q=45.5,-122.6".
        Uri navIntentUri =
                Uri.parse("geo:0,0?q=" + location.getLatitude() + "," + location.getLongitude());
        Intent navigationIntent = new Intent(CarContext.ACTION_NAVIGATE, navIntentUri);

        // ACTION_NAVIGATE through startCarApp hands the destination to the car's navigation app.
        getCarContext().startCarApp(navigationIntent);
    }

    /**
     * A signed-out user gets a login prompt. A signed-in user with no payment sources gets a
     * card-required error. Anyone else starts checkout: a begin_checkout event is logged and
     * station selection opens with the location's id, coordinates, locale and marker icon.
     */
    private void onPWPSClicked(PSLocation location) {
        BaseApplication.firebaseCrashlytics.log("LocationDetailScreen/onPWPSClicked");
        if (userController.isSignedIn()) {
            if (BaseApplication.paymentSourceManager.getPaymentSources().isEmpty()) {
                ErrorMessageScreen screen = ErrorMessageScreen.create(getCarContext(), R.string.error_credit_card_required);
                getScreenManager().push(screen);
            } else {
                BaseApplication.firebaseAnalytics.logEvent("begin_checkout", null);
                StationSelectionScreen screen = StationSelectionScreen.create(getCarContext(),
                        location.getId(), location.getLatitude(), location.getLongitude(),
                        location.getLocale(), PSLocationHelper.getMapMarkerIconResId(location.getIconType()));
                getScreenManager().push(screen);
            }
        } else {
            LogInPromptScreen screen = LogInPromptScreen.create(getCarContext(),
                    R.string.reason_format_pay_with_plugshare);
            getScreenManager().push(screen);
        }
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Pane.Builder paneBuilder = new Pane.Builder();
        // Because && binds tighter than ||, either a true loading flag or a still-null location
        // shows the loading pane.
        Boolean isLoading = viewModel.getIsDataLoading().getValue();
        PSLocation location = viewModel.getPsLocation();
        if (isLoading != null && isLoading || location == null) {
            paneBuilder.setLoading(true);
        } else {
            Action.Builder navigateAction = new Action.Builder();
            navigateAction.setTitle(getCarContext().getString(R.string.button_navigate));
            navigateAction.setBackgroundColor(CarColor.GREEN);
            boolean isCarApiAtleastLevel4 = getCarContext().getCarAppApiLevel()>=4;
            // FLAG_PRIMARY is only set when the host supports car app API level 4 or higher. Older
            // hosts get no flags.
            navigateAction.setFlags( isCarApiAtleastLevel4? Action.FLAG_PRIMARY : 0);
            navigateAction.setIcon(new CarIcon.Builder(
                    IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_navigation)
                            .setTint(Color.WHITE)).build());
            navigateAction.setOnClickListener(() -> onNavigateClicked(location));
            paneBuilder.addAction(navigateAction.build());

            // The pay button needs the reverse-geocoded country code, so a location without
            // address components never gets one.
            if (!BaseApplication.aaosCarConnection && getScreenManager().getStackSize() < 4) {
                // Pay option only for US and Canadian locations with payment enabled
                if (location.getReverseGeocodedAddressComponents() != null) {
                    final String countryCode = location.getReverseGeocodedAddressComponents().countryCode;
                    if (countryCode != null && (countryCode.equals("US") || countryCode.equals("CA"))) {
                        if (PWPSHelper.isLocationPaymentEnabled(location, 6)) {
                            // ParkedOnlyOnClickListener lets the pay flow start only while the car
                            // is parked.
                            paneBuilder.addAction(new Action.Builder()
                                    .setTitle(getCarContext().getString(R.string.pwps_button_label))
                                    .setBackgroundColor(CarColor.PRIMARY)
                                    .setIcon(new CarIcon.Builder(
                                            IconCompat.createWithResource(getCarContext(), R.drawable.ic_credit_card_black_24dp)
                                                    .setTint(Color.WHITE)).build())
                                    .setOnClickListener(ParkedOnlyOnClickListener.create(() -> onPWPSClicked(location)))
                                    .build());
                        }
                    }
                }
            }

            Row firstRow = makeFirstRow(location);
            paneBuilder.addRow(firstRow);

            Row secondRow = makeSecondRow(location);
            paneBuilder.addRow(secondRow);

            // The null and size check here meets makeThirdRow's precondition of at least one
            // review.
            if (location.getReviews()!=null && location.getReviews().size() > 0) {
                Row thirdRow = makeThirdRow(location);
                paneBuilder.addRow(thirdRow);
            }

        }
        // The title comes from the name passed to create, so it shows even while the pane is
        // loading.
        return new PaneTemplate.Builder(paneBuilder.build())
                .setTitle(locationName)
                .setHeaderAction(Action.BACK)
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Each resume logs a screen view with the class's simple name before the load is
        // triggered.
        final Bundle params = new Bundle();
        params.putString("screen_name", getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view",
                params);
        // start only fetches while no location is stored, so coming back to this screen does not
        // reload data that has already arrived.
        viewModel.start();
    }
}
