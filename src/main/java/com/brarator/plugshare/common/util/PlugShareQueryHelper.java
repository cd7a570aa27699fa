/*
 * Builds the string parameters for a station search from the default SharedPreferences and the app
 * config. makeQueryFilter is the entry point. It adds an outlets JSON list, computed from
 * per-outlet preferences and the DC-fast-only switch, along with access, availability, cost,
 * payment, amenity, network, power and score filters. getSingleOutletFilter reuses that full map
 * and overrides only the outlets entry. A key is left out of the map wherever its preference says
 * not to filter.
 */
package com.brarator.plugshare.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.pwps.PWPSConstants;
import com.brarator.plugshare.data.GsonFactory;
import com.brarator.plugshare.data.model.Network;
import com.brarator.plugshare.data.model.Outlet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PlugShareQueryHelper {

    /**
     * The preference key embeds the connector and power, so connector 2 with power 1 reads
     * "pref_key_connector_2_power_1". It defaults to false, so untouched outlets are not enabled.
     */
    public static List<Outlet> getEnabledOutlets(Context context, SharedPreferences sharedPreferences) {
        List<Outlet> enabledOutlets = new ArrayList<>();
        for (Outlet outletKey : BaseApplication.appConfig.getFilterableOutlets()) {
            boolean outletSet = sharedPreferences.getBoolean(String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outletKey.getConnector(), outletKey.getPower()), false);
            if (outletSet) {
                enabledOutlets.add(outletKey);
            }
        }
        return enabledOutlets;
    }

    /**
     * Replaces "outlets" with a one-element JSON list holding the config's outlet that equals
     * outletKey. If no config outlet matches, the preference-based outlets value stays in place.
     */
    public static HashMap<String, String> getSingleOutletFilter(Context context, Outlet outletKey, boolean onlyDest) {
        HashMap<String, String> queryFilter = makeQueryFilter(context, onlyDest);
        Outlet queryOutlet = null;
        for (Outlet existing : BaseApplication.appConfig.getFilterableOutlets()) {
            if (existing.equals(outletKey)) {
                queryOutlet = existing;
            }
        }
        if (queryOutlet != null) {
            List<Outlet> queryOutletList = new ArrayList<>();
            queryOutletList.add(queryOutlet);
            queryFilter.put("outlets", GsonFactory.getGson().toJson(queryOutletList));
        }
        return queryFilter;
    }

    /**
     * Only connector codes 3, 6 and 13 count as DC fast here.
     */
    private static boolean isDcFast(Outlet outlet) {
        switch (outlet.getConnector()) {
            case 3:
            case 6:
            case 13:
                return true;
        }
        return false;
    }

    /**
     * With filterOutSelected true it collects the ids of disabled networks, and otherwise the ids
     * of enabled ones; each network defaults to enabled. Ids 5 and 9 give "5,9" once the trailing
     * comma is removed. Returns null when the config has no networks or none are collected.
     */
    private static String makeNetworkFilterString(SharedPreferences sharedPreferences, boolean filterOutSelected) {
        if (BaseApplication.appConfig.getFilterableNetworks() == null || BaseApplication.appConfig.getFilterableNetworks().size() <= 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (Network network : BaseApplication.appConfig.getFilterableNetworks()) {
            boolean networkEnabled = sharedPreferences.getBoolean(String.format(Locale.US, "pref_key_filter_network_%1$d", network.getId()), true);
            if ((!networkEnabled && filterOutSelected) || (networkEnabled && !filterOutSelected)) {
                builder.append(network.getId()).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        return null;
    }

    /**
     * If the DC-only switch leaves nothing, for example when no outlet is enabled or none is DC
     * fast, every filterable outlet is sent. The outlet filter therefore never narrows to an empty
     * list.
     */
    private static String makeOutletFilterString(Context context, SharedPreferences sharedPreferences) {
        boolean onlyDcFast = sharedPreferences.getBoolean("pref_key_dc_fast_only", false);
        List<Outlet> enabledOutlets = getEnabledOutlets(context, sharedPreferences);
        List<Outlet> filteredOutlets = new ArrayList<>();
        for (Outlet outlet : enabledOutlets) {
            if (onlyDcFast) {
                if (isDcFast(outlet)) {
                    filteredOutlets.add(outlet);
                }
            } else {
                filteredOutlets.add(outlet);
            }
        }
        if (filteredOutlets.size() > 0) {
            return GsonFactory.getGson().toJson(filteredOutlets);
        } else {
            return GsonFactory.getGson().toJson(BaseApplication.appConfig.getFilterableOutlets());
        }
    }

    public static HashMap<String, String> makeQueryFilter(Context context, boolean onlyDest) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        HashMap<String, String> queryHashMap = new HashMap<>();

        queryHashMap.put("outlets", makeOutletFilterString(context, sharedPreferences));

        // Code 3 is added only when the home preference is on and onlyDest is true; public adds 1
        // and restricted adds 2. Public plus restricted gives "1,2". The key is still put as ""
        // when nothing is selected.
        String accessFilter = "";
        boolean show_destination = sharedPreferences.getBoolean("pref_key_home_filter", false);
        if (show_destination && onlyDest)
            accessFilter += "3,";
        if (sharedPreferences.getBoolean("pref_key_public_filter", false))
            accessFilter += "1,";
        if (sharedPreferences.getBoolean("pref_key_access_restricted_filter", false))
            accessFilter += "2,";
        if (accessFilter.length() > 0) {
            accessFilter = accessFilter.substring(0, accessFilter.length() - 1);
        }
        queryHashMap.put("access", accessFilter);

        boolean show_coming_soon = sharedPreferences.getBoolean("pref_key_coming_soon_filter", false);
        if (show_coming_soon) {
            queryHashMap.put("include_coming_soon", "true");
        } else {
            queryHashMap.put("include_coming_soon", "false");
        }

        boolean show_in_use = sharedPreferences.getBoolean("pref_key_in_use_filter", false);
        // "availability" and "cost" are sent only while their preference is off; otherwise the key
        // is left out.
        if (!show_in_use) {
            queryHashMap.put("availability", "0,1");
        }

        boolean show_free = sharedPreferences.getBoolean("pref_key_fee_filter", false);
        if (!show_free) {
            queryHashMap.put("cost", "0,1");
        }

        // max_pwps_version is sent only when both the config switch and the user preference are
        // on.
        if (BaseApplication.appConfig.isPwpsFilterEnabled()) {
            boolean showPaymentEnabled = sharedPreferences.getBoolean("pref_key_pwps_filter", false);
            if (showPaymentEnabled) {
                queryHashMap.put("max_pwps_version", String.valueOf(PWPSConstants.LATEST_PWPS_VERSION));
            }
        }

        boolean show_hotel = sharedPreferences.getBoolean("pref_key_hotel_filter", false);
        if (show_hotel) {
            queryHashMap.put("amenities", "1");
        }

        // Whenever the amenity set preference exists, it overwrites the hotel value "1"; an empty
        // set yields "".
        Set<String> amenities = sharedPreferences.getStringSet("pref_key_amenities_list", null);
        if (amenities != null) {
            queryHashMap.put("amenities", TextUtils.join(",", amenities));
        }

        // The pseudo network id -1 picks the mode. True, the default, sends the disabled networks
        // as exclude_networks. False sends the enabled networks as networks.
        boolean hideUneditedNetworks = sharedPreferences.getBoolean(String.format(Locale.US, "pref_key_filter_network_%1$d", -1), true);
        String networkListString = makeNetworkFilterString(sharedPreferences, hideUneditedNetworks);
        if (networkListString != null) {
            if (hideUneditedNetworks) {
                queryHashMap.put("exclude_networks", networkListString);
            } else {
                queryHashMap.put("networks", networkListString);
            }
        }

        // The v2 value is sent as is whenever it is stored, even 0. Otherwise a positive legacy
        // slider index is converted, so index 3 sends "120".
        if (sharedPreferences.contains("pref_key_min_power_level_v2")) {
            int minSeek = sharedPreferences.getInt("pref_key_min_power_level_v2", 0);
            queryHashMap.put("minimum_power", String.valueOf(minSeek));
        } else {
            int min_seek = sharedPreferences.getInt("pref_key_min_power_level", 0);
            if (min_seek > 0) {
                queryHashMap.put("minimum_power", String.valueOf(powerLevelSeekBarValueToActual(min_seek)));
            }
        }

        if (sharedPreferences.contains("pref_key_max_power_level")) {
            int maxSeek = sharedPreferences.getInt("pref_key_max_power_level", 350);
            queryHashMap.put("maximum_power", String.valueOf(maxSeek));
        }

        // Score is sent only for a positive minimum rating.
        int min_rating = sharedPreferences.getInt("pref_key_min_plugscore", 0);
        if (min_rating > 0) {
            queryHashMap.put("score", String.valueOf(min_rating));
        }

        return queryHashMap;
    }

    /**
     * Maps legacy slider positions 1 to 4 to 50, 70, 120 and 200; any other position gives 0.
     */
    public static int powerLevelSeekBarValueToActual(int seek_level) {
        switch (seek_level) {
            case 1:
                return 50;
            case 2:
                return 70;
            case 3:
                return 120;
            case 4:
                return 200;
            default:
                return 0;
        }
    }
}
