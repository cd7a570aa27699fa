/*
 * Keeps one process-wide set of locale-specific options (outlet, network and amenity lists,
 * feature flags, login reminder thresholds) that the rest of the app reads through getters. At
 * construction it loads the localization saved for the last locale id. If that file is missing or
 * unreadable, it uses the bundled localization.json entry instead. updateFiltersForLocale fetches
 * a fresh localization, runs it through parseLocalization, which clears and refills the shared
 * lists, and then writes it to a file named after the new locale id. The getters hand out these
 * same list objects, so callers see their contents replaced on the next parse.
 */
package com.brarator.plugshare.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.data.GsonFactory;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.location.LocationCallback;
import com.brarator.plugshare.data.model.Amenity;
import com.brarator.plugshare.data.model.Network;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.OutletConfiguration;
import com.brarator.plugshare.data.model.OutletStatusValue;
import com.brarator.plugshare.data.model.PSLocalizationResponse;
import com.brarator.plugshare.data.model.PSStatistics;
import com.brarator.plugshare.data.model.PasswordPolicy;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Controller for managing locale-specific data
 */
// If given a country code, this class pulls data from the PlugShare localization endpoint.
// If no saved or fetched localization is available, the class will fallback to use
// localization.json which is built in to the app.
public class AppDataController {
    /**
     * Holds the locale id from the last parse. The constructor reads it to pick both the saved
     * file and the bundled entry, defaulting to "WW".
     */
    public static final String PREF_KEY_LAST_LOCALE_ID = "PREF_KEY_LAST_LOCALE_ID";

    private static final String TAG = "AppDataController";
    /**
     * The full file name is this prefix plus the locale id, for example "saved_localization_WW".
     */
    private static final String FILE_LOCALIZATION_OBJECT = "saved_localization_";
    private static AppDataController instance;
    private final PlugShareDataSource plugShareRepository;
    private BundledPSLocalization bundledLocalization;

    /**
     * Stays null until the statistics request succeeds, and stays null for good if it fails.
     */
    private Integer totalStations = null;

    // Home station outlet definitions
    private final ArrayList<Outlet> homeOutletOptions = new ArrayList<>();

    // Station Editor outlet definitions
    private final ArrayList<Outlet> publicOutletOptions = new ArrayList<>();
    private final ArrayList<OutletConfiguration> publicOutletConfigurationOptions = new ArrayList<>();

    // save what outlets are actually used by PlugShare overall
    private final ArrayList<Outlet> filterOutletOptions = new ArrayList<>();
    // non-filtered list of all outlets
    private final ArrayList<Outlet> allOutletOptions = new ArrayList<>();
    /**
     * Replaced as a whole on each parse rather than merged.
     */
    private final Map<String, OutletStatusValue> outletStatusValues = new HashMap<>();

    // Network definitions
    private final ArrayList<Network> editableNetworkOptions = new ArrayList<>();
    private final ArrayList<Network> networkOptions = new ArrayList<>();

    private final ArrayList<Amenity> amenityOptions = new ArrayList<>();

    /**
     * These defaults and the thresholds below are overwritten by every successful
     * parseLocalization call.
     */
    private List<String> allowPromoEmailEnabledCountries = new ArrayList<>();
    private List<Integer> networksForPopulatingReviewStationData = new ArrayList<>();
    private int loginReminderMinDays = 30;
    private int loginReminderMinLaunches = 5;

    /**
     * The raw flag from the localization; isEnableDebug only exposes it when it is combined with
     * the startup country.
     */
    private boolean enableDebug;
    private boolean powerFilterEnabled;
    private boolean pwpsFilterEnabled;
    private List<PasswordPolicy> passwordPolicy;
    private String localeId;

    private final SharedPreferences sharedPreferences;

    // The country the app was in when it started
    // It is used to determine if certain developer features are available to the user
    private String startupCountryCode;

    /**
     * Synchronized so concurrent first calls cannot build two instances. Later calls ignore both
     * arguments and return the first instance.
     */
    public static synchronized AppDataController getInstance(Context context,
                                                             PlugShareDataSource plugShareRepository) {
        if (instance == null) {
            instance = new AppDataController(context.getApplicationContext(), plugShareRepository);
        }

        return instance;
    }

    private AppDataController(final Context context, PlugShareDataSource plugShareRepository) {
        this.plugShareRepository = plugShareRepository;

        // Started first but finishes asynchronously, so startupCountryCode can still be null long
        // after construction.
        determineAppStartupCountry(context);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        localeId = sharedPreferences.getString(PREF_KEY_LAST_LOCALE_ID, "WW");

        // load any bundled localization
        try (InputStream stream = context.getResources().getAssets().open("localization.json");
             InputStreamReader reader = new InputStreamReader(stream)) {
            // This map is the fallback both here and when a later localization request fails.
            bundledLocalization = GsonFactory.getLocalGson().fromJson(reader, BundledPSLocalization.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Make a local JsonReader from the saved localization object. If it fails - for example,
        // if the object does not exist - fall back to the bundled localization.
        try {
            // A missing file makes the FileReader throw FileNotFoundException, which sends control
            // to the bundled fallback below.
            File localizationFile = context.getFileStreamPath(FILE_LOCALIZATION_OBJECT + localeId);
            FileReader fileReader = new FileReader(localizationFile);
            try {
                // Besides malformed JSON, the catch also takes a NullPointerException thrown
                // inside parseLocalization, for example from addAll on an absent outlet list. The
                // bundled parse then overwrites any fields that were only partly filled.
                parseLocalization(context, GsonFactory.getLocalGson().fromJson(new JsonReader(new BufferedReader(fileReader)), PSLocalizationResponse.class));
            } finally {
                try {
                    fileReader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException|NullPointerException|JsonSyntaxException e) {
            // getLocalization returns the "WW" entry when localeId has no bundled entry of its
            // own.
            parseLocalization(context, bundledLocalization.getLocalization(localeId));
        }

        // Fire-and-forget request whose only effect is filling totalStations.
        plugShareRepository.getPlugShareStatistics(new ServiceCallback<PSStatistics>() {
            @Override
            public void onSuccess(PSStatistics result) {
                totalStations = result.getTotalStations();
            }

            @Override
            public void onFailure(String message) {
                // Ignore
            }
        });
    }

    /**
     * Looks up the last known location, reverse-geocodes it on a background thread and stores the
     * country code. Nothing is stored when there is no location, the lookup fails or the geocoder
     * returns no address.
     */
    private void determineAppStartupCountry(Context context) {
        BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onSuccess(@Nullable GeoJsonCoordinate geoJsonCoordinate) {
                // With no known location, startupCountryCode stays null, so isEnableDebug stays
                // false.
                if (geoJsonCoordinate == null) {
                    return;
                }

                StartupLocationGeocodingTask geocodingTask = new StartupLocationGeocodingTask(context);
                geocodingTask.setCallback(addresses -> {
                    // Indexing 0 is fine because onPostExecute only calls back with a non-empty
                    // list.
                    Address address = addresses.get(0);
                    startupCountryCode = address.getCountryCode();
                    Log.d(TAG, "determineAppStartupCountry/onSuccess: startupCountryCode = " + startupCountryCode);
                });
                geocodingTask.execute(geoJsonCoordinate);
            }

            @Override
            public void onFailure(@Nullable String message) {
                // Nothing to do here
            }
        });
    }

    /**
     * Reverse-geocodes a single coordinate off the main thread and hands a non-empty result to the
     * callback in onPostExecute.
     */
    private static class StartupLocationGeocodingTask extends AsyncTask<GeoJsonCoordinate, Void, List<Address>> {
        /**
         * Held weakly so the pending task does not keep the context alive.
         */
        WeakReference<Context> contextWeakReference;

        public StartupLocationGeocodingTask(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        public interface GeocoderCallback {
            void geocodingCompleted(List<Address> addresses);
        }

        GeocoderCallback callback;

        public void setCallback(GeocoderCallback callback ) {
            this.callback = callback;
        }

        @Override
        protected List<Address> doInBackground(GeoJsonCoordinate... geoJsonCoordinates) {
            // Only the first coordinate is used, and at most one address is requested.
            GeoJsonCoordinate geoJsonCoordinate = geoJsonCoordinates[0];
            Geocoder geocoder = new Geocoder(contextWeakReference.get());
            List<Address> addresses = null;

            try {
                // An IOException, for example when the geocoder service is unavailable, leaves
                // addresses null, so no callback fires.
                addresses = geocoder.getFromLocation(geoJsonCoordinate.getLatitude(), geoJsonCoordinate.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            super.onPostExecute(addresses);

            // setCallback must be called before execute, because the callback is invoked here
            // without a null check.
            if (addresses != null && addresses.size() > 0) {
                callback.geocodingCompleted(addresses);
            }
        }
    }

    /**
     * Copies the whole response into this controller, replacing earlier contents. It also persists
     * the response's name as the locale id, so the next startup opens the matching saved file. The
     * outlet lists and status map are added without null checks, while networks, configurations,
     * amenities and the other lists are optional.
     */
    private void parseLocalization(Context context, final PSLocalizationResponse localization) {
        // saveUpdatedLocalization names its file from localeId, so parsing before saving files the
        // response under its own name. For example, a response named "EU" is stored as
        // "saved_localization_EU".
        localeId = localization.getName();
        if (localeId == null) {
            localeId = "WW";
        }
        // save for re-use
        sharedPreferences.edit().putString(PREF_KEY_LAST_LOCALE_ID, localeId).apply();

        homeOutletOptions.clear();
        homeOutletOptions.addAll(localization.getOutletsPrivate());

        publicOutletOptions.clear();
        publicOutletOptions.addAll(localization.getOutletsPublic());

        publicOutletConfigurationOptions.clear();
        if (localization.getOutletConfigurations() != null) {
            publicOutletConfigurationOptions.addAll(localization.getOutletConfigurations());
        }

        filterOutletOptions.clear();
        filterOutletOptions.addAll(localization.getOutletsFilter());

        allOutletOptions.clear();
        allOutletOptions.addAll(localization.getOutletsAll());

        outletStatusValues.clear();
        outletStatusValues.putAll(localization.getOutletStatusValues());

        // Editable networks...
        editableNetworkOptions.clear();
        if (localization.getEditableNetworks() != null) {
            editableNetworkOptions.addAll(localization.getEditableNetworks());
        }

        // Filter networks...
        networkOptions.clear();
        if (localization.getFilterableNetworks() != null) {
            networkOptions.addAll(localization.getFilterableNetworks());
        }

        // fetch() only warms Picasso's cache so thumbnails show quickly later. Networks without a
        // thumbnail URL are skipped.
        prefetchNetworkThumbnails(Picasso.with(context), networkOptions);

        amenityOptions.clear();
        if (localization.getAmenities() != null) {
            amenityOptions.addAll(localization.getAmenities());
        }
        enableDebug = localization.isEnableDebug();
        powerFilterEnabled = localization.isPowerFilterEnabled();
        pwpsFilterEnabled = localization.isPwpsFilterEnabled();
        passwordPolicy = localization.getPasswordPolicy();
        allowPromoEmailEnabledCountries.clear();
        if (localization.getAllowPromoEmailEnabledCountries() != null) {
            allowPromoEmailEnabledCountries.addAll(localization.getAllowPromoEmailEnabledCountries());
        }
        networksForPopulatingReviewStationData.clear();
        if (localization.getNetworksForPopulatingReviewStationData() != null) {
            networksForPopulatingReviewStationData.addAll(localization.getNetworksForPopulatingReviewStationData());
        }
        // These come straight from the response, so the 30-day and 5-launch defaults only apply
        // before the first parse.
        loginReminderMinDays = localization.getLoginReminderMinDays();
        loginReminderMinLaunches = localization.getLoginReminderMinLaunches();
    }

    private void prefetchNetworkThumbnails(Picasso picasso, List<Network> networks) {
        for (Network network : networks) {
            if (network.getThumbnailUrl() != null) {
                picasso.load(network.getThumbnailUrl())
                        .fetch();
            }
        }
    }

    /**
     * Returns the live internal list, which parseLocalization clears and refills. Callers that
     * keep it see the new contents, and changes they make alter the controller's data.
     */
    public List<Outlet> getAllOutletOptions() {
        return allOutletOptions;
    }

    public List<String> getAllowPromoEmailEnabledCountries() {
        return allowPromoEmailEnabledCountries;
    }

    public ArrayList<Amenity> getAmenityOptions() { return amenityOptions; }

    /**
     * Returns the name of the first amenity option whose type matches, or null if no option
     * matches.
     */
    public String getAmenityTitle(Amenity amenity) {
        for (Amenity o : amenityOptions) {
            if (amenity.getType() == o.getType()) {
                return o.getName();
            }
        }

        return null;
    }

    /**
     * Returns a map starting point for the current locale. "WW" and any other unlisted id get the
     * fallback point (23, -40).
     */
    public LatLng getDefaultLatLngForLocale() {
        // Fallback for unknown locales.
        LatLng result = new LatLng(23, -40);

        // The null check comes first so equals is never called on a null id. A null id is treated
        // like "US".
        if (localeId == null || localeId.equals("US")){
            // Geographical center of the Contiguous United States
            result = new LatLng(46.073, -100.54);
        } else if (localeId.equals("EU")){
            result = new LatLng(52.5167, 13.3833);
        } else if (localeId.equals("UK")){
            result = new LatLng(53.5500, -2.4333);
        } else if (localeId.equals("JP")){
            result = new LatLng(35, 136);
        } else if (localeId.equals("AU")){
            result = new LatLng(-25, 135);
        }

        return result;
    }

    public ArrayList<Network> getEditableNetworks() {
        return editableNetworkOptions;
    }

    public ArrayList<Outlet> getFilterOutletOptions() {
        return filterOutletOptions;
    }

    public ArrayList<Network> getFilterableNetworks() {
        return networkOptions;
    }

    public ArrayList<Outlet> getHomeOutletOptions() {
        return homeOutletOptions;
    }

    public String getLocaleId() {
        return localeId;
    }


    public int getLoginReminderMinDays() {
        return loginReminderMinDays;
    }

    public int getLoginReminderMinLaunches() {
        return loginReminderMinLaunches;
    }

    public List<Integer> getNetworksForPopulatingReviewStationData() {
        return networksForPopulatingReviewStationData;
    }

    /**
     * Linear search for the first outlet matching both connector and power; returns null when none
     * matches, for example a power value not offered by this locale.
     */
    public Outlet getOutlet(int connector, int power) {
        for(Outlet outlet : allOutletOptions) {
            if(outlet.getConnector() == connector && outlet.getPower() == power) {
                return outlet;
            }
        }
        return null;
    }

    /**
     * Matching relies on Outlet.equals, and the name comes from the locale's own list entry rather
     * than from the argument.
     */
    public String getOutletName(Outlet outletOption) {
        for (Outlet o : allOutletOptions) {
            if (o.equals(outletOption)) {
                return o.getName();
            }
        }

        return null;
    }

    /**
     * Same lookup as getOutletName but returns the short name, or null when no outlet is equal.
     */
    public String getOutletShortName(Outlet outletOption) {
        for (Outlet o : allOutletOptions) {
            if (o.equals(outletOption)) {
                return o.getShortName();
            }
        }

        return null;
    }

    public List<PasswordPolicy> getPasswordPolicy() {
        return passwordPolicy;
    }

    public ArrayList<OutletConfiguration> getPublicOutletConfigurationOptions() {
        return publicOutletConfigurationOptions;
    }

    public ArrayList<Outlet> getPublicOutletOptions() {
        return publicOutletOptions;
    }

    /**
     * Gets the total stations recorded by the PlugShare API
     * @return Integer - May be null
     */
    public Integer getTotalStations() {
        return totalStations;
    }

    /**
     * All three must hold: the startup country resolved, it is "US" in any letter case, and the
     * localization enables debug.
     */
    public boolean isEnableDebug() {
        return startupCountryCode != null
                && startupCountryCode.equalsIgnoreCase("US")
                && enableDebug;
    }

    public boolean isPowerFilterEnabled(){
        return powerFilterEnabled;
    }

    public boolean isPwpsFilterEnabled(){
        return pwpsFilterEnabled;
    }

    /**
     * Overwrites (append is false) the file for the current localeId. On IOException nothing is
     * saved, and the next startup falls back to the bundled data.
     */
    public void saveUpdatedLocalization(Context context, PSLocalizationResponse localization) {
        try {
            Gson gson = GsonFactory.getLocalGson();
            File localizationFile = context.getFileStreamPath(FILE_LOCALIZATION_OBJECT + localeId);
            FileWriter fileWriter = new FileWriter(localizationFile, false);
            JsonWriter jsonWriter = gson.newJsonWriter(new BufferedWriter(fileWriter));
            gson.toJson(localization, PSLocalizationResponse.class, jsonWriter);
            // Closing the JsonWriter also flushes and closes the buffered writer and file
            // underneath.
            jsonWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the outlet filter so exactly the locale's filter outlets are switched on.
     */
    public void setDefaultOutletPreferences(Context context) {
        setOutletPreferences(context, getFilterOutletOptions());
    }

    /**
     * Builds each key from the pref_key_outlet_filter_format resource using connector and power.
     * It first removes keys for every outlet in allOutletOptions and then sets true for each
     * outlet given.
     */
    public void setOutletPreferences(Context context, List<Outlet> outlets) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        String prefKeyFormat = context.getString(R.string.pref_key_outlet_filter_format);

        for (Outlet outlet : allOutletOptions) {
            // remove all preferences
            sharedPreferencesEditor.remove(String.format(prefKeyFormat, outlet.getConnector(), outlet.getPower()));
        }

        for (Outlet outlet : outlets) {
            // now re-set the given list
            sharedPreferencesEditor.putBoolean(String.format(prefKeyFormat, outlet.getConnector(), outlet.getPower()), true);
        }

        // Removes and puts go through one editor, so a later put for the same key replaces its
        // pending remove and listed outlets end up true. apply writes to disk asynchronously.
        sharedPreferencesEditor.apply();
    }

    /**
     * Sends a null country code when the preference to use the current location is on (its
     * default). Otherwise it sends the saved filter country, defaulting to "US".
     */
    public void updateFiltersForLocale(final Context context, final UpdateLocaleListener listener) {
        String locationForConfigPref = context.getString(R.string.pref_key_use_location_for_config);
        boolean useCurrentLocationForConfig = sharedPreferences.getBoolean(locationForConfigPref, true);

        String countryCode = null;
        if (!useCurrentLocationForConfig) {
            String filterLocationCountryPref = context.getString(R.string.pref_key_location_filter_country);
            countryCode = sharedPreferences.getString(filterLocationCountryPref, "US");
        }

        plugShareRepository.getLocalization(countryCode, new ServiceCallback<PSLocalizationResponse>() {
            @Override
            public void onSuccess(final PSLocalizationResponse localization) {
                // Parsing comes before saving so the file is named after the new locale id that
                // parseLocalization just set.
                parseLocalization(context, localization);
                // Now that you've updated locale, save it so that you have
                // the most up-to-date version on your device
                saveUpdatedLocalization(context, localization);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(String message) {
                BaseApplication.firebaseCrashlytics.log("error: loadLocaleOptions");
                // On failure, the data for the current localeId is rebuilt from the bundled
                // localization, replacing whatever the saved file had supplied.
                parseLocalization(context, bundledLocalization.getLocalization(localeId));
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Optional callback; both uses in updateFiltersForLocale check for null before calling it.
     */
    public interface UpdateLocaleListener {
        void onComplete();
        void onFail();
    }
}
