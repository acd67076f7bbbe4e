/*
 * Adds a mutable set of shared headers to every outgoing request and keeps a text copy of them.
 * The add, remove and Content-Type methods change the map and rebuild headersString. intercept
 * reads the map on each request, so changes apply to requests that start later.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class RetrofitHeaderInterceptor implements Interceptor {
    private String headersString = "";
    private String agentName = null;
    private HashMap<String, String> headers = new HashMap<>();

    public RetrofitHeaderInterceptor(String name) {
        this.agentName = name;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        for(Map.Entry<String, String> e : new HashMap<>(headers).entrySet()) {
            // addHeader keeps any value the request already has under that name and adds another
            // beside it.
            requestBuilder.addHeader(e.getKey(), e.getValue());
        }
        // header() replaces, so these fixed values override any shared header of the same name.
        requestBuilder.header("Connection", "close");
        requestBuilder.header("Cache-Control", "no-cache");
        if(agentName != null)
            requestBuilder.header("User-Agent", agentName);

        Request request = requestBuilder
                .method(original.method(), original.body())
                .build();

        return chain.proceed(request);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
        rebuildString();
    }

    public void setContentType(String value) {
        headers.put("Content-Type", value);
        rebuildString();
    }

    public void deleteContentType() {
        headers.remove("Content-Type");
        rebuildString();
    }

    public String getValue(String key) {
        return headers.get(key);
    }

    public void removeHeader(String key) {
        if(headers.containsKey(key)) {
            headers.remove(key);
            rebuildString();
        }
    }

    public String getHeadersString() {
        return headersString;
    }

    private void rebuildString() {
        // Line order follows HashMap iteration, e.g. {"A":"1"} gives "A : 1\n" and an empty map
        // gives "".
        headersString = "";
        for(Map.Entry<String, String> e : headers.entrySet()) {
            headersString += String.format("%s : %s\n", e.getKey(), e.getValue());
        }
    }
}
