/*
 * Shows every station at one charging location as a scrollable list of cards, sorted so stations
 * with more available outlets come first. The activity hosts the list fragment in its content
 * container, creates it once from the location passed in the launching intent, and swaps in a
 * network info fragment on the back stack when a card's network row is tapped. The fragment reads
 * the location from its arguments, collects the network names and plug score flag sent with its
 * analytics events, sorts the stations and hands them to an adapter that builds one card per
 * station plus an optional feedback row. Tapping a station's payment button runs a sign-in check,
 * then a distance check, then an active-session check, before opening station selection. The
 * device position used for the distance check is refreshed on each resume.
 */
package com.quaderix.plugshare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RequestPwpsCancelTapped;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RequestPwpsTapped;
import com.quaderix.plugshare.core.app.util.DisplayMetricsExtensionsKt;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.app.util.PWPSHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.Network;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.mobile.framework.ui.ActivityExtensionsKt;
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig;
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity;
import com.quaderix.plugshare.mobile.framework.ui.widgets.ConfirmationDialogFragment;
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Hosts AllStationsFragment under a toolbar with an up arrow. The up arrow and system back take
 * the same path through onBackPressed, so a network info fragment on the back stack is popped
 * before the activity itself closes.
 */
public class AllStationsActivity extends AppCompatActivity {

    /**
     * Log tag, also used by the nested fragment when its location argument is missing.
     */
    private static final String TAG = AllStationsActivity.class.getSimpleName();
    /**
     * Extra key under which newIntent stores the location and onCreate reads it back, so the two
     * must stay equal.
     */
    private final static String EXTRA_LOCATION = "location";

    /**
     * Builds the launch intent. The location reaches the fragment only when the activity is first
     * created, not when it is restored.
     */
    public static Intent newIntent(Context context, PSLocation psLocation) {
        Intent intent = new Intent(context, AllStationsActivity.class);
        intent.putExtra(EXTRA_LOCATION, psLocation);
        return intent;
    }

    /**
     * Called from a station card's network row. replace swaps out the list fragment, and adding
     * the transaction to the back stack under the network name lets back or up restore the list
     * instead of finishing the activity.
     */
    public void networkInfoClicked(Network network) {
        NetworkInfoFragment fragment = NetworkInfoFragment.newInstance(network);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(network.getName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Pads the toolbar container by the top inset so the toolbar sits below the status bar and any
     * cutout when drawing edge to edge.
     */
    private void adjustInsets() {

        // Configure the insets listener.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.toolbar_container),
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(
                            @NonNull View view, @NonNull WindowInsetsCompat insets
                    ) {
                        // Top inset of the system bars and display cutout combined. For example, a
                        // 63 px status bar gives 63 px of top padding, and left, right and bottom
                        // padding are set to zero.
                        int statusInset = insets.getInsets(
                                WindowInsetsCompat.Type.systemBars() |
                                WindowInsetsCompat.Type.displayCutout()
                        ).top;
                        view.setPadding(0, statusInset, 0, 0);
                        // Returning CONSUMED stops the insets from reaching this view's children,
                        // so they are not padded a second time.
                        return WindowInsetsCompat.CONSUMED;
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, toolbar_container and content ids, which are all
        // looked up after this.
        setContentView(R.layout.fragment_activity_basic_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is not null here because setSupportActionBar ran just before.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__chargers__title);
        // Must run after setContentView, because it looks up toolbar_container in the inflated
        // layout.
        adjustInsets();

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the existing fragment and back stack, and adding another fragment here would stack a
        // duplicate list.
        if (savedInstanceState == null) {
            // A missing extra yields null here, and the fragment then logs an error and shows an
            // empty list.
            PSLocation location = getIntent().getParcelableExtra(EXTRA_LOCATION);
            AllStationsFragment fragment = AllStationsFragment.newInstance(location);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegating to back pops the network info fragment if it is showing, and otherwise
        // finishes the activity.
        onBackPressed();
        return true;
    }

    /**
     * Lists the location's station cards and handles the payment button flow. Its fields are
     * filled in onCreateView, onActivityCreated and onResume, and the card holders read them when
     * they bind or when a button is tapped.
     */
    public static class AllStationsFragment extends Fragment {

        /**
         * Request code compared in onActivityResult. Any other request code or result code is
         * ignored there.
         */
        public static final int REQUEST_CODE_PWPS = 777;
        private final static String ARGUMENT_LOCATION = "location";
        /**
         * Injected lazily, so the user controller is only resolved on the first getValue in
         * pwpsButtonPressed. The other dependencies below are resolved eagerly when the fragment
         * is constructed.
         */
        private final Lazy<CognitoUserController> cognitoUserController =
                KoinJavaComponent.inject(CognitoUserController.class);
        private final RemoteConfigProvider remoteConfigProvider =
                KoinJavaComponent.get(RemoteConfigProvider.class);
        private final LocationDataSource locationDataSource =
                KoinJavaComponent.get(LocationDataSource.class);
        private final AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
        /**
         * Distinct network names of the location's stations in first-seen order, plus whether a
         * plug score exists. Both are filled in onActivityCreated and sent with each PWPS request
         * and cancel event.
         */
        protected String[] cpoNetworks;
        protected boolean plugscoreExists;

        private RecyclerView recyclerView;
        /**
         * Sorted in place in onActivityCreated. The adapter holds this same list.
         */
        private List<Station> stations;
        /**
         * Copied from the location so pwpsButtonPressed can measure the device's distance to it.
         */
        private double locationLat;
        private double locationLng;
        /**
         * Last known device position. It stays null until the callback started in onResume
         * succeeds with a coordinate, and while it is null the distance warning is skipped.
         */
        private Location currentLocation;
        private PSLocation location;

        public static AllStationsFragment newInstance(PSLocation location) {
            AllStationsFragment fragment = new AllStationsFragment();
            Bundle args = new Bundle();
            args.putParcelable(ARGUMENT_LOCATION, location);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Pads the list on the left, right and bottom by the system bar and cutout insets, so the
         * last card can scroll clear of the navigation bar. The top is left at zero because the
         * activity's toolbar container already takes the top inset.
         */
        private void adjustInsets() {

            // Configure the insets listener.
            ViewCompat.setOnApplyWindowInsetsListener(
                    recyclerView,
                    new OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(
                                @NonNull View view,
                                @NonNull WindowInsetsCompat insets
                        ) {
                            // The same type mask is used for all three sides. For example, a 48 px
                            // bottom navigation bar and no side cutouts give padding of 0, 0, 0
                            // and 48.
                            int bottomInset = insets.getInsets(
                                    WindowInsetsCompat.Type.systemBars() |
                                            WindowInsetsCompat.Type.displayCutout()
                            ).bottom;
                            int leftInset = insets.getInsets(
                                    WindowInsetsCompat.Type.systemBars() |
                                            WindowInsetsCompat.Type.displayCutout()
                            ).left;
                            int rightInset = insets.getInsets(
                                    WindowInsetsCompat.Type.systemBars() |
                                            WindowInsetsCompat.Type.displayCutout()
                            ).right;

                            view.setPadding(leftInset, 0, rightInset, bottomInset);
                            return WindowInsetsCompat.CONSUMED;
                        }
                    }
            );
        }

        /**
         * When a charging session is already running, the user must confirm before station
         * selection opens, and cancelling does nothing. With no active session, the selection
         * opens at once.
         */
        private void checkForPaySessionAndShowStationSelection(final int stationId) {
            if (PSApplication.activeChargingSessionMonitor.hasActiveSession()) {
                ConfirmationDialogFragment dialog =
                        ConfirmationDialogFragment.newInstance(R.string.pwps_already_active_session);
                dialog.setCallback(new ConfirmationDialogFragment.ConfirmationDialogCallback() {
                    @Override
                    public void onConfirmed() {
                        showPaymentStationSelection(stationId);
                    }

                    @Override
                    public void onCancelled() {
                        // no-op
                    }
                });
                // Shown through the child fragment manager so the dialog is tied to this
                // fragment's lifecycle.
                dialog.show(getChildFragmentManager(), null);
            } else {
                showPaymentStationSelection(stationId);
            }
        }

        /**
         * Asks the user to request PWPS. The positive button runs onPwpsButtonClicked. The
         * negative button, and dismissing the dialog with back or an outside tap, both log the
         * same cancel event.
         */
        private void displayRequestPwpsDialog() {
            new AlertDialog.Builder(requireContext())
                    .setTitle(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_title)
                    .setMessage(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_message)
                    .setPositiveButton(
                            com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_pos_button,
                            (dialog, which) -> onPwpsButtonClicked()
                    )
                    .setNegativeButton(
                            com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_neg_button,
                            (dialog, which) -> logRequestPwpsCancelTapped()
                    )
                    .setOnCancelListener(dialog -> logRequestPwpsCancelTapped())
                    .show();
        }

        /**
         * The cancel event carries the same network names and plug score flag as the tapped event,
         * so the two can be compared.
         */
        private void logRequestPwpsCancelTapped() {
            RequestPwpsCancelTapped event = new RequestPwpsCancelTapped(
                    cpoNetworks,
                    plugscoreExists
            );
            Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(event));
        }

        private void logRequestPwpsTapped() {
            RequestPwpsTapped event = new RequestPwpsTapped(cpoNetworks, plugscoreExists);
            Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(event));
        }

        /**
         * Logs the tap, then shows a short snackbar confirming the request, with no action button.
         */
        private void onPwpsButtonClicked() {
            logRequestPwpsTapped();
            ShowSnackBarEventConfig eventConfig = new ShowSnackBarEventConfig(
                    requireContext().getString(
                            com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_feedback_message),
                    Snackbar.LENGTH_SHORT,
                    null,
                    null
            );
            ActivityExtensionsKt.showSnackbar(requireActivity(), requireView(), eventConfig);
        }

        /**
         * Checks run in this order. A signed-out user is sent to sign-in and stays on this list. A
         * signed-in user who is more than 805 m from the location, when the device position is
         * known, gets a warning dialog whose yes button continues. Last comes the active-session
         * check in checkForPaySessionAndShowStationSelection.
         */
        private void pwpsButtonPressed(final int stationId) {
            if (cognitoUserController.getValue().getUser() == null) {
                // sign in and stay on this page. They will click on the Pay
                // with Plugshare button from here.

                startActivity(SignInSignUpActivity.newIntent(
                        requireContext(),
                        AccountRegistration.RegisterPlacement.PWPS
                ));
                return;
            }

            // warn users who are known to be away from the location before continuing
            boolean canCheckin = true;

            if (currentLocation != null) {
                // distanceBetween writes the distance in metres into results[0]. A one-element
                // array is enough because the bearings are not needed.
                float[] results = new float[1];
                Location.distanceBetween(
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        locationLat,
                        locationLng,
                        results
                );

                float distanceInMeters = results[0];
                // For example, a device 1,200 m away gives 1200 > 805, so the warning is shown. At
                // exactly 805 m the flow still proceeds directly.
                if (distanceInMeters > 805) {
                    canCheckin = false;
                }
            }

            if (!canCheckin) {
                // The warning body is built as a padded, centred TextView and passed as the dialog
                // view, so it gets this padding, gravity and text style.
                int padding = getResources().getDimensionPixelSize(
                        com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1);

                TextView textView = new TextView(getActivity());
                textView.setTextAppearance(getActivity(),
                        androidx.appcompat.R.style.TextAppearance_AppCompat_Body2);
                textView.setPadding(padding, padding, padding, padding);
                textView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setText(R.string.pwps_not_near_station);

                MaterialAlertDialogBuilder dialogBuilder =
                        new MaterialAlertDialogBuilder(requireContext());
                dialogBuilder.setView(textView)
                        .setPositiveButton(
                                getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_yes),
                                (dialog, which) -> checkForPaySessionAndShowStationSelection(
                                        stationId
                                )
                        )
                        .setNegativeButton(
                                getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel),
                                null);

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            } else {
                checkForPaySessionAndShowStationSelection(stationId);
            }
        }

        /**
         * Opens station selection for the tapped station with the location's id and plug score.
         * location is set in onActivityCreated, and the payment button only exists on cards bound
         * after that.
         */
        private void showPaymentStationSelection(int stationId) {
            StationSelectionActivity.start(
                    requireContext(),
                    stationId,
                    location.getId(),
                    location.getPlugScore()
            );
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The arguments are set by newInstance. If the location is null, the list never gets a
            // layout manager or adapter, so it shows nothing.
            location = getArguments().getParcelable(ARGUMENT_LOCATION);
            if (location == null) {
                Log.e(TAG, "onActivityCreated - location is null");
                return;
            }

            // The feedback row is added only when the remote config feedback URL is non-empty. The
            // value is read once here, so later config changes don't alter this adapter.
            final boolean showShareFeedback =
                    !remoteConfigProvider.stationDetailsFeedbackUrl().isEmpty();

            locationLat = location.getLatitude();
            locationLng = location.getLongitude();

            // A null station list is taken as an empty one, for the sort and the adapter below.
            stations = location.getStations() != null
                    ? location.getStations()
                    : Collections.<Station>emptyList();
            // LinkedHashSet drops duplicate network names while keeping first-seen order. For
            // example, stations on networks A, B and A give [A, B], and stations without a network
            // add nothing.
            Set<String> cpoNetworksSet = new LinkedHashSet<>();
            for (Station station : stations) {
                if (station.getNetwork() != null) {
                    cpoNetworksSet.add(station.getNetwork().getName());
                }
            }
            cpoNetworks = cpoNetworksSet.toArray(new String[0]);
            // A plug score below zero counts as absent.
            plugscoreExists = location.getPlugScore() >= 0.0;

            // sort stations to place the "most available" at the top
            Collections.sort(stations, new Comparator<Station>() {

                /**
                 * Smaller (more negative) numbers are higher priority.
                 */
                private int getAvailabilityRank(Station station) {
                    // Each outlet subtracts a weight by its status, so one available outlet
                    // (-1000000) outweighs up to 99 charging or connected outlets (-10000 each).
                    // Outlets with a null status leave the rank unchanged.
                    int result = 0;

                    if (station.getOutlets() == null || station.getOutlets().isEmpty()) {
                        // A station with no outlets ranks 9000. That puts it after every station
                        // with at least one outlet, since any outlet leaves the rank at zero or
                        // below.
                        return 9000;
                    }

                    for (Outlet outlet : station.getOutlets()) {
                        if (outlet.getStatus() != null) {
                            switch (outlet.getStatus()) {
                                case "AVAILABLE":
                                    result -= 1000000;
                                    break;
                                case "CONNECTED":
                                case "CHARGING":
                                    result -= 10000;
                                    break;
                                case "UNDER_REPAIR":
                                    result -= 1000;
                                    break;
                                // OFFLINE weighs less than OUTOFORDER, so an out-of-order outlet
                                // sorts its station ahead of one with an offline outlet.
                                case "OFFLINE":
                                    result -= 10;
                                    break;
                                case "OUTOFORDER":
                                    result -= 100;
                                    break;
                                // Any other status string, including UNKNOWN, counts as -1.
                                default:
                                    result -= 1;
                                    break;
                            }
                        }
                    }

                    return result;
                }

                @Override
                public int compare(Station one, Station two) {
                    // Two AVAILABLE outlets plus one CHARGING give -2010000, and three CHARGING
                    // give -30000, so the first station sorts above the second. Equal ranks keep
                    // their original order because Collections.sort is stable.
                    int oneRank = getAvailabilityRank(one);
                    int twoRank = getAvailabilityRank(two);

                    return Integer.compare(oneRank, twoRank);
                }
            });

            // Set here, after onCreateView has inflated recyclerView.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new StationsAdapter(stations, showShareFeedback));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // A successful result for REQUEST_CODE_PWPS closes this screen and passes RESULT_OK on
            // to the activity's caller.
            if (requestCode == REQUEST_CODE_PWPS && resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState
        ) {
            // The layout's root is the RecyclerView itself, hence the direct cast. attachToRoot is
            // false because the fragment manager adds the returned view.
            recyclerView = (RecyclerView) inflater.inflate(
                    R.layout.fragment_all_stations,
                    container,
                    false
            );
            return recyclerView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Queried again on each resume so the position is current when the user returns. A
            // failed or null result keeps the previous currentLocation.
            locationDataSource.getLastLocation(
                    new LocationCallback() {
                        @Override
                        public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
                            if (coordinate != null) {
                                // Built only to carry the coordinates into the distanceBetween
                                // call in pwpsButtonPressed.
                                Location location = new Location("");
                                location.setLatitude(coordinate.getLatitude());
                                location.setLongitude(coordinate.getLongitude());
                                currentLocation = location;
                            }
                        }

                        @Override
                        public void onFailure(@Nullable String message) {
                            // no-op
                        }
                    }
            );
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The insets listener needs recyclerView, which onCreateView has already set.
            adjustInsets();
        }

        /**
         * Shows the stations in the order given, followed by one feedback row when
         * showShareFeedback is true.
         */
        private class StationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            /**
             * Only equality between these two view-type values is checked, so any two distinct
             * values work.
             */
            private static final int ITEM_TYPE_SHARE_FEEDBACK = 906;
            private static final int ITEM_TYPE_STATION = 314;
            private final OutletsHelper outletsHelper = KoinJavaComponent.get(OutletsHelper.class);
            private final List<Station> stations;
            private final boolean showShareFeedback;

            public StationsAdapter(List<Station> stations, boolean showShareFeedback) {
                this.stations = stations;
                this.showShareFeedback = showShareFeedback;
            }

            @Override
            public int getItemCount() {
                // For example, 4 stations with the feedback row enabled give 5 items: positions 0
                // to 3 are stations and position 4 is the feedback row.
                return showShareFeedback ? stations.size() + 1 : stations.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The feedback row sits at the position just past the last station.
                if (showShareFeedback && position == stations.size()) {
                    return ITEM_TYPE_SHARE_FEEDBACK;
                }

                return ITEM_TYPE_STATION;
            }

            @Override
            public void onBindViewHolder(
                    @NonNull RecyclerView.ViewHolder holder,
                    int position
            ) {
                // Feedback holders need no binding, because their button is wired in the
                // constructor.
                if (getItemViewType(position) == ITEM_TYPE_STATION) {
                    Station station = stations.get(position);
                    ((StationCardViewHolder) holder).bind(station);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(
                    @NonNull ViewGroup parent,
                    int viewType
            ) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Any view type other than the station type gets the feedback layout.
                if (viewType == ITEM_TYPE_STATION) {
                    View view = inflater.inflate(R.layout.station_card_view, parent, false);
                    return new StationCardViewHolder(view);
                } else {
                    View view = inflater.inflate(R.layout.list_item_text_button, parent, false);
                    return new ShareFeedbackViewHolder(view);
                }
            }

            /**
             * Row with a single button that opens the remote-config feedback URL in a web page
             * titled with the button's own text.
             */
            public class ShareFeedbackViewHolder extends RecyclerView.ViewHolder {

                public ShareFeedbackViewHolder(@NonNull View itemView) {
                    super(itemView);

                    Button button = itemView.findViewById(R.id.text_button);
                    button.setText(com.quaderix.plugshare.mobile.framework.ui.R.string.button_share_feedback);
                    // The URL is read from remote config again at click time, not when the adapter
                    // was built.
                    button.setOnClickListener(v -> {
                        startActivity(WebPageActivity.newIntent(
                                requireContext(),
                                getString(com.quaderix.plugshare.mobile.framework.ui.R.string.button_share_feedback),
                                remoteConfigProvider.stationDetailsFeedbackUrl(),
                                true
                        ));
                    });

                    // The cast requires the button's parent in list_item_text_button to be a
                    // RelativeLayout. The 48 dp top margin spaces the row away from the last card.
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) button.getLayoutParams();
                    layoutParams.topMargin = (int) DisplayMetricsExtensionsKt.dpToPixels(
                            48,
                            requireContext()
                    );
                }
            }

            /**
             * Station card. Its views are looked up once here and then filled on every bind as the
             * holder is recycled.
             */
            public class StationCardViewHolder extends RecyclerView.ViewHolder {

                View stationDescriptionContainer;
                TextView name;
                View networkContainer;
                TextView networkText;
                TextView networkInfoTextView;
                ConstraintLayout pwpsButtonContainer;
                MaterialButton pwpsButton;
                TextView costDescription;
                TextView pricingWidgetTextView;
                LinearLayout outletsContainer;

                public StationCardViewHolder(View view) {
                    super(view);

                    stationDescriptionContainer =
                            view.findViewById(R.id.station_description_container);
                    name = view.findViewById(R.id.name);
                    networkContainer = view.findViewById(R.id.network_container);
                    networkText = view.findViewById(R.id.network_text);
                    networkInfoTextView = view.findViewById(R.id.network_info_textview);
                    pwpsButtonContainer = view.findViewById(R.id.pwps_button_container);
                    pwpsButton = view.findViewById(R.id.pay_with_plugshare_button);
                    costDescription = view.findViewById(R.id.cost_description);
                    pricingWidgetTextView = view.findViewById(R.id.pricing_widget_textview);
                    outletsContainer = view.findViewById(R.id.outlets_container);
                }

                /**
                 * Holders are recycled, so visibility, text and click listeners are reassigned
                 * here rather than left over from a previous station.
                 */
                public void bind(final Station station) {
                    if (station.getName() == null || station.getName().isEmpty()) {
                        name.setVisibility(View.GONE);
                    } else {
                        name.setText(station.getName());
                        name.setVisibility(View.VISIBLE);
                    }

                    // A station without a network shows the non-networked label and clears the
                    // click listener, so the row cannot open a previous station's network.
                    if (station.getNetwork() == null) {
                        networkText.setText(
                                com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__chargers__nonnetworked_chargers);
                        networkInfoTextView.setVisibility(View.GONE);
                        networkContainer.setOnClickListener(null);
                    } else {
                        networkText.setText(station.getNetwork().getName());
                        // The cast requires this fragment to be hosted by AllStationsActivity.
                        networkContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AllStationsActivity) getActivity())
                                        .networkInfoClicked(station.getNetwork());
                            }
                        });
                        networkInfoTextView.setVisibility(View.VISIBLE);
                        networkContainer.setVisibility(View.VISIBLE);
                    }

                    // The button shows only when the helper allows payment for the station and the
                    // location's PWPS action equals DISPLAY. The listener passes the station id to
                    // pwpsButtonPressed.
                    if (PWPSHelper.isStationPaymentEnabled(station, 7) &&
                            location.getPwpsAction().equals("DISPLAY")) {
                        pwpsButton.setOnClickListener(v -> pwpsButtonPressed(station.getId()));
                        pwpsButtonContainer.setVisibility(View.VISIBLE);
                    } else {
                        pwpsButtonContainer.setVisibility(View.GONE);
                    }

                    // TextUtils.isEmpty hides the row both for null and for empty cost text.
                    if (TextUtils.isEmpty(station.getCostDescription())) {
                        costDescription.setVisibility(View.GONE);
                    } else {
                        costDescription.setText(station.getCostDescription());
                        costDescription.setVisibility(View.VISIBLE);
                    }

                    // The pricing link opens the station's pricing URL in a web page with no
                    // title, and is hidden when the URL is missing.
                    if (!TextUtils.isEmpty(station.getPricingWidgetUrl())) {
                        pricingWidgetTextView.setOnClickListener(view1 -> {
                            Intent intent = WebPageActivity.newIntent(
                                    requireContext(),
                                    null,
                                    station.getPricingWidgetUrl()
                            );
                            startActivity(intent);
                        });
                        pricingWidgetTextView.setVisibility(View.VISIBLE);
                    } else {
                        pricingWidgetTextView.setVisibility(View.GONE);
                    }

                    // Outlet rows from the previous bind are removed first, so rows never pile up
                    // on a recycled card.
                    outletsContainer.removeAllViews();
                    // A station whose outlet list is null (ranked 9000 above) shows no outlet rows.
                    if (station.getOutlets() == null) {
                        return;
                    }
                    LayoutInflater inflater = AllStationsFragment.this.getLayoutInflater();
                    for (Outlet outlet : station.getOutlets()) {
                        // Each outlet gets its own inflated row, which is appended to
                        // outletsContainer at the end of the loop in outlet order.
                        View view = inflater.inflate(R.layout.station_outlet_item, null);
                        ImageView icon = view.findViewById(R.id.connector_image);
                        // The icon depends on both the connector and the power, and the short name
                        // below uses the same pair.
                        int iconResId = outletsHelper.getOutletDrawableRes(outlet.getConnector(),
                                outlet.getPower()
                        );
                        icon.setImageResource(iconResId);

                        TextView status = view.findViewById(R.id.status);

                        if (outlet.getStatus() != null) {
                            int textResId = 0;
                            int drawableResId = 0;
                            // These statuses match the ones ranked in the sort. CHARGING and
                            // CONNECTED both read as unavailable, and OFFLINE, UNDER_REPAIR and
                            // OUTOFORDER share the offline indicator.
                            switch (outlet.getStatus()) {
                                case "AVAILABLE":
                                    textResId = R.string.availability_available;
                                    drawableResId = R.drawable.availability_indicator_available;
                                    break;
                                case "CHARGING":
                                case "CONNECTED":
                                    textResId = R.string.availability_unavailable;
                                    drawableResId = R.drawable.availability_indicator_busy;
                                    break;
                                case "OFFLINE":
                                    textResId = R.string.availability_offline;
                                    drawableResId = R.drawable.availability_indicator_offline;
                                    break;
                                case "UNDER_REPAIR":
                                    textResId = R.string.availability_under_repair;
                                    drawableResId = R.drawable.availability_indicator_offline;
                                    break;
                                case "OUTOFORDER":
                                    textResId = R.string.availability_out_of_order;
                                    drawableResId = R.drawable.availability_indicator_offline;
                                    break;
                                // UNKNOWN shows its text with no indicator, because a zero
                                // drawable id clears the start drawable.
                                case "UNKNOWN":
                                    textResId = R.string.availability_unknown;
                                    drawableResId = 0;
                                    break;
                            }

                            // Any status not listed above leaves textResId at 0, so the status
                            // line is hidden.
                            if (textResId != 0) {
                                status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        drawableResId,
                                        0,
                                        0,
                                        0
                                );
                                status.setText(textResId);
                                status.setVisibility(View.VISIBLE);
                            } else {
                                status.setVisibility(View.GONE);
                            }
                        } else {
                            status.setVisibility(View.GONE);
                        }

                        // connector name
                        ((TextView) view.findViewById(R.id.connector_name)).setText(
                                appConfig.getOutletShortName(
                                        outlet.getConnector(),
                                        outlet.getPower()
                                )
                        );

                        TextView powerTxt = view.findViewById(R.id.power);
                        // Kilowatts is a boxed value that may be null. A missing, zero or negative
                        // power hides the line instead of showing it.
                        if (outlet.getKilowatts() != null && outlet.getKilowatts() > 0) {
                            powerTxt.setText(
                                    getString(
                                            com.quaderix.plugshare.mobile.framework.ui.R.string.kw_format,
                                            UnitsHelper.getFormattedKilowatts(
                                                    outlet.getKilowatts()
                                            )
                                    )
                            );
                            powerTxt.setVisibility(View.VISIBLE);
                        } else {
                            powerTxt.setVisibility(View.GONE);
                        }

                        outletsContainer.addView(view);
                    }
                }
            }
        }
    }
}
