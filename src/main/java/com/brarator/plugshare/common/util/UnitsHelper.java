/*
 * Formats distances and power for display. Each distance method chooses kilometres or miles from
 * the distance-units preference, falling back to the device locale. Distances come in as meters,
 * from Location.distanceBetween or from callers.
 */
package com.brarator.plugshare.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.brarator.plugshare.common.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class UnitsHelper {

  /**
   * The factor is miles per meter, so the argument is in meters despite its name; 1609.344 gives
   * about 1.0.
   */
  public static float metersToMiles(float distanceKilometers) {
    return (float) (distanceKilometers * 0.000621371192237334);
  }

  private static String makeMilesString(float distanceMeters) {
    // The quoted dot is a literal, so 2414 meters formats as "1.5 mi.".
    DecimalFormat formatter = new DecimalFormat("#.# mi'.'");
    return formatter.format(metersToMiles(distanceMeters));
  }

  private static String makeMetersString(float distanceMeters) {
    DecimalFormat formatter = new DecimalFormat("#.# km");
    // Divides by 1000 and keeps one decimal, so 1234 meters gives "1.2 km".
    return formatter.format(distanceMeters/1000);
  }

  public static float computeDistanceBetween(double lat1, double lon1, double lat2, double lon2) {
    float[] results = new float[1];
    // distanceBetween writes the distance in meters into results[0].
    Location.distanceBetween(lat1, lon1, lat2, lon2, results);
    return results[0];
  }

  public static boolean useMetricDistanceUnits(Context context, SharedPreferences sharedPrefs) {
    String units_pref = sharedPrefs.getString(context.getString(R.string.pref_key_distance_units), "auto");
    switch (units_pref) {
      case "km":
        return true;
      case "mi":
        return false;
      default:    // auto
        // "auto", or any value other than "km" or "mi", uses metric unless the default locale's
        // country is "US".
        return !Locale.getDefault().getCountry().equals("US");
    }
  }

  public static String getPreferredUnitsDistanceString(Context context, SharedPreferences sharedPrefs, float distanceMeters) {
    if (useMetricDistanceUnits(context, sharedPrefs)) {
      return makeMetersString(distanceMeters);
    } else {
      return makeMilesString(distanceMeters);
    }
  }

  public static String getDistanceUnitsString(Context context, SharedPreferences sharedPrefs) {
    // Relies on the array order, with the miles label at index 0 and the kilometres label at index
    // 1.
    String[] units = context.getResources().getStringArray(R.array.pref_distance_units_entries);
    if (useMetricDistanceUnits(context, sharedPrefs)) {
      return units[1];
    } else {
      return units[0];
    }
  }

  /**
   * Whole values drop the decimal, so 50.0 gives "50" and 7.25 gives "7.3"; the default locale may
   * show a comma as the separator.
   */
  public static String getFormattedKilowatts(double kw) {
    if (kw % 1 != 0) {
      return String.format("%.1f", kw);
    } else {
      return String.format("%d", Math.round(kw));
    }
  }
}
