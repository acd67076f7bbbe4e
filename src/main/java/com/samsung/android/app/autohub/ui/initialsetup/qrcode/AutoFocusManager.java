package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Asks the camera to focus again every two seconds while the preview runs. Cameras in a mode other
 * than auto or macro focus by themselves, so nothing is asked of them.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = "AutoFocusManager";
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    /**
     * On the main looper, because the preview may be started from a thread without one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;
    private boolean focusing;

    private final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            startAutoFocus();
        }
    };

    AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        Log.d(TAG, "focus mode " + focusMode + ", auto focus " + useAutoFocus);
    }

    synchronized void startAutoFocus() {
        stopped = false;
        if (useAutoFocus && !focusing) {
            try {
                camera.autoFocus(this);
                focusing = true;
            } catch (RuntimeException e) {
                Log.w(TAG, "autoFocus failed: " + e);
                handler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        if (!stopped) {
            handler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusRunnable);
        if (useAutoFocus && focusing) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                Log.w(TAG, "cancelAutoFocus failed: " + e);
            }
            focusing = false;
        }
    }
}
