/*
 * Turns charging locations and outlets into display data. One part joins outlet short names from
 * the app config into a comma-separated label. The other maps a location's group code to a map
 * marker drawable, with one set of icons for the phone map and a larger set for automotive
 * screens.
 */
package com.brarator.plugshare.common.util;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.PSLocation;

import java.util.List;

public class PSLocationHelper {

    /**
     * Appends each short name followed by ", " and then drops the final two characters; names "A"
     * and "B" give "A, B, ", trimmed to "A, B". A null or empty outlet list gives "". The location
     * itself must not be null.
     */
    public static String getOutletsStringForLocation(PSLocation location) {
        if (location.getOutlets() == null || location.getOutlets().size() == 0) {
            return "";
        }
        StringBuilder outletBuilder = new StringBuilder();
        for (Outlet outlet : location.getOutlets()) {
            outletBuilder.append(BaseApplication.appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
            outletBuilder.append(", ");
        }
        return outletBuilder.substring(0, outletBuilder.length() - 2);
    }

    /**
     * Same joining as getOutletsStringForLocation, applied to a bare list.
     */
    public static String getOutletsString(List<Outlet> outlets) {
        if (outlets == null || outlets.size() == 0) {
            return "";
        }
        StringBuilder outletBuilder = new StringBuilder();
        for (Outlet outlet : outlets) {
            outletBuilder.append(BaseApplication.appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
            outletBuilder.append(", ");
        }
        return outletBuilder.substring(0, outletBuilder.length() - 2);
    }


    /**
     * Codes ending in "R" select the wrench variant of the same colour; "H" selects the house
     * icon. Null or any other code falls back to the green station.
     */
    public static int getMapMarkerIconResId(String groupCode) {
        if (groupCode == null) {
            return R.drawable.green_station;
        }
        switch (groupCode) {
            case "H":
                return R.drawable.blue_house;
            case "GR":
                return R.drawable.green_wrench;
            case "Y":
                return R.drawable.orange_station;
            case "YR":
                return R.drawable.orange_wrench;
            case "A":
                return R.drawable.gray_station;
            case "AR":
                return R.drawable.gray_wrench;
            case "B":
                return R.drawable.brown_station;
            case "BR":
                return R.drawable.brown_wrench;
        }
        return R.drawable.green_station;
    }

    /**
     * Same code-to-icon rules as getMapMarkerIconResId, using the large automotive drawables.
     */
    public static int getAutomotiveLargeMarkerIconResId(String groupCode) {
        if (groupCode == null) {
            return R.drawable.caricon_lrg_green_station;
        }
        switch (groupCode) {
            case "H":
                return R.drawable.caricon_lrg_blue_house;
            case "GR":
                return R.drawable.caricon_lrg_green_wrench;
            case "Y":
                return R.drawable.caricon_lrg_orange_station;
            case "YR":
                return R.drawable.caricon_lrg_orange_wrench;
            case "A":
                return R.drawable.caricon_lrg_gray_station;
            case "AR":
                return R.drawable.caricon_lrg_gray_wrench;
            case "B":
                return R.drawable.caricon_lrg_brown_station;
            case "BR":
                return R.drawable.caricon_lrg_brown_wrench;
        }
        return R.drawable.caricon_lrg_green_station;
    }
}
