/*
 * Stand-in for the account app's AIDL callback (com.msc.sa.aidl), which is not served. Written
 * from this project's callers; works in-process only, as the stand-in service runs in the app.
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Replies of the account service. Each carries the request id, whether it succeeded, and a Bundle
 * with the result (access_token, api_server_url, auth_server_url, ...) or error_code and
 * error_message.
 */
public interface ISACallback extends IInterface {

    void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveAuthCode(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveChecklistValidation(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveDisclaimerAgreement(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceivePasswordConfirmation(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveSCloudAccessToken(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ISACallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
