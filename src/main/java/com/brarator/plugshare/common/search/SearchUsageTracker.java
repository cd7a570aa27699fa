/*
 * Records search analytics as SearchUsage records and posts them through the shared repository,
 * and only when the app config enables debug. Cancelled searches and direct location picks are
 * built and posted at once. A map search instead starts a pending record, which collects viewed
 * locations until it is sent. Sending happens when the user navigates to a location, when a new
 * map search replaces it, or when onTrimMemory reports the UI as hidden. Every record carries the
 * usage id last passed to setUsageId and, for a signed-in user with a last vehicle, that vehicle's
 * base id.
 */
package com.brarator.plugshare.common.search;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;

import androidx.preference.PreferenceManager;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.SearchUsage;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;

public class SearchUsageTracker implements ComponentCallbacks2 {

    /**
     * Lazily created in getInstance; there is no locking, so two threads calling it at the same
     * time could each create an instance.
     */
    static private SearchUsageTracker INSTANCE;
    /**
     * Copied into every record built afterwards; it stays null until setUsageId is called.
     */
    private String usageId;

    /**
     * Pending "select-map" record; it is non-null only between startTrackingSearchUsage and the
     * next send.
     */
    private SearchUsage searchUsage;

    private SearchUsageTracker() {
    }

    static public SearchUsageTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SearchUsageTracker();
        }
        return INSTANCE;
    }

    /**
     * Clearing the field after posting stops the same record being posted twice and makes later
     * addViewedLocation calls no-ops.
     */
    private void sendSearchUsage() {
        if (searchUsage != null) {
            BaseApplication.plugShareRepository.postSearchUsage(searchUsage);
            searchUsage = null;
        }
    }

    /**
     * Views are only counted while a map search is pending; otherwise they are dropped.
     */
    public void addViewedLocation(PSLocation location) {
        if (searchUsage == null) {
            return;
        }
        searchUsage.addViewedLocation(location);
    }

    public void logCancelledSearch(Context context, Location currentLocation, String query) {
        if (!BaseApplication.appConfig.getEnableDebug()) {
            return;
        }

        // A null query, or one shorter than three characters such as "ab", is not logged.
        if (query == null || query.length() < 3) {
            return;
        }
        SearchUsage.Builder builder = new SearchUsage.Builder()
                .setAction("cancel")
                .setSearchString(query)
                .setCurrentLocation(currentLocation)
                .setUsageId(this.usageId);
        User user = BaseApplication.cognitoUserController.getUser();
        if (user != null) {
            UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, PreferenceManager.getDefaultSharedPreferences(context));
            if (lastVehicle != null) {
                builder.setVehicleType(lastVehicle.getVehicleBaseId());
            }
        }
        SearchUsage searchUsage = builder.build();
        BaseApplication.plugShareRepository.postSearchUsage(searchUsage);
    }

    @Override
    public void onTrimMemory(int i) {
        // TRIM_MEMORY_UI_HIDDEN is delivered when the app's UI leaves the screen, so the pending
        // record is flushed before it could be lost.
        if (i == TRIM_MEMORY_UI_HIDDEN) {
            sendSearchUsage();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Posts immediately and leaves any pending map-search record untouched.
     */
    public void plugShareLocationSelected(final Context context, final String query, final PSLocation location, final Location currentLocation) {
        if (!BaseApplication.appConfig.getEnableDebug()) {
            return;
        }

        final User user = BaseApplication.cognitoUserController.getUser();

        SearchUsage.Builder builder = new SearchUsage.Builder()
                .setSearchString(query)
                .setSelectedSearchResult(location)
                .setAction("select-location")
                .setCurrentLocation(currentLocation)
                .setUsageId(this.usageId);
        if (user != null) {
            UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, PreferenceManager.getDefaultSharedPreferences(context));
            if (lastVehicle != null) {
                builder.setVehicleType(lastVehicle.getVehicleBaseId());
            }
        }
        SearchUsage searchUsage = builder.build();
        BaseApplication.plugShareRepository.postSearchUsage(searchUsage);
    }

    public void setUsageId(final String usageId) {
        this.usageId = usageId;
    }

    public void startTrackingSearchUsage(final Context context, final String query, final SearchUsage.GeocodedSearchResult geocodedSearchResult, final Location currentLocation) {
        if (!BaseApplication.appConfig.getEnableDebug()) {
            return;
        }

        // An earlier pending record is sent first so that it is not overwritten unposted.
        if (searchUsage != null) {
            sendSearchUsage();
        }

        final User user = BaseApplication.cognitoUserController.getUser();

        final SearchUsage.Builder builder = new SearchUsage.Builder()
                .setSearchString(query)
                .setSelectedSearchResult(geocodedSearchResult)
                .setAction("select-map")
                .setCurrentLocation(currentLocation)
                .setUsageId(this.usageId);
        if (user != null) {
            final UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, PreferenceManager.getDefaultSharedPreferences(context));
            if (lastVehicle != null) {
                builder.setVehicleType(lastVehicle.getVehicleBaseId());
            }
        }
        // Stored rather than posted; userNavigatedToLocation, onTrimMemory or the next map search
        // sends it.
        searchUsage = builder.build();
    }

    public void userNavigatedToLocation(PSLocation location) {
        if (searchUsage == null) {
            return;
        }

        // The navigation is marked on the record before sending, which ends the pending search.
        searchUsage.userNavigatedToLocation(location);
        sendSearchUsage();
    }
}
