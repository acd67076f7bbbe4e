package com.samsung.android.sdk.connectedcar.cores.rest;

import com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit.RetrofitFactory;

import javax.net.ssl.TrustManager;

/**
 * Abstract REST client. Instances come from createRetrofitConnection and run transactions made
 * with SCarRestTransaction.Builder.
 */
public abstract class SCarRestConnection {

    /**
     * Create a SCarRestConnection instance
     * it's not a synchronized creation
     *
     * @param basePath base url
     */
    public static SCarRestConnection createRetrofitConnection(String basePath, TrustManager[] trustManagers) {
        return RetrofitFactory.createRetrofitConnection(basePath, trustManagers);
    }

    /**
     * Add HTTP Header
     */
    public abstract void addHeaderUnified(String key, String value);

    /**
     * Remove HTTP Header
     */
    public abstract void removeHeaderUnified(String key);

    /**
     * Activate remote logging
     */
    public abstract void activateRemoteLogging(String baseUrl, String securityKey);

    /**
     * Deactivate remote logging
     */
    public abstract void deactivateRemoteLogging();

    /**
     * Check if remote logging is on
     */
    public abstract boolean getRemoteLoggingActivated();

    /**
     * Cancel Rest Transaction instance
     *
     * @param transaction transaction to cancel
     */
    public abstract void cancel(SCarRestTransaction transaction);

    /**
     * Do request
     */
    public void request(SCarRestTransaction transaction) {
        // request only delegates, so subclasses put their sending logic in requestImpl.
        requestImpl(transaction);
    }

    protected abstract void requestImpl(SCarRestTransaction transaction);
}
