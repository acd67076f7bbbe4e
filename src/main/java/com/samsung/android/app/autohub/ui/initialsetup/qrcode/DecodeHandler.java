/*
 * Decodes QR codes from camera preview frames with ZXing, on the looper this handler is bound to.
 * A code 1 message carries the frame bytes in obj and the width and height in arg1 and arg2.
 * decode rotates the luminance plane a quarter turn, gets a luminance source from the activity's
 * camera manager and runs the reader. The result goes back to the activity's handler as code 3
 * with a JPEG thumbnail bundle, or as code 2 when nothing is decoded, and code 4 quits the looper.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;

final class DecodeHandler extends Handler {

    private QrCodeActivity activity;
    private MultiFormatReader multiFormatReader;
    private Handler resultHandler;

    DecodeHandler(QrCodeActivity activity) {

        this.multiFormatReader = new MultiFormatReader();
        this.activity = activity;
        // Fetched once and never reassigned, so replies always go to the handler the activity
        // returned at construction.
        this.resultHandler = activity.getHandler();
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 1:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 4:
                Looper.myLooper().quit();
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {

        Result rawResult = null;

        // Rotate the data because the image will be in portrait mode in the screen.
        int oldIndex;
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                oldIndex = y * width + x;
                // Clockwise quarter turn: pixel (x, y) lands at row x, column height-1-y of an
                // image that is height pixels wide. With width 4 and height 3, index 1 (x 1, y 0)
                // moves to 1*3+3-0-1 = 5. Only the first width*height bytes are written; the rest
                // stay zero.
                rotatedData[x * height + height - y - 1] = data[oldIndex];
            }
        }

        PlanarYUVLuminanceSource source = activity.getCameraManager()
                .buildLuminanceSource(rotatedData, height, width);

        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            try {
                // Any decoding exception is swallowed and leaves rawResult null, which sends code
                // 2; reset in finally clears the reader's state before the next frame.
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (Exception e) {
                //ignore.
            } finally {
                multiFormatReader.reset();
            }
        }

        if (rawResult != null) {
            Message message = Message.obtain(resultHandler, 3, rawResult);
            Bundle bundle = new Bundle();
            renderThumbnailToBundle(source, bundle);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(resultHandler, 2);
            message.sendToTarget();
        }
    }

    private static void renderThumbnailToBundle(PlanarYUVLuminanceSource source, Bundle bundle) {

        int[] pixels = source.renderThumbnail();
        int thumbnailWidth = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth,
                thumbnailWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        // Ratio of thumbnail width to source width, for example 0.5 for a 240-wide thumbnail of a
        // 480-wide source.
        bundle.putFloat("barcode_scaled_factor", (float) thumbnailWidth / source.getWidth());
    }
}
