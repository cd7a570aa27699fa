package com.quaderix.plugshare.core.feature.autoui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.ForegroundCarColorSpan;

import com.quaderix.plugshare.core.app.model.OutletSummary;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.trips.model.TripOutlet;
import com.quaderix.plugshare.core.data.trips.model.TripStation;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AndroidAutoUtils {
	/**
	 * The span covers [startOffset, startOffset + length). Text inserted at either edge is not
	 * coloured.
	 */
	public static void colorize(SpannableString text, CarColor carColor, int startOffset, int length) {
		text.setSpan(ForegroundCarColorSpan.create(carColor), startOffset, startOffset + length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * @param code The PlugShare availability string describing the color of the marker being shown
	 *             on the map
	 * @return A Car App Library provided CarColor that matches the given availability string
	 */
	public static CarColor getMarkerColorForLocation(String code) {
		// Each custom colour uses the same value for the normal and dark variants.
		CarColor customYellow = CarColor.createCustom( Color.rgb(238, 154, 76), Color.rgb(238 , 154 , 76));
		CarColor customGray = CarColor.createCustom( Color.rgb(187, 187, 187), Color.rgb(187 , 187 , 187));
		CarColor customBrick = CarColor.createCustom( Color.rgb(174, 150, 119), Color.rgb(174 , 150 , 119));

		// A null code throws NullPointerException. Unknown codes fall to default and show green.
		switch (code) {
			case "G":
			case "GR":
			default:
				return CarColor.GREEN;
			case "B":
			case "BR":
				return customBrick;
			case "A":
			case "AR":
				return customGray;
			case "Y":
			case "YR":
				return customYellow;
			case "H":
				return CarColor.BLUE;
		}
	}

	/**
	 * Checks to see whether any of the given location's outlets match any of the outlets the
	 * provided vehicle is compatible with.
	 *
	 * @param location The location to check
	 * @param vehicle  The vehicle to check
	 * @return True if at least 1 of the location outlet's matches any of the vehicles allowed outlet
	 * types, false otherwise.
	 */
	public static boolean isVehicleCompatible(PSLocation location, UserVehicle vehicle) {
		// Null inputs mean incompatible, not an error.
		if (location == null || vehicle == null) {
			return false;
		}

		List<Outlet> outlets = location.getOutlets();
		List<Outlet> compatibleOutlets = vehicle.getCompatibleOutlets();
		// Matching uses Outlet.equals. An empty outlet list on either side gives false.
		for (Outlet outlet : outlets) {
			for (Outlet vehicleOutlet : compatibleOutlets) {
				if (outlet.equals(vehicleOutlet)) {
					return true;
				}
			}
		}

		return false;
	}


	/**
	 * Builds the full string showing the availability of 1 or more outlets at the given location
	 * and returns a span that can be used to colorize the text.
	 *
	 * @param context  The car context of the running app, use to retrieve strings and colors
	 * @param config   The config holding our outlet data and string labels
	 * @param location The location to show the available outlets of
	 */
	@Nullable
	public static CharSequence makeAvailabilityString(CarContext context, AppConfig config, PSLocation location) {
		// build a string of all available outlets in form of J1772 NACS etc
		Set<Outlet> outlets = new HashSet<>();
		// Outlets equal by equals share one summary, so each outlet type appears once however many
		// stations carry it.
		Map<Outlet, OutletSummary> outletSummaries = new HashMap<>();

		for (Station station : location.getStations()) {
			for (Outlet outlet : station.getOutlets()) {
				OutletSummary summary = outletSummaries.get(outlet);
				if (summary == null) {
					summary = new OutletSummary(outlet);
					outletSummaries.put(summary.getOutlet(), summary);
					outlets.add(summary.getOutlet());
				}

				summary.processOutlet(outlet, station);
			}
		}

		// build the list of available outlet strings (like J1772 but no counts on how many)
		List<String> availableOutlets = new ArrayList<>();
		// HashSet iteration means the order of the labels is not fixed.
		for (Outlet outlet : outlets) {
			OutletSummary summary = outletSummaries.get(outlet);
			if (summary != null) {
				if (summary.getNumAvailable() > 0) {
					availableOutlets.add(config.getOutletShortName(outlet.getConnector(),
							outlet.getPower()));
				}
			}
		}

		// add the list of available outlets string
		if (availableOutlets.size() > 0) {
			String str = TextUtils.join(", ", availableOutlets) + " •";

			String fmtStr = context.getString(R.string.format_outlets_available, str);

			int strOffset = fmtStr.length() - str.length();
			return AndroidAutoUtils.colorize(fmtStr, CarColor.GREEN, str.length(), strOffset);
		}

		// Null when no outlet type has anything available.
		return null;
	}

	@Nullable
	public static CharSequence makePlaceListAvailabilityString(CarContext context, PSLocation location) {
		// build a string of all available outlets in form of J1772 NACS etc
		Set<Outlet> outlets = new HashSet<>();
		// Same grouping as makeAvailabilityString, but only the counts are used.
		Map<Outlet, OutletSummary> outletSummaries = new HashMap<>();

		for (Station station : location.getStations()) {
			for (Outlet outlet : station.getOutlets()) {
				OutletSummary summary = outletSummaries.get(outlet);
				if (summary == null) {
					summary = new OutletSummary(outlet);
					outletSummaries.put(summary.getOutlet(), summary);
					outlets.add(summary.getOutlet());
				}

				summary.processOutlet(outlet, station);
			}
		}

		// count the available outlets
		int numAvailable = 0;
		for (Outlet outlet : outlets) {
			OutletSummary summary = outletSummaries.get(outlet);
			if (summary != null) {
				if (summary.getNumAvailable() > 0) {
					// Counts are summed across types. Two available J1772 plus one NACS gives 3.
					numAvailable += summary.getNumAvailable();
				}
			}
		}

		// add the number of available outlets string
		if (numAvailable > 0) {
			String formats = context.getString(R.string.format_number_available, numAvailable);
			// The whole formatted string is green.
			return AndroidAutoUtils.colorize(formats, CarColor.GREEN, 0, formats.length());
		}

		return null;
	}

	/**
	 * setSpan throws IndexOutOfBoundsException if startOffset + length exceeds the string length.
	 */
	public static CharSequence colorize(String string, CarColor carColor, int startOffset, int length) {
		SpannableString sb = new SpannableString(string);
		sb.setSpan(ForegroundCarColorSpan.create(carColor), startOffset, startOffset + length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	@Nullable
	public static CharSequence makeAvailabilityString(CarContext context, AppConfig config, List<TripStation> stations) {
		// build a string of all available outlets in form of J1772 NACS etc
		HashSet<TripOutlet> outlets = new HashSet<>();
		// Tracks, per outlet type, whether any equal TripOutlet is available.
		HashMap<TripOutlet, Boolean> outletsStatus = new HashMap<>();

		for (TripStation station : stations) {
			for (TripOutlet outlet : station.getOutlets()) {
				outlets.add(outlet);
				// OR-merge: a single "AVAILABLE" entry marks the type available, whatever order
				// the entries come in.
				outletsStatus.merge(outlet, "AVAILABLE".equals(outlet.getStatus()), (oldVal, newVal) -> oldVal || newVal);
			}
		}

		// build the list of available outlet strings (like J1772 but no counts on how many)
		List<String> availableOutlets = new ArrayList<>();
		for (TripOutlet outlet : outlets) {
			if (Boolean.TRUE.equals(outletsStatus.get(outlet))) {
				String outletLabel = config.getOutletShortName(outlet.getConnector(), outlet.getPower());
				// Outlets with no configured short name are left out of the label list.
				if( outletLabel != null ) {
					availableOutlets.add(outletLabel);
				}
			}
		}

		// add the list of available outlets string
		if (availableOutlets.size() > 0) {
			String str = TextUtils.join(", ", availableOutlets) + " •";

			String fmtStr = context.getString(R.string.format_outlets_available, str);

			int strOffset = fmtStr.length() - str.length();
			return AndroidAutoUtils.colorize(fmtStr, CarColor.GREEN, str.length(), strOffset);
		}

		// Null when nothing is available or when no available outlet has a label.
		return null;
	}
}
