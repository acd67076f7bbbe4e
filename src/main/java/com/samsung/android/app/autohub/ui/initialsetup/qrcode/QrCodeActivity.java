/*
 * Scans a QR code with the camera and returns it to the caller. Once a surface exists
 * (surfaceCreated, or onResume after one), it opens the camera, starts a DecodeThread, starts the
 * preview on a worker thread and asks for one frame for the decode handler with MSG_DECODE. Decode
 * results come back to the UI-thread `handler` as MSG_DECODE_SUCCEEDED. Valid content finishes
 * with RESULT_OK and the "qrNumber" extra; invalid content shows a toast and asks for a new frame
 * a second later. A repeating MSG_DECODE_TIMEOUT shows a failure toast while nothing is read, and
 * onPause tears everything down.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber.EnterSerialNumberActivity;

public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, QrCodeView {
    private static final String LOG_TAG = "QrCodeActivity";

    /**
     * MSG_DECODE and MSG_QUIT go to the decode thread's handler, and the others come back to
     * `handler`; MSG_DECODE_TIMEOUT is posted only by this activity.
     */
    static final int MSG_DECODE = 1;
    static final int MSG_RESTART_PREVIEW = 2;
    static final int MSG_DECODE_SUCCEEDED = 3;
    static final int MSG_QUIT = 4;
    static final int MSG_DECODE_FAILED = 5;
    private static final int MSG_DECODE_TIMEOUT = 6;

    /**
     * scheduleDecodeTimeout adds its delay to this, so the first timeout comes after 15 s and each
     * retry after 15 s + 5 s = 20 s.
     */
    private static final long DECODE_TIMEOUT_MS = 1000L * 15;
    private static final long RETRY_DELAY_MS = 1000L * 5;

    CameraManager getCameraManager() {
        return cameraManager;
    }

    private CameraManager cameraManager;

    private DecodeThread decodeThread;

    private Toast toast;

    private SurfaceView previewView;

    /**
     * Tells onResume whether the surface still exists; if not, the work waits for surfaceCreated.
     */
    private boolean hasSurface;

    private ImageView focusView;
    private SurfaceHolder surfaceHolder;

    private Context context;

    private QrCodePresenter presenter;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Created while the activity is built on the main thread, so its messages are handled on the
     * UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Resets the frame drawable and arms another one-shot frame for the decode thread.
                case MSG_RESTART_PREVIEW:
                    focusView.setBackgroundResource(R.drawable.sw_ic_qr_frame_normal);
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                    break;
                case MSG_DECODE_SUCCEEDED:
                    cancelToast();
                    cancelDecodeTimeout();

                    Bundle bundle = message.getData();
                    if (bundle != null) {
                        byte[] compressedBitmap = bundle.getByteArray(DecodeThread.BARCODE_BITMAP);
                        if (compressedBitmap != null) {
                            Bitmap barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                            // Mutable copy:
                            barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);

                            handleQrResult((Result) message.obj, barcode, bundle.getFloat(DecodeThread.BARCODE_SCALED_FACTOR));
                        }
                    }
                    break;
                // Rescheduling here makes the failure toast repeat every 20 s until a result or
                // stopScanning cancels it.
                case MSG_DECODE_TIMEOUT:
                    showToast(R.string.qr_code_failed_to_read);
                    scheduleDecodeTimeout(RETRY_DELAY_MS);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        context = this;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        presenter = new QrCodePresenterImpl(this, getManagerGroup());

        cameraManager = new CameraManager(getApplication());

        previewView = (SurfaceView) findViewById(R.id.preview_view);
        focusView = (ImageView) findViewById(R.id.focus_view);
        surfaceHolder = previewView.getHolder();

        TextView statusView = (TextView) findViewById(R.id.status_view);
        if (statusView != null) {
            statusView.setText(String.format(getString(R.string.qrcode_description), getString(R.string.app_name)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume()");

        if (hasSurface) {
            try {
                cameraManager.openDriver(surfaceHolder);
                decodeThread = new DecodeThread(this);
                decodeThread.start();
                cameraManager.settDisplayOrientation(90);
                // getHandler may block until the decode thread's looper is ready, and here that
                // wait happens off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cameraManager.startPreview();
                        previewStarted = true;
                        cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                    }
                }).start();
                // With no extra delay, the first timeout fires 15 s after scanning starts.
                scheduleDecodeTimeout(0L);
            } catch (Exception e) {
                reportCameraNotOpened(e);
            }
        } else {
            // Without a surface, the camera is opened later in surfaceCreated.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onNotYetSignedIn() {
    }

    @Override
    protected void onPause() {
        stopScanning();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(LOG_TAG, "surfaceCreated()");
        hasSurface = true;
        try {
            cameraManager.openDriver(holder);
            decodeThread = new DecodeThread(this);
            decodeThread.start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    cameraManager.startPreview();
                    previewStarted = true;
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
            }).start();
            scheduleDecodeTimeout(0L);
        } catch (Exception e) {
            reportCameraNotOpened(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        cameraManager.closeDriver();
        cameraManager.setPreviewCallback(null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped first so the camera is idle while the surface is set up again.
        if (previewStarted) {
            cameraManager.stopPreview();
        }

        Camera.Parameters parameters = cameraManager.gettParameters();

        if (parameters != null) {
            parameters.setPreviewSize(width, height);
            cameraManager.settDisplayOrientation(90);

            previewCamera(holder);
        }
    }

    /**
     * Reuses an existing decode thread instead of starting a second one; any exception here is
     * dropped without a toast, unlike in surfaceCreated.
     */
    public void previewCamera(SurfaceHolder holder) {
        Log.d(LOG_TAG, "previewCamera()");
        hasSurface = true;
        try {
            cameraManager.settPreviewDisplay(holder);
            cameraManager.openDriver(holder);

            if (decodeThread == null) {
                decodeThread = new DecodeThread(this);
                decodeThread.start();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    cameraManager.startPreview();
                    previewStarted = true;
                    if (decodeThread != null) {
                        cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                    }
                }
            }).start();
            scheduleDecodeTimeout(0L);
        } catch (Exception e) {
        }
    }

    /**
     * Set by the preview worker threads once startPreview returns, and read by surfaceChanged.
     */
    boolean previewStarted = false;

    /**
     * Rotates the decoded bitmap by 90 degrees, marks the result points on it and checks the text
     * with EnterSerialNumberActivity.checkQrNumberPatternAndLength.
     */
    private void handleQrResult(Result rawResult, Bitmap barcode, float scaleFactor) {

        ResultPoint[] points = rawResult.getResultPoints();

        // 90 degree rotate
        Matrix mat = new Matrix();
        mat.postRotate(90);
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(barcode, barcode.getWidth(), barcode.getHeight(), true);
        Bitmap rotatedBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(), mat, true);

        Canvas canvas = new Canvas(rotatedBitmap);

        Paint p = new Paint();

        p.setColor(Color.parseColor("#c099cc00"));
        p.setStrokeWidth(10);

        // Points are scaled by the factor sent with the bitmap; for example (100, 50) with factor
        // 0.5 is drawn at (50, 25). Null points are skipped.
        for (ResultPoint point : points) {
            if (point != null) {
                canvas.drawPoint(point.getX() * scaleFactor, point.getY() * scaleFactor, p);
            }
        }

        focusView.setBackgroundResource(R.drawable.sw_ic_qr_frame_focused);

        String content = rawResult.toString();
        boolean isValidQr = EnterSerialNumberActivity.checkQrNumberPatternAndLength(content);
        if (isValidQr) {
            // The caller reads the scanned text from the "qrNumber" extra.
            Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_ENTER_SERIAL_NUMBER");
            intent.putExtra("qrNumber", content);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast(R.string.qr_code_not_valid);
            // A new frame is requested after 1000 ms, and the timeout is pushed out to 20 s so the
            // invalid-code toast is not replaced at once.
            handler.sendEmptyMessageDelayed(MSG_RESTART_PREVIEW, 1000);
            scheduleDecodeTimeout(RETRY_DELAY_MS);
        }
    }

    /**
     * Cancels the timeout and stops the preview, then asks the decode thread to quit and waits up
     * to 500 ms for it. Queued results and restarts are dropped so they are not handled after
     * scanning stops, and the camera is closed last.
     */
    private void stopScanning() {
        cancelDecodeTimeout();
        cameraManager.stopPreview();

        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (Exception ie) {
            }
            handler.removeMessages(MSG_DECODE_SUCCEEDED);
            handler.removeMessages(MSG_RESTART_PREVIEW);
        }
        cameraManager.closeDriver();
    }

    private void scheduleDecodeTimeout(long delayMs) {
        // Removing first keeps at most one timeout pending.
        handler.removeMessages(MSG_DECODE_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_DECODE_TIMEOUT, DECODE_TIMEOUT_MS + delayMs);
    }

    /** The camera could not be opened: the decode timeout is cancelled and the user is told. */
    private void reportCameraNotOpened(Exception e) {
        Log.e(LOG_TAG, "Camera could not be opened", e);
        cancelDecodeTimeout();
        showToast(R.string.qr_code_failed_to_read);
    }

    private void cancelDecodeTimeout() {
        handler.removeMessages(MSG_DECODE_TIMEOUT);
    }

    private void showToast(int msgId) {
        // Cancelling the previous toast keeps only one on screen.
        cancelToast();
        toast = Toast.makeText(this, msgId, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
