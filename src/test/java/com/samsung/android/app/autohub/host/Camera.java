package com.samsung.android.app.autohub.host;

import android.app.Activity;
import android.hardware.Camera.PreviewCallback;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's camera as the host plays it: {@link #show(Activity, String)} holds a QR code up to
 * it, and each preview frame the app asks for shows that code (white, its dark modules black in
 * the middle of the luminance plane). A shadow, listed in robolectric.properties.
 */
@Implements(android.hardware.Camera.class)
public class Camera extends ShadowCamera {

    private static final int QR_SIZE = 200;
    private static String shown;
    private static final Set<SurfaceHolder> made = new HashSet<SurfaceHolder>();

    @RealObject
    private android.hardware.Camera camera;

    /**
     * Holds a QR code of the given text up to the camera, and makes the surfaces of the screen's
     * camera previews once, as the window would on a phone (Robolectric makes none).
     */
    public static void show(Activity screen, String text) {
        shown = text;
        for (SurfaceView preview : previews(screen.getWindow().getDecorView(), new ArrayList<SurfaceView>())) {
            if (!made.add(preview.getHolder())) {
                continue;
            }
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(preview.getHolder());
            }
        }
    }

    private static ArrayList<SurfaceView> previews(View v, ArrayList<SurfaceView> out) {
        if (v instanceof SurfaceView) {
            out.add((SurfaceView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            previews(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Resetter
    public static void reset() {
        shown = null;
        made.clear();
    }

    @Implementation
    protected void setOneShotPreviewCallback(PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        final String text = shown;
        if (callback == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPreviewing()) {
                    invokePreviewCallback(frame(text));
                }
            }
        }, 100);
    }

    /** An NV21 preview frame of the camera's preview size showing the QR code. */
    private byte[] frame(String text) {
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int left = (size.width - QR_SIZE) / 2;
            int top = (size.height - QR_SIZE) / 2;
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    if (code.get(x, y)) {
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        return frame;
    }
}
