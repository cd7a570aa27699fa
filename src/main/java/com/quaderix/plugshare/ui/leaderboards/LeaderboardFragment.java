/*
 * Shows three leaderboards (explorers, heroes and scouts) as tabs of a ViewPager, fetched for the
 * country code in the map filter preferences. onStart and the retry view both call
 * loadLeaderboards, which shows a spinner and requests the data from AppConfigRepository. On
 * success it installs a new LeaderboardPagerAdapter and binds the TabLayout to it; on failure it
 * shows the retry view. The adapter creates one LeaderboardListFragment per tab and passes that
 * tab's entries through its arguments. LeaderboardListAdapter then renders each row and highlights
 * the signed-in user.
 */
package com.quaderix.plugshare.ui.leaderboards;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.DisplayMetricsExtensionsKt;
import com.quaderix.plugshare.core.data.appconfig.repository.AppConfigRepository;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.leaderboard.LeaderboardEntry;
import com.quaderix.plugshare.core.data.model.leaderboard.Leaderboards;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LeaderboardFragment extends Fragment {

    /**
     * Tab positions that double as the list type stored in each child's arguments, so they must
     * stay 0 to NUM_TABS-1 and match the cases in getItem and getPageTitle.
     */
    private static final int TAB_EXPLORERS = 0;
    private static final int TAB_HEROES = 1;
    private static final int TAB_SCOUTS = 2;

    /**
     * getItem and getPageTitle return null for any position outside 0 to 2, so raising this count
     * also needs new cases.
     */
    private static final int NUM_TABS = 3;

    /**
     * Both are fetched from Koin in onCreate, which runs before onCreateView and onStart use them.
     */
    private MobileMapFilterPreferences mapFilterPreferences;
    private AppConfigRepository repository;

    /**
     * View references set in onCreateView; after each step of loadLeaderboards exactly one of
     * pagerContainer, progressSpinner and retryView is visible.
     */
    private View pagerContainer;
    private ViewPager viewPager;
    private ProgressBar progressSpinner;
    private TextView retryView;
    private TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapFilterPreferences = KoinJavaComponent.get(MobileMapFilterPreferences.class);
        repository = KoinJavaComponent.get(AppConfigRepository.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.leaderboard, container, false);
        pagerContainer = view.findViewById(R.id.pager_container);
        viewPager = view.findViewById(R.id.pager);
        progressSpinner = view.findViewById(R.id.progress_spinner);

        retryView = view.findViewById(R.id.retry);
        // Retry reruns the whole load, including the reset to the loading state.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLeaderboards();
            }
        });

        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab text comes from getPageTitle, so logTabClickToAnalytics matches it against
                // the same localized strings.
                if (tab.getText() != null) logTabClickToAnalytics(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading in onStart means each return to the screen fetches the data again and rebuilds
        // the pager.
        loadLeaderboards();
    }

    /**
     * Resets to the loading state before each request, so a retry or restart never shows stale
     * results beside the spinner.
     */
    private void loadLeaderboards() {
        pagerContainer.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.VISIBLE);
        repository
                .getLeaderboardsAsync(mapFilterPreferences.getCountryCode(), new ServiceCallback<Leaderboards>() {
                    @Override
                    public void onFailure(String responseErrorMessage) {
                        // The callback can arrive after the fragment is detached, and isAdded
                        // stops it touching views or the child fragment manager then.
                        if (!isAdded()) return;

                        progressSpinner.setVisibility(View.GONE);
                        retryView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Leaderboards leaderboards) {
                        if (!isAdded()) return;

                        // A new adapter on each success recreates the child list fragments with
                        // fresh data; setupWithViewPager must follow so the tabs are rebuilt from
                        // the adapter's page titles.
                        viewPager.setAdapter(new LeaderboardPagerAdapter(getChildFragmentManager(), leaderboards));

                        tabLayout.setupWithViewPager(viewPager);

                        progressSpinner.setVisibility(View.GONE);
                        pagerContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void logTabClickToAnalytics(String tabName) {
        // Matches localized titles; a tab name matching none of the three logs nothing.
        if (tabName.equals(getString(R.string.explorers))) Monitoring.track(new LeaderboardExplorerTabClicked());
        else if (tabName.equals(getString(R.string.heroes))) Monitoring.track(new LeaderboardHeroesTabClicked());
        else if (tabName.equals(getString(R.string.scouts))) Monitoring.track(new LeaderboardScoutsTabClicked());
    }

    /**
     * Inner, not static, so getPageTitle can use the fragment's getString. The state adapter may
     * destroy off-screen pages and later recreate them through getItem.
     */
    private class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {
        private final Leaderboards leaderboards;

        public LeaderboardPagerAdapter(FragmentManager manager, Leaderboards leaderboards) {
            super(manager);
            this.leaderboards = leaderboards;
        }

        @Override
        public Fragment getItem(int position) {
            // Explorers show the check-in list, heroes the sharing list and scouts the contributor
            // list.
            switch (position) {
                case TAB_EXPLORERS:
                    return LeaderboardListFragment.newInstance(TAB_EXPLORERS, leaderboards.getCheckins());
                case TAB_HEROES:
                    return LeaderboardListFragment.newInstance(TAB_HEROES, leaderboards.getSharing());
                case TAB_SCOUTS:
                    return LeaderboardListFragment.newInstance(TAB_SCOUTS, leaderboards.getContributers());
            }

            // Reached only for positions outside 0 to 2, which getCount never produces.
            return null;
        }

        @Override
        public int getCount() {
            return NUM_TABS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_EXPLORERS:
                    return getString(R.string.explorers);
                case TAB_HEROES:
                    return getString(R.string.heroes);
                case TAB_SCOUTS:
                    return getString(R.string.scouts);
            }

            return null;
        }
    }

    /**
     * Static, so the framework can recreate it with the no-arg constructor; its type and entries
     * travel only in the arguments bundle.
     */
    public static class LeaderboardListFragment extends ListFragment {
        private int leaderboardType;

        public static LeaderboardListFragment newInstance(int type, List<LeaderboardEntry> leaderboard) {
            LeaderboardListFragment fragment = new LeaderboardListFragment();

            Bundle args = new Bundle();
            args.putInt("leaderboard_type", type);
            // Copied into an ArrayList because putParcelableArrayList needs one; a null list
            // throws NullPointerException here.
            args.putParcelableArrayList("leaderboard", new ArrayList<>(leaderboard));
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The 6 dp spacing, converted to pixels, is reused for the divider gap, the list
            // padding and the header padding.
            int dividerHeight = (int) DisplayMetricsExtensionsKt.dpToPixels(6, requireContext());

            ListView listView = getListView();

            // Clearing the divider drawable while keeping its height leaves a transparent gap
            // between the card-styled rows.
            listView.setDivider(null);
            listView.setDividerHeight(dividerHeight);
            // Outside overlay draws the scrollbar in the padding area rather than over the rows.
            listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
            listView.setPadding(dividerHeight, dividerHeight, dividerHeight, dividerHeight);

            TextView headerTextView = new TextView(getActivity());
            headerTextView.setGravity(Gravity.CENTER);
            headerTextView.setPadding(0, dividerHeight, 0, dividerHeight);
            headerTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Stays null for an unknown type, which leaves the header empty.
            String headerTextViewText = null;
            switch (leaderboardType) {
                case TAB_EXPLORERS:
                    headerTextViewText = getString(R.string.explorers_desc);
                    break;
                case TAB_HEROES:
                    headerTextViewText = getString(R.string.heroes_desc);
                    break;
                case TAB_SCOUTS:
                    headerTextViewText = getString(R.string.scouts_desc);
                    break;
            }
            headerTextView.setText(headerTextViewText);

            // Added before setListAdapter, which older platform versions require. The list wraps
            // the adapter so getView still receives positions that exclude the header.
            listView.addHeaderView(headerTextView);

            Bundle bundle = this.getArguments();
            ArrayList<LeaderboardEntry> leaderboard = null;
            if (bundle != null) {
                leaderboard = bundle.getParcelableArrayList("leaderboard");
            }

            // Missing arguments or a missing list leave the list without an adapter.
            if (leaderboard != null) {
                setListAdapter(new LeaderboardListAdapter(getActivity(), leaderboardType, leaderboard));
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                leaderboardType = bundle.getInt("leaderboard_type");
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Drops the adapter, and with it the context it holds, while the fragment has no view.
            setListAdapter(null);
        }

        /**
         * Binds entries to list_item_leaderboard rows and fills each row's views through a
         * ViewHolder kept in the row's tag.
         */
        private static class LeaderboardListAdapter extends ArrayAdapter<LeaderboardEntry> {

            private final CognitoUserController cognitoUserController;

            private final int leaderboardType;
            private final ArrayList<LeaderboardEntry> leaderboard;

            public LeaderboardListAdapter(Context context, int leaderboardType, ArrayList<LeaderboardEntry> leaderboard) {
                super(context, 0, leaderboard);
                // Looked up once per adapter and queried for every row to find the signed-in user.
                cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
                this.leaderboardType = leaderboardType;
                this.leaderboard = leaderboard;
            }

            @Override
            public View getView(int position, View cachedView, ViewGroup parent) {
                ViewHolder viewHolder; // view lookup cache stored in tag

                // The cast relies on each recycled view having come from this adapter, whose row
                // layout has a RelativeLayout root.
                RelativeLayout row = (RelativeLayout) cachedView;
                if (row == null) {
                    LayoutInflater inflater =
                            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = (RelativeLayout) inflater.inflate(R.layout.list_item_leaderboard, parent, false);

                    // Cache the viewHolder object inside the fresh view
                    viewHolder = new ViewHolder();
                    viewHolder.positionTextView = row.findViewById(R.id.position);
                    viewHolder.profileImageView = row.findViewById(R.id.profile_image);
                    viewHolder.nameTextView = row.findViewById(R.id.name);
                    viewHolder.descriptionTextView = row.findViewById(R.id.description);
                    row.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) cachedView.getTag(); // View is being recycled, retrieve the viewHolder object from tag
                }

                LeaderboardEntry entry = leaderboard.get(position);

                // Rank is the adapter position plus one, so server order decides ranking: entry 0
                // shows 1.
                viewHolder.positionTextView.setText(String.valueOf(position + 1));

                // Picasso shows the default image while loading or on failure; loading into a
                // reused ImageView cancels the previous row's pending request.
                Picasso.get().load(entry.getUserThumb())
                        .placeholder(R.drawable.default_user_image_64dp)
                        .error(R.drawable.default_user_image_64dp)
                        .into(viewHolder.profileImageView);

                String name = entry.getUserFirstName() + " " + entry.getUserLastName();

                viewHolder.nameTextView.setText(name);

                // The user id is turned into a string to compare with the entry's id, and with no
                // signed-in user every row is plain. Both branches set typeface and background so
                // a recycled row never keeps an earlier highlight.
                if (cognitoUserController.getUser() != null && String.valueOf(cognitoUserController.getUser().getId()).equals(entry.getUserId())) {
                    viewHolder.nameTextView.setTypeface(null, Typeface.BOLD);
                    row.setBackgroundResource(R.drawable.bg_card_side_accented);
                } else {
                    viewHolder.nameTextView.setTypeface(null, Typeface.NORMAL);
                    row.setBackgroundResource(R.drawable.bg_card);
                }

                viewHolder.descriptionTextView.setText(descriptionForEntry(entry));

                return row;
            }

            /**
             * Explorers and heroes both count check-ins and scouts count stations; for example a
             * total of 12 on the scouts tab reads "12 " plus the stations string. An unknown type
             * returns null, which leaves the description empty.
             */
            private String descriptionForEntry(LeaderboardEntry entry) {
                String s = null;

                switch (leaderboardType) {
                    case TAB_EXPLORERS:
                    case TAB_HEROES:
                        s = entry.getTotal()
                                + " "
                                + getContext().getString(R.string.leaderboards_entry_description_checkins);
                        break;
                    case TAB_SCOUTS:
                        s = entry.getTotal()
                                + " "
                                + getContext().getString(R.string.leaderboards_entry_description_stations);
                        break;
                }

                return s;
            }

            /**
             * Holds the row's four child views so that getView avoids repeated findViewById calls
             * on recycled rows.
             */
            private static class ViewHolder {
                TextView positionTextView;
                ImageView profileImageView;
                TextView nameTextView;
                TextView descriptionTextView;
            }
        }
    }
}
