package com.quaderix.plugshare.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.OutletConfiguration;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Utils {

    private static final String TAG = Utils.class.getName();

    //
    // Static Methods
    //

    public static int dipsToPx(Context context, int dips) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values. For
        // example, 3 dips at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppVersionString(Context context) {
        // Stays empty, without the "v" prefix, if the package lookup throws.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = "v" + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //NOOP
        }

        return versionName;
    }

    // Configurations are checked in the order the app config returns them, and the first match
    // wins. The method returns null when none match.
    public static OutletConfiguration getOutletConfigurationForOutlets(List<Outlet> outlets) {
        for (OutletConfiguration outletConfig: BaseApplication.appConfig.getPublicOutletConfigurations()) {
            if (isOutletConfigurationForOutlets(outletConfig, outlets)) {
                return outletConfig;
            }
        }
        return null;
    }

    public static boolean isOutletConfigurationForOutlets(OutletConfiguration outletConfig, List<Outlet> outlets) {
        // The configuration's outlets are copied so the removals below leave the configuration
        // itself unchanged.
        List<Outlet> configOutlets = new ArrayList<>(outletConfig.getOutlets());
        for (Outlet outlet: outlets) {
            // remove(Object) drops one equal element per call, so each listed outlet cancels at
            // most one configuration entry. Config [A,B] with outlets [A,B,C] matches, because
            // extra outlets are ignored. Config [A,A] with outlets [A] leaves [A] and does not
            // match. An empty configuration matches any list.
            configOutlets.remove(outlet);
        }
        return configOutlets.isEmpty();
    }

    //
    // Intent Creators
    //

    public static Intent makeOpenBookmarksIntent() {
        Uri uri = Uri.parse("plugshare://bookmarks");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    public static Intent makeOpenLocationDetailViewIntent(int stationId) {
        Uri uri = Uri.parse("plugshare://locations/" + stationId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    public static Intent makeOpenLocationIntent(int stationId) {
        Uri uri = Uri.parse("plugshare://open?station=" + stationId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    public static Intent makeOpenMapIntent() {
        Uri uri = Uri.parse("plugshare://map");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    public static Intent makeOpenMapQueryIntent(String query) {
        Uri uri = Uri.parse("plugshare://map");
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter percent-encodes the value, so spaces or ampersands in the query
        // stay inside the one parameter.
        builder.appendQueryParameter("query", query);
        uri = builder.build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    public static Intent makeOpenMessageIntent(String messageId) {
        // Unlike the map query, the message id is joined into the URI string as given.
        Uri uri = Uri.parse("plugshare://message?message_id=" + messageId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    public static Intent makeOpenTripsIntent() {
        Uri uri = Uri.parse("plugshare://trips");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    // This overload passes the coordinates through as given strings and adds them as encoded
    // latitude and longitude parameters on the same map URI.
    public static Intent makeOpenMapIntent(String latitude, String longitude) {
        Uri uri = Uri.parse("plugshare://map");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("latitude", latitude)
            .appendQueryParameter("longitude", longitude);
        uri = builder.build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }
}
