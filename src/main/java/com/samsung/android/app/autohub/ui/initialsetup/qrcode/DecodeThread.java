/*
 * Runs a Looper on its own thread and serves a DecodeHandler bound to the activity. Other threads
 * get that handler through getHandler, which waits on a one-count latch until run has created it.
 * If the waiting thread is interrupted, getHandler returns the field as it stands, possibly null.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";
    public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";
    private final QrCodeActivity activity;
    private final CountDownLatch handlerLatch;
    private Handler handler;

    DecodeThread(QrCodeActivity activity) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        handlerLatch.countDown();
        Looper.loop();
    }

}
