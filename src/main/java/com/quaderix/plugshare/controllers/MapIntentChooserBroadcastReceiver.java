/*
 * Handles the callback sent after the user picks an app from a map chooser. It reads the chosen
 * app's package from EXTRA_CHOSEN_COMPONENT and the location id from the LOCATION_ID extra. It
 * posts a directions request for that location and app to the shared repository. Then it logs an
 * analytics event by app. Broadcasts without a chosen component do nothing.
 */
package com.quaderix.plugshare.controllers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarator.plugshare.common.BaseApplication;

public class MapIntentChooserBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = MapIntentChooserBroadcastReceiver.class.getSimpleName();
    public static final String KEY_LOCATION_ID = "LOCATION_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a chosen component are ignored, so no request or event is recorded.
        if (intent.getExtras() != null
                && intent.getExtras().containsKey(Intent.EXTRA_CHOSEN_COMPONENT)) {
            ComponentName component =
                    (ComponentName) intent.getExtras().getParcelable(Intent.EXTRA_CHOSEN_COMPONENT);

            String packageName = component.getPackageName();
            // A missing LOCATION_ID extra gives -1, and that value is still posted to the
            // repository.
            int locationId = intent.getIntExtra(KEY_LOCATION_ID, -1);
            Log.v(TAG, "onReceive: locationId = " + locationId + " packageName = " + packageName);
            BaseApplication.plugShareRepository.postLocationDirectionsRequest(locationId, packageName);

            logToAnalytics(packageName);
        }
    }

    private void logToAnalytics(String packageName) {
        // Exact package matches pick the Google Maps or Waze event; any other package is counted
        // as "other".
        switch (packageName) {
            case "com.google.android.apps.maps":
                BaseApplication.firebaseAnalytics.logEvent("location_direction_google", null);
                break;
            case "com.waze":
                BaseApplication.firebaseAnalytics.logEvent("location_direction_waze", null);
                break;
            default:
                BaseApplication.firebaseAnalytics.logEvent("location_direction_other", null);
                break;
        }
    }

}
