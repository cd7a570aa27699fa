/*
 * Builds display pieces for charging locations on car screens: a marker color from a power-type
 * code, a check whether a vehicle's outlets match a location's, and availability text with a green
 * span. The two availability builders share the same first pass. They fold every station's outlets
 * into one OutletSummary per distinct outlet, matched by Outlet equality, and then read the
 * available counts from those summaries. One lists outlet short names and the other sums the
 * counts. Both return null when nothing is available, so callers must handle a missing line of
 * text.
 */
package com.brarator.plugshare.common.auto;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.ForegroundCarColorSpan;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.model.OutletSummary;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.UserVehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Module level utilities for Auto. */
public class AndroidAutoUtils {

    // Colors a section of a spannable string in place
    public static void colorize(SpannableString spannableString, CarColor carColor, int start, int length) {
        // The end index is exclusive, so the span covers exactly length characters, and start +
        // length must not exceed the string's length.
        spannableString.setSpan(ForegroundCarColorSpan.create(carColor), start, start + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The switch on a String throws NullPointerException for a null code, so callers must pass a
     * non-null code. The three custom colors are rebuilt on every call.
     */
    public static CarColor getMarkerColorForLocation(String shortCodePowerType) {
        // The same value is passed as both the normal and the dark variant, so each marker keeps
        // one color in both display modes.
        CarColor orange = CarColor.createCustom(Color.rgb(238, 154, 76), Color.rgb(238, 154, 76));
        CarColor gray = CarColor.createCustom(Color.rgb(187, 187, 187), Color.rgb(187, 187, 187));
        CarColor brown = CarColor.createCustom(Color.rgb(174, 150, 119), Color.rgb(174, 150, 119));

        // Codes that differ only by a trailing R share a color, and any code not listed, not only
        // "G" or "GR", falls through to green.
        switch (shortCodePowerType) {
            case "BR":
            case "B":
                return brown;

            case "Y":
            case "YR":
                return orange;

            case "AR":
            case "A":
                return gray;

            case "H":
                return CarColor.BLUE;

            case "G":
            case "GR":
            default:
                return CarColor.GREEN;
        }
    }

    /**
     * Returns true at the first location outlet that equals any vehicle outlet, comparing every
     * pair. A null argument or an empty outlet list gives false.
     */
    public static boolean isVehicleCompatible(@Nullable PSLocation location, @Nullable UserVehicle compatibilityVehicle) {
        if (location != null && compatibilityVehicle != null) {
            List<Outlet> locationOutlets = location.getOutlets();
            List<Outlet> vehicleOutlets = compatibilityVehicle.getCompatibleOutlets();
            for (Outlet locationOutlet : locationOutlets) {
                for (Outlet vehicleOutlet : vehicleOutlets) {
                    if (locationOutlet.equals(vehicleOutlet)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    public static CharSequence makeAvailabilityString(CarContext carContext, PSLocation location) {
        // allOutlets holds the same keys as summaryMap. HashSet iteration order is unspecified, so
        // the order of names in the result can vary between calls.
        HashSet<Outlet> allOutlets = new HashSet<>();
        HashMap<Outlet, OutletSummary> summaryMap = new HashMap<>();

        // Iterate over grouped stations to find unique outlets and summarize availability
        for (Station station : location.getStations()) {
            for (Outlet o : station.getOutlets()) {
                // Equal outlets on different stations share one summary. processOutlet also runs
                // for the occurrence that created the summary, so every station's outlet is
                // counted.
                OutletSummary summary = summaryMap.get(o);
                if (summary == null) {
                    summary = new OutletSummary(o);
                    summaryMap.put(summary.getOutlet(), summary);
                    allOutlets.add(summary.getOutlet());
                }
                summary.processOutlet(o, station);
            }
        }

        List<String> outletNames = new ArrayList<>();
        for (Outlet outlet : allOutlets) {
            OutletSummary outletSum = summaryMap.get(outlet);
            // Only outlet types with at least one available unit are named, so a location whose
            // outlets are all busy yields null.
            if (outletSum != null && outletSum.getNumAvailable() > 0) {
                outletNames.add(BaseApplication.appDataController.getOutletShortName(outlet));
            }
        }

        if (outletNames.size() > 0) {
            String outletsString = TextUtils.join(", ", outletNames);
            // For example, short names X and Y give "X, Y •", which is 6 characters.
            String formattedOutletsString = outletsString + " \u2022"; //bullet

            String stylizedString =
                    carContext.getString(R.string.format_outlets_available, formattedOutletsString);

            // This relies on the format resource placing the outlets argument at the very start,
            // so everything after it is green. If the formatted text were "X, Y • N", the start
            // would be 6 and the length 2.
            int availLabelStart = formattedOutletsString.length();
            int availLabelLength = stylizedString.length() - formattedOutletsString.length();

            // The argument is a String, so this resolves to the String overload below, which
            // returns a new SpannableString.
            return AndroidAutoUtils.colorize(
                    stylizedString, CarColor.GREEN, availLabelStart, availLabelLength);
        }

        return null;
    }

    @Nullable
    public static CharSequence makePlaceListAvailabilityString(CarContext carContext, PSLocation location) {
        HashSet<Outlet> allOutlets = new HashSet<>();
        HashMap<Outlet, OutletSummary> summaryMap = new HashMap<>();

        // Iterate over grouped stations to find unique outlets and summarize availability
        for (Station station : location.getStations()) {
            for (Outlet o : station.getOutlets()) {
                OutletSummary summary = summaryMap.get(o);
                if (summary == null) {
                    summary = new OutletSummary(o);
                    summaryMap.put(summary.getOutlet(), summary);
                    allOutlets.add(summary.getOutlet());
                }
                summary.processOutlet(o, station);
            }
        }

        // Counts are added across distinct outlet types. For example, one type with 2 available
        // and another with 1 gives 3.
        int sumNumAvailable = 0;
        for (Outlet outlet : allOutlets) {
            OutletSummary outletSum = summaryMap.get(outlet);
            if (outletSum != null && outletSum.getNumAvailable() > 0) {
                sumNumAvailable += outletSum.getNumAvailable();
            }
        }

        if (sumNumAvailable > 0) {
            String formattedAvailabilityString =
                    carContext.getString(R.string.format_number_available, sumNumAvailable);

            // The whole formatted count is colored green, starting at 0 and running the full
            // length.
            return AndroidAutoUtils.colorize(formattedAvailabilityString, CarColor.GREEN, 0, formattedAvailabilityString.length());
        }

        return null;
    }

    /**
     * Wraps the text in a new SpannableString and returns it, unlike the void overload above,
     * which marks an existing SpannableString in place.
     */
    public static CharSequence colorize(String stylizedAvailabilityString, CarColor carColor, int sectionStart, int sectionLength) {
        SpannableString spannableString = new SpannableString(stylizedAvailabilityString);
        spannableString.setSpan(ForegroundCarColorSpan.create(carColor), sectionStart, sectionStart + sectionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
