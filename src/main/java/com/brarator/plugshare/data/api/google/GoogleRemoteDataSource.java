/*
 * Gives the app one shared client for the Google Maps Directions web API. getInstance builds it on
 * first use. The constructor sets up an OkHttp client with a disk cache and an interceptor that
 * adds the key, then has Retrofit generate GoogleService with a Gson converter. Both getDirections
 * overloads turn LatLng values into "lat,lng" strings, enqueue the call asynchronously, and pass
 * the result or failure to the caller's ServiceCallback through PSRetrofitCallback.
 */
package com.brarator.plugshare.data.api.google;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarator.plugshare.data.api.model.PSRetrofitCallback;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.google.GoogleDirection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The type Google remote data source.
 */
public class GoogleRemoteDataSource {

    /**
     * Relative paths in GoogleService, such as directions/json, resolve against this base, and
     * Retrofit requires the base to end with a slash.
     */
    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/";
    private static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC;
    private static final String API_KEY_GOOGLE = "QUi2WBR7TXKKOVnzhCwpXtZMNFjiqYByLPYyV7NqKeGpTTjvRuRb";

    @SuppressLint("StaticFieldLeak")
    private static GoogleRemoteDataSource INSTANCE;


    private final GoogleService api;
    private final Interceptor googleApiKeyInterceptor = chain -> {
        Request request = chain.request();
        // The constant is Base64-decoded each time a request passes through this client. The
        // result is appended as the key query parameter to the URL Retrofit built, so no
        // GoogleService method has to declare it.
        String key = new String(Base64.decode(API_KEY_GOOGLE, Base64.DEFAULT));
        HttpUrl url = request.url().newBuilder().addQueryParameter("key", key).build();
        request = request.newBuilder().url(url).build();


        return chain.proceed(request);
    };


    private GoogleRemoteDataSource(@NonNull Context context) {
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(provideOkHttpClient(context))
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .build();

        api = retrofit.create(GoogleService.class);
    }


    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static GoogleRemoteDataSource getInstance(@NonNull Context context) {
        // The instance is created lazily and then reused. Only the application context reaches the
        // constructor, which uses it just to find the cache directory.
        if (INSTANCE == null) {
            INSTANCE = new GoogleRemoteDataSource(context.getApplicationContext());
        }
        return INSTANCE;
    }


    private Cache provideCache(File file) {
        // The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes and is kept in the
        // okhttp_cache_google folder under the app cache directory.
        return new Cache(file, 10 * 1024 * 1024);
    }


    private File provideCacheFile(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache_google");
    }


    private Gson provideGson() {
        // Maps camelCase Java fields to snake_case JSON keys, so a field named thumbnailUrl reads
        // the key thumbnail_url.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }


    private HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(LOG_LEVEL);
        return httpLoggingInterceptor;
    }


    private OkHttpClient provideOkHttpClient(Context context) {
        return new OkHttpClient.Builder()
            .addInterceptor(googleApiKeyInterceptor)
            .cache(provideCache(provideCacheFile(context)))
            .build();
    }


    /**
     * Gets directions.
     *
     * @param origin      the origin
     * @param destination the destination
     * @param callback    the callback
     */
    public void getDirections(LatLng origin, LatLng destination, final ServiceCallback<GoogleDirection> callback) {
        // For example, a point at latitude 37.5 and longitude -122.25 becomes "37.5,-122.25".
        final String originString = String.valueOf(origin.latitude) + "," + String.valueOf(origin.longitude);
        final String destinationString = String.valueOf(destination.latitude) + "," + String.valueOf(
            destination.longitude);
        api.getDirections(originString, destinationString).enqueue(new PSRetrofitCallback<>(callback));
    }


    /**
     * Gets directions.
     *
     * @param waypoints      the list of locations for which a route should be calculated
     * @param avoidTolls     the avoid tolls
     * @param avoidHighways  the avoid highways
     * @param avoidFerries   the avoid ferries
     * @param serviceCallback the callback
     */
    public void getDirections(List<LatLng> waypoints, boolean avoidTolls, boolean avoidHighways, boolean avoidFerries, final ServiceCallback<GoogleDirection> serviceCallback) {

        // The first point is the origin and the last is the destination. A one-element list uses
        // the same point for both, and an empty list throws IndexOutOfBoundsException.
        String originString = String.valueOf(waypoints.get(0).latitude) + "," + String.valueOf(
            waypoints.get(0).longitude);

        int destinationIndex = waypoints.size() - 1;
        String destinationString = String.valueOf(waypoints.get(destinationIndex).latitude) + "," + String.valueOf(
            waypoints.get(destinationIndex).longitude);

        String waypointString = null;
        // Only the points between the ends become waypoints. For points A, B, C and D the value is
        // "B|C". With two or fewer points it stays null, and Retrofit leaves out null query
        // parameters.
        if (waypoints.size() > 2) {
            List<String> intermediateLocations = new ArrayList<>();
            for (int i = 1; i < waypoints.size() - 1; i++) {
                LatLng location = waypoints.get(i);
                String ls = String.valueOf(location.latitude) + "," + String.valueOf(location.longitude);
                intermediateLocations.add(ls);
            }
            waypointString = TextUtils.join("|", intermediateLocations);
        }

        List<String> avoidList = new ArrayList<>();
        if (avoidTolls) {
            avoidList.add("tolls");
        }
        if (avoidHighways) {
            avoidList.add("highways");
        }
        if (avoidFerries) {
            avoidList.add("ferries");
        }
        // Setting avoidTolls and avoidFerries gives "tolls|ferries". With no flags set the result
        // is an empty string.
        String avoidString = TextUtils.join("|", avoidList);

        api.getDirections(originString, destinationString, waypointString, avoidString).enqueue(new PSRetrofitCallback<>(serviceCallback));
    }
}
