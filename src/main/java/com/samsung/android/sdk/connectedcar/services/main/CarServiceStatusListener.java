package com.samsung.android.sdk.connectedcar.services.main;

/**
 * The interface {@link CarServiceManager#registerStatusListener(CarServiceStatusListener)} needs as args.<br>
 * This interface used to know result of initialize {@link CarService} like using transaction<br>
 * <p>{@code
public void onStarted() {
    //Do something
}

@Override
public void onStopped() {
    //Do something
}

@Override
public void onFailed(CarServiceException e) {
    //Do something
}
     * }</p>
 */
public interface CarServiceStatusListener {

    /**
     * Called when started all services of connectedcarSDK.
     */
    void onStarted();

    /**
     * Called when stopped all services of connectedcarSDK.
     */
    void onStopped();

    /**
     * Called when failed from {@link CarService} initializing.
     *
     * @param exception the exception
     */
    void onFailed(CarServiceException exception);

}
