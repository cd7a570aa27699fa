/*
 * Holds the locale-keyed localizations parsed from the bundled JSON and returns the entry for a
 * key, falling back to the "WW" entry when the key is absent.
 */
package com.brarator.plugshare.common.config;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.PSLocalizationResponse;

import java.util.Map;

public class BundledPSLocalization {
    Map<String, PSLocalizationResponse> localizations;

    public PSLocalizationResponse getLocalization(String key) {
        BaseApplication.firebaseCrashlytics.log("BundledPSLocalization/getLocalization" +
                                                 ": localeId=" + key);
        PSLocalizationResponse value = localizations.get(key);

        if (value == null) {
            value = localizations.get("WW");
        }

        return value;
    }
}
