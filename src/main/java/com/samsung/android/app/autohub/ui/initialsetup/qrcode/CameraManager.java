/*
 * Owns one android.hardware.Camera for QR scanning and the view of it that the scanner uses.
 * openDriver opens the camera and configures it through CameraConfigurationManager. startPreview
 * and stopPreview run the preview with an AutoFocusManager, and requestPreviewFrame hands
 * PreviewFrameCallback a Handler and message id before arming it for one frame. The scan area is
 * the centred three quarters of the screen; it is mapped into preview coordinates and cached so
 * buildLuminanceSource can crop frames to it. Calls are expected in the order openDriver,
 * startPreview, repeated requestPreviewFrame, stopPreview, closeDriver, and most methods
 * synchronize on the instance because the activity calls them from the UI thread and from worker
 * threads.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {

    private static final String tag = CameraManager.class.getSimpleName();
    private final Context context;
    private final CameraConfigurationManager configManager;
    private final PreviewFrameCallback previewCallback;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    private boolean previewing;
    /**
     * Scan area in preview coordinates, computed lazily by getFramingRectInPreview; closeDriver
     * sets it back to null so it is recomputed after reopening.
     */
    private Rect previewFramingRect;
    /**
     * Set on the first openDriver and never cleared, so initFromCameraParameters runs once per
     * CameraManager even across closeDriver and reopen.
     */
    private boolean cameraConfigured;
    /**
     * A negative id makes openDriver call the no-argument OpenCameraInterface.open().
     */
    private int cameraId = -1;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewFrameCallback(configManager);
    }

    /**
     * Reuses the camera if one is already open, otherwise opens it and throws IOException when
     * open returns null; the preview display is set to the holder on every call.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            if (cameraId >= 0) {
                theCamera = OpenCameraInterface.open(cameraId);
            } else {
                theCamera = OpenCameraInterface.open();
            }

            if (theCamera == null) {
                throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);

        if (!cameraConfigured) {
            cameraConfigured = true;
            configManager.initFromCameraParameters(theCamera);
        }

        // The current parameters are flattened before the desired ones are applied, so they can be
        // restored if the camera throws.
        Camera.Parameters parameters = theCamera.getParameters();
        String parametersFlattened = parameters == null ? null : parameters.flatten();
        try {
            configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException e) {
            Log.w(tag, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(tag, "Resetting to saved camera params: " + parametersFlattened);

            // Restores the saved parameters and retries with the second argument true; if that
            // also throws, it is only logged and openDriver still returns normally.
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    configManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re) {
                    Log.w(tag, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }

    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewFramingRect = null;
        }
    }

    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            // A new AutoFocusManager is made on each start; stopPreview stops it and sets the
            // field to null.
            autoFocusManager = new AutoFocusManager(context, camera);

            if (autoFocusManager != null) {
                autoFocusManager.startAutoFocus();
            }
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            // After stopping, the callback is given a null handler and message 0.
            previewCallback.requestPreviewFrame(null, 0);
            previewing = false;
        }
    }

    public void setPreviewCallback(PreviewFrameCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * Does nothing when the torch is already in the requested state; otherwise autofocus is
     * stopped around the change and started again.
     */
    public synchronized void setTorch(boolean newSetting) {
        boolean currentSetting = configManager.getTorchState(camera);
        if (newSetting != currentSetting) {
            if (camera != null) {
                if (autoFocusManager != null) {
                    autoFocusManager.stop();
                }
                configManager.setTorch(camera, newSetting);
                if (autoFocusManager != null) {
                    autoFocusManager.startAutoFocus();
                }
            }
        }
    }

    /**
     * Does nothing unless the camera is open and previewing. The camera delivers one frame per
     * one-shot callback, so the caller must call this again for each further frame.
     */
    public synchronized void requestPreviewFrame(android.os.Handler handler, int message) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.requestPreviewFrame(handler, message);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * For a 1080x1920 screen, width is 810 and height 1440, the offsets are 135 and 240, and the
     * rect is (135, 240, 945, 1680); it is null while the camera is closed or the screen
     * resolution is unknown.
     */
    public synchronized Rect getFramingRect() {
        Rect rect = null;

        if (camera != null) {
            Point screenResolution = configManager.getScreenResolution();
            if (screenResolution != null) {
                int width = screenResolution.x * 3 / 4;
                int height = screenResolution.y * 3 / 4;
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = (screenResolution.y - height) / 2;
                rect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

            }
        }

        return rect;
    }

    /**
     * x is scaled by camera height over screen width and y by camera width over screen height,
     * because the axes are swapped between the two. With a 1280x720 camera and the 1080x1920 rect
     * above: left 135*720/1080=90, right 630, top 240*1280/1920=160, bottom 1120. Nothing is
     * cached while either resolution is null, and null is returned.
     */
    public synchronized Rect getFramingRectInPreview() {
        Rect rect = null;
        if (previewFramingRect == null) {
            Rect framingRect = getFramingRect();
            if (framingRect != null) {
                Rect adjusted = new Rect(framingRect);
                Point cameraResolution = configManager.getCameraResolution();
                Point screenResolution = configManager.getScreenResolution();
                if (cameraResolution != null && screenResolution != null) {
                    adjusted.left = adjusted.left * cameraResolution.y / screenResolution.x;
                    adjusted.right = adjusted.right * cameraResolution.y / screenResolution.x;
                    adjusted.top = adjusted.top * cameraResolution.x / screenResolution.y;
                    adjusted.bottom = adjusted.bottom * cameraResolution.x / screenResolution.y;
                    previewFramingRect = adjusted;
                    rect = adjusted;
                }
            }
        } else {
            rect = previewFramingRect;
        }

        return rect;
    }

    /**
     * Crops the frame to the preview framing rect; returns null when there is no rect. The final
     * false asks ZXing not to mirror the image horizontally.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {

        PlanarYUVLuminanceSource source = null;

        Rect rect = getFramingRectInPreview();

        if (rect != null) {
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        }

        return source;
    }

    /**
     * ON or TORCH becomes OFF, and any other mode becomes ON; the desired parameters are then
     * applied again on top.
     */
    public synchronized void changedFlashMode() {
        Camera cam = camera;
        Camera.Parameters parameters = cam.getParameters();
        String flashModeString = parameters.getFlashMode();

        if (flashModeString.equals(Camera.Parameters.FLASH_MODE_ON) || flashModeString.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        }

        cam.setParameters(parameters);
        configManager.setDesiredCameraParameters(cam, false);

    }

    /**
     * Reports true only for FLASH_MODE_ON or FLASH_MODE_TORCH.
     */
    public synchronized boolean isFlashOn() {
        Camera cam = camera;
        Camera.Parameters parameters = cam.getParameters();
        String flashModeString = parameters.getFlashMode();

        if (flashModeString.equals(Camera.Parameters.FLASH_MODE_ON) || flashModeString.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The Camera API gives a null flash mode when flash is unsupported, so a non-null mode on an
     * open camera counts as flash present.
     */
    public synchronized boolean isFlashExist() {
        Camera cam = camera;

        if (cam != null && cam.getParameters().getFlashMode() != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns null when the camera is closed or when getParameters throws a RuntimeException.
     */
    public synchronized Camera.Parameters gettParameters() {
        Camera cam = camera;
        Camera.Parameters parameters = null;

        if (cam != null) {
            try {
                parameters = cam.getParameters();
            } catch (RuntimeException e) {
            }
        }

        return parameters;
    }

    public synchronized void settDisplayOrientation(int degree) {
        Camera cam = camera;
        if (cam != null) {
            cam.setDisplayOrientation(degree);
        }
    }

    /**
     * An IOException from the camera is logged and not rethrown.
     */
    public synchronized void settPreviewDisplay(SurfaceHolder holder) {
        Camera cam = camera;

        if (cam != null) {
            try {
                cam.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.w(tag, "Could not set preview display", e);
            }
        }
    }
}
