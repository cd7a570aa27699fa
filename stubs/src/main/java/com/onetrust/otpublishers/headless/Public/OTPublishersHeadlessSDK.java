// Stand-in for com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK (OneTrust consent SDK, not
// served here). The consent data lives on OneTrust's server, which is not reachable here: startSDK answers
// with a failure, so no banner or preference center is ever set up.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    private static final String TAG = "OTPublishersHeadlessSDK";

    private final List<OTEventListener> eventListeners = new ArrayList<>();

    public OTPublishersHeadlessSDK(Context context) {
    }

    public void addEventListener(OTEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void startSDK(String domainUrl, String domainIdentifier, String languageCode, OTSdkParams params,
                         OTCallback callback) {
        callback.onFailure(new OTResponse("OneTrust", 404,
                "No consent data for " + domainIdentifier + ": " + domainUrl + " is not reachable"));
    }

    /** Without downloaded consent data there is no banner to show. */
    public void setupUI(FragmentActivity activity, int uiType) {
        Log.w(TAG, "setupUI: the SDK has not been started");
    }

    /** Without downloaded consent data there is no preference center to show. */
    public void showPreferenceCenterUI(FragmentActivity activity) {
        Log.w(TAG, "showPreferenceCenterUI: the SDK has not been started");
    }
}
