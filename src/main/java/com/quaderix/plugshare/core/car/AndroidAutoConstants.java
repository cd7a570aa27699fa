/*
 * Limits and keys shared by the car screens: row caps for list templates and place lists, the
 * action and extra names for location-update broadcasts, and the runtime permissions to request on
 * each car platform.
 */
package com.quaderix.plugshare.core.car;

import java.util.Arrays;
import java.util.List;

public class AndroidAutoConstants {

    public static final int MAX_ROWS_LIST_TEMPLATE = 6;
    public static final int MAX_ROWS_PLACE_LIST = 6;

    public static final String BROADCAST_LOCATION_UPDATE = "location_update";
    public static final String BROADCAST_EXTRA_COORDINATE = "coordinate";

    /**
     * The two permission lists share both location permissions and differ only in their last
     * entry. Arrays.asList gives fixed-size lists: add or remove throws, but set does not.
     */
    public static final List<String> REQUESTED_PERMISSIONS_AAOS =
            Arrays.asList(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.car.permission.CAR_ENERGY");

    public static final List<String> REQUESTED_PERMISSIONS_AAP =
            Arrays.asList(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "com.google.android.gms.permission.CAR_FUEL");

}
