package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen size and picks the camera's preview size and focus and flash modes for the scan
 * screen. The camera resolution is in landscape order (x is the long side), as the preview frames
 * arrive before they are turned for the portrait screen.
 */
final class CameraConfigurationManager {

    private static final String TAG = "CameraConfiguration";

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Picks the supported preview size whose shape is closest to the screen's, the larger one on a
     * tie. Without a list the camera's current preview size is kept.
     */
    void initFromCameraParameters(Camera camera) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenResolution = size;

        Camera.Parameters parameters = camera.getParameters();
        double screenRatio = (double) Math.max(size.x, size.y) / Math.max(1, Math.min(size.x, size.y));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size candidate : sizes) {
                double ratio = (double) Math.max(candidate.width, candidate.height)
                        / Math.max(1, Math.min(candidate.width, candidate.height));
                double diff = Math.abs(ratio - screenRatio);
                if (best == null || diff < bestDiff - 0.01
                        || (Math.abs(diff - bestDiff) <= 0.01 && candidate.width * candidate.height > best.width * best.height)) {
                    best = candidate;
                    bestDiff = diff;
                }
            }
        }
        if (best == null) {
            best = parameters.getPreviewSize();
        }
        if (best != null) {
            cameraResolution = new Point(Math.max(best.width, best.height), Math.min(best.width, best.height));
        }
        Log.d(TAG, "screen " + screenResolution + ", camera " + cameraResolution);
    }

    /**
     * In safe mode only the preview size is set; otherwise continuous or auto focus is chosen too.
     */
    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        camera.setParameters(parameters);
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    boolean getTorchState(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                String flashMode = parameters.getFlashMode();
                return Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
                        || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
            }
        }
        return false;
    }

    /**
     * Uses the torch mode when the camera has it; a camera without flash modes is left as it is.
     */
    void setTorch(Camera camera, boolean newSetting) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            return;
        }
        String mode = Camera.Parameters.FLASH_MODE_OFF;
        if (newSetting) {
            mode = flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                    ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON;
        }
        if (flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
