/*
 * Loads one fault for the detail view from storage and, when it is not stored, fetches faults and
 * repeats the stored read once the interactor reports success. The fault and device IDs are kept
 * in fields so that callback can repeat the same lookup.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.alert.AlertUtils;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.vehiclehealth.OnDataReceivedListener;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFault;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFaultSummary;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicInteractor;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicInteractorImpl;

public class VirtualMechanicDetailPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, VirtualMechanicDetailPresenter {

    private VirtualMechanicDetailView view;
    private VirtualMechanicInteractor interactor;
    private long faultId;
    /**
     * Stays null when the one-argument load is used, which makes the callback read for the current
     * vehicle.
     */
    private String deviceId = null;

    public VirtualMechanicDetailPresenterImpl(VirtualMechanicDetailView vView, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = vView;
        this.interactor = new VirtualMechanicInteractorImpl(managerGroup, this);
    }

    @Override
    public void setAsReadForAlert(long faultId) {
        this.interactor.setAsReadForAlert(faultId);
    }

    @Override
    public void onReceiveDataSuccess(VirtualMechanicFaultSummary faultSummary) {
        if (TextUtils.isEmpty(this.deviceId)) {
            view.setFault(this.interactor.getFaultDataByIdFromDB(this.faultId));
        } else {
            view.showProgressBody(false);
            view.setFault(this.interactor.getFaultDataByIdFromDB(this.faultId, this.deviceId));
        }
    }

    @Override
    public void getFaultByIdFromDB(long faultId) {
        this.faultId = faultId;
        VirtualMechanicFault fault = this.interactor.getFaultDataByIdFromDB(faultId);
        if (fault != null) {
            view.setFault(fault);
        } else {
            // No progress is shown on this path; without a current vehicle or after a failed fetch
            // no callback comes and setFault is not called.
            this.interactor.getFaults();
        }
    }

    @Override
    public void getFaultByIdFromDB(long faultId, String deviceId) {
        this.faultId = faultId;
        this.deviceId = deviceId;
        VirtualMechanicFault fault = this.interactor.getFaultDataByIdFromDB(faultId, deviceId);
        if (fault != null) {
            view.setFault(fault);
        } else {
            // Progress stays visible until onReceiveDataSuccess hides it.
            view.showProgressBody(true);
            this.interactor.getFaults(deviceId);
        }
    }

    @Override
    public Intent getNextAlertIntent(long alertId, String deviceId) {
        // Neighbouring alerts are read from alert history for the given device and turned into an
        // intent by AlertUtils.
        return interactor == null ? null : AlertUtils.getAlertIntent(this.interactor.getNextAlert(alertId, deviceId));
    }

    @Override
    public Intent getPreviousAlertIntent(long alertId, String deviceId) {
        return interactor == null ? null : AlertUtils.getAlertIntent(this.interactor.getPreviousAlert(alertId, deviceId));
    }


}
