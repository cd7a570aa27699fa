/*
 * Builds the car-screen detail pane for one charging location from data loaded by a
 * LocationDetailViewModel. The constructor gets the view model from Koin with the location id and
 * observes its loading flag. Each flag change calls invalidate, so onGetTemplate runs again.
 * onResume records a screen view and calls viewModel.start, which fetches the location only while
 * none has been loaded. Until data arrives the pane shows a loading state. After that it shows up
 * to three rows, a Navigate action and, under several conditions, a pay action. The click handlers
 * push login, error or station-selection screens onto the screen manager.
 */
package com.quaderix.plugshare.core.feature.autoui.locationdetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.pwps.IPaymentSourceManager;
import com.quaderix.plugshare.core.app.util.PSLocationHelper;
import com.quaderix.plugshare.core.app.util.PWPSHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.model.Network;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoUtils;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.feature.autoui.common.ErrorMessageScreen;
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository;
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.feature.autoui.pwps.StationSelectionScreen;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

/**
 * A screen that shows details for a specific {@link PSLocation}.
 */
public class LocationDetailScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Lazily injected, so the controller is resolved on the first getValue call in makeFirstRow or
     * onPWPSClicked.
     */
    private final Lazy<CognitoUserController> userController = KoinJavaComponent.inject(CognitoUserController.class);
    private final CarConnectionRepository carConnectionRepository = KoinJavaComponent.get(CarConnectionRepository.class);
    private final AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
    /**
     * Used as the pane title on every build, so the header shows the name even while the location
     * is still loading.
     */
    private final String locationName;
    private final LocationDetailViewModel viewModel;

    public static LocationDetailScreen create(
            @NonNull CarContext carContext,
            int locationId,
            String locationName) {
        return new LocationDetailScreen(carContext, locationId, locationName);
    }

    private LocationDetailScreen(@NonNull CarContext carContext,
                                 int locationId,
                                 String locationName) {
        super(carContext);
        this.locationName = locationName;

        // Registering as a lifecycle observer is what makes onResume run, and onResume is what
        // starts the data fetch.
        getLifecycle().addObserver(this);
        // The id is wrapped as the Koin injection parameter, so the view model is built for this
        // location.
        final Object[] providedParams = {locationId};
        viewModel = KoinJavaComponent.get(LocationDetailViewModel.class, null, () -> ParametersHolderKt.parametersOf(providedParams));
        // Fires when loading starts and when it ends, so the template is rebuilt in both cases.
        // Passing this screen as the LifecycleOwner ties the observation to the screen's
        // lifecycle.
        viewModel.getIsDataLoading().observe(this, isDataLoading -> invalidate());
    }

    // Will make a location detail row (one row in the pane) based on the location's basic info.
    private Row makeFirstRow(PSLocation psLocation) {
        Row.Builder rowBuilder = new Row.Builder();
        // The large icon is the same map marker chosen by the location's icon type.
        rowBuilder.setImage(new CarIcon.Builder(IconCompat.createWithResource(
                getCarContext(), PSLocationHelper.getMapMarkerIconResId(psLocation.getIconType()))).build(),
                Row.IMAGE_TYPE_LARGE);
        String title;
        // Prefers the reverse-geocoded address and falls back to the stored address when it is
        // null or empty.
        if (psLocation.getReverseGeocodedAddress() != null && !psLocation.getReverseGeocodedAddress().isEmpty()) {
            title = psLocation.getReverseGeocodedAddress();
        } else {
            title = psLocation.getAddress();
        }
        rowBuilder.setTitle(title);

        rowBuilder.addText(makeOutletsText(psLocation));

        User user = userController.getValue().getUser();
        // The vehicle compatibility line is added only on a projected connection and only when a
        // user object exists. AAOS connections never get it.
        if (carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.PROJECTED && user != null) {
            // The last-used vehicle is looked up from the user together with the app's default
            // shared preferences. When there is none, no extra line is added.
            UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user,
                    PreferenceManager.getDefaultSharedPreferences(getCarContext().getApplicationContext()));
            if (lastVehicle != null) {
                String vehicleText;
                CarColor textColor;
                if (AndroidAutoUtils.isVehicleCompatible(psLocation, lastVehicle)) {
                    vehicleText = getCarContext().getString(R.string.format_compatible_with_vehicle, lastVehicle.getDisplayName());
                    textColor = CarColor.GREEN;
                } else {
                    vehicleText = getCarContext().getString(R.string.format_not_compatible_with_vehicle, lastVehicle.getDisplayName());
                    textColor = CarColor.RED;
                }
                // The whole message is colored: green when the location suits the vehicle, red
                // when it does not.
                rowBuilder.addText(AndroidAutoUtils.colorize(vehicleText, textColor, 0, vehicleText.length()));
            }
        }

        return rowBuilder.build();
    }

    @Nullable
    private String makeLocationPowerString(PSLocation psLocation) {
        // Zero means "not set yet" for both bounds. With no usable outlet data, maxKw stays 0 and
        // the method returns null.
        double maxKw = 0;
        double minKw = 0;

        if (psLocation.getStations() != null && psLocation.getStations().size() > 0) {
            for (Station station : psLocation.getStations()) {
                for (Outlet outlet : station.getOutlets()) {
                    // Outlets without a kilowatt value are skipped.
                    if (outlet.getKilowatts() != null) {
                        // A zero minKw is replaced by the first kilowatt value seen. Example:
                        // outlets of 7.2, 50 and 150 kW give minKw 7.2 and maxKw 150.
                        if (minKw == 0 || outlet.getKilowatts() < minKw) {
                            minKw = outlet.getKilowatts();
                        }
                        if (outlet.getKilowatts() > maxKw) {
                            maxKw = outlet.getKilowatts();
                        }
                    }
                }
            }

            if (maxKw > 0) {
                // A range is shown only when the two bounds differ. Example: 7.2 and 150 give the
                // range format. If every outlet is 50 kW, min equals max and the single-value
                // format is used.
                if (minKw > 0 && minKw != maxKw) {
                    return getCarContext().getString(R.string.kw_range_format,
                            UnitsHelper.getFormattedKilowatts(minKw),
                            UnitsHelper.getFormattedKilowatts(maxKw));
                }
                return getCarContext().getString(R.string.kw_format,
                        UnitsHelper.getFormattedKilowatts(maxKw));
            }
        }

        return null;
    }

    /**
     * Produces "<connectors label> (<power>): <short names joined by ', '>". When no power is
     * known, the parenthesised part is left out.
     */
    private String makeOutletsText(PSLocation psLocation) {
        String outletsString = getCarContext().getString(R.string.subtitle_connectors);

        String powerString = makeLocationPowerString(psLocation);
        if (powerString != null) {
            outletsString += " (" + powerString + "): ";
        } else {
            outletsString += ": ";
        }
        outletsString += String.join(", ", appConfig.getOutletShortNames(psLocation.getOutlets()));

        return outletsString;
    }

    @Nullable
    private CharSequence makePlugScoreString(PSLocation psLocation) {
        // A score of zero or below means there is no score. The caller then leaves the score out
        // of the title.
        if (psLocation.getPlugScore() <= 0) {
            return null;
        }

        CharSequence plugScoreString;
        double plugScore = psLocation.getPlugScore();

        // Scores of 10 or more are truncated to an integer, so 10.0 gives "10". Lower scores keep
        // one rounded decimal, so 7.46 gives "7.5".
        if (plugScore >= 10) {
            plugScoreString = String.format(Locale.getDefault(), "%d", (int) plugScore);
        } else {
            plugScoreString = String.format(Locale.getDefault(), "%.1f", plugScore);
        }
        if (plugScore >= 5) {
            plugScoreString = AndroidAutoUtils.colorize(plugScoreString.toString(), CarColor.GREEN, 0, plugScoreString.length());
        } else {
            plugScoreString = AndroidAutoUtils.colorize(plugScoreString.toString(), CarColor.YELLOW, 0, plugScoreString.length());
        }

        return plugScoreString;
    }

    // Will make a location detail row (one row in the pane) that has some additional info on top of
    // what was written by makeFirstRow.
    private Row makeSecondRow(PSLocation psLocation) {
        Row.Builder rowBuilder = new Row.Builder();
        String title;

        // Network names come from TextUtils.join, which uses each Network's toString. An empty
        // list shows the non-networked label instead.
        List<Network> networks = psLocation.getNetworks();
        String networkString;
        if (networks.size() > 0) {
            networkString = TextUtils.join(", ", networks);
        } else {
            networkString = getCarContext().getString(R.string.network_non_networked_name);
        }

        // Add the plug score to the title. The score is green if PlugScore is ≥ 5, otherwise yellow.
        if (makePlugScoreString(psLocation) != null) {
            // The trailing newline puts the "Details" label that may follow onto its own line.
            title = "PlugScore: ⭐" + makePlugScoreString(psLocation) + " • " + networkString + "\n";
        } else {
            title = networkString + "\n";
        }

        CharSequence availabilityText = AndroidAutoUtils.makeAvailabilityString(getCarContext(), appConfig, psLocation);
        // Tracks whether any body text or a cost note exists. The "Details" label is appended to
        // the title only in that case, so it never stands alone.
        boolean textAdded = false;
        if (availabilityText != null) {
            rowBuilder.addText(availabilityText);
            textAdded = true;
        }

        if (!TextUtils.isEmpty(psLocation.getDescription())) {
            rowBuilder.addText(psLocation.getDescription());
            textAdded = true;
        }

        String detailsTitle = title + getCarContext().getString(R.string.title_details);
        // For locations that charge a cost, a card emoji and the default cost description are
        // added to the title, and this alone is enough to show the label.
        if (psLocation.getCost()) {
            detailsTitle += ": \uD83D\uDCB3 " + getCarContext().getString(R.string.cost_description_default);
            textAdded = true;
        }
        if (textAdded) {
            rowBuilder.setTitle(detailsTitle);
        } else {
            rowBuilder.setTitle(title);
        }

        return rowBuilder.build();
    }

    // Will make a location detail row (one row in the pane) based on the latest checkin.
    private Row makeThirdRow(PSLocation psLocation) {
        Row.Builder rowBuilder = new Row.Builder();
        // Precondition: the reviews list is non-empty, which the check in onGetTemplate
        // guarantees. Index 0 is taken as the latest check-in, so this relies on the list being
        // ordered newest first.
        Review latestReview = psLocation.getReviews().get(0);
        rowBuilder.setTitle(getCarContext().getString(R.string.title_latest_checkin));

        int drawableId;
        // Negative, positive and unknown ratings each pick their own icon. Any other value falls
        // back to the same tip icon used for unknown.
        switch (latestReview.getRating()) {
            case Review.RATING_NEGATIVE:
                drawableId = com.quaderix.plugshare.core.app.R.drawable.ic_checkin_neg;
                break;
            case Review.RATING_UNKNOWN:
                drawableId = com.quaderix.plugshare.core.app.R.drawable.ic_checkin_tip;
                break;
            case Review.RATING_POSITIVE:
                drawableId = com.quaderix.plugshare.core.app.R.drawable.ic_checkin_pos;
                break;
            default:
                drawableId = com.quaderix.plugshare.core.app.R.drawable.ic_checkin_tip;
        }
        rowBuilder.setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), drawableId)).build(),
                Row.IMAGE_TYPE_SMALL);

        // Relative time is measured against now at minute resolution and abbreviated, so recent
        // check-ins read as minutes ago rather than as a date.
        String latestCheckinText = "\uD83D\uDDD3 \uFE0F" // calendar emoji
                + DateUtils.getRelativeTimeSpanString(latestReview.getCreatedAt().getTime(),
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_ALL);
        String username;
        // A check-in without a user is shown under the anonymous user name.
        if (latestReview.getUser() != null) {
            username = latestReview.getUser().getDisplayName();
        } else {
            username = getCarContext().getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name);
        }
        latestCheckinText += " \uD83D\uDC64 " + username; // emoji is person's silhouette

        if (!TextUtils.isEmpty(latestReview.getComment())) {
            latestCheckinText += " • " + latestReview.getComment();
        }
        rowBuilder.addText(latestCheckinText);

        return rowBuilder.build();
    }

    private void onNavigateClicked(PSLocation psLocation) {
        // The geo URI carries 0,0 coordinates and puts the real position in the query. Example:
        // latitude 37.5 and longitude -122.1 give "geo:0,0?q=37.5,-122.1".
        Uri geoLocation = Uri.parse("geo:0,0?q=" + psLocation.getLatitude() + ','
                + psLocation.getLongitude());
        // An ACTION_NAVIGATE intent started through startCarApp hands the destination to the car
        // host's navigation app.
        Intent navigationIntent = new Intent(CarContext.ACTION_NAVIGATE, geoLocation);

        getCarContext().startCarApp(navigationIntent);
    }

    private void onPWPSClicked(PSLocation psLocation) {
        Monitoring.log("LocationDetailScreen/onPWPSClicked");

        // Three outcomes are possible. A signed-out user is sent to authentication: the device
        // auth flow on AAOS, or the login screen otherwise. A signed-in user without payment
        // sources sees an error screen. Anyone else goes on to station selection.
        if (!userController.getValue().isSignedIn()) {
            if (carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.AAOS) {
                getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
            } else {
                getScreenManager().push(LogInScreen.create(getCarContext()));
            }
        } else if (KoinJavaComponent.<IPaymentSourceManager>get(IPaymentSourceManager.class).getPaymentSources().isEmpty()) {
            ErrorMessageScreen errorMessageScreen =
                    ErrorMessageScreen.create(getCarContext(), R.string.error_credit_card_required);
            getScreenManager().push(errorMessageScreen);
        } else {
            // Passes the id, the coordinates and the same map marker icon that is used in the
            // first row.
            StationSelectionScreen screen = StationSelectionScreen.create(getCarContext(), psLocation.getId(), psLocation.getLatitude(),
                    psLocation.getLongitude(), PSLocationHelper.getMapMarkerIconResId(psLocation.getIconType()));
            getScreenManager().push(screen);
        }
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Pane.Builder paneBuilder = new Pane.Builder();
        // A null LiveData value counts as not loading.
        boolean isLoadingData = viewModel.getIsDataLoading().getValue() != null && viewModel.getIsDataLoading().getValue();
        PSLocation psLocation = viewModel.getPsLocation();

        // A failed fetch leaves psLocation null, so the pane keeps showing loading until a later
        // start succeeds.
        if (isLoadingData || psLocation == null) {
            // Show loading status if still loading or location is null
            paneBuilder.setLoading(true);
        } else {
            Action.Builder navigateActionBuilder = new Action.Builder();
            // FLAG_PRIMARY is set only on hosts at car API level 4 or higher. Older hosts get no
            // flags.
            navigateActionBuilder.setTitle(getCarContext().getString(R.string.button_navigate))
                    .setBackgroundColor(CarColor.GREEN)
                    .setFlags(getCarContext().getCarAppApiLevel() < CarAppApiLevels.LEVEL_4
                            ? 0
                            : Action.FLAG_PRIMARY)
                    .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                            com.quaderix.plugshare.core.app.R.drawable.ic_baseline_navigation)
                            .setTint(Color.WHITE)
                    ).build())
                    .setOnClickListener(() -> {
                        // The lambda captures the location from this particular build of the
                        // template.
                        onNavigateClicked(psLocation);
                    });
            paneBuilder.addAction(navigateActionBuilder.build());

            // The pay action needs every one of these: the remote-config flag is on, the
            // connection is projected, the screen stack holds fewer than four screens, and
            // reverse-geocoded address components exist.
            if (KoinJavaComponent.<RemoteConfigProvider>get(RemoteConfigProvider.class).isPWPSAutoEnabled() &&
                    carConnectionRepository.getCarConnectionType().getValue() == CarConnectionType.PROJECTED &&
                    getScreenManager().getStackSize() < 4 &&
                    psLocation.getReverseGeocodedAddressComponents() != null) {
                String countryCode = psLocation.getReverseGeocodedAddressComponents().countryCode;
                // In addition, the location must be in the US or Canada and must pass the
                // PWPSHelper payment check.
                if (countryCode != null && (countryCode.equals("US") || countryCode.equals("CA"))
                        && PWPSHelper.isLocationPaymentEnabled(psLocation, 7)) {
                    paneBuilder.addAction(new Action.Builder()
                            .setTitle(getCarContext().getString(R.string.pwps_button_label))
                            .setBackgroundColor(CarColor.PRIMARY)
                            .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                                    com.quaderix.plugshare.core.app.R.drawable.ic_credit_card_black_24dp).setTint(Color.WHITE)).build())
                            .setOnClickListener(ParkedOnlyOnClickListener.create(() -> {
                                onPWPSClicked(psLocation);
                            }))
                            .build());
                }
            }
            paneBuilder.addRow(makeFirstRow(psLocation));
            paneBuilder.addRow(makeSecondRow(psLocation));
            // The third row is added only when at least one review exists, which keeps
            // makeThirdRow's get(0) within bounds.
            if (psLocation.getReviews() != null && psLocation.getReviews().size() > 0) {
                paneBuilder.addRow(makeThirdRow(psLocation));
            }
        }

        return new PaneTemplate.Builder(paneBuilder.build())
                // Set a back button.
                .setTitle(locationName)
                .setHeaderAction(Action.BACK)
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // A screen view is recorded on every resume, not only the first, and is tagged with this
        // class's simple name.
        HashMap<String, String> params = new HashMap<>();
        params.put("screen_name", this.getClass().getSimpleName());
        Monitoring.track(new AndroidAutoScreenView(params));

        // Called on every resume, but the view model fetches only while no location has been
        // loaded.
        viewModel.start();
    }
}
