/*
 * Holds shared Android Auto broadcast keys, row limits and permission lists. The two permission
 * lists share both location permissions and differ only in their third, vehicle-specific
 * permission.
 */
package com.quaderix.plugshare.core.feature.autoui;

import java.util.Arrays;
import java.util.List;

/**
 * Constants used by the core module related to Android Auto
 */
public class AndroidAutoConstants {
	public static final String BROADCAST_LOCATION_UPDATE = "location_update";

	public static final String BROADCAST_EXTRA_COORDINATE = "coordinate";

	public static final int MAX_ROWS_LIST_TEMPLATE = 6;
	public static final int MAX_ROWS_PLACE_LIST = 6;

	/**
	 * The permissions requested by the car app.
	 */
	public static final List<String> REQUESTED_PERMISSIONS_AAOS = Arrays.asList(
			"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION",
			"android.car.permission.CAR_ENERGY");

	/**
	 * Arrays.asList returns a fixed-size list, so callers can replace entries but cannot add or
	 * remove permissions.
	 */
	public static final List<String> REQUESTED_PERMISSIONS_AAP = Arrays.asList(
			"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION",
			"com.google.android.gms.permission.CAR_FUEL"
	);
}
