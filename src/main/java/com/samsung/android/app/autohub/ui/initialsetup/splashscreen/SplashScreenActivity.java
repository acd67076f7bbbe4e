/*
 * Shows a splash layout at a fixed font scale, hides the action bar, loads the maps library early
 * on a background thread and shows a progress bar after five seconds. When the info manager is
 * already available on resume, or when platform sign-in completes, moveToDashboard requests device
 * information. Its callback opens the D2D setup screen or the dashboard and finishes this
 * activity, retries network errors after a delay, or reports the failure. retryCount is shared by
 * both entry points and the retries, so each entry point sets it to zero before the first request.
 */
package com.samsung.android.app.autohub.ui.initialsetup.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.maps.MapView;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;

/**
 * Splash screen shown while the registered device is looked up.
 */
public class SplashScreenActivity extends BaseActivity {

    /**
     * Caps the total number of requests, the first one included: with 3, network errors on
     * requests 1 and 2 are retried, and a network error on request 3 is reported as a failure.
     */
    public static final int NUMBER_OF_TIMES_TO_GET_DEVICES = 3;
    /**
     * Delay in milliseconds between a network error and the next request.
     */
    public static final long TIME_INTERVAL_OF_RETRYING_GET_DEVICES = (1000);

    private static String logTag = "SplashScreenActivity";
    private Context context;
    /**
     * Number of requests made in the current attempt; moveToDashboard raises it before each
     * request and its callback compares it with NUMBER_OF_TIMES_TO_GET_DEVICES.
     */
    private int retryCount = 0;
    private AlertDialog errorDialog;
    private AlertDialog retryDialog;

    protected DeviceManagingService deviceManagingService;
    private ProgressBar splashProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate()");

        // Sets the font scale to 1 so the system font-size setting cannot change this screen, and
        // does it before setContentView so the layout is inflated with that scale.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_splash_screen);

        context = this;

        splashProgressBar = (ProgressBar) findViewById(R.id.splash_progressbar);
        splashProgressBar.setVisibility(View.INVISIBLE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        preloadMapsLibrary();

        // Shows the progress bar only after 5000 ms, so a quick lookup leaves it hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashProgressBar.setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume()");

        getManagerGroup().getConnectAutoInfoManager().setOnDeleteUser(false);

        boolean isAutoInfoManagerAvailable = getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable();

        // When the manager is not available, no request starts here; the sign-in callbacks start
        // it instead.
        if (isAutoInfoManagerAvailable) {
            retryCount = 0;
            moveToDashboard();
        }
    }

    @Override
    protected void onNotYetSignedIn() {
        Log.d(logTag, "onNotYetSignedIn");
        requestSignin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        super.onSignedInConnectAutoPlatform();
        Log.d(logTag, "onSignedInConnectAutoPlatform");
        retryCount = 0;
        moveToDashboard();
    }

    /**
     * Requests the device information.
     * <p>
     * On success, opens the D2D setup screen if the device is still in initial setup,
     * otherwise the dashboard. On a network error the request is retried after a delay
     * up to NUMBER_OF_TIMES_TO_GET_DEVICES times; any other failure is reported as a
     * failed sign-in.
     */
    public void moveToDashboard() {

        // Raised before the request, so inside the callback the value equals the number of
        // requests made so far, this one included.
        retryCount++;
        Log.d(logTag, "SplashScreenActivity,  moveToDashboard, numOfRetryGetDevices: " + retryCount);

        getManagerGroup().getConnectAutoInfoManager().requestDeviceInfo(new DeviceStateResponseListener() {
            @Override
            public void onCompleted(ErrorResponse errorResponse) {
                Log.d(logTag, "SplashScreenActivity, moveToDashboard ?, errorResponse: "+errorResponse);
                String deviceState = null;
                String deviceOldState = null;

                // Both success branches start the next screen with the same slide animation and
                // call finish, which keeps the splash screen off the back stack.
                if (errorResponse.isSuccess()) {

                    deviceState = getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState();
                    deviceOldState = getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceOldState();
                    Log.d(logTag, "SplashScreenActivity, moveToDashboard ?, deviceState = "+deviceState+", deviceOldState = " + deviceOldState);

                    if(getManagerGroup().getConnectAutoInfoManager().getDevice().isOnInitialSetup()) {
                        Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_D2D_SCREEN");
                        startActivity(intent);
                        overridePendingTransition(R.animator.slide_in_right,
                                R.animator.slide_out_left);
                        finish();
                    } else {
                        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_DASHBOARD");
                        startActivity(intent);
                        overridePendingTransition(R.animator.slide_in_right,
                                R.animator.slide_out_left);
                        finish();
                    }
                } else if(errorResponse.getCode() == ErrorResponse.ResponseType.NETWORKERROR && retryCount < SplashScreenActivity.NUMBER_OF_TIMES_TO_GET_DEVICES) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(logTag, "SplashScreenActivity,  moveToDashboard, call getDevices");
                            moveToDashboard();
                        }
                    }, SplashScreenActivity.TIME_INTERVAL_OF_RETRYING_GET_DEVICES);
                } else {
                    // Reached for any error that is not a network error, and for a network error
                    // on the last allowed request.
                    onFailedToSigninConnectAutoPlatform(errorResponse);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause");
        super.onPause();
    }

    protected Context getContext() { return context; }

    // Creates and destroys a MapView on a background thread so the maps library is loaded early.
    private void preloadMapsLibrary() {

        // Runs on a separate thread so that building the MapView does not hold up onCreate, and
        // any exception is swallowed, so a failed preload has no effect on the splash flow.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MapView mapView = new MapView(getApplicationContext());
                    mapView.onCreate(null);
                    mapView.onPause();
                    mapView.onDestroy();
                } catch (Exception ignored) {
                }
            }
        });
        t.start();
    }
}
