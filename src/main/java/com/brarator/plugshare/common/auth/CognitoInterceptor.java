/*
 * OkHttp interceptor that adds the current Cognito JWT to each request as a
 * "Cognito-Authorization" header. If the controller has not been created yet, or it returns no
 * token, the request goes through unchanged.
 */
package com.brarator.plugshare.common.auth;

import androidx.annotation.NonNull;

import com.brarator.plugshare.common.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CognitoInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        CognitoUserController cognitoUserController = BaseApplication.cognitoUserController;

        if (null != cognitoUserController) {
            String jwtToken = cognitoUserController.getJwt();

            if (null != jwtToken) {
                Request.Builder builder = chain.request().newBuilder();

                // addHeader appends a value, so any header of the same name already on the request
                // is kept as well.
                builder.addHeader("Cognito-Authorization", jwtToken);

                return chain.proceed(builder.build());
            }
        }

        return chain.proceed(chain.request());
    }
}
