/*
 * Lets services look up sibling services by class and broadcast numbered events with optional
 * parameters.
 */
package com.samsung.android.sdk.connectedcar.services.main;

public interface CarServiceMediator {
    int USER_SIGNED_IN = 1;
    int USER_SIGNED_OUT = 2;
    int DONGLE_CONNECTED = 3;
    /**
     * Sent with the found resource's URI and a data communicator for it as parameters.
     */
    int DONGLE_CONNECT_RESOURCE = 4;
    int DONGLE_DISCONNECTED = 5;
    int SA_SIGNED_OUT = 6;
    int TOKEN_EXPIRED = 7;
    int EPM_TOKEN_EXPIRED = 8;

    CarService getService(Class<? extends CarService> carService);

	boolean sendBroadCastResponse(int result, Object... objects);
}
