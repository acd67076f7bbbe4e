package com.samsung.android.app.autohub.ui.alert.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.OnSwipeTouchListener;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.Date;

/**
 * Shows one alert and marks it read. With both an alert id and a device id in the intent, a swipe
 * moves to the neighbouring alert of that device, as in the fault detail screen.
 */
public class AlertDetailActivity extends BaseActivity implements AlertDetailView {

    private static final String LOG_TAG = AlertDetailActivity.class.getSimpleName();
    public static final String ALERT_ID = "ALERT_ID";
    public static final String DEVICE_ID = "DEVICE_ID";

    private AlertDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_detail);
        setActionBarBackButton(true);
        setActionBarTitle(R.string.alerts);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        presenter = new AlertDetailPresenterImpl(this, getManagerGroup());
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            presenter.getAlert(getAlertId());
        }
    }

    @Override
    protected void onNotYetSignedIn() {
        // Opened from a notification, the screen stays and signs in first.
        if (isFromNotification()) {
            requestSignin();
        } else {
            super.onNotYetSignedIn();
        }
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        super.onSignedInConnectAutoPlatform();
        presenter.getAlert(getAlertId());
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private long getAlertId() {
        return getIntent().getLongExtra(ALERT_ID, -1);
    }

    private String getAlertDeviceId() {
        return getIntent().getStringExtra(DEVICE_ID);
    }

    @Override
    public void setAlert(AlertData alertData) {
        if (alertData == null) {
            Log.d(LOG_TAG, "alert " + getAlertId() + " not found");
            finishActivity();
            return;
        }

        ImageView icon = (ImageView) findViewById(R.id.alert_detail_icon);
        int iconId = alertData.getIconResourceByType();
        if (iconId != 0) {
            icon.setImageResource(iconId);
        }
        icon.setVisibility(iconId != 0 ? View.VISIBLE : View.GONE);

        String title = alertData.getTitleByType(this);
        ((TextView) findViewById(R.id.alert_detail_title)).setText(TextUtils.isEmpty(title) ? alertData.getTitle() : title);

        Date time = alertData.getDateAndTimeUtc();
        ((TextView) findViewById(R.id.alert_detail_date)).setText(
                time == null ? "" : DateTimeUtils.formatDateTimeWithOrWithoutYear(this, new Date(), time));

        String description = alertData.getSubtitleForNotification(this);
        TextView descriptionView = (TextView) findViewById(R.id.alert_detail_description);
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) || description.equals(title) ? View.GONE : View.VISIBLE);

        TextView locationView = (TextView) findViewById(R.id.alert_detail_location);
        if (alertData.getLatitude() != 0 || alertData.getLongitude() != 0) {
            locationView.setText(getString(R.string.alert_detail_location, alertData.getLatitude(), alertData.getLongitude()));
            locationView.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.GONE);
        }

        enableSwipe();
        if (!alertData.getRead()) {
            presenter.setAsRead(alertData.getAlertId());
        }
    }

    private void enableSwipe() {
        if (getAlertId() == -1 || TextUtils.isEmpty(getAlertDeviceId())) {
            return;
        }
        ScrollView detailLayout = (ScrollView) findViewById(R.id.alert_detail_layout);
        detailLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            protected void onSwipeLeft() {
                openAlert(presenter.getNextAlertIntent(getAlertId(), getAlertDeviceId()), true);
            }

            @Override
            protected void onSwipeRight() {
                openAlert(presenter.getPreviousAlertIntent(getAlertId(), getAlertDeviceId()), false);
            }
        });
    }

    /**
     * Opens the neighbouring alert and closes this one; without one the screen stays.
     */
    private void openAlert(Intent intent, boolean next) {
        if (intent == null) {
            Log.d(LOG_TAG, (next ? "next" : "previous") + " alert does not exist");
            return;
        }
        startActivity(intent);
        if (next) {
            overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        } else {
            overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
        }
        finishActivity();
    }
}
