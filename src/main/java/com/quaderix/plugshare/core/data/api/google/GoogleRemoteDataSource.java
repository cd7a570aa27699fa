/*
 * Builds a Retrofit client for the Google Maps web services and offers a callback-based directions
 * lookup. The constructor copies the shared OkHttp client, adds a key-appending interceptor and
 * the supplied app interceptor, and binds GoogleService to the result. getDirections formats both
 * points as text, queues the two-argument directions query and hands the outcome to
 * PSRetrofitCallback, which forwards it to the caller.
 */
package com.quaderix.plugshare.core.data.api.google;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaderix.plugshare.core.data.api.model.PSRetrofitCallback;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.google.GoogleDirection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleRemoteDataSource {

/*
==================================================
|    Variables                                   |
==================================================
*/

    private final GoogleService api;

/*
==================================================
|    Constants                                   |
==================================================
*/

    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/";

/*
==================================================
|    Constructor                                 |
==================================================
*/

    public GoogleRemoteDataSource(OkHttpClient client, GoogleAndroidAppInterceptor googleAndroidAppInterceptor) {
        Interceptor webServicesInterceptor = chain -> {
            Request request = chain.request();
            // The key is read inside the interceptor, so it is fetched again on every request.
            String googleApiKey = GoogleApiKeys.getWebServices();
            // Requests are immutable, so the URL is rebuilt with the extra key parameter and a new
            // request is built around it.
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("key", googleApiKey)
                    .build();
            request = request.newBuilder().url(url).build();

            return chain.proceed(request);
        };

        // newBuilder keeps the shared client's settings, but these interceptors apply only to this
        // copy. They run in the order added, so the app interceptor sees the URL that already
        // carries the key.
        OkHttpClient httpClient = client.newBuilder()
                .addInterceptor(webServicesInterceptor)
                .addInterceptor(googleAndroidAppInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("plugshare.api.url") != null ? System.getProperty("plugshare.api.url") + "maps/api/" : BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .build();

        api = retrofit.create(GoogleService.class);
    }

/*
==================================================
|    Private Methods                             |
==================================================
*/

    private Gson provideGson() {
        // Maps snake_case JSON names onto camelCase fields, so start_location fills startLocation.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }


/*
==================================================
|    Public Methods                              |
==================================================
*/

    public void getDirections(LatLng origin, LatLng destination, ServiceCallback<GoogleDirection> callback) {
        // Each point becomes "latitude,longitude" from the Double text, so 37.5 and -122.25 give
        // "37.5,-122.25".
        api.getDirections(
                origin.latitude + "," + origin.longitude,
                destination.latitude + "," + destination.longitude
        ).enqueue(new PSRetrofitCallback<>(callback));
    }
}
