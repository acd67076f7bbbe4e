/*
 * Shows one stored fault in detail: its code, area, last received time, description, explanation
 * and a web search about it. The fault ID and optional device and alert IDs come from the
 * launching intent; the presenter loads the fault, fetching faults first when it is not stored,
 * and calls setFault back. When the intent carries an alert and a device, horizontal swipes open
 * the neighbouring alert and close this screen. When the user is not signed in and the screen came
 * from a notification, loading waits for sign-in.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.detail;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.OnSwipeTouchListener;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFault;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.Date;

public class VirtualMechanicDetailActivity extends BaseActivity implements View.OnClickListener, VirtualMechanicDetailView {

    private static final String LOG_TAG = VirtualMechanicDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys: the fault ID, the device whose faults are read, and the alert ID that
     * enables swipe paging.
     */
    public static String FAULT_ID = "FAULT_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String ALERT_ID = "ALERT_ID";
    private VirtualMechanicFault fault;
    private VirtualMechanicDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the fault load happen here only when the auto info manager is available;
        // loadFault is also called after sign-in completes.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            setContentView(R.layout.activity_virtual_mechanic_detatil);
            loadFault();
        }
        setActionBarBackButton(true);
        setActionBarTitle("");
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
    }

    private void loadFault() {
        presenter = new VirtualMechanicDetailPresenterImpl(this, getManagerGroup());
        // A missing fault ID reads as -1; without a device ID the fault is looked up for the
        // current vehicle.
        long faultId = getIntent().getLongExtra(FAULT_ID, -1);
        if (TextUtils.isEmpty(getDeviceID())) {
            presenter.getFaultByIdFromDB(faultId);
        } else {
            presenter.getFaultByIdFromDB(faultId, getDeviceID());
        }
    }

    @Override
    public void setFault(VirtualMechanicFault fault) {
        this.fault = fault;
        if (this.fault != null) {
            enableSwipePaging();
            // The array is indexed by the fault's display index, so an OTHERS fault with index 3
            // shows the fourth entry.
            String[] typeArray = getResources().getStringArray(R.array.fault_type_array);

            TextView tv = (TextView) findViewById(R.id.vehicle_health_fault_detail_code);
            if (tv != null)
                tv.setText(this.fault.getCode());

            tv = (TextView) findViewById(R.id.vehicle_health_fault_detail_area);
            if (tv != null)
                tv.setText(typeArray[this.fault.getIndex()]);

            tv = (TextView) findViewById(R.id.vehicle_health_fault_detail_date);
            if (tv != null) {
                Date date = this.fault.getLastReceivedDateAndTimeUtc();
                tv.setText(DateTimeUtils.formatDateTimeWithOrWithoutYear(this, new Date(), date));
            }

            tv = (TextView) findViewById(R.id.vehicle_health_fault_detail_description);
            if (tv != null) {
                if (this.fault.getDescription() != null) {
                    tv.setText(this.fault.getDescription());
                } else {
                    tv.setText(R.string.no_description_currently_available);
                }
            }

            // With an explanation its text is shown and the no-data panel hidden; without one the
            // reverse, so exactly one of the two is visible.
            if (this.fault.getExplanation() != null) {
                tv = (TextView) findViewById(R.id.vehicle_health_fault_detail_explanation);
                if (tv != null) {
                    tv.setText(this.fault.getExplanation());
                    tv.setVisibility(View.VISIBLE);
                }
                LinearLayout ll = (LinearLayout) findViewById(R.id.vehicle_health_fault_detail_no_data);
                if (ll != null) {
                    ll.setVisibility(View.GONE);
                }
            } else {
                tv = (TextView) findViewById(R.id.vehicle_health_fault_detail_explanation);
                if (tv != null) {
                    tv.setVisibility(View.GONE);
                }
                LinearLayout ll = (LinearLayout) findViewById(R.id.vehicle_health_fault_detail_no_data);
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
            }
            LinearLayout ll = (LinearLayout) findViewById(R.id.vehicle_health_fault_detail_more_info_layout);
            if (ll != null) {
                ll.setOnClickListener(this);
            }
            ll = (LinearLayout) findViewById(R.id.fault_detail_layout);
            if (ll != null) {
                ll.setVisibility(View.VISIBLE);
            }
            // Showing the detail marks the fault's linked alert as read, which can fire the
            // alert-count event.
            presenter.setAsReadForAlert(this.fault.getId());
        } else {
            Intent refreshIntent = new Intent("com.samsung.android.app.autohub.SPLASH");
            refreshIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refreshIntent);
            finish();
        }
    }

    public long getAlertID() {
        return this.getIntent().getLongExtra(ALERT_ID, -1);
    }

    public String getDeviceID() {
        return this.getIntent().getStringExtra(DEVICE_ID);
    }

    private void enableSwipePaging() {
        // Paging needs both an alert ID other than -1 and a device ID, since neighbours are looked
        // up per device from the current alert; left swipe opens the next alert, right swipe the
        // previous.
        if (getAlertID() != -1 && !TextUtils.isEmpty(getDeviceID())) {
            ScrollView detailLayout = (ScrollView) findViewById(R.id.detail_layout);
            if (detailLayout != null) {
                detailLayout.setOnTouchListener(new OnSwipeTouchListener(VirtualMechanicDetailActivity.this) {
                    @Override
                    protected void onSwipeLeft() {
                        openNextAlert();
                    }

                    @Override
                    protected void onSwipeRight() {
                        openPreviousAlert();
                    }
                });
            }
        }
    }

    private void openNextAlert() {
        // A null intent means there is no next alert and the screen stays; otherwise the next
        // alert slides in from the right and this screen closes.
        Intent intent = presenter.getNextAlertIntent(getAlertID(), getDeviceID());
        if (intent == null) {
            Log.d(LOG_TAG, "next alert does not exist");
        } else {
            startActivity(intent);
            overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
            finishActivity();
        }
    }

    private void openPreviousAlert() {
        // Mirror of openNextAlert, sliding the other way.
        Intent intent = presenter.getPreviousAlertIntent(getAlertID(), getDeviceID());
        if (intent == null) {
            Log.d(LOG_TAG, "previous alert does not exist");
        } else {
            startActivity(intent);
            overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
            finishActivity();
        }
    }

    @Override
    protected void onNotYetSignedIn() {
        // Only screens opened with the from_notification extra handle sign-in here: they request
        // it, set the layout and show progress until onSignedInConnectAutoPlatform loads the
        // fault; others use the base behaviour.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            getManagerGroup().getConnectAutoInfoManager().requestSigninToSamsungAccountAgent(getApplicationContext(), this);
            setContentView(R.layout.activity_virtual_mechanic_detatil);
            showProgressBody(true);
        } else {
            super.onNotYetSignedIn();
        }
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        super.onSignedInConnectAutoPlatform();
        // The sign-in progress is hidden before loading; loadFault can show it again while faults
        // are fetched for a device.
        showProgressBody(false);
        loadFault();
        // update to action bar button visibility, if necessary
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts the parent activity with its whole parent stack instead of just
                // finishing this screen.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addNextIntentWithParentStack(upIntent);
                taskStackBuilder.startActivities();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vehicle_health_fault_detail_more_info_layout:
                if (this.fault != null) {
                    // The search query joins the fault code with the current vehicle's make, model
                    // and registration year, plus the description when present; without a current
                    // vehicle the click does nothing.
                    Vehicle v1 = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle();
                    if (v1 != null) {
                        String url = "http://www.google.com/#q=" + this.fault.getCode() + "+" + v1.getMake() + "+" + v1.getModel() + "+" + v1.getYearRegistered();
                        Uri uri = null;
                        if (this.fault.getDescription() != null) {
                            url += ("+" + this.fault.getDescription());
                            uri = Uri.parse(url);
                        } else {
                            uri = Uri.parse(url);
                        }

                        startActivity(new Intent(Intent.ACTION_VIEW, uri));

                    }
                }
                break;
            default:
                break;
        }
    }
}
