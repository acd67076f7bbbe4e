/*
 * Hands over one camera preview frame per request. requestPreviewFrame arms a handler and message
 * code, and the next onPreviewFrame sends the frame bytes as obj, with the camera resolution's x
 * and y as arg1 and arg2, then disarms.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

final class PreviewFrameCallback implements Camera.PreviewCallback {

    private final CameraConfigurationManager cameraManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewFrameCallback(CameraConfigurationManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    void requestPreviewFrame(Handler handler, int message) {
        previewHandler = handler;
        previewMessage = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Point pictureSize = cameraManager.getCameraResolution();
        Handler thePreviewHandler = previewHandler;
        if (pictureSize != null && thePreviewHandler != null) {
            thePreviewHandler.obtainMessage(previewMessage, pictureSize.x, pictureSize.y,
                    data).sendToTarget();
            // Cleared so later frames are dropped until the next request; while the resolution is
            // null the request stays armed.
            previewHandler = null;
        }
    }
}
