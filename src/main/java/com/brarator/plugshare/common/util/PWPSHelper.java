/*
 * Decides whether a station, or any station at a location, supports payment by checking its
 * payment version.
 */
package com.brarator.plugshare.common.util;

import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.PWPSStation;
import com.brarator.plugshare.data.model.Station;

public class PWPSHelper {

    public static boolean isStationPaymentEnabled(PWPSStation station, int latestPwpsVersion) {
        // Accepts versions from 2 up to latestPwpsVersion inclusive; with 6, version 1 gives
        // false, 6 gives true and 7 gives false.
        return station.getPwpsVersion() > 1 && station.getPwpsVersion() <= latestPwpsVersion;
    }

    public static boolean isLocationPaymentEnabled(PSLocation location, int latestPwpsVersion) {
        // Returns true at the first qualifying station; a location with no stations gives false.
        for (Station station : location.getStations()) {
            if (isStationPaymentEnabled(station, latestPwpsVersion)) {
                return true;
            }
        }
        return false;
    }
}
