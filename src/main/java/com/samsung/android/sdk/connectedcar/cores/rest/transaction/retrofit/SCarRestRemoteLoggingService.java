/*
 * Declares the remote-logging POST of a JSON string to a per-device path built from the uuid; the
 * leading slash makes Retrofit resolve it from the host.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SCarRestRemoteLoggingService {
    @Headers("Content-Type:application/json")
    @POST("/dmsd/v1/dms-device/devices/{UserID}/log")
    Call<ResponseBody> postLogging(@Path("UserID") String uuid, @Body String body);
}
