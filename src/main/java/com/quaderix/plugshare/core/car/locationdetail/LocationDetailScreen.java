/*
 * Shows a car-screen detail pane for one charging location, loading it through
 * LocationDetailViewModel and rebuilding the template whenever the view model's loading flag
 * changes. onResume starts the fetch, and onGetTemplate shows a spinner until a location is held.
 * Once one is held, it adds a navigate action, an optional pay-with-charging action, and up to
 * three rows built by the make*Row helpers: address, connectors and vehicle compatibility;
 * PlugScore, networks, availability, description and cost; and the newest review. The button
 * handlers either pass coordinates to a navigation app or push sign-in, error or station-selection
 * screens.
 */
package com.quaderix.plugshare.core.car.locationdetail;

import android.content.Intent;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoUserController;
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
import com.quaderix.plugshare.core.car.AndroidAutoUtils;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.common.ErrorMessageScreen;
import com.quaderix.plugshare.core.car.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.car.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.car.pwps.StationSelectionScreen;

import java.util.List;
import java.util.Locale;

/**
 * Observes its own lifecycle so that onResume can log the view and start loading. The other
 * lifecycle overrides only delegate to the defaults.
 */
public class LocationDetailScreen extends Screen implements DefaultLifecycleObserver
{

    /**
     * App-wide user controller. makeFirstRow reads the current user from it, and onPWPSClicked
     * reads the sign-in state.
     */
    private final CognitoUserController userController = BaseApplication.cognitoUserController;

    private final LocationDetailViewModel viewModel;
    /**
     * Used as the template title, so the header shows a name even while the location is still
     * loading.
     */
    private final String locationName;

    private LocationDetailScreen(@NonNull CarContext carContext, int locationId, String locationName)
    {
        super(carContext);
        this.locationName = locationName;
        // Registering itself as an observer is what makes onResume run; without it the view model
        // would never be started and no location would be fetched.
        this.getLifecycle().addObserver(this);
        this.viewModel = new LocationDetailViewModel(locationId, BaseApplication.plugShareRepository);
        // Each change of the loading flag invalidates the screen, including the false posted by
        // the fetch callback, so the host calls onGetTemplate again. Using this screen as the
        // owner ties the subscription to the screen's lifecycle.
        this.viewModel.getIsDataLoading().observe(this, isLoading -> invalidate());
    }

    /**
     * Factory method; the constructor is private, so instances are created here.
     */
    public static LocationDetailScreen create(@NonNull CarContext carContext, int locationId, String locationName)
    {
        return new LocationDetailScreen(carContext, locationId, locationName);
    }

    private Row makeFirstRow(@NonNull PSLocation psLocation)
    {
        Row.Builder rowBuilder = new Row.Builder();


        // Large marker icon chosen from the location's icon type.
        CarIcon iconForLocation = new CarIcon.Builder(
                IconCompat.createWithResource(getCarContext(), PSLocationHelper.getAutomotiveLargeMarkerIconResId(psLocation.getIconType()))
        ).build();

        rowBuilder.setImage(iconForLocation, Row.IMAGE_TYPE_LARGE);

        // Prefers the reverse-geocoded address and falls back to the stored address when it is
        // empty.
        String address = !psLocation.getReverseGeocodedAddress().isEmpty() ? psLocation.getReverseGeocodedAddress() : psLocation.getAddress();

        rowBuilder.setTitle(address);
        rowBuilder.addText(makeOutletsText(psLocation));
        User cognitoUser = this.userController.getUser();
        // The compatibility line appears only off AAOS and with a signed-in user, and then only
        // when a last vehicle is found through the default shared preferences.
        if (!BaseApplication.aaosCarConnection && cognitoUser != null)
        {
            // Show compatibility with the user's last vehicle
            UserVehicle vehicle = VehiclesHelper.getLastVehicle(cognitoUser, PreferenceManager.getDefaultSharedPreferences(getCarContext().getApplicationContext()));
            if (vehicle != null)
            {
                String string;
                CarColor color;
                if (AndroidAutoUtils.isVehicleCompatible(psLocation, vehicle))
                {
                    string = getCarContext().getString(R.string.format_compatible_with_vehicle, vehicle.getDisplayName());
                    color = CarColor.GREEN;
                }
                else
                {
                    string = getCarContext().getString(R.string.format_not_compatible_with_vehicle, vehicle.getDisplayName());
                    color = CarColor.RED;
                }
                // The whole string is colored, green when the location is compatible and red
                // otherwise.
                CharSequence vehicleCompatibilityString = AndroidAutoUtils.colorize(string, color, 0, string.length());

                rowBuilder.addText(vehicleCompatibilityString);
            }

        }
        return rowBuilder.build();
    }

    /**
     * Returns null when there is no station list, the list is empty, or no outlet reports a
     * positive kilowatt value; makeOutletsText then leaves out the parenthesized power.
     */
    @Nullable
    private String makeLocationPowerString(PSLocation psLocation)
    {
        if (psLocation.getStations() != null && psLocation.getStations().size() > 0)
        {
            // Determine power range
            double lowestPower = 0;
            double highestPower = 0;
            for (Station s : psLocation.getStations())
            {
                for (Outlet o : s.getOutlets())
                {
                    if (o.getKilowatts() == null)
                        continue;
                    // A lowestPower of 0 means "not yet set", so the first non-null outlet seeds
                    // it. Example: outlets of 7.2, null and 50 give a low of 7.2 and a high of 50,
                    // so the range format is used; a single 50 kW outlet gives low = high = 50, so
                    // the single format is used.
                    if (lowestPower == 0.0 || o.getKilowatts() < lowestPower)
                        lowestPower = o.getKilowatts();
                    if (o.getKilowatts() > highestPower)
                        highestPower = o.getKilowatts();
                }
            }

            if (highestPower > 0)
            {
                // When the extremes are equal, or no positive lowest value exists, only the
                // highest value is shown.
                if (lowestPower > 0 && lowestPower != highestPower)
                {
                    return getCarContext().getString(
                            R.string.kw_range_format,
                            UnitsHelper.getFormattedKilowatts(lowestPower),
                            UnitsHelper.getFormattedKilowatts(highestPower)
                    );
                }
                else
                    return getCarContext().getString(
                            R.string.kw_format,
                            UnitsHelper.getFormattedKilowatts(highestPower)
                    );
            }
        }
        return null;
    }

    /**
     * Builds "<connectors label> (<power>): <outlets>", or the same text without the parentheses
     * when no power is known.
     */
    private String makeOutletsText(PSLocation psLocation)
    {
        String outletsText = this.getCarContext().getString(R.string.subtitle_connectors);

        String locationPower = makeLocationPowerString(psLocation);

        if (locationPower != null)
            outletsText = outletsText + " (" + locationPower + "): ";
        else
            outletsText = outletsText + ": ";

        outletsText = outletsText + PSLocationHelper.getOutletsStringForLocation(psLocation);
        return outletsText;
    }

    @Nullable
    private CharSequence makePlugScoreString(PSLocation psLocation)
    {
        // A zero or negative score hides the PlugScore completely.
        if (psLocation.getPlugScore() <= 0.0)
            return null;

        // Scores of 10 or more print as a truncated integer, so 10.0 shows "10". Lower scores keep
        // one decimal, so 7.24 shows "7.2".
        CharSequence plugScoreString = psLocation.getPlugScore() >= 10 ? String.format(Locale.getDefault(), "%d", (int) psLocation.getPlugScore()) : String.format(Locale.getDefault(), "%.1f", psLocation.getPlugScore());

        // Scores of 5.0 and above are green; anything lower is yellow.
        if (psLocation.getPlugScore() >= 5.0)
            plugScoreString = AndroidAutoUtils.colorize(plugScoreString.toString(), CarColor.GREEN, 0, plugScoreString.length());
        else
            plugScoreString = AndroidAutoUtils.colorize(plugScoreString.toString(), CarColor.YELLOW, 0, plugScoreString.length());

        return plugScoreString;
    }

    private Row makeSecondRow(@NonNull PSLocation psLocation)
    {
        Row.Builder rowBuilder = new Row.Builder();

        List<Network> networks = psLocation.getNetworks();
        String networksString;

        // Networks are joined with commas using their string form. An empty list shows the
        // non-networked name instead.
        if (networks.size() > 0)
        {
            networksString = TextUtils.join(", ", networks);
        }
        else
        {
            networksString = getCarContext().getString(R.string.network_non_networked_name);
        }

        String titleText;
        // The title ends with a newline in both branches, so the details label, when it is
        // appended, starts on its own line.
        if (makePlugScoreString(psLocation) != null)
            titleText = "PlugScore: ⭐" + makePlugScoreString(psLocation) + " • " + networksString + "\n";
        else
            titleText = networksString + "\n";

        // Tracks whether anything beyond the title is shown; the details label is added to the
        // title only in that case. Cost also sets this flag, even though the cost note is added to
        // the title and not as a text line.
        boolean atLeastOneText = false;

        CharSequence availabilityString = AndroidAutoUtils.makeAvailabilityString(getCarContext(), psLocation);
        if (availabilityString != null)
        {
            rowBuilder.addText(availabilityString);
            atLeastOneText = true;
        }

        CharSequence descriptionString;
        if (!TextUtils.isEmpty(psLocation.getDescription()))
        {
            descriptionString = psLocation.getDescription();
            rowBuilder.addText(descriptionString);
            atLeastOneText = true;
        }

        String detailsTitleText = titleText + getCarContext().getString(R.string.title_details);
        if (psLocation.getCost())
        {
            detailsTitleText += ": \uD83D\uDCB3 " + getCarContext().getString(R.string.cost_description_default);
            atLeastOneText = true;
        }

        if (atLeastOneText)
            rowBuilder.setTitle(detailsTitleText);
        else
            rowBuilder.setTitle(titleText);
        return rowBuilder.build();
    }

    private Row makeThirdRow(@NonNull PSLocation psLocation)
    {
        Row.Builder rowBuilder = new Row.Builder();
        // Reads index 0 without a check, because onGetTemplate calls this only when the reviews
        // list is non-empty.
        Review review = psLocation.getReviews().get(0);
        rowBuilder.setTitle(getCarContext().getString(R.string.title_latest_checkin));
        int imageResource;
        // A rating of -1 gets the negative icon and 1 the positive icon; any other value gets the
        // tip icon.
        switch (review.getRating())
        {
            case -1:
                imageResource = R.drawable.ic_checkin_neg;
                break;
            case 1:
                imageResource = R.drawable.ic_checkin_pos;
                break;
            default:
                imageResource = R.drawable.ic_checkin_tip;
        }
        CarIcon icon = new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), imageResource)).build();
        rowBuilder.setImage(icon, Row.IMAGE_TYPE_SMALL);

        // The relative time is measured against now at minute resolution, using abbreviated units.
        String text = "\uD83D\uDDD3 \uFE0F" + DateUtils.getRelativeTimeSpanString(review.getCreatedAt().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_ALL);
        // Reviews with no user show the anonymous name.
        text += " \uD83D\uDC64 " + ((review.getUser() != null) ? review.getUser().getDisplayName() : getCarContext().getString(R.string.anonymous_user_name));

        if (!TextUtils.isEmpty(review.getComment()))
            text += " • " + review.getComment();

        rowBuilder.addText(text);
        return rowBuilder.build();
    }

    private void onNavigateClicked(@NonNull PSLocation psLocation)
    {
        // Builds a geo URI with a 0,0 center and a query of latitude,longitude. Starting it with
        // ACTION_NAVIGATE makes the host hand it to its navigation app.
        Uri navString = Uri.parse("geo:0,0?q=" + psLocation.getLatitude() + "," + psLocation.getLongitude());
        Intent intent = new Intent(CarContext.ACTION_NAVIGATE, navString);
        getCarContext().startCarApp(intent);
    }

    private void onPWPSClicked(@NonNull PSLocation psLocation)
    {
        BaseApplication.firebaseCrashlytics.log("LocationDetailScreen/onPWPSClicked");
        // Signed-in users need at least one payment source before station selection; without one,
        // an error screen is pushed instead.
        if (this.userController.isSignedIn())
        {
            if (BaseApplication.paymentSourceManager.getPaymentSources().isEmpty())
            {
                ErrorMessageScreen errorMessageScreen = ErrorMessageScreen.create(getCarContext(), R.string.error_credit_card_required);
                getScreenManager().push(errorMessageScreen);
            }
            else
            {
                // Checkout start is logged only on the path that continues to station selection.
                BaseApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null);
                StationSelectionScreen screen = StationSelectionScreen.create(
                        getCarContext(),
                        psLocation.getId(),
                        psLocation.getLatitude(),
                        psLocation.getLongitude(),
                        PSLocationHelper.getMapMarkerIconResId(psLocation.getIconType())
                );
                getScreenManager().push(screen);
            }
        }
        else
        {
            // Users who are not signed in are sent to sign-in: the device auth flow on AAOS, and
            // the regular log-in screen otherwise.
            if (BaseApplication.aaosCarConnection)
                getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
            else
                getScreenManager().push(LogInScreen.create(getCarContext()));
        }
    }

    /**
     * This override and the other pass-through lifecycle methods only call the default behavior.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @NonNull
    @Override
    public Template onGetTemplate()
    {
        Pane.Builder paneBuilder = new Pane.Builder();
        // getValue can be null before any value is set, so it is checked before unboxing.
        boolean showLoading = viewModel.getIsDataLoading().getValue() != null && viewModel.getIsDataLoading().getValue();
        PSLocation psLocation = viewModel.getPsLocation();

        // The spinner shows while loading and whenever no location is held. That includes the time
        // after a failed fetch, until a later onResume tries again.
        if (showLoading || psLocation == null)
        {
            paneBuilder.setLoading(true);
        }
        else
        {
            Action.Builder navigateButtonBuilder = new Action.Builder()
                    .setTitle(getCarContext().getString(R.string.button_navigate))
                    .setBackgroundColor(CarColor.GREEN);
            // FLAG_PRIMARY needs car app API level 4, so older hosts get the button without it.
            if (getCarContext().getCarAppApiLevel() >= 4)
                navigateButtonBuilder.setFlags(Action.FLAG_PRIMARY);
            navigateButtonBuilder.setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_navigation).setTint(Color.WHITE)).build());
            navigateButtonBuilder.setOnClickListener(() -> onNavigateClicked(psLocation));
            paneBuilder.addAction(navigateButtonBuilder.build());

            if (!BaseApplication.aaosCarConnection)
            {
                // Pay-with-charging is offered only when all of these hold: the connection is not
                // AAOS, the stack has fewer than 4 screens, reverse-geocoded components are
                // present, the country code is US or CA, and PWPSHelper.isLocationPaymentEnabled
                // accepts the location with argument 6.
                if (getScreenManager().getStackSize() < 4 && psLocation.getReverseGeocodedAddressComponents() != null)
                {
                    // PWPS!
                    String countryCode = psLocation.getReverseGeocodedAddressComponents().countryCode;

                    if (countryCode != null && (countryCode.equals("US") || countryCode.equals("CA")))
                    {
                        if (PWPSHelper.isLocationPaymentEnabled(psLocation, 6))
                        {
                            // The click is wrapped in ParkedOnlyOnClickListener, so the host
                            // delivers it only while the car is parked.
                            Action.Builder startChargingButtonBuilder = new Action.Builder()
                                    .setTitle(getCarContext().getString(R.string.pwps_button_label))
                                    .setBackgroundColor(CarColor.PRIMARY)
                                    .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_credit_card_black_24dp).setTint(Color.WHITE)).build())
                                    .setOnClickListener(ParkedOnlyOnClickListener.create(() -> onPWPSClicked(psLocation)));
                            paneBuilder.addAction(startChargingButtonBuilder.build());
                        }
                    }
                }
            }


            paneBuilder.addRow(makeFirstRow(psLocation));
            paneBuilder.addRow(makeSecondRow(psLocation));

            // The third row is added only when there is at least one review, which keeps
            // makeThirdRow's unchecked get(0) valid.
            if (psLocation.getReviews() != null && psLocation.getReviews().size() > 0)
                paneBuilder.addRow(makeThirdRow(psLocation));
        }


        // The title and back header are set in both the loading and loaded states.
        return new PaneTemplate.Builder(paneBuilder.build())
                .setTitle(locationName)
                .setHeaderAction(Action.BACK)
                .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner)
    {
        // Runs on every resume. It logs a screen-view event with the class name, then starts the
        // view model. Because start skips the fetch once a location is held, returning to this
        // screen reloads only when nothing was loaded before.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
        viewModel.start();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
