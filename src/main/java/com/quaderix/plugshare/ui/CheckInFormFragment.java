/*
 * Shows a check-in form for one charging location, checks what the user entered, and then posts a
 * new review or updates an existing one through the review repository. The factory methods pack
 * the location, stations, outlets, form type and an optional review into arguments, and onCreate
 * reads them back. onViewCreated binds the views and calls loadUI, which shows or hides the
 * station, connector, duration, problem and power sections according to the form type, then fills
 * in text from saved state or from the review being edited. The pickers and connector cards write
 * shared fields (duration, problem, selectedOutlet, vehicleChanged), and submitClicked reads them
 * along with the location fetched in onResume. On success it may start check-in monitoring, sets
 * the activity result, and then finishes the activity, after a moderation dialog or an in-app
 * review prompt where those apply.
 */
package com.quaderix.plugshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.extensions.UserExtensionsKt;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInSubmitTapped;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.reviews.ReviewRepository;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle.ChangeVehicleBottomSheet;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;
import com.quaderix.plugshare.mobile.framework.util.PlayStoreInAppReviewHelper;
import com.quaderix.plugshare.services.CheckInMonitoringService;
import com.quaderix.plugshare.ui.locationdetail.CheckInSubmittedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

/**
 * This class displays the UI for when a user checks into a station
 */
public class CheckInFormFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants; the optional review uses the literal key "review" in both places.
     */
    private static final String KEY_LOCATION_ID = "LOCATION_ID";
    private static final String KEY_LOCATION_NAME = "LOCATION_NAME";
    private static final String KEY_PRIVATE_LOCATION = "PRIVATE_LOCATION";
    private static final String KEY_STATIONS_ARRAY_LIST= "STATIONS_ARRAY_LIST";
    private static final String KEY_OUTLETS_ARRAY_LIST = "OUTLETS";
    private static final String KEY_LOCATION_URL = "LOCATION_URL";
    private static final String KEY_FORM_TYPE = "FORM_TYPE";
    private static final String TAG = "CheckInFormFragment";
    /**
     * Saved-state keys: onSaveInstanceState writes them, loadUI restores the four text values, and
     * onCreate restores the vehicle flag.
     */
    private static final String SIS_COMMENT = "SIS_COMMENT";
    private static final String SIS_KW = "SIS_KW";
    private static final String SIS_VOLTS = "SIS_VOLTS";
    private static final String SIS_AMPS = "SIS_AMPS";
    private static final String SIS_VEHICLE_CHANGED = "SIS_VEHICLE_CHANGED";
    /**
     * Limits checked by validateFields; only a value strictly greater fails, so 500 volts passes
     * and 500.5 volts is rejected.
     */
    private static final int MAX_VOLTS = 500;
    private static final int MAX_AMPS = 500;
    private static final int MAX_KW = 750;

    /**
     * Form type codes passed to newInstance. They choose which sections loadUI shows, the rating
     * and fields that submitClicked sets, and the label that logCheckInSubmitted sends; loadUI's
     * header switch treats an unknown code like FORM_TYPE_TIP.
     */
    public static final int FORM_TYPE_CHARGING_NOW = 101;
    public static final int FORM_TYPE_WAITING = 102;
    public static final int FORM_TYPE_SUCCESSFUL_CHARGE = 103;
    public static final int FORM_TYPE_COULD_NOT_CHARGE = 104;
    public static final int FORM_TYPE_TIP = 105;

    /**
     * Request code for the sign-in activity, matched in onActivityResult to reload the form with
     * the new user.
     */
    private static final int REQ_LOG_IN_FROM_CHECK_IN_FORM = 1015;

    private ScrollView scrollView;
    private Button submitButton;
    private ProgressBar progressBar;
    private TextInputLayout stationPicker;
    private TextInputLayout commentTextInputLayout;
    private TextInputLayout kwTextInputLayout;
    private TextInputLayout voltsTextInputLayout;
    private TextInputLayout ampsTextInputLayout;
    private View kwInputContainer;
    private View voltsAmpsContainer;
    private TextView userVehicle;

    private int formType;
    private int locationId;
    private String locationName;
    private String locationUrl;
    private boolean privateLocation;
    /**
     * Set by userVehicleChanged and kept across recreation. When an existing review is edited, its
     * vehicle type is overwritten only if this is true.
     */
    private boolean vehicleChanged;
    /**
     * Minutes taken from the duration picker's value array; showDurationSection presets it from
     * index 2, so it is set even if the user never opens the picker.
     */
    private int duration;
    /**
     * Set automatically when there is exactly one outlet, or by tapping a connector card; while
     * null, submitClicked leaves the review's connector type untouched.
     */
    private Outlet selectedOutlet;
    /**
     * Cards built by showConnectorSection and cleared at the start of each build; connectorClicked
     * walks them to move the selection indicator.
     */
    private final ArrayList<View> connectorItemViews = new ArrayList<>();
    /**
     * Problem code parsed from the values array; 0 means none chosen, which validateFields treats
     * as a reason to require a comment.
     */
    private int problem;
    /**
     * Non-null when an existing review is being edited. That switches submitClicked to the update
     * path and makes loadUI and showProblemSection prefill from it.
     */
    private Review review;
    /**
     * Last known position, filled asynchronously in onResume; it may still be null when the user
     * submits, and setUserLocation then adds no coordinates.
     */
    private Location currentUserLocation;

    /**
     * Read when the fragment is constructed and again after a successful login.
     */
    private User user = KoinJavaComponent.<CognitoUserController>get(CognitoUserController.class).getUser();
    /**
     * Filled by the review-flow request made just before a new positive check-in is posted; when
     * non-null, the success callback launches the in-app review flow before finishing.
     */
    @Nullable
    private ReviewInfo reviewInfo;
    /**
     * Repository through which submitClicked posts new reviews or updates existing ones; looked up
     * once in onCreate.
     */
    private ReviewRepository plugShareRepository;
    /**
     * Stations and outlets of the location, read from arguments; used for station choices, station
     * lookup by name, network names and the connector grid.
     */
    private ArrayList<Station> stations;
    private ArrayList<Outlet> outlets;

    /**
     * Every value goes into the arguments bundle instead of a field, because a fragment recreated
     * by the framework keeps only its arguments; onCreate reads each key back.
     */
    public static CheckInFormFragment newInstance(
            int formType,
            int locationId,
            String locationName,
            boolean privateLocation,
            ArrayList<Station> stations,
            ArrayList<Outlet> outlets,
            String locationWebPath
    ) {
        CheckInFormFragment fragment = new CheckInFormFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_LOCATION_ID, locationId);
        arguments.putString(KEY_LOCATION_NAME, locationName);
        arguments.putBoolean(KEY_PRIVATE_LOCATION, privateLocation);
        arguments.putParcelableArrayList(KEY_STATIONS_ARRAY_LIST, stations);
        arguments.putParcelableArrayList(KEY_OUTLETS_ARRAY_LIST, outlets);
        arguments.putString(KEY_LOCATION_URL, locationWebPath);
        arguments.putInt(KEY_FORM_TYPE, formType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Variant for editing: builds the same arguments through the other factory and adds the review
     * under "review", which onCreate reads into the review field.
     */
    public static CheckInFormFragment newInstance(
            Review review,
            int formType,
            int locationId,
            String locationName,
            boolean privateLocation,
            ArrayList<Station> stations,
            ArrayList<Outlet> outlets,
            String locationWebPath
    ) {
        CheckInFormFragment fragment = newInstance(formType, locationId, locationName, privateLocation, stations, outlets,locationWebPath);
        fragment.getArguments().putParcelable("review", review);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so fields such as duration, problem, selectedOutlet and
        // currentUserLocation, across configuration changes instead of building a new fragment.
        setRetainInstance(true);

        plugShareRepository = KoinJavaComponent.get(ReviewRepository.class);
        Bundle arguments = getArguments();
        // With no arguments, every field keeps its default, for example formType 0, which the
        // header switch shows as a tip.
        if (arguments != null) {
            review = arguments.getParcelable("review");
            formType = arguments.getInt(KEY_FORM_TYPE);
            locationId = arguments.getInt(KEY_LOCATION_ID);
            locationName = arguments.getString(KEY_LOCATION_NAME);
            privateLocation = arguments.getBoolean(KEY_PRIVATE_LOCATION);
            stations = arguments.getParcelableArrayList(KEY_STATIONS_ARRAY_LIST);
            outlets = arguments.getParcelableArrayList(KEY_OUTLETS_ARRAY_LIST);
            locationUrl = arguments.getString(KEY_LOCATION_URL);
        }

        // Only the vehicle flag is restored here; text values must wait until loadUI, after the
        // views exist.
        if (savedInstanceState != null) {
            vehicleChanged = savedInstanceState.getBoolean(SIS_VEHICLE_CHANGED);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_in_form, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for the last location each time the fragment resumes. Only a non-null coordinate
        // replaces the stored one, so a null result or a failure keeps any earlier value.
        KoinJavaComponent.<LocationDataSource>get(LocationDataSource.class).getLastLocation(new LocationCallback() {
            @Override
            public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
                if (coordinate != null) {
                    // Built with an empty provider and only latitude and longitude, so its
                    // accuracy reads 0 and setUserLocation will not send a geo accuracy for it.
                    Location location = new Location("");

                    location.setLatitude(coordinate.getLatitude());
                    location.setLongitude(coordinate.getLongitude());

                    currentUserLocation = location;
                }
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                //noop
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The EditText inside each layout may be null, so each value is saved only when it exists;
        // restoring an absent key gives null text.
        if (commentTextInputLayout.getEditText() != null) {
            outState.putString(SIS_COMMENT, commentTextInputLayout.getEditText().getText().toString());
        }
        if (kwTextInputLayout.getEditText() != null) {
            outState.putString(SIS_KW, String.valueOf(kwTextInputLayout.getEditText().getText()));
        }
        if (voltsTextInputLayout.getEditText() != null) {
            outState.putString(SIS_VOLTS, voltsTextInputLayout.getEditText().getText().toString());
        }
        if (ampsTextInputLayout.getEditText() != null) {
            outState.putString(SIS_AMPS, ampsTextInputLayout.getEditText().getText().toString());
        }
        // Restored in onCreate, so a vehicle change made before recreation still updates an edited
        // review on submit.
        outState.putBoolean(SIS_VEHICLE_CHANGED, vehicleChanged);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = view.findViewById(R.id.scrollview);

        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);

        // Title is the location name; the back arrow finishes the whole host activity rather than
        // popping the fragment.
        toolbar.setTitle(locationName);
        toolbar.setNavigationIcon(com.quaderix.plugshare.core.app.R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationIconTint(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked before validation, so the tap is counted even when validateFields
                // rejects the form.
                Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(new CheckInSubmitTapped()));

                submitClicked();
            }
        });
        progressBar = view.findViewById(R.id.progress_bar);

        userVehicle = view.findViewById(R.id.checkin_vehicle);

        commentTextInputLayout = view.findViewById(R.id.comment_text_input);
        commentTextInputLayout.setErrorEnabled(false);

        stationPicker = view.findViewById(R.id.station_picker);
        Button changeUnitsButton = (Button) view.findViewById(R.id.change_units_button);

        // Toggles between the single kW field and the volts/amps pair. Whichever container is
        // visible at submit decides how kilowatts are validated and computed; the lambda reads the
        // container fields when clicked, after they are assigned below.
        changeUnitsButton.setOnClickListener(v -> {
            if (kwInputContainer.getVisibility() == View.VISIBLE) {
                kwInputContainer.setVisibility(View.GONE);
                voltsAmpsContainer.setVisibility(View.VISIBLE);
            } else {
                kwInputContainer.setVisibility(View.VISIBLE);
                voltsAmpsContainer.setVisibility(View.GONE);
            }
        });

        kwInputContainer = view.findViewById(R.id.kw_input_container);

        kwTextInputLayout = view.findViewById(R.id.kw_text_input);

        voltsAmpsContainer = view.findViewById(R.id.volts_amps_container);

        voltsTextInputLayout = view.findViewById(R.id.volts_text_input);
        ampsTextInputLayout = view.findViewById(R.id.amps_text_input);

        TextView changeVehicleButton = (TextView) view.findViewById(R.id.change_vehicle_button);

        changeVehicleButton.setOnClickListener(v -> changeVehicleClicked());

        // Insets listeners are attached before loadUI fills the content.
        adjustInsets();

        // Passes savedInstanceState so loadUI prefers restored text over the review's values.
        loadUI(view, savedInstanceState);
    }

    /**
     * Three listeners use system bar and cutout insets: top padding on the toolbar container, side
     * padding added to the scroll view's own padding, and bottom padding on the root. The root
     * also counts the keyboard, so the form stays above it. The first two return CONSUMED, while
     * the root passes the insets on unchanged.
     */
    private void adjustInsets() {
        View toolBarContainer = requireView().findViewById(R.id.toolbar_container);

        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(toolBarContainer, (view, windowInsetsCompat, initialPadding, initialMargin) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            view.setPadding(0, insets.top, 0, 0);

            return WindowInsetsCompat.CONSUMED;
        });

        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(scrollView, (view, windowInsetsCompat, initialPadding, initialMargin) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            view.setPadding(insets.left + initialPadding.getLeft(), initialPadding.getTop(), insets.right + initialPadding.getRight(), 0);

            return WindowInsetsCompat.CONSUMED;
        });

        View root = requireView().findViewById(R.id.root);

        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(root, (view, windowInsetsCompat, initialPadding, initialMargin) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            view.setPadding(0, 0, 0, insets.bottom + initialPadding.getBottom());

            return windowInsetsCompat;
        });
    }

    /**
     * Also called after a successful sign-in with a null bundle, so the header and sections are
     * rebuilt and any review values are applied again.
     */
    private void loadUI(View view, Bundle savedInstanceState) {
        ImageView profileImage = view.findViewById(R.id.profile_image);
        TextView userName = view.findViewById(R.id.user_name);
        Button loginButton = view.findViewById(R.id.login_button);
        if (user != null) {
            String pictureUrl = UserExtensionsKt.profilePhotoUrl(user);
            // Falls back to the vehicle photo when there is no profile photo; Picasso shows the
            // default image while loading and on error.
            if (pictureUrl == null)
                pictureUrl = user.getVehiclePhotoUrl();
            Picasso.get().load(pictureUrl).placeholder(R.drawable.default_user_image_64dp).error(R.drawable.default_user_image_64dp).into(profileImage);
            // A null or blank display name is shown as the anonymous name.
            if (user.getDisplayName() == null || user.getDisplayName().trim().isEmpty()) {
                userName.setText(getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name));
                userName.setContentDescription(getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name));
            } else {
                userName.setText(user.getDisplayName());
                userName.setContentDescription(user.getDisplayName());
            }

            // When editing, the vehicle name comes from the review itself, not from the user's
            // last vehicle; a null name hides the vehicle line.
            String vehicleName = review != null ? review.getVehicleName() : getUserVehicleName();

            if (vehicleName != null) {
                displayVehicleName(vehicleName);
            } else {
                userVehicle.setVisibility(View.INVISIBLE);
            }

            loginButton.setVisibility(View.GONE);
        } else {
            // Signed-out state: a default image, a not-logged-in label and a sign-in button that
            // starts logInClicked.
            Picasso.get().load(R.drawable.default_user_image_64dp).into(profileImage);
            userName.setText(getString(R.string.not_logged_in));
            userName.setContentDescription(getString(R.string.not_logged_in));
            userVehicle.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logInClicked();
                }
            });
        }

        ImageView checkinResultIcon = view.findViewById(R.id.checkin_result_icon);
        TextView checkinType = view.findViewById(R.id.checkin_type);
        // Sets the type label and icon. Charging now and waiting hide the icon but still give it a
        // description, and the default branch covers tip and any unknown code.
        switch (formType) {
            case FORM_TYPE_CHARGING_NOW:
                checkinType.setText(R.string.checkin_type_charging_now);
                checkinType.setContentDescription(getString(R.string.checkin_type_charging_now));
                checkinResultIcon.setVisibility(View.INVISIBLE);
                checkinResultIcon.setContentDescription(getString(R.string.checkin_type_charging_now) + " Icon");
                break;
            case FORM_TYPE_WAITING:
                checkinType.setText(R.string.checkin_type_waiting);
                checkinType.setContentDescription(getString(R.string.checkin_type_waiting));
                checkinResultIcon.setVisibility(View.INVISIBLE);
                checkinResultIcon.setContentDescription(getString(R.string.checkin_type_waiting) + " Icon");
                break;
            case FORM_TYPE_SUCCESSFUL_CHARGE:
                checkinType.setText(R.string.checkin_type_successfully_charged);
                checkinType.setContentDescription(getString(R.string.checkin_type_successfully_charged));
                checkinResultIcon.setImageResource(R.drawable.ic_checkin_positive_48px);
                checkinResultIcon.setContentDescription(getString(R.string.checkin_type_successfully_charged) + " Icon");
                break;
            case FORM_TYPE_COULD_NOT_CHARGE:
                checkinType.setText(R.string.checkin_type_could_not_charge);
                checkinType.setContentDescription(getString(R.string.checkin_type_could_not_charge));
                checkinResultIcon.setImageResource(R.drawable.ic_checkin_neg_48px);
                checkinResultIcon.setContentDescription(getString(R.string.checkin_type_could_not_charge) + " Icon");
                break;
            case FORM_TYPE_TIP:
            default:
                checkinType.setText(R.string.checkin_type_tip);
                checkinType.setContentDescription(getString(R.string.checkin_type_tip));
                checkinResultIcon.setImageResource(R.drawable.ic_checkin_tip_48px);
                checkinResultIcon.setContentDescription(getString(R.string.checkin_type_tip) + " Icon");
                break;
        }

        View connectorContainer = view.findViewById(R.id.connector_container);

        // Station and connector choices apply to every type except tip.
        if (formType == FORM_TYPE_CHARGING_NOW || formType == FORM_TYPE_SUCCESSFUL_CHARGE || formType == FORM_TYPE_COULD_NOT_CHARGE || formType == FORM_TYPE_WAITING) {
            List<String> stationNameChoices = makeStationNameChoices();
            // The picker appears only when more than one station name qualifies; the extra
            // non-station choices are then appended. When it is hidden its text stays empty, but
            // submitClicked still reads it.
            if (stationNameChoices.size() > 1) {
                stationNameChoices.addAll(Arrays.asList(getResources().getStringArray(R.array.non_station_choices_array)));
                AutoCompleteTextView stationPicker = (AutoCompleteTextView) this.stationPicker.getEditText();
                if (stationPicker != null) {
                    // TYPE_NULL keeps the keyboard away, so the field can only be set from the
                    // dropdown.
                    stationPicker.setInputType(InputType.TYPE_NULL);
                    stationPicker.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.list_item_simple_dropdown, stationNameChoices));
                }
            } else {
                this.stationPicker.setVisibility(View.GONE);
            }

            // One outlet is selected automatically and the grid is hidden; several build the grid;
            // none or null hide it and leave selectedOutlet unset.
            if (outlets != null && outlets.size() > 0) {
                if (outlets.size() == 1) {
                    selectedOutlet = outlets.get(0);
                    connectorContainer.setVisibility(View.GONE);
                } else {
                    showConnectorSection(connectorContainer);
                }
            } else {
                connectorContainer.setVisibility(View.GONE);
            }
        } else {
            connectorContainer.setVisibility(View.GONE);
            stationPicker.setVisibility(View.GONE);
        }

        TextInputLayout durationPicker = view.findViewById(R.id.duration_picker);

        // Duration applies only while charging or waiting, because submitClicked turns it into a
        // finish time for those two types.
        if (formType == FORM_TYPE_CHARGING_NOW || formType == FORM_TYPE_WAITING) {
            showDurationSection(durationPicker);
        } else {
            durationPicker.setVisibility(View.GONE);
        }

        TextInputLayout problemPicker = view.findViewById(R.id.problem_picker);
        // The problem picker is shown only for a failed charge at a public location; elsewhere
        // problem stays 0.
        if (formType == FORM_TYPE_COULD_NOT_CHARGE && !privateLocation) {
            showProblemSection(problemPicker);
        } else {
            problemPicker.setVisibility(View.GONE);
        }

        View powerContainer = view.findViewById(R.id.power_container);
        // Power entry is shown only for charging now and successful charge, matching the types
        // whose kilowatts submitClicked reads.
        if (formType == FORM_TYPE_CHARGING_NOW || formType == FORM_TYPE_SUCCESSFUL_CHARGE) {
            powerContainer.setVisibility(View.VISIBLE);
        } else {
            powerContainer.setVisibility(View.GONE);
        }

        // Saved text wins over the review's values. The restored text also becomes each field's
        // content description.
        if (savedInstanceState != null) {
            if (commentTextInputLayout.getEditText() != null) {
                commentTextInputLayout.getEditText().setText(savedInstanceState.getString(SIS_COMMENT));
                commentTextInputLayout.getEditText().setContentDescription(savedInstanceState.getString(SIS_COMMENT));
            }
            if (kwTextInputLayout.getEditText() != null) {
                kwTextInputLayout.getEditText().setText(savedInstanceState.getString(SIS_KW));
                kwTextInputLayout.getEditText().setContentDescription(savedInstanceState.getString(SIS_KW));
            }
            if (voltsTextInputLayout.getEditText() != null) {
                voltsTextInputLayout.getEditText().setText(savedInstanceState.getString(SIS_VOLTS));
                voltsTextInputLayout.getEditText().setContentDescription(savedInstanceState.getString(SIS_VOLTS));
            }
            if (ampsTextInputLayout.getEditText() != null) {
                ampsTextInputLayout.getEditText().setText(savedInstanceState.getString(SIS_AMPS));
                ampsTextInputLayout.getEditText().setContentDescription(savedInstanceState.getString(SIS_AMPS));
            }
        } else if (review != null) {
            if (review.getComment() != null) {
                commentTextInputLayout.getEditText().setText(review.getComment());
                commentTextInputLayout.getEditText().setContentDescription(review.getComment());
                // Puts the cursor after the prefilled comment.
                commentTextInputLayout.getEditText().setSelection(review.getComment().length());
            }

            // A kW value is prefilled only when it is positive, and it is shown in the kW field
            // whatever container is visible.
            if (review.getKilowatts() > 0) {
                kwTextInputLayout.getEditText().setText(UnitsHelper.getFormattedKilowatts(review.getKilowatts()));
                kwTextInputLayout.getEditText().setContentDescription(UnitsHelper.getFormattedKilowatts(review.getKilowatts()));
            }
        }
    }

    private void displayVehicleName(String vehicleName) {
        userVehicle.setText(vehicleName);
        userVehicle.setContentDescription(vehicleName);
        userVehicle.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom-sheet callback: it reads the newly chosen last vehicle for display and marks the
     * change, so an edited review takes the new vehicle type.
     */
    private void userVehicleChanged() {
        String vehicleName = getUserVehicleName();
        displayVehicleName(vehicleName);

        vehicleChanged = true;
    }

    /**
     * Labels and minute values come from two parallel arrays indexed by the same position. The
     * preset at index 2 is both shown and stored, so both arrays need at least three entries.
     */
    private void showDurationSection(TextInputLayout durationPickerLayout) {
        AutoCompleteTextView durationPicker = (AutoCompleteTextView) durationPickerLayout.getEditText();
        if (durationPicker != null) {
            durationPicker.setInputType(InputType.TYPE_NULL);
            String[] durationLabels = getResources().getStringArray(R.array.duration_labels_array);
            ArrayAdapter<String> durationPickerAdapter = new ArrayAdapter<>(requireContext(), R.layout.list_item_simple_dropdown, durationLabels);
            durationPicker.setAdapter(durationPickerAdapter);
            durationPicker.setOnItemClickListener((adapterView, view, position, id) -> durationLabelSelected(position, adapterView));

            durationPicker.setText(durationPickerAdapter.getItem(2), false);
            durationLabelSelected(2, durationPicker);
        }
    }

    /**
     * Labels and value strings are parallel arrays, and a selection parses the value at the same
     * index. When editing, the label whose value string equals the review's problem is
     * preselected, for example a problem of 3 matches the value entry "3".
     */
    private void showProblemSection(TextInputLayout problemPickerLayout) {
        AutoCompleteTextView problemPicker = (AutoCompleteTextView) problemPickerLayout.getEditText();
        if (problemPicker != null) {
            problemPicker.setInputType(InputType.TYPE_NULL);
            String[] problems = getResources().getStringArray(com.quaderix.plugshare.core.data.R.array.check_in_problem_choices_labels_array);
            String[] problemsValues = getResources().getStringArray(com.quaderix.plugshare.core.data.R.array.check_in_problem_choices_values_array);

            problemPicker.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.list_item_simple_dropdown, problems));

            problemPicker.setOnItemClickListener((adapterView, view, position, id) -> {
                problem = Integer.parseInt(problemsValues[position]);
                problemPicker.setContentDescription(problems[position]);
            });

            if (review != null) {
                for (int i = 0; i < problemsValues.length; i++) {
                    if (problemsValues[i].equals(String.valueOf(review.getProblem()))) {
                        problem = review.getProblem();
                        problemPicker.setText(problems[i], false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Outlets are deduplicated through a HashSet, which uses Outlet equality, and cards follow the
     * set's iteration order, not list order. Columns are (screen width minus two keylines) divided
     * by the card size; for example (1080 - 2*48) / 200 = 4. Rows are size / columns + 1, so 5
     * outlets give 2 rows and 8 give 3.
     */
    private void showConnectorSection(View connectorContainer) {
        LayoutInflater layoutInflater = getLayoutInflater();

        HashSet<Outlet> uniqueOutlets = new HashSet<>(outlets.size());
        uniqueOutlets.addAll(outlets);
        GridLayout gridLayout = connectorContainer.findViewById(R.id.connector_grid);
        int containerWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1) * 2);
        int columnCount = containerWidth / getResources().getDimensionPixelSize(R.dimen.grid_item_connector_size);

        gridLayout.setColumnCount(columnCount);

        int rows = (uniqueOutlets.size() / columnCount) + 1;
        gridLayout.setRowCount(rows);

        int row = 0;
        int column = 0;

        int reviewConnectorType;

        // Chooses which connector to mark at first: the review's, else the selected outlet's, else
        // 0. Marking a card here does not set selectedOutlet.
        if (review != null) {
            reviewConnectorType = review.getConnectorType();
        } else if (selectedOutlet != null) {
            reviewConnectorType = selectedOutlet.getConnector();
        } else {
            reviewConnectorType = 0;
        }

        // Cleared so the list holds only the cards built in this pass, which connectorClicked then
        // walks.
        connectorItemViews.clear();
        for (Outlet outlet : uniqueOutlets) {
            View card = layoutInflater.inflate(R.layout.grid_item_connector_summary, gridLayout, false);
            ImageView connectorImage = card.findViewById(R.id.connector_image);
            connectorImage.setImageResource(KoinJavaComponent.<OutletsHelper>get(OutletsHelper.class).getOutletDrawableRes(
                    outlet.getConnector(),
                    outlet.getPower())
            );
            connectorImage.setContentDescription(BaseApplication.appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()) + " Icon");

            TextView connectorTextView = card.findViewById(R.id.connector_name);
            connectorTextView.setText(BaseApplication.appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
            connectorTextView.setContentDescription(BaseApplication.appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.grid_item_connector_size);
            params.width = getResources().getDimensionPixelSize(R.dimen.grid_item_connector_size);

            params.rowSpec = GridLayout.spec(row);
            params.columnSpec = GridLayout.spec(column);

            gridLayout.addView(card, params);
            // The outlet is stored as the tag so connectorClicked can read it back from the tapped
            // card.
            card.setTag(outlet);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectorClicked(v);
                }
            });

            connectorItemViews.add(card);

            // Every card with a matching connector code is marked, so outlets that share a
            // connector but differ in power can all show the indicator at first.
            if (outlet.getConnector() == reviewConnectorType) {
                card.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            }

            // Fills row by row and wraps when the column reaches the grid's column count; for
            // example, with 4 columns the fifth card goes to row 1, column 0.
            column++;

            if (column == gridLayout.getColumnCount()) {
                row++;
                column = 0;
            }
        }
    }

    /**
     * Selects the tapped card's outlet, then shows the indicator on every card whose outlet equals
     * it and hides it on the others.
     */
    private void connectorClicked(View view) {
        selectedOutlet = (Outlet) view.getTag();
        for (View connectorItemView : connectorItemViews) {
            ImageView indicator = connectorItemView.findViewById(R.id.indicator);
            if (((Outlet) connectorItemView.getTag()).equals(selectedOutlet)) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The position indexes the minute values; for example, position 2 takes the third value. The
     * description is set on the view passed in, which is the picker itself.
     */
    private void durationLabelSelected(int position, View view) {
        int[] durationsValuesArray = getResources().getIntArray(R.array.duration_values_minutes_array);

        duration = durationsValuesArray[position];

        view.setContentDescription(durationsValuesArray[position] + " minutes");
    }

    /**
     * After a successful sign-in the user is read again and the form rebuilt; any other result
     * code is left to the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_LOG_IN_FROM_CHECK_IN_FORM:
                if (resultCode == Activity.RESULT_OK) {
                    user = KoinJavaComponent.<CognitoUserController>get(CognitoUserController.class).getUser();
                    loadUI(getView(), null);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Validates, builds or edits a review from the form state, then posts or updates it; the
     * shared callback handles both outcomes.
     */
    private void submitClicked() {
        if (!validateFields()) {
            return;
        }

        // Blocks repeat taps while the request runs; only onFailure enables the button again,
        // because success ends in finishing the activity.
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // Without an existing review a new one is posted; otherwise the existing one is updated
        Review review = this.review;
        if (review == null) {
            review = new Review();

            // A new review takes its vehicle type from the user's last vehicle, when one exists.
            UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, PreferenceManager.getDefaultSharedPreferences(requireContext()));
            if (lastVehicle != null) {
                review.setVehicleType(lastVehicle.getVehicleBaseId());
            }

            // Logs the submission on the host activity only when one is attached.
            CheckInActivity checkInActivity = (CheckInActivity) getActivity();
            if (checkInActivity != null) {
                checkInActivity.logReviewSubmittedFromReviewFlow(formType);
            }
        } else {
            if (review.isWaiting()) {
                // This review is no longer waiting since it has finished
                review.setFinished(new Date());
            }

            // An edited review keeps its vehicle unless the user changed it in this form.
            if (vehicleChanged) {
                UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, PreferenceManager.getDefaultSharedPreferences(requireContext()));
                if (lastVehicle != null) {
                    review.setVehicleType(lastVehicle.getVehicleBaseId());
                }
            }
        }

        // Rating depends on the type (tip doesn't have a rating)
        if (formType == FORM_TYPE_COULD_NOT_CHARGE) {
            // -1 for could-not-charge, 0 for tip and waiting, 1 for the rest; later only a rating
            // of 1 can lead to the in-app review request.
            review.setRating(-1);
        } else if (formType == FORM_TYPE_TIP || formType == FORM_TYPE_WAITING) {
            review.setRating(0);
        } else {
            review.setRating(1);
        }
        // True only for the waiting form, so editing a waiting review as any other type clears the
        // flag.
        review.setWaiting(formType == FORM_TYPE_WAITING);

        // The picker text is always stored, even when empty. The station id is set only when a
        // station has exactly that name, so choosing a non-station option leaves any earlier id in
        // place.
        if (stationPicker.getEditText() != null) {
            String stationName = stationPicker.getEditText().getText().toString();
            review.setStationSelectionResponse(stationName);
            Station station = getStationForName(stationName);
            if (station != null) {
                review.setStationId(station.getId());
            }
        }
        if (selectedOutlet != null) {
            review.setConnectorType(selectedOutlet.getConnector());
        }
        // The comment always replaces the previous one, even with empty text.
        review.setComment(commentTextInputLayout.getEditText().getText().toString());
        review.setUser(user);

        // Only a could-not-charge check-in carries a problem; 0 is sent when none was picked.
        if (formType == FORM_TYPE_COULD_NOT_CHARGE) {
            review.setProblem(problem);
        }
        // The finish time is now plus the chosen minutes; for example, 60 gives one hour from
        // submission. For an edited waiting review this replaces the finish time set just above.
        if (formType == FORM_TYPE_CHARGING_NOW || formType == FORM_TYPE_WAITING) {
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.MINUTE, duration);
            review.setFinished(calendar.getTime());
        }
        if (formType == FORM_TYPE_CHARGING_NOW || formType == FORM_TYPE_SUCCESSFUL_CHARGE) {
            // The kW path leaves kilowatts unchanged when the field is empty, and text that fails
            // to parse is only printed.
            if (kwInputContainer.getVisibility() == View.VISIBLE) {
                if (kwTextInputLayout.getEditText() != null && kwTextInputLayout.getEditText().length() > 0) {
                    String kiloWattsString = kwTextInputLayout.getEditText().getText().toString();
                    try {
                        double kiloWatts = Double.parseDouble(kiloWattsString);
                        review.setKilowatts(kiloWatts);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Kilowatts are volts times amps over 1000; for example 240 V and 32 A give 7680 /
                // 1000 = 7.68 kW. An empty field counts as 0, so filling only one field gives 0
                // kW.
                double volts = voltsTextInputLayout.getEditText().length() > 0 ? Double.parseDouble(voltsTextInputLayout.getEditText().getText().toString()) : 0;
                double amps = ampsTextInputLayout.getEditText().length() > 0 ? Double.parseDouble(ampsTextInputLayout.getEditText().getText().toString()) : 0;
                review.setKilowatts((volts * amps) / 1000.0);
            }
        }

        // Adds the user's coordinates when a location is known.
        setUserLocation(review);

        // Resolved only when getValue is first called, which happens only on the review-prompt
        // paths.
        Lazy<ReviewManager> manager = KoinJavaComponent.inject(ReviewManager.class);

        ServiceCallback callback = new ServiceCallback<Review>() {
            @Override
            public void onSuccess(final Review newReview) {
                // Ignores a response that arrives after the fragment was detached, because it
                // needs the activity.
                if (!isAdded()) {
                    return;
                }

                // Clears any existing charging notification on each success; monitoring is started
                // again below only for charging now and waiting.
                NotificationManagerCompat.from(getActivity())
                        .cancel(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW);

                if (formType == FORM_TYPE_CHARGING_NOW || (formType == FORM_TYPE_WAITING)) {
                    // The response may lack the location, so it is filled from the arguments
                    // before the review is handed to the service.
                    if (newReview.getLocation() == null) {
                        // We need to set this up just for the notification intent
                        PSLocation location = new PSLocation();
                        location.setId(locationId);
                        location.setName(locationName);
                        location.setUrl(locationUrl);
                        newReview.setLocation(location);
                    }

                    // Start check-in monitoring while charging or waiting
                    showChargingNowNotification(newReview);
                }

                logCheckInSubmitted();

                // The caller receives the saved review and the form type with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("review", newReview);
                intent.putExtra("form_type", formType);
                getActivity().setResult(Activity.RESULT_OK, intent);
                boolean visible = newReview.isVisible();
                // A review that is not visible shows the moderation message instead of any review
                // prompt, and the activity finishes on OK or on cancel.
                if (!visible) {
                    // Display a dialog
                    new MaterialAlertDialogBuilder(getActivity())
                            .setMessage(R.string.moderation_message_checkin)
                            .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, (dialog, which) -> requireActivity().finish())
                            .setOnCancelListener(dialog -> requireActivity().finish())
                            .create()
                            .show();
                    return;
                }

                // The prompt's outcome is not checked: on completion it is marked as shown and the
                // activity finishes.
                if (reviewInfo != null) {
                    // Show in-app review prompt
                    manager.getValue()
                            .launchReviewFlow(requireActivity(), reviewInfo)
                            .addOnCompleteListener(task -> {
                                PlayStoreInAppReviewHelper.markInAppReviewPromptShown(requireContext());
                                getActivity().finish();
                            });
                    return;
                }

                getActivity().finish();
            }

            @Override
            public void onFailure(String message) {
                // On failure the form becomes usable again; no message is shown here.
                if (!isAdded()) {
                    return;
                }

                submitButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        };

        // Breadcrumb in the Firebase Crashlytics log before the request.
        BaseApplication.firebaseCrashlytics.log("Posting review to " + locationId);

        // The field, not the local variable, decides the path: null means a new check-in. The
        // count is increased before the eligibility check, so that check already includes this
        // check-in.
        if (this.review == null) {
            PlayStoreInAppReviewHelper.incrementCheckInCount(BaseApplication.preferences);

            // For an eligible positive check-in, posting waits until the review-flow request
            // completes; on failure reviewInfo is set to null and the post goes ahead anyway.
            if (review.getRating() == 1 && PlayStoreInAppReviewHelper.eligibleToShowInAppReviewAfterCheckIn(BaseApplication.preferences)) {
                // Effectively final copy so the lambda can capture the review built above.
                Review reviewForCallback = review;
                manager.getValue().requestReviewFlow().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                    } else {
                        reviewInfo = null;
                    }
                    plugShareRepository.postReview(locationId, reviewForCallback, callback);
                });
            } else {
                plugShareRepository.postReview(locationId, review, callback);
            }

            // Logged as soon as the post starts, not when it succeeds.
            analyticsLogCheckIn();
        } else {
            // Editing never touches the check-in count or requests a review flow.
            plugShareRepository.updateReview(review, callback);
        }
    }

    /**
     * -1 marks a missing coordinate, so the review gets coordinates only when both values differ
     * from -1. Accuracy is added only when positive; the Location built in onResume never sets it,
     * so it reads 0.
     */
    private void setUserLocation(@NonNull Review review) {
        // get the users latitude and longitude if they are not null
        try {
            double userLatitude = -1;
            double userLongitude = -1;
            float accuracy = 0.0f;

            if (currentUserLocation != null) {
                userLatitude = currentUserLocation.getLatitude();
                userLongitude = currentUserLocation.getLongitude();
                accuracy = currentUserLocation.getAccuracy();
            }

            if (userLatitude != -1 && userLongitude != -1) {
                review.setLatitude(userLatitude);
                review.setLongitude(userLongitude);
                if (accuracy > 0f) {
                    review.setGeoAccuracy(accuracy);
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the monitoring service with the saved review, which by now has a location.
     */
    private void showChargingNowNotification(Review review) {
        Intent intent = CheckInMonitoringService.newStartCheckinMonitoringIntent(getActivity(), review);
        getActivity().startService(intent);
    }

    /**
     * The "location_name" parameter actually carries the location id as text.
     */
    private void analyticsLogCheckIn() {
        Bundle bundle = new Bundle();
        bundle.putString("location_name", String.valueOf(locationId));
        KoinJavaComponent.<FirebaseAnalytics>get(FirebaseAnalytics.class).logEvent("checkin", bundle);
    }

    /**
     * Maps the form type to a label, with an empty label for unknown codes, and collects the
     * distinct network names of stations that have a network, then tracks them with the location
     * id.
     */
    private void logCheckInSubmitted() {
        String stringType = "";

        if (formType == FORM_TYPE_CHARGING_NOW) {
            stringType = "charging now";
        } else if (formType == FORM_TYPE_WAITING) {
            stringType = "waiting";
        } else if (formType == FORM_TYPE_SUCCESSFUL_CHARGE) {
            stringType = "charged successfully";
        } else if (formType == FORM_TYPE_COULD_NOT_CHARGE) {
            stringType = "could not charge";
        } else if (formType == FORM_TYPE_TIP) {
            stringType = "comment only";
        }

        Set<String> networkNameSet = new HashSet<>();

        for (Station station : stations) {
            if (station.getNetwork() != null) {
                networkNameSet.add(station.getNetwork().getName());
            }
        }

        Monitoring.track(
                new CheckInSubmittedEvent(stringType,
                        (String[]) networkNameSet.toArray(new String[networkNameSet.size()]),
                        locationId
                )
        );
    }

    /**
     * The result comes back in onActivityResult under REQ_LOG_IN_FROM_CHECK_IN_FORM.
     */
    public void logInClicked() {
        startActivityForResult(SignInSignUpActivity.newIntent(requireContext()), REQ_LOG_IN_FROM_CHECK_IN_FORM);
    }

    /**
     * Null when signed out or when there is no last vehicle.
     */
    @Nullable
    private String getUserVehicleName() {
        if (user == null) {
            return null;
        }

        UserVehicle userVehicle = VehiclesHelper.getLastVehicle(user, PreferenceManager.getDefaultSharedPreferences(requireContext()));

        if (userVehicle != null) {
            return userVehicle.getDisplayName();
        } else {
            return null;
        }
    }

    /**
     * Could-not-charge and tip need a comment unless a problem was chosen. A tip form never shows
     * the problem picker, so it always needs a comment. For charging forms, only the visible power
     * inputs are checked: text that does not parse counts as 0 and passes. The method stops at the
     * first failure and scrolls toward the bottom, so later fields keep any earlier error.
     */
    private boolean validateFields() {
        if (formType == FORM_TYPE_COULD_NOT_CHARGE || formType == FORM_TYPE_TIP) {
            if (commentTextInputLayout.getEditText().getText().toString().trim().isEmpty() && problem == 0) {
                if (formType == FORM_TYPE_COULD_NOT_CHARGE && !privateLocation) {
                    commentTextInputLayout.setError(getString(R.string.error_could_not_charge_comment_required));
                } else {
                    commentTextInputLayout.setError(getString(R.string.error_comment_required));
                }
                return false;
            }
            // An empty error clears the previous message.
            commentTextInputLayout.setError("");
        }
        if ((formType == FORM_TYPE_SUCCESSFUL_CHARGE || formType == FORM_TYPE_CHARGING_NOW)) {
            if (kwInputContainer.getVisibility() == View.VISIBLE) {
                if (kwTextInputLayout.getEditText() != null && kwTextInputLayout.getEditText().length() > 0) {
                    double kw = 0;
                    try {
                        // Text that is not a number leaves kw at 0. The value sent is parsed as a
                        // double in submitClicked too.
                        kw = Double.parseDouble(String.valueOf(kwTextInputLayout.getEditText().getText()));
                    } catch (NumberFormatException e) {
                        // we don't care
                    }
                    if (kw > MAX_KW) {
                        scrollView.scrollTo(0, scrollView.getBottom());
                        kwTextInputLayout.setError(getString(R.string.maximum_kw_message_format, MAX_KW));
                        return false;
                    }
                    kwTextInputLayout.setError("");
                }
            } else {
                double volts = 0;
                if (voltsTextInputLayout.getEditText().length() > 0) {
                    try {
                        volts = Double.parseDouble(voltsTextInputLayout.getEditText().getText().toString());
                    } catch (NumberFormatException e) {
                        // we don't care
                    }
                    if (volts > MAX_VOLTS) {
                        scrollView.scrollTo(0, scrollView.getBottom());
                        voltsTextInputLayout.setError(getString(R.string.maximum_volts_message_format, MAX_VOLTS));
                        return false;
                    }
                    voltsTextInputLayout.setError("");
                }

                double amps = 0;
                if (ampsTextInputLayout.getEditText().length() > 0) {
                    try {
                        amps = Double.parseDouble(ampsTextInputLayout.getEditText().getText().toString());
                    } catch (NumberFormatException e) {
                        // we don't care
                    }
                    if (amps > MAX_AMPS) {
                        scrollView.scrollTo(0, scrollView.getBottom());
                        ampsTextInputLayout.setError(getString(R.string.maximum_amps_message_format, MAX_AMPS));
                        return false;
                    }
                    ampsTextInputLayout.setError("");
                }
            }
        }
        return true;
    }

    /**
     * Takes names only from stations whose network id is in the configured list, skipping null
     * names and keeping duplicates. It returns a new mutable list, because loadUI appends the
     * non-station choices to it.
     */
    private List<String> makeStationNameChoices() {
        List<Integer> networkIds = BaseApplication.appConfig.getNetworksForPopulatingReviewStationData();

        List<String> stationNames = new ArrayList<>();

        for (Station station : stations) {
            if (networkIds.contains(station.getNetworkId())) {
                if (station.getName() != null) {
                    stationNames.add(station.getName());
                }
            }
        }
        return stationNames;
    }

    /**
     * Returns the first station whose name equals the text, or null; stations with a null name
     * never match.
     */
    private Station getStationForName(final String name) {
        for (Station station : stations) {
            if (name.equals(station.getName())) {
                return station;
            }
        }
        return null;
    }

    /**
     * Shown with the child fragment manager; when the sheet reports a change, userVehicleChanged
     * refreshes the name and sets the flag.
     */
    private void changeVehicleClicked() {
        ChangeVehicleBottomSheet changeVehicleBottomSheet = ChangeVehicleBottomSheet.newInstance();
        changeVehicleBottomSheet.setCallback(this::userVehicleChanged);
        changeVehicleBottomSheet.show(getChildFragmentManager(), null);
    }
}
