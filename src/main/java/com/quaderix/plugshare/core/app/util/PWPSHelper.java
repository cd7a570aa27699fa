package com.quaderix.plugshare.core.app.util;

import androidx.annotation.NonNull;

import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.PWPSStation;
import com.quaderix.plugshare.core.data.model.Station;

public class PWPSHelper {

    /**
     * Returns true at the first station that qualifies; a location with no stations, or a null
     * station list, is never payment enabled.
     */
    public static boolean isLocationPaymentEnabled(@NonNull PSLocation location, int paymentVersion) {
        if (location.getStations() == null) {
            return false;
        }
        for (Station station : location.getStations()) {
            if (isStationPaymentEnabled(station, paymentVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Versions 0 and 1 never qualify; version 3 qualifies only when paymentVersion is 3 or more.
     */
    public static boolean isStationPaymentEnabled(@NonNull PWPSStation station, int paymentVersion) {
        return station.getPwpsVersion() > 1 && station.getPwpsVersion() <= paymentVersion;
    }

}
