package com.samsung.android.app.autohub.ui.alert;

import android.content.Intent;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.ui.alert.detail.AlertDetailActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.detail.VirtualMechanicDetailActivity;

/**
 * Helpers shared by the alert screens.
 */
public class AlertUtils {

    private static final String PACKAGE_NAME = "com.samsung.android.app.autohub";

    /**
     * Intent that opens the detail screen of the alert: vehicle health alerts open the fault
     * detail, every other type the alert detail. Returns null for a null alert.
     */
    public static Intent getAlertIntent(AlertData alertData) {
        if (alertData == null) {
            return null;
        }

        Intent intent = new Intent();
        if (AlertData.ALERT_TYPE_VIRTUAL_MECHANIC.equals(alertData.getType())) {
            intent.setClassName(PACKAGE_NAME, VirtualMechanicDetailActivity.class.getName());
            intent.putExtra(VirtualMechanicDetailActivity.FAULT_ID, alertData.getFaultId());
        } else {
            intent.setClassName(PACKAGE_NAME, AlertDetailActivity.class.getName());
        }
        intent.putExtra(AlertDetailActivity.ALERT_ID, alertData.getAlertId());
        intent.putExtra(AlertDetailActivity.DEVICE_ID, alertData.getDeviceId());
        return intent;
    }
}
