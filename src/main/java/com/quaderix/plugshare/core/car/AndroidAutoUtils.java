/*
 * Helpers for the car UI. They color spans of text, map a location type code to a marker color,
 * and test whether a vehicle can use a location. They also build the availability lines shown for
 * a location. Both availability builders first group every outlet of every station into one
 * OutletSummary per distinct Outlet, by Outlet equality. The list-row version names each outlet
 * type that has free units. The place-list version gives only the total count. Each returns null
 * when nothing is available, and otherwise returns a green span made by the String overload of
 * colorize.
 */
package com.quaderix.plugshare.core.car;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.ForegroundCarColorSpan;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.model.OutletSummary;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.UserVehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AndroidAutoUtils {

    /**
     * Colors the half-open range startIndex to startIndex + length in place. EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge uncolored.
     */
    public static void colorize(SpannableString spannableString, CarColor color, int startIndex, int length) {
        spannableString.setSpan(
                ForegroundCarColorSpan.create(color),
                startIndex,
                startIndex + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * Each custom color passes the same RGB for both the normal and dark variants, so markers look
     * the same in either mode.
     */
    public static CarColor getMarkerColorForLocation(String type) {
        CarColor ORANGE = CarColor.createCustom(
                Color.rgb(238, 154, 76),
                Color.rgb(238, 154, 76)
        );
        CarColor GRAY = CarColor.createCustom(
                Color.rgb(187, 187, 187),
                Color.rgb(187, 187, 187)
        );
        CarColor BROWN = CarColor.createCustom(
                Color.rgb(174, 150, 119),
                Color.rgb(174, 150, 119)
        );
        switch(type) {
            case "Y":
            case "YR":
                return ORANGE;
            case "H":
                return CarColor.BLUE;
            case "A":
            case "AR":
                return GRAY;
            case "BR":
            case "B":
                return BROWN;
            // G, GR and any code not listed above all get green.
            case "G":
            case "GR":
            default:
                return CarColor.GREEN;
        }
    }
    /**
     * Uses Outlet.equals and returns on the first location outlet that matches any compatible
     * outlet of the vehicle. Null inputs or empty lists give false.
     */
    public static boolean isVehicleCompatible(PSLocation location, UserVehicle vehicle) {
        if (location == null || vehicle == null) {
            return false;
        }
        for (Outlet loc : location.getOutlets()) {
            for (Outlet veh : vehicle.getCompatibleOutlets()) {
                if (loc.equals(veh)) {
                    return true;
                }
            }
        }
        return false;
    }
    @Nullable
    public static CharSequence makeAvailabilityString(CarContext context, PSLocation location) {
        // Summarize availability per distinct outlet type across every station.
        HashSet<Outlet> outletsUsed = new HashSet<>();
        // Equal outlets on different stations share one summary, so counts add up per connector
        // type, not per station.
        Map<Outlet, OutletSummary> outletAvail = new HashMap<>();
        for (Station station : location.getStations()) {
            for (Outlet outlet : station.getOutlets()) {
                OutletSummary summary = outletAvail.get(outlet);
                if (summary == null) {
                    summary = new OutletSummary(outlet);
                    outletAvail.put(summary.getOutlet(), summary);
                    outletsUsed.add(summary.getOutlet());
                }
                // Runs for each occurrence, the first one included, after the summary is created.
                summary.processOutlet(outlet, station);
            }
        }

        ArrayList<String> outletsAvailable = new ArrayList<>();
        // HashSet order is unspecified, so the order of names in the joined list may change
        // between runs.
        for (Outlet outletActive : outletsUsed) {
            OutletSummary summary = outletAvail.get(outletActive);
            // Only types with at least one free unit are named; types with zero available are left
            // out.
            if (summary != null && summary.getNumAvailable() > 0) {
                String shortOutletName = BaseApplication.appConfig.getOutletShortName(
                        outletActive.getConnector(), outletActive.getPower());
                outletsAvailable.add(shortOutletName);
            }
        }

        if (outletsAvailable.size() > 0) {
            // For two free types with short names A and B, this gives "A, B •".
            String outletsAvailableFmt = TextUtils.join(", ", outletsAvailable) + " \u2022";
            String text = context.getString(R.string.format_outlets_available, outletsAvailableFmt);

            // Colorize from the end of the outlet list length to the end of the text.
            int colorLength = text.length() - outletsAvailableFmt.length();
            return AndroidAutoUtils.colorize(
                    text, CarColor.GREEN, outletsAvailableFmt.length(), colorLength);
        }
        // Also reached when the location has no stations or outlets.
        return null;
    }
    /**
     * Same grouping as above, but it reports only the total free count, not the outlet names.
     */
    @Nullable
    public static CharSequence makePlaceListAvailabilityString(CarContext context, PSLocation location) {
        // Summarize availability per distinct outlet type across every station.
        HashSet<Outlet> outletsUsed = new HashSet<>();
        Map<Outlet, OutletSummary> outletAvail = new HashMap<>();
        for (Station station : location.getStations()) {
            for (Outlet outlet : station.getOutlets()) {
                OutletSummary summary = outletAvail.get(outlet);
                if (summary == null) {
                    summary = new OutletSummary(outlet);
                    outletAvail.put(summary.getOutlet(), summary);
                    outletsUsed.add(summary.getOutlet());
                }
                summary.processOutlet(outlet, station);
            }
        }

        // Adds the free counts of all types. For example, 2 free of one type and 1 of another give
        // 3.
        int numAvailable = 0;
        for (Outlet outletActive : outletsUsed) {
            OutletSummary summary = outletAvail.get(outletActive);
            if (summary != null && summary.getNumAvailable() > 0) {
                numAvailable += summary.getNumAvailable();
            }
        }

        if (numAvailable > 0) {
            String text = context.getString(R.string.format_number_available, numAvailable);

            // The whole string is green, since it carries only the count.
            return AndroidAutoUtils.colorize(
                    text, CarColor.GREEN, 0, text.length());
        }
        return null;
    }
    /**
     * Wraps the text in a new SpannableString and returns it; String arguments resolve to this
     * overload instead of the in-place one above.
     */
    @NonNull
    public static CharSequence colorize(
            @NonNull String text, @NonNull CarColor color, int startIndex, int length) {
        SpannableString str = new SpannableString(text);
        str.setSpan(
                ForegroundCarColorSpan.create(color), startIndex, startIndex + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
