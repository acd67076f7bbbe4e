/*
 * Builds the REST connection that Retrofit-based transactions run through. The constructor creates
 * two Retrofit services. The server service's OkHttp client carries the logging, shared-header and
 * GET-retry interceptors, plus a custom TLS socket factory when trust managers are given. The
 * remote-logging service's client has only the logging interceptor. requestImpl and cancel pass
 * work to RetrofitTransaction, which reads this object's service, header text and remote-logging
 * state when a request starts.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestConnection;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit.converter.ScalarsConverterFactory;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

class RetrofitConnection extends SCarRestConnection {
    final static String TAG = RetrofitConnection.class.getSimpleName();

    private final int MAX_CALLBACK_THREAD_COUNT = 5;
    private SCarRestRetrofitService restService;
    private SCarRestRemoteLoggingService loggingService;
    private RetrofitHeaderInterceptor restHeaders;
    private RetrofitRetryInterceptor restRetryHeader;

    private boolean isLoggingActivated;
    private String uuid;
    private String version;

    private static String LOGGING_DOMAIN_URL = "https://remote-logging.example/dmsd/v1/dms-device/";

    public RetrofitConnection(String serverBaseUrl, TrustManager[] useInternalTrustManager) {
        if(!serverBaseUrl.toLowerCase().startsWith("http"))
            serverBaseUrl = String.format("%s%s", "http://", serverBaseUrl);

        restHeaders = new RetrofitHeaderInterceptor(SCarRestConnection.class.getSimpleName());
        restRetryHeader = new RetrofitRetryInterceptor();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);


        OkHttpClient client = null;
        // When trust managers are given, the array must be non-empty and its first element must be
        // an X509TrustManager, because that element is cast and handed to OkHttp with the socket
        // factory.
        if(useInternalTrustManager != null) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, useInternalTrustManager, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
                // Application interceptors run in the order added, so the logger sees each request
                // before the shared headers are added and sees only the final response after GET
                // retries. Disabling retryOnConnectionFailure turns off OkHttp's own retry after
                // connection failures.
                client = new OkHttpClient().newBuilder().
                        sslSocketFactory(sslSocketFactory, (X509TrustManager) useInternalTrustManager[0])
                        .addInterceptor(logging)
                        .addInterceptor(restHeaders)
                        .addInterceptor(restRetryHeader)
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .retryOnConnectionFailure(false)
                        .build();
            } catch (NoSuchAlgorithmException e) {
                // Checked TLS setup errors are rethrown unchecked, so the constructor fails
                // instead of building a client without the given trust managers.
                throw new IllegalStateException("TLS context initialization failed", e);
            } catch (KeyManagementException e) {
                throw new IllegalStateException("TLS context initialization failed", e);
            }
        }
        else {
            client = new OkHttpClient().newBuilder()
                    .addInterceptor(logging)
                    .addInterceptor(restHeaders)
                    .addInterceptor(restRetryHeader)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(false)
                    .build();
        }

        // Callbacks for server calls, and so the transaction listeners, run on a fixed pool of
        // MAX_CALLBACK_THREAD_COUNT worker threads.
        Retrofit retrofit = new Retrofit.Builder()
                .callbackExecutor(Executors.newFixedThreadPool(MAX_CALLBACK_THREAD_COUNT))
                .baseUrl(serverBaseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        restService = retrofit.create(SCarRestRetrofitService.class);

        // The logging client has no header or retry interceptor and no custom TLS setup, so shared
        // headers never reach the logging endpoint and failed log posts are not retried.
        OkHttpClient client2 = new OkHttpClient().newBuilder()
                .addInterceptor(logging)
                .connectTimeout(1, TimeUnit.MINUTES)
                .retryOnConnectionFailure(false)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(LOGGING_DOMAIN_URL)
                .client(client2)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        loggingService = retrofit.create(SCarRestRemoteLoggingService.class);

        this.isLoggingActivated = false;
    }

    @Override
    public void requestImpl(SCarRestTransaction transaction) {
        // Any other transaction type is rejected, since only RetrofitTransaction can build calls
        // from this connection's service.
        if(!(transaction instanceof RetrofitTransaction)) {
            throw new IllegalArgumentException("Transaction is not instance of RetrofitTransaction.");
        }

        ((RetrofitTransaction) transaction).request(this);
    }

    @Override
    public void cancel(SCarRestTransaction transaction) {
        if(!(transaction instanceof RetrofitTransaction)) {
            throw new IllegalArgumentException("Transaction is not instance of RetrofitTransaction.");
        }

        ((RetrofitTransaction) transaction).cancel();
    }

    @Override
    public void activateRemoteLogging(String uuid, String version) {
        this.isLoggingActivated = true;
        // The id gets an "android:" prefix, e.g. "1234" becomes "android:1234"; transactions send
        // it as the deviceUuid field and as the path segment of log posts.
        this.uuid = String.format("android:%s",uuid);
        this.version = version;
    }

    @Override
    public void deactivateRemoteLogging() {
        this.isLoggingActivated = false;
        // Deactivation resets the id and version to empty strings, while before any activation
        // they are null.
        this.uuid = "";
        this.version = "";
    }

    @Override
    public boolean getRemoteLoggingActivated() {
        return this.isLoggingActivated;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    //============================================================================================================
    // HEADERS
    //============================================================================================================
    @Override
    public void addHeaderUnified(String key, String value) {
        MLog.d(TAG, "add header : " + (key != null ? key : "") + " " + (value != null ? value : ""));
        restHeaders.addHeader(key, value);
    }

    @Override
    public void removeHeaderUnified(String key) {
        restHeaders.removeHeader(key);
    }

    /**
     * Returns the interceptor's "key : value" lines, which transactions copy into the headers
     * field of remote logs.
     */
    public String getHeaderUnifiedString() {
        return restHeaders.getHeadersString();
    }

    //============================================================================================================
    // SERVICE
    //============================================================================================================
    public SCarRestRetrofitService getService() {
        return this.restService;
    }

    public SCarRestRemoteLoggingService getLoggingService() {
        return this.loggingService;
    }


    //============================================================================================================
    // Logger for retrofit
    //============================================================================================================
    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        private final String TAG = HttpLogger.class.getSimpleName();

        @Override
        public void log(String message) {
            // String.replace removes every "OkHttp-" occurrence, not only the leading one, e.g.
            // "OkHttp-Sent-Millis: 5" is logged as "Sent-Millis: 5".
            if(message != null && message.startsWith("OkHttp-"))
                message = message.replace("OkHttp-", "");

            MLog.d(TAG, message);
        }
    }

}
