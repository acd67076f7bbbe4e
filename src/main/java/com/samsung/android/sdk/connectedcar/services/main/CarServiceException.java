package com.samsung.android.sdk.connectedcar.services.main;

/**
 * The class that have code and message about CarService Error.<br>
 * This is given to {@link CarServiceStatusListener#onFailed(CarServiceException)} when an {@link CarService} fails to initialize.
 */
public class CarServiceException extends Exception {
    /** Error code for an invalid REST endpoint url. */
    public static final int ERROR_REST_URL = 1;

    /** Error code for services that failed to initialize. */
    public static final int ERROR_INITIALIZE_SERVICES = 2;

    /**
     * Holds one of the ERROR_ codes above, such as ERROR_REST_URL; the constructor stores it
     * without checking.
     */
    private int err;


	public CarServiceException(int e, String msg) {
        super(msg);
        err = e;
    }


    /**
     * Gets error code.
     *
     * @return the error code {@link #ERROR_REST_URL}, {@link #ERROR_INITIALIZE_SERVICES}
     */
    public int getErrorCode() {
        // Returns the code passed in at construction; the message is read through getMessage.
        return err;
    }

}
