/*
 * Builds an OkHttpClient with 20-second read and write timeouts, a disk cache and a device-auth
 * authenticator, then adds the caller's interceptors. Each call creates a new client and a new
 * Cache.
 */
package com.quaderix.plugshare.data.network;

import android.content.Context;

import com.quaderix.plugshare.core.app.auth.DeviceAuthAuthenticator;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OKHttpClientProvider {
    private static Cache provideCache(File cacheFile) {
        // 10 * 1024 * 1024 = 10,485,760 bytes is the most this cache may hold on disk.
        return new Cache(cacheFile, 10L * 1024L * 1024L);
    }

    private static File provideCacheFile(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    public static OkHttpClient providesOkHttpClient(Context context, List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(provideCache(provideCacheFile(context)))
                .authenticator(new DeviceAuthAuthenticator());
        // Interceptors are added as application interceptors and run in list order.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
