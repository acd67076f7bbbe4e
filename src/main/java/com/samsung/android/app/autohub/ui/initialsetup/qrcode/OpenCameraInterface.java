package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.hardware.Camera;
import android.util.Log;

/**
 * Opens the scan camera. Returns null when there is no such camera or it cannot be opened, for
 * example while another app holds it.
 */
final class OpenCameraInterface {

    private static final String TAG = "OpenCameraInterface";

    private OpenCameraInterface() {
    }

    /**
     * The first back-facing camera.
     */
    static Camera open() {
        try {
            return Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "open() failed: " + e);
            return null;
        }
    }

    static Camera open(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.w(TAG, "open(" + cameraId + ") failed: " + e);
            return null;
        }
    }
}
