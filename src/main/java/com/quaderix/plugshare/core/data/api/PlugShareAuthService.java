/*
 * Declares two form-encoded Retrofit POSTs, one to refresh and one to revoke a device token, with
 * the Authorization header passed in by the caller on each call.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PlugShareAuthService {
    /**
     * Returns a Call that has not run yet, so nothing is sent until the caller executes or
     * enqueues it.
     */
    @FormUrlEncoded
    @POST("token")
    Call<DeviceAuthToken> refreshToken(@Header("Authorization") String authHeader,
                                       @Field("client_id") String clientId,
                                       @Field("grant_type") String grantType,
                                       @Field("refresh_token") String refreshToken
    );

    @FormUrlEncoded
    @POST("revoke")
    Call<Void> revokeToken(@Header("Authorization") String authHeader,
                           @Field("client_id") String clientId,
                           @Field("token") String token);
}
