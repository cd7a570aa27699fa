/*
 * Builds the data layer by hand. It creates the remote data source over an OkHttp client that
 * carries the PlugShare request interceptor, and then creates the repository on top of that
 * source. Both are obtained through getInstance.
 */
package com.quaderix.plugshare;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brarator.plugshare.data.PlugShareRepository;
import com.brarator.plugshare.data.api.PlugShareRemoteDataSource;
import com.quaderix.plugshare.data.network.OKHttpClientProvider;
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor;

import java.util.ArrayList;

import okhttp3.Interceptor;

public class Injection {

    public static PlugShareRemoteDataSource providesPlugShareRemoteDataSource(Context context) {
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        // The interceptor list is handed to the client provider, which builds the OkHttp client
        // used by the remote data source.
        interceptors.add(new PlugShareRequestInterceptor());
        return PlugShareRemoteDataSource
                .getInstance(
                        context,
                        OKHttpClientProvider.providesOkHttpClient(context, interceptors),
                        true,
                        null);
    }

    public static PlugShareRepository providesPlugShareRepository(@NonNull Context context) {
        // A new remote data source request is made on each call, and both objects come from
        // getInstance.
        return PlugShareRepository.getInstance(providesPlugShareRemoteDataSource(context));
    }
}
