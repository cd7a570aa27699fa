/*
 * Reverse-geocodes one latitude/longitude on the IntentService worker thread and reports the
 * outcome through a ResultReceiver carried in the start intent. Callers build that intent with
 * newIntent, which packs the coordinates and the receiver under the keys onHandleIntent reads.
 * onHandleIntent stores the receiver in a field that deliverResultToReceiver then uses, so results
 * can only be sent after that assignment.
 */
package com.quaderix.plugshare.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.maps.model.LatLng;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Fetches a {@link LatLng}'s address in the background, sending the result back to a provided
 * {@link ResultReceiver}.
 */
public class FetchAddressIntentService extends IntentService {
  public static final int RESULT_FAILURE = 450;
  public static final int RESULT_SUCCESS = 574;

  private static final String TAG = "FetchAddressIntentService";
  private static final String EXTRA_LAT_LNG = "lat lng";
  private static final String KEY_RESULT_RECEIVER = "RESULT_RECEIVER";

  public static final String KEY_RESULT_ADDRESS = "RESULT_ADDRESS";

  private ResultReceiver resultReceiver;

  public FetchAddressIntentService() {
    super(TAG);
  }

  private void deliverResultToReceiver(boolean success, Address address) {
    int resultCode = success ? RESULT_SUCCESS : RESULT_FAILURE;

    Bundle resultData = new Bundle();
    // On failure the bundle still carries this key with a null address, so receivers must check
    // the result code first.
    resultData.putParcelable(KEY_RESULT_ADDRESS, address);
    resultReceiver.send(resultCode, resultData);
  }

  public static Intent newIntent(Context context, LatLng latLng, ResultReceiver resultReceiver) {
    Intent intent = new Intent(context, FetchAddressIntentService.class);
    intent.putExtra(EXTRA_LAT_LNG, latLng);
    intent.putExtra(KEY_RESULT_RECEIVER, resultReceiver);
    return intent;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Gets data from the intent and extract parameters.
    resultReceiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
    // With no receiver no result can be sent, so the intent is dropped after logging.
    if (resultReceiver == null) {
      Monitoring.log("No receiver!");
      return;
    }

    Geocoder geocoder = new Geocoder(this, Locale.getDefault());

    // Get the location passed to this service through an extra.
    LatLng latLng = intent.getParcelableExtra(EXTRA_LAT_LNG);

    List<Address> addresses = null;
    try {
      // Asks for at most one match; I/O failures or out-of-range coordinates are logged and leave
      // addresses null.
      addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
    } catch (IOException | IllegalArgumentException e) {
      Monitoring.log(e);
    }

    // A null list from an exception and an empty list with no match both report RESULT_FAILURE.
    if (addresses == null || addresses.size() == 0) {
      deliverResultToReceiver(false, null);
      return;
    }

    deliverResultToReceiver(true, addresses.get(0));
  }
}
