/*
 * Routes an incoming view intent to a screen by its URI host and then closes itself without
 * showing any UI. onCreate checks that the intent is a view action with data; otherwise it opens
 * the default map. handleDeepLink switches on the host: nearby prefers coordinates, then address,
 * then name, then the plain map; search passes its query through; open-feature chooses map,
 * bookmarks or trips from featureParam. Bookmarks and trips open only for signed-in users. Any
 * unknown host or feature falls back to the plain map. Every screen intent comes from the
 * DeepLinkCreatorKt factory methods.
 */
package com.quaderix.plugshare;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.framework.util.DeepLinkCreatorKt;

import org.koin.java.KoinJavaComponent;

/**
 * Supported deep link hosts:
 * nearby, search, open-feature?featureParam= { map, trips, bookmarks }
 * <p>
 * This Activity simply receives deep link events and forwards them to the appropriate Activities
 * within the app, then finishes right away.
 */
public class DeepLinkRouterActivity extends Activity {
    private static final String TAG = "DeepLinkRouterActivity";
    private static final String ACTION_TOKEN_EXTRA = "actions.fulfillment.extra.ACTION_TOKEN";
    /**
     * Resolved from the Koin container when the activity object is constructed, so Koin must
     * already be started by then.
     */
    private final CognitoUserController cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
    private boolean androidAutoConnected;

    private void handleDeepLink(@NonNull final Intent receivedIntent) {
        Uri uri = receivedIntent.getData();

        // A URI without a host starts nothing, but onCreate still calls finish, so the router
        // closes without opening any screen.
        if ((uri == null) || (uri.getHost() == null)) {
            return;
        }

        // The full URI, query parameters included, is written both to the monitoring log and to
        // logcat.
        Monitoring.log(TAG + "/handleDeepLink/" + uri);

        Log.d(TAG, "handleDeepLink: " + uri);

        String featureParam;

        switch (uri.getHost()) {
            case "nearby": {
                String latitude = uri.getQueryParameter("latitude");
                String longitude = uri.getQueryParameter("longitude");

                // Both coordinates are needed; with latitude=1 and address=X but no longitude, the
                // address branch runs.
                if ((latitude != null) && (longitude != null)) {
                    startMapFeature(latitude, longitude);
                } else {
                    String name = uri.getQueryParameter("name");
                    String address = uri.getQueryParameter("address");

                    // When both address and name are given, the address wins and the name is
                    // ignored.
                    if (address != null) {
                        startMapFeature(address);
                    } else if (name != null) {
                        startMapFeature(name);
                    } else {
                        startActivity(DeepLinkCreatorKt.makeOpenMapIntent());
                    }
                }

                break;
            }
            case "search": {
                String query = uri.getQueryParameter("query");

                // If the query parameter is absent, null is passed to the query intent factory,
                // which accepts a nullable value.
                startMapFeature(query);

                break;
            }
            case "open-feature": {
                featureParam = uri.getQueryParameter("featureParam");

                // A missing featureParam is handled before the inner switch, because switching on
                // a null String would throw.
                if (featureParam == null) {
                    startDefaultActivity();
                    break;
                }

                switch (featureParam) {
                    case "map":
                        startMapFeature(null, null);
                        break;
                    case "bookmarks":
                        // Sign-in is checked at routing time; a signed-out user gets the default
                        // map instead of bookmarks.
                        if (cognitoUserController.isSignedIn()) {
                            startBookmarksFeature();
                        } else {
                            startDefaultActivity();
                        }
                        break;
                    case "trips":
                        if (cognitoUserController.isSignedIn()) {
                            startTripsFeature();
                        } else {
                            startDefaultActivity();
                        }
                        break;
                    default:
                        startDefaultActivity();
                        break;

                }

                break;
            }
            default:
                startDefaultActivity();
                break;
        }
    }

    private void startBookmarksFeature() {
        Intent bookmarksIntent = DeepLinkCreatorKt.makeOpenBookmarksIntent();

        startActivity(bookmarksIntent);
    }

    /**
     * Single-string overload, used for a search query, an address or a place name.
     */
    private void startMapFeature(@Nullable String featureParamQuery) {
        Intent mapQueryIntent = DeepLinkCreatorKt.makeOpenMapQueryIntent(featureParamQuery);

        startActivity(mapQueryIntent);
    }

    /**
     * The default destination is the map with no coordinates.
     */
    private void startDefaultActivity() {
        startMapFeature(null, null);
    }

    private void startMapFeature(@Nullable String latitude, @Nullable String longitude) {
        Intent mapIntent;

        // Coordinates are used only as a pair; if either is null, the plain map intent is built.
        if (latitude != null && longitude != null) {
            mapIntent = DeepLinkCreatorKt.makeOpenMapIntent(latitude, longitude);
        } else {
            mapIntent = DeepLinkCreatorKt.makeOpenMapIntent();
        }

        startActivity(mapIntent);
    }

    private void startTripsFeature() {
        Intent tripsIntent = DeepLinkCreatorKt.makeOpenTripsIntent();

        startActivity(tripsIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR) {
            androidAutoConnected = true;
        }

        // The null check on the action comes first so that equals is never called on null.
        if ((getIntent().getAction() != null) && getIntent().getAction().equals(Intent.ACTION_VIEW) &&
                (getIntent().getData() != null)) {
            handleDeepLink(getIntent());
        } else {
            startDefaultActivity();
        }

        // Reached on every path after any startActivity call, so the router never stays open
        // behind the screen it launched.
        finish();
    }
}
