/*
 * Declares one Retrofit call per HTTP verb and body form. GET and DELETE carry only a query. POST
 * and PUT each come bare, with a JSON string body, with string multipart parts, with form fields,
 * or with RequestBody upload parts, either alone or after string parts. Each method returns an
 * unexecuted Call whose raw body the caller reads and closes. Retrofit rejects a null url, and a
 * null map, key or value in any of the maps, when the call is made.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The generic REST calls every transaction goes through. The URL is the transaction's path: a
 * path starting with "/" replaces the base URL's path, any other resolves against it. Replies are
 * read as raw bodies; JSON bodies are sent as strings with a JSON content type.
 */
public interface SCarRestRetrofitService {

    @GET
    Call<ResponseBody> getObjects(@Url String url, @QueryMap Map<String, String> queryMap);

    /**
     * With no body parameter, Retrofit still sends this POST with an empty body.
     */
    @POST
    Call<ResponseBody> postObject(@Url String url, @QueryMap Map<String, String> queryMap);

    /**
     * The header's content type replaces whatever media type the converter gives the String body.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<ResponseBody> postObject(@Url String url, @QueryMap Map<String, String> queryMap, @Body String body);

    /**
     * An empty part map makes OkHttp throw when the body is built, because a multipart body needs
     * at least one part.
     */
    @Multipart
    @POST
    Call<ResponseBody> postObjectMultipart(@Url String url, @QueryMap Map<String, String> queryMap,
            @PartMap Map<String, String> partMap);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postObjectFormed(@Url String url, @QueryMap Map<String, String> queryMap,
            @FieldMap Map<String, String> formMap);

    @Multipart
    @POST
    Call<ResponseBody> postUpload(@Url String url, @QueryMap Map<String, String> queryMap,
            @PartMap Map<String, RequestBody> fileMap);

    /**
     * Both maps go into one multipart body, the string parts before the file parts, following the
     * parameter order.
     */
    @Multipart
    @POST
    Call<ResponseBody> postUpload(@Url String url, @QueryMap Map<String, String> queryMap,
            @PartMap Map<String, String> partMap, @PartMap Map<String, RequestBody> fileMap);

    /**
     * Like the bare POST, a bare PUT sends an empty body.
     */
    @PUT
    Call<ResponseBody> putObject(@Url String url, @QueryMap Map<String, String> queryMap);

    @Headers("Content-Type: application/json")
    @PUT
    Call<ResponseBody> putObject(@Url String url, @QueryMap Map<String, String> queryMap, @Body String body);

    @Multipart
    @PUT
    Call<ResponseBody> putObjectMultipart(@Url String url, @QueryMap Map<String, String> queryMap,
            @PartMap Map<String, String> partMap);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putObjectFormed(@Url String url, @QueryMap Map<String, String> queryMap,
            @FieldMap Map<String, String> formMap);

    @Multipart
    @PUT
    Call<ResponseBody> putUpload(@Url String url, @QueryMap Map<String, String> queryMap,
            @PartMap Map<String, RequestBody> fileMap);

    @Multipart
    @PUT
    Call<ResponseBody> putUpload(@Url String url, @QueryMap Map<String, String> queryMap,
            @PartMap Map<String, String> partMap, @PartMap Map<String, RequestBody> fileMap);

    @DELETE
    Call<ResponseBody> deleteObject(@Url String url, @QueryMap Map<String, String> queryMap);
}
