/*
 * Creates the package-private Retrofit connection and transaction; a connection built here accepts
 * only RetrofitTransaction instances, such as those from createRetrofitTransaction.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestConnection;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;

import javax.net.ssl.TrustManager;

public class RetrofitFactory {
    public static SCarRestConnection createRetrofitConnection(String serverBaseUrl, TrustManager[] useInternalTrustManager) {
        return new RetrofitConnection(serverBaseUrl, useInternalTrustManager);
    }

    public static SCarRestTransaction createRetrofitTransaction(SCarRestTransaction.Builder builder) {
        return new RetrofitTransaction(builder);
    }
}
