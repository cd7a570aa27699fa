/*
 * Holds shared constants for the car app: row limits for place and list templates, broadcast extra
 * and action names, preference keys, and the permission lists requested on each car platform.
 */
package com.brarator.plugshare.common.auto;

import java.util.Arrays;
import java.util.List;

public class AndroidAutoConstants {
    public final static int MAX_ROWS_PLACE_LIST = 6;
    public final static int MAX_ROWS_LIST_TEMPLATE = 6;
    public static final String BROADCAST_EXTRA_COORDINATE = "coordinate";
    public static final String PREF_KEY_CONNECTORS_DETECTED = "pref_key_connectors_detected";
    public static final String BROADCAST_LOCATION_UPDATE = "location_update";

    /**
     * Both lists ask for fine location first and differ only in the second, energy or fuel,
     * permission.
     */
    public static final List<String> REQUESTED_PERMISSIONS_AAOS = Arrays.asList(
            "android.permission.ACCESS_FINE_LOCATION", "android.car.permission.CAR_ENERGY");
    public static final List<String> REQUESTED_PERMISSIONS_AAP = Arrays.asList(
            "android.permission.ACCESS_FINE_LOCATION", "com.google.android.gms.permission.CAR_FUEL");

    /**
     * Not final, so unlike the other keys it can be reassigned at runtime.
     */
    public static String PREF_KEY_PERMISSIONS_ACKNOWLEDGED = "pref_key_permissions_acknowledged_001";
}
