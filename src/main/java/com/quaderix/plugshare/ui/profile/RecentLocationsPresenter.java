/*
 * Holds the list of recently viewed locations for the screen. start() fetches up to
 * MAX_LOCATIONS_TO_LOAD (20) locations from the repository when no list is held; otherwise it
 * shows the held list at once. The same list supplies the row count, row binding and click
 * handling. It is saved to and restored from the instance Bundle, so a recreated activity skips
 * the fetch.
 */
package com.quaderix.plugshare.ui.profile;

import android.os.Bundle;

import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.MinimalPSLocation;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.quaderix.plugshare.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecentLocationsPresenter implements RecentLocationsContract.Presenter, RecentLocationsContract.ListPresenter {

    public static final int MAX_LOCATIONS_TO_LOAD = 20;
    private static final String KEY_RECENT_LOCATIONS = "RECENT_LOCATIONS";
    private final PlugShareDataSource repository;
    private final RecentLocationsContract.View view;
    /**
     * Null means not loaded yet, and start() uses that to decide whether to fetch. getItemCount,
     * onBindView and onItemClicked expect it to be set. That holds because
     * showRecentlyViewedLocationsList, which attaches the adapter, is only called after the list
     * is assigned.
     */
    private List<MinimalPSLocation> recentLocations;

    public RecentLocationsPresenter(RecentLocationsContract.View view, PlugShareDataSource repository) {
        this.view = view;
        this.repository = repository;
    }

    private void loadRecentlyViewedLocations() {
        view.setProgressSpinnerVisibility(true);
        repository.getRecentlyViewedLocations(MAX_LOCATIONS_TO_LOAD, new ServiceCallback<List<MinimalPSLocation>>() {
            @Override
            public void onFailure(String serverMessage) {
                // The spinner is hidden and the error shown. The list stays null, so the next
                // start() fetches again.
                if (view.isActive()) {
                    view.setProgressSpinnerVisibility(false);
                    view.showNetworkError();
                }

            }

            @Override
            public void onSuccess(List<MinimalPSLocation> locations) {
                // Stored before the isActive check, so a reply that lands while the screen is
                // stopped is kept, and the next start() shows it without fetching again.
                recentLocations = locations;

                if (view.isActive()) {
                    view.showRecentlyViewedLocationsList();

                    view.setProgressSpinnerVisibility(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recentLocations.size();
    }

    @Override
    public void onBindView(RecentLocationsActivity.MinimalLocationViewHolder holder, int position) {
        MinimalPSLocation minimalLocation = recentLocations.get(position);
        holder.setIcon(Utils.getMapMarkerIconResId(minimalLocation.getIconType()));
        holder.setLocationName(minimalLocation.getName());
        holder.setLocationAddress(minimalLocation.getAddress());
    }

    @Override
    public void onItemClicked(int position) {
        MinimalPSLocation minimalLocation = recentLocations.get(position);
        view.startLocationDetailView(minimalLocation.getId());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            recentLocations = savedInstanceState.getParcelableArrayList(KEY_RECENT_LOCATIONS);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (recentLocations != null) {
            // Copied into an ArrayList because the Bundle method takes that type. When nothing is
            // loaded, nothing is written, and a later restore leaves the list null.
            outState.putParcelableArrayList(KEY_RECENT_LOCATIONS, new ArrayList<>(recentLocations));
        }
    }

    @Override
    public void start() {
        if (recentLocations == null) {
            loadRecentlyViewedLocations();
        } else {
            view.showRecentlyViewedLocationsList();
            view.setProgressSpinnerVisibility(false);
        }
    }
}
