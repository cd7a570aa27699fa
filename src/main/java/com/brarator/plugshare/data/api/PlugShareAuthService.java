/*
 * Declares Retrofit calls that POST form-encoded fields to the relative "token" and "revoke"
 * endpoints, each with a caller-supplied Authorization header.
 */
package com.brarator.plugshare.data.api;

import com.brarator.plugshare.data.model.auth.DeviceAuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit definitions for authentication related endpoints.
 */
public interface PlugShareAuthService {
    /**
     * Nothing is sent until the returned Call is executed or enqueued, and a successful body is
     * parsed into a DeviceAuthToken.
     */
    @FormUrlEncoded
    @POST("token")
    Call<DeviceAuthToken> refreshToken(
            @Header("Authorization") String auth,
            @Field("client_id") String clientId,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken);

    /**
     * A Call<Void> yields no body, so only the HTTP status shows whether revocation succeeded.
     */
    @FormUrlEncoded
    @POST("revoke")
    Call<Void> revokeToken(
            @Header("Authorization") String auth,
            @Field("client_id") String clientId,
            @Field("token") String token
    );
}
