/*
 * Shows a paged feed of recent activity pulled from PlugShareRepository, either near the device's
 * last known location or for the signed-in user's bookmarked locations, filtered by activity types
 * chosen in shared preferences. A refresh, triggered from onResume, pull-to-refresh, the list-type
 * spinner or a filter-change event, clears the shared activityItems list and then either waits for
 * a location fix or calls loadInitialPage, which replaces the list and reveals it. Scrolling onto
 * the loading footer calls loadNextPage, which appends pages keyed on the happenedAt time of the
 * last item until a page comes back short. The instance is retained across configuration changes,
 * so loaded items, listType, currentLocation and the paging flags outlive a recreated view. The
 * inner adapter renders three row layouts and opens a location, or the sign-in screen, when a row
 * is tapped.
 */
package com.quaderix.plugshare.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.extensions.ReviewExtensionsKt;
import com.quaderix.plugshare.core.app.extensions.UserExtensionsKt;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration;
import com.quaderix.plugshare.core.app.util.PSLocationHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.PSActivity;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * The Activity Fragment.
 * This fragment displays a feed of recent activity (new locations, check-ins and photos),
 * either nearby or for the user's bookmarked locations.
 */

public class ActivityFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private static final String TAG = "ActivityFragment";

    /**
     * Page size for every request; an initial page of exactly this many items gets a loading
     * footer, and a later page with fewer items ends paging.
     */
    private static final int SEARCH_COUNT = 20;
    /**
     * Radius passed with each nearby request alongside the current latitude and longitude.
     */
    private static final int DEFAULT_RADIUS = 15;

    /**
     * Preference key holding the last selected spinner position, read in onCreateView and
     * rewritten whenever the spinner selection changes.
     */
    private static final String PREF_ACTIVITY_LIST_TYPE = "activity_list_type";

    /**
     * Spinner positions double as list-type values: 0 requests nearby activity, 1 requests the
     * signed-in user's bookmarked activity.
     */
    private static final int TYPE_NEARBY_POSITION = 0;
    private static final int TYPE_FAVORITES_POSITION = 1;

    /**
     * Backing list shared by the adapter, the initial-load callback, the paged callback and
     * onRefresh; it is mutated in place so the adapter can keep its reference.
     */
    private final ArrayList<PSActivity> activityItems = new ArrayList<>();

    /**
     * Cleared by a short page so no further requests are made; set again whenever an initial page
     * finishes, whether it succeeds or fails.
     */
    private boolean shouldPaginate = true;
    /**
     * Set while a paged request is in flight so repeated scroll-state changes do not send
     * overlapping requests for the same page.
     */
    private boolean isLoadingRequest;

    private final LocationDataSource locationDataSource = KoinJavaComponent.get(LocationDataSource.class);

    // View Bindings
    private ListView listView;
    private View findLocationView;
    private ActivityListAdapter adapter;
    private LinearLayout loadingFooterView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last known device position, filled asynchronously by getLastLocation in onResume and
     * onRefresh; nearby requests read its latitude and longitude.
     */
    private Location currentLocation;

    private PlugShareRepository plugShareRepository;

    /**
     * Current spinner position, and so the source for each request; 1 selects bookmarks and any
     * other value falls through to the nearby branch.
     */
    private int listType;

    /**
     * Pads each container by the system-bar and display-cutout insets only on the edges it
     * touches: the toolbar gets left, top and right, the spinner left and right, and the list
     * container left, right and bottom. Each listener returns CONSUMED so the insets are not
     * dispatched further down that container's children.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById(R.id.toolbar_container),
                (OnApplyWindowInsetsListener) (view, windowInsetsCompat) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(insets.left, insets.top, insets.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById(R.id.activity_list_type_spinner),
                (OnApplyWindowInsetsListener) (view, windowInsetsCompat) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(insets.left, 0, insets.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById(R.id.list_view_container),
                (OnApplyWindowInsetsListener) (view, windowInsetsCompat) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(insets.left, 0, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Fetches the first page for the current list type and swaps it into activityItems. The list
     * stays INVISIBLE until success, then appears through a circular reveal from the centre of the
     * list; on failure only the refresh spinner stops and the list stays hidden.
     */
    private void loadInitialPage() {

        findLocationView.setVisibility(View.GONE);
        listView.setVisibility(View.INVISIBLE);

        ServiceCallback<List<PSActivity>> callback
                = new ServiceCallback<List<PSActivity>>() {

            @Override
            public void onFailure(String errorMessage) {

                // Confirm that the fragment is still attached to an activity
                if (!isAdded()) return;

                swipeRefreshLayout.setRefreshing(false);
                // Reset here as well so a failed reload does not leave paging turned off from an
                // earlier short page.
                shouldPaginate = true;
            }

            @Override
            public void onSuccess(List<PSActivity> items) {
                // Confirm that the fragment is still attached to an activity
                if (!isAdded()) return;

                // The list is cleared inside the callback rather than before the request, so the
                // old items remain until new data arrives.
                activityItems.clear();
                activityItems.addAll(items);

                // Add the progress bar to the footer
                if (activityItems.size() == SEARCH_COUNT
                        && listView.getFooterViewsCount() == 0) {
                    loadingFooterView = makeFooterView();
                    listView.addFooterView(loadingFooterView, null, false);
                }

                // Attach to the adapter to your listView
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(adapter);

                swipeRefreshLayout.setRefreshing(false);
                shouldPaginate = true;

                // Start circle reveal animation.
                int cx = (listView.getLeft() + listView.getRight()) / 2;
                int cy = (listView.getTop() + listView.getBottom()) / 2;

                // Example: a 1080 by 1920 list reveals from radius 0 up to 1920, large enough to
                // cover the list from its centre.
                int finalRadius = Math.max(listView.getWidth(), listView.getHeight());

                Animator revealAnimator
                        = ViewAnimationUtils.createCircularReveal(
                                listView, cx, cy,
                                0, finalRadius);

                listView.setVisibility(View.VISIBLE);
                revealAnimator.start();
            }
        };


        // Built on each call from current preferences, so a filter change takes effect on the next
        // load.
        String types = makeTypesFilterParam();

        // The bookmark branch reads the signed-in user's id, which is why onCreateView moves
        // signed-out users off position 1.
        if (listType == TYPE_FAVORITES_POSITION) {
            plugShareRepository.getUserBookmarkedActivities(cognitoUserController.getUser().getId(),
                    SEARCH_COUNT,
                    null,
                    types,
                    callback);
        }
        else {
            // Without a location no request is made here; onRefresh fetches a location first and
            // calls back into this method once a coordinate arrives.
            if (currentLocation != null) {
                plugShareRepository.getNearbyActivities(SEARCH_COUNT,
                        DEFAULT_RADIUS,
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        null,
                        types,
                        callback);
            }
        }
    }

    /**
     * Shared callback for every paged request: appends results to activityItems, refreshes the
     * adapter and clears isLoadingRequest on both success and failure so the next scroll can
     * retry.
     */
    private final ServiceCallback<List<PSActivity>> pagedRequestCallback = new ServiceCallback<List<PSActivity>>() {
        @Override
        public void onFailure(String errorMessage) {
            // Confirm that the fragment is still attached to an activity
            if (!isAdded()) return;

            isLoadingRequest = false;
        }

        @Override
        public void onSuccess(List<PSActivity> items) {
            // Confirm that the fragment is still attached to an activity
            if (!isAdded()) return;

            activityItems.addAll(items);
            adapter.notifyDataSetChanged();

            // If less than the full page of results were returned, then these
            // are the last results
            if (items.size() < SEARCH_COUNT) {
                shouldPaginate = false;
                listView.removeFooterView(loadingFooterView);
            }
            isLoadingRequest = false;
        }
    };

    /**
     * Requests the page that follows the oldest loaded item, using its happenedAt time as the
     * cursor and the same list type and type filter as the initial load. It assumes activityItems
     * is non-empty, since it reads the last element.
     */
    private void loadNextPage() {
        if(isLoadingRequest || !shouldPaginate) return;
        isLoadingRequest = true;

        final PSActivity lastItem = activityItems.get(activityItems.size() - 1);

        String types = makeTypesFilterParam();

        if (listType == TYPE_FAVORITES_POSITION) {
            plugShareRepository.getUserBookmarkedActivities(cognitoUserController.getUser().getId(),
                    SEARCH_COUNT,
                    lastItem.getHappenedAt(),
                    types,
                    pagedRequestCallback);
        }
        else {
            plugShareRepository.getNearbyActivities(SEARCH_COUNT,
                    DEFAULT_RADIUS,
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude(),
                    lastItem.getHappenedAt(),
                    types,
                    pagedRequestCallback);
        }
    }

    /**
     * Builds the loading footer row: a full-width LinearLayout with an indeterminate ProgressBar
     * centred inside it and padded by keyline_1 on all four sides.
     */
    private LinearLayout makeFooterView() {
        LinearLayout layout = new LinearLayout(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER);

        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams pbLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(pbLayoutParams);
        progressBar.setPadding(
                getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1),
                getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1),
                getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1),
                getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1));

        layout.addView(progressBar);
        return layout;
    }

    /**
     * Joins the enabled activity types into a comma-separated list; each preference defaults to
     * enabled. Example: all three on gives "1,2,3"; only check-ins gives "2"; the trailing comma
     * is removed, and with none enabled the result is empty.
     */
    private String makeTypesFilterParam() {
        StringBuilder types = new StringBuilder();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                getActivity());
        // Type codes match the adapter's mapping: 2 is a check-in, 3 a photo, and anything else is
        // rendered as a new location.
        if (sharedPreferences.getBoolean("pref_activity_filter_new_locations", true)) {
            types.append("1,");
        }

        if (sharedPreferences.getBoolean("pref_activity_filter_new_checkins", true)) {
            types.append("2,");
        }

        if (sharedPreferences.getBoolean("pref_activity_filter_new_photos", true)) {
            types.append("3,");
        }

        if (types.length() > 0) {
            types.deleteCharAt(types.length() - 1);
        }
        return types.toString();
    }

    /**
     * Configures the toolbar with a title, a white back arrow that delegates to the host
     * activity's back handling, and a menu whose filter item opens the filter-types dialog; the
     * listener returns false for any other item so it is not treated as handled.
     */
    private void setupToolbar(MaterialToolbar toolbar) {
        toolbar.setTitle(R.string.title_activity);
        toolbar.setNavigationIcon(com.quaderix.plugshare.core.app.R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationIconTint(Color.WHITE); // Changes the color of the back button
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        // Inflate menu
        toolbar.inflateMenu(R.menu.activity);
        // Set up the contentDescription for the back button
        toolbar.setNavigationContentDescription("Back Button");

        toolbar.setOnMenuItemClickListener(menuItem -> {
            int id = menuItem.getItemId();

            if (id == R.id.action_filters) {
                showActivityFilterTypesDialog();
                return true;
            }

            return false;
        });
    }

    /**
     * Shows the filter-types dialog; once filters change, onFilterTypesChanged reloads the list
     * when it receives the dialog's change event.
     */
    private void showActivityFilterTypesDialog() {
        ActivityFilterTypesDialogFragment dialogFragment = ActivityFilterTypesDialogFragment.newInstance();
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * Resolved from Koin during construction, so it is available before onCreateView reads the
     * signed-in user.
     */
    private final CognitoUserController cognitoUserController
            = KoinJavaComponent.get(CognitoUserController.class);

    // ************************
    // *** FRAGMENT METHODS ***
    // ************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent fragment from being recreated on configuration change
        setRetainInstance(true);

        // Fetched once per instance; because the instance is retained, the same repository serves
        // every recreated view.
        plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        final MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);

        setupToolbar(toolbar);

        final Spinner listTypeSpinner = rootView.findViewById(R.id.activity_list_type_spinner);
        // Restores the previous spinner position before the adapter is chosen, then adjusts it to
        // the entries offered to signed-in or signed-out users.
        listType = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt(PREF_ACTIVITY_LIST_TYPE, TYPE_NEARBY_POSITION);
        ArrayAdapter<CharSequence> adapter;
        if (cognitoUserController.getUser() != null) {
            adapter
                    = ArrayAdapter.createFromResource(getActivity(),
                    R.array.activity_list_type_logged_in,
                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
            // A signed-in user with a stored position of 2 is moved to position 1 and the new
            // value is persisted.
            if (listType == 2) {
                listType = TYPE_FAVORITES_POSITION;
                SharedPreferences.Editor sharedPreferencesEditor
                        = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                sharedPreferencesEditor.putInt(PREF_ACTIVITY_LIST_TYPE, listType);
                sharedPreferencesEditor.apply();
            }
        }
        else {
            adapter
                    = ArrayAdapter.createFromResource(getActivity(),
                    R.array.activity_list_type_logged_out,
                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
            // A signed-out user cannot load bookmarks because that request needs a user id, so a
            // stored favorites position is reset to nearby and saved.
            if (listType == 1) {
                listType = TYPE_NEARBY_POSITION;
                SharedPreferences.Editor sharedPreferencesEditor
                        = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                sharedPreferencesEditor.putInt(PREF_ACTIVITY_LIST_TYPE, TYPE_NEARBY_POSITION);
                sharedPreferencesEditor.apply();
            }
        }

        listTypeSpinner.setAdapter(adapter);
        // Passing false only turns off the selection animation; any selection callback still goes
        // through the listener set below.
        listTypeSpinner.setSelection(listType, false);
        // Each selection becomes the new list type, forces a visible refresh and reload, and is
        // persisted so the next view starts on the same list.
        listTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listType = position;
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();

                SharedPreferences.Editor sharedPreferencesEditor
                        = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                sharedPreferencesEditor.putInt(PREF_ACTIVITY_LIST_TYPE, position);
                sharedPreferencesEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do here, but interface requires implemented method
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.list_view_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.plugshare_accent_orange);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Resolves the theme's action bar height so the pull-to-refresh indicator comes to rest
        // that far down from the top of the list.
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typedValue, true);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(typedValue.resourceId));

        // Create a new Adapter for the ListView
        this.adapter = new ActivityListAdapter();
        listView = rootView.findViewById(R.id.list_view);
        listView.setOnScrollListener(this);

        findLocationView = rootView.findViewById(R.id.finding_location_view);

        // The fragment instance is retained, so when the view is recreated with items
        // already loaded, add a new loading footer if more pages may follow.
        if (shouldPaginate && !activityItems.isEmpty()) {
            loadingFooterView = makeFooterView();
            listView.addFooterView(loadingFooterView, null, false);
        }
        return rootView;
    }

    /**
     * Runs on the main thread and only while registered between onStart and onStop, so filter
     * changes made while stopped are not received by this subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onFilterTypesChanged(ActivityFilterTypesDialogFragment.ActivityFilterTypesChangedEvent event) {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Clears the feed and footer, then loads the first page. In nearby mode with no known
     * location, it shows the finding-location view and waits for getLastLocation; a null
     * coordinate or a failure leaves that view showing.
     */
    @Override
    public void onRefresh() {
        // Clear out the old data
        activityItems.clear();
        // Notifying right after clearing keeps the adapter's count in step with the emptied list
        // before any new request returns.
        adapter.notifyDataSetChanged();

        // Remove the loading footer, if present
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingFooterView);
        }

        if (listType == TYPE_NEARBY_POSITION && currentLocation == null) {
            swipeRefreshLayout.setRefreshing(true);
            findLocationView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            locationDataSource.getLastLocation(new LocationCallback() {
                @Override
                public void onFailure(@Nullable String message) {
                    // Ignore Failure
                }

                @Override
                public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
                    if (coordinate != null) {
                        // A bare Location holding only latitude and longitude is enough here,
                        // because requests read no other field.
                        Location location = new Location("");
                        location.setLatitude(coordinate.getLatitude());
                        location.setLongitude(coordinate.getLongitude());
                        currentLocation = location;
                        loadInitialPage();
                    }
                }
            });
        }
        else {
            swipeRefreshLayout.setRefreshing(true);
            loadInitialPage();
        }
    }

    /**
     * Starts an asynchronous location update, then either refreshes when nothing is loaded or
     * reattaches the adapter to the list, which is a new ListView after a view recreation.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The result only updates currentLocation and starts no load, so a later refresh or paged
        // request uses the newer position.
        locationDataSource.getLastLocation(new LocationCallback() {
            @Override
            public void onFailure(@Nullable String message) {

            }

            @Override
            public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
                if (coordinate != null) {
                    Location location = new Location("");
                    location.setLatitude(coordinate.getLatitude());
                    location.setLongitude(coordinate.getLongitude());
                    currentLocation = location;
                }
            }
        });

        // When the list is empty, onRefresh may begin its own location lookup in parallel with the
        // one above; whichever coordinate arrives last remains in currentLocation.
        if (activityItems.isEmpty()) {
            onRefresh();
        }
        else {
            // Attach to the adapter to your listView
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing to do here.
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The footer sits at position activityItems.size(), so a last visible position beyond size
        // - 1 means the footer row is on screen. Example: with 20 items, seeing position 20 calls
        // loadNextPage.
        if (absListView.getLastVisiblePosition() > activityItems.size() - 1) {
            loadNextPage();
        }
    }

    /**
     * Registration is tied to onStart/onStop so the filter-change subscriber runs only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inset listeners need the view from onCreateView, so they are attached here once
        // requireView() can return it.
        adjustInsets();
    }

    // *****************************
    // *** INNER CLASS - Adapter ***
    // *****************************

    private class ActivityListAdapter extends BaseAdapter
            implements android.widget.AdapterView.OnItemClickListener {

        private final CombineProblemAndCommentUseCase combineProblemAndCommentUseCase
                = KoinJavaComponent.get(CombineProblemAndCommentUseCase.class);

        /**
         * Caches view lookups for a row; findViewById returns null for ids missing from the
         * inflated layout, so each bind method reads only the fields its own row uses.
         */
        private class ViewHolder {
            ImageView profileImage;
            ImageView icon;
            TextView date;
            TextView title;
            TextView locationAddress;
            TextView comment;
            ImageView locationPhoto;

            public ViewHolder(View view) {
                profileImage = view.findViewById(R.id.profile_image);
                icon = view.findViewById(R.id.icon);
                date = view.findViewById(R.id.date);
                title = view.findViewById(R.id.title);
                locationAddress = view.findViewById(R.id.location_address);
                comment = view.findViewById(R.id.comment);
                locationPhoto = view.findViewById(R.id.location_photo);
            }
        }


        @Override
        public int getCount() {
            return activityItems.size();
        }

        @Override
        public Object getItem(int i) {
            return activityItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids change after a refresh or reorder and do not
            // identify an activity.
            return i;
        }

        /**
         * Must agree with the layout choice in getView, because ListView only hands back a
         * convertView of the same view type; example: type 3 maps to 0 and reuses only photo rows.
         */
        @Override
        public int getItemViewType(int position) {
            PSActivity item = activityItems.get(position);
            // Activity type 2 is a new check-in, 3 a new photo, anything else a new location
            switch (item.getType()) {
                case 2:
                    return 1;
                case 3:
                    return 0;
                default:
                    return 2;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, which are 0, 1 and 2.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PSActivity item = activityItems.get(position);

            // A new row is inflated only when there is nothing to recycle; otherwise the recycled
            // row already has the matching layout and its ViewHolder in the tag.
            if(convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                switch (item.getType()) {
                    case 2: {
                        convertView = inflater.inflate(
                                R.layout.psactivity_new_checkin_list_item, parent, false);
                        break;
                    }
                    case 3: {
                        convertView = inflater.inflate(
                                R.layout.psactivity_new_photo_list_item, parent, false);
                        break;
                    }
                    default: {
                        convertView = inflater.inflate(
                                R.layout.psactivity_new_location_list_item, parent, false);
                        break;
                    }
                }

                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Binding is repeated for every call, including recycled rows, so each bind method
            // must overwrite every field it shows.
            switch (item.getType()) {
                case 2:
                    bindNewCheckin(holder, item);
                    break;
                case 3:
                    bindNewPhoto(holder, item);
                    break;
                default:
                    bindNewLocation(holder, item);
                    break;
            }

            return convertView;
        }

        /**
         * Binds a check-in row: the review rating picks the icon and title (1 is positive, -1
         * negative, any other value a tip), with user or anonymous wording depending on whether a
         * user is attached, then loads the avatar and shows the quoted comment.
         */
        private void bindNewCheckin(final ViewHolder holder, final PSActivity item) {
            @DrawableRes int icon;
            String title;

            Review review = item.getReview();

            switch (review.getRating()) {
                case 1: {
                    icon = R.drawable.ic_checkin_positive_48px;

                    if (item.getUser() != null) {
                        title = getString(R.string.activity_title_new_checkin_user_format,
                                item.getUser().getDisplayName(), item.getLocation().getName());
                    }
                    else {
                        title = getString(R.string.activity_title_new_checkin_anonymous_format,
                                item.getLocation().getName());
                    }
                    break;
                }
                case -1: {
                    icon = R.drawable.ic_checkin_neg_48px;

                    if (item.getUser() != null) {
                        title = getString(R.string.activity_title_new_checkin_user_format,
                                item.getUser().getDisplayName(), item.getLocation().getName());
                    }
                    else {
                        title = getString(R.string.activity_title_new_checkin_anonymous_format,
                                item.getLocation().getName());
                    }
                    break;
                }
                default: {
                    icon = R.drawable.ic_checkin_tip_48px;

                    if (item.getUser() != null) {
                        title = getString(R.string.activity_title_new_tip_user_format,
                                item.getUser().getDisplayName(), item.getLocation().getName());
                    }
                    else {
                        title = getString(R.string.activity_title_new_tip_anonymous_format,
                                item.getLocation().getName());
                    }
                    break;
                }
            }

            // Clearing the image and cancelling any pending Picasso load stops a recycled row from
            // later showing the avatar requested for its previous item.
            holder.profileImage.setImageDrawable(null);
            Picasso.get().cancelRequest(holder.profileImage);
            if (item.getUser() != null) {
                User user = item.getUser();
                // Avatar order: profile photo, then the vehicle photo, then the default image; the
                // default is also used as Picasso's error image when a URL fails to load.
                String url = UserExtensionsKt.profilePhotoUrl(user);

                // Fallback to the vehicle photo if the profile pic is missing
                if (url == null) {
                    url = user.getVehiclePhotoUrl();
                }

                if (url != null) {
                    Picasso.get()
                            .load(url)
                            .noPlaceholder()
                            .error(R.drawable.default_user_image_64dp)
                            .into(holder.profileImage);
                }
                else {
                    holder.profileImage.setImageResource(R.drawable.default_user_image_64dp);
                }
            }
            else {
                holder.profileImage.setImageResource(R.drawable.default_user_image_64dp);
            }

            // The decoded problem text and the review comment are merged into one Spannable; the
            // row hides the comment view when the merged text is empty.
            String problem = ReviewExtensionsKt.decodeProblem(review, getResources());
            Spannable combinedComment= combineProblemAndCommentUseCase.invoke(
                    problem,
                    review.getComment()
            );

            if(!combinedComment.toString().isEmpty()){
                // Quotes are added around the combined text with append, which keeps the
                // Spannable's styling intact.
                holder.comment.setText("\"");
                holder.comment.append(combinedComment);
                holder.comment.append("\"");
                holder.comment.setVisibility(View.VISIBLE);
            }
            else{
                holder.comment.setVisibility(View.GONE);
            }

            holder.icon.setImageResource(icon);
            holder.icon.setContentDescription(String.valueOf(icon));
            holder.title.setText(title);
            holder.title.setContentDescription(title);
            holder.date.setText(DateUtils.getRelativeTimeSpanString(item.getHappenedAt().getTime()));
            holder.date.setContentDescription(DateUtils.getRelativeTimeSpanString(item.getHappenedAt().getTime()));
            holder.locationAddress.setText(item.getLocation().getShortAddress());
            holder.locationAddress.setContentDescription(item.getLocation().getShortAddress());
        }

        /**
         * Binds a new-location row: the map-marker icon for the location's icon type, the relative
         * time, a title that names the owner for access type 3 and the location name otherwise,
         * and the short address.
         */
        private void bindNewLocation(ViewHolder holder, PSActivity item) {
            holder.icon.setImageResource(PSLocationHelper.getMapMarkerIconResId(item.getLocation().getIconType()));
            holder.icon.setContentDescription(item.getLocation().getShortAddress() + " Icon");
            holder.date.setText(DateUtils.getRelativeTimeSpanString(item.getHappenedAt().getTime()));
            holder.date.setContentDescription(DateUtils.getRelativeTimeSpanString(item.getHappenedAt().getTime()));
            // Access type 3 is a home location
            if (item.getLocation().getAccess() == 3) {
                holder.title.setText(getString(R.string.activity_title_new_home_location_format,
                        item.getLocation().getOwner().getDisplayName()));
                holder.title.setContentDescription(getString(R.string.activity_title_new_home_location_format,
                        item.getLocation().getOwner().getDisplayName()));
            }
            else {
                holder.title.setText(getString(R.string.activity_title_new_location_format,
                        item.getLocation().getName()));
                holder.title.setContentDescription(getString(R.string.activity_title_new_location_format,
                        item.getLocation().getName()));
            }
            holder.locationAddress.setText(item.getLocation().getShortAddress());
            holder.locationAddress.setContentDescription(item.getLocation().getShortAddress());
        }

        /**
         * Binds a photo row: a user or anonymous title, the avatar with the same fallback order as
         * check-ins, the photo thumbnail with a generic image on error, the relative time and the
         * short address.
         */
        private void bindNewPhoto(final ViewHolder holder, PSActivity item) {
            String title;
            if (item.getUser() != null) {
                title = getString(R.string.activity_title_new_photo_user_format,
                        item.getUser().getDisplayName(), item.getLocation().getName());
            }
            else {
                title = getString(R.string.activity_title_new_photo_anonymous_format,
                        item.getLocation().getName());
            }

            holder.title.setText(title);
            holder.title.setContentDescription(title);

            holder.profileImage.setImageDrawable(null);
            Picasso.get().cancelRequest(holder.profileImage);
            if (item.getUser() != null) {
                User user = item.getUser();
                String url = UserExtensionsKt.profilePhotoUrl(user);

                // Fallback to the vehicle photo if the profile pic is missing
                if (url == null) {
                    url = user.getVehiclePhotoUrl();
                }

                if (url != null) {
                    Picasso.get()
                            .load(url)
                            .noPlaceholder()
                            .error(R.drawable.default_user_image_64dp)
                            .into(holder.profileImage);
                }
                else {
                    holder.profileImage.setImageResource(R.drawable.default_user_image_64dp);
                }
            }
            else {
                holder.profileImage.setImageResource(R.drawable.default_user_image_64dp);
            }

            // Clearing the photo first keeps a recycled row from showing the previous item's
            // thumbnail while the new one loads.
            holder.locationPhoto.setImageDrawable(null);
            Picasso.get()
                    .load(item.getPhoto().getThumbnail())
                    .error(R.drawable.ic_image_black_48dp)
                    .into(holder.locationPhoto);

            holder.date.setText(DateUtils.getRelativeTimeSpanString(item.getHappenedAt().getTime()));
            holder.date.setContentDescription(DateUtils.getRelativeTimeSpanString(item.getHappenedAt().getTime()));
            holder.locationAddress.setText(item.getLocation().getShortAddress());
            holder.locationAddress.setContentDescription(item.getLocation().getShortAddress());
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            // Positions map directly into activityItems because the only footer sits after the
            // last item and is added as non-selectable.
            final PSActivity item = activityItems.get(position);
            openLocation(item.getLocation());
        }

        /**
         * Opens the tapped location's detail screen by id and records a tracking event; a
         * signed-out user tapping a home location is sent to sign-in with the LOCATION placement,
         * and nothing is tracked in that case.
         */
        private void openLocation(PSLocation location) {
            // Home locations (access type 3) require a signed-in user
            if (cognitoUserController.getUser() == null
                    && location.getAccess() == 3) {
                Intent intent = SignInSignUpActivity.newIntent(
                        requireContext(),
                        AccountRegistration.RegisterPlacement.LOCATION
                );
                startActivity(intent);
            }
            else {
                final Intent intent = new Intent(requireContext(), LocationDetailActivity.class);
                intent.putExtra("KEY_PS_LOCATION_ID", location.getId());
                startActivity(intent);
                Monitoring.track(new ActivityFeedLocationTapped());
            }
        }
    }
}
