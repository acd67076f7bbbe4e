/*
 * Stand-in for the account app's AIDL service interface (com.msc.sa.aidl), which is not served.
 * Written from this project's callers; works in-process only, as the stand-in service
 * (com.msc.sa.service.RequestService) runs in the app.
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The account service: a client registers a callback, then asks for an access token, which comes
 * back through ISACallback.onReceiveAccessToken.
 */
public interface ISAService extends IInterface {

    /**
     * Returns the registration code for later requests, or null when the client is refused.
     */
    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback)
            throws RemoteException;

    boolean requestAccessToken(int requestId, String registrationCode, Bundle data) throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    abstract class Stub extends Binder implements ISAService {

        private static final String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service object behind a binder of this process; null for any other binder.
         */
        public static ISAService asInterface(IBinder binder) {
            IInterface local = binder != null ? binder.queryLocalInterface(DESCRIPTOR) : null;
            return local instanceof ISAService ? (ISAService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
