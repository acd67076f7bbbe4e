/*
 * Resends a GET whose response has a 5xx status, up to three attempts, returning the last
 * response; other methods, 4xx responses and I/O exceptions are not retried.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class RetrofitRetryInterceptor implements Interceptor {
    private final String TAG = RetrofitRetryInterceptor.class.getSimpleName();
    private final int MAX_RETRY = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if("GET".equals(request.method())) {
            int tryCount = 0;
            // at most MAX_RETRY attempts in total, including the first one
            while (!response.isSuccessful() && response.code() >= 500 && ++tryCount < MAX_RETRY) {
                MLog.d(TAG, "Request failed - " + tryCount);
                response.close();
                response = chain.proceed(request);
            }
        }

        return response;
    }
}
