package com.samsung.android.app.autohub.ui.alert.detail;

import android.content.Intent;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.alert.AlertHistoryInteractor;
import com.samsung.android.app.autohub.ui.alert.AlertHistoryInteractorImpl;
import com.samsung.android.app.autohub.ui.alert.AlertUtils;
import com.samsung.android.app.autohub.ui.alert.OnDataReceivedListener;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.ArrayList;

/**
 * Tries the stored alert first and fetches it from the cloud only on a miss; the fetched alert is
 * stored by the interactor before it arrives here.
 */
public class AlertDetailPresenterImpl extends BasePresenterImpl implements AlertDetailPresenter, OnDataReceivedListener {

    private AlertDetailView view;
    private AlertHistoryInteractor interactor;

    public AlertDetailPresenterImpl(AlertDetailView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.interactor = new AlertHistoryInteractorImpl(managerGroup, this);
    }

    @Override
    public void getAlert(long alertId) {
        AlertData alertData = interactor.getAlertFromDBByID(alertId);
        if (alertData != null) {
            // A stored alert holds its position only as the text the cipher manager encrypted.
            alertData.setLatitude(Double.parseDouble(managerGroup.getCipherManager().decryptString(alertData.getLatitudeEncrypted())));
            alertData.setLongitude(Double.parseDouble(managerGroup.getCipherManager().decryptString(alertData.getLongitudeEncrypted())));
            view.setAlert(alertData);
        } else {
            view.showProgressBody(true);
            interactor.queryAlertByAlertID(alertId, new Runnable() {
                @Override
                public void run() {
                    view.showProgressBody(false);
                }
            });
        }
    }

    @Override
    public void setAsRead(long alertId) {
        interactor.updateAsReadToDB(alertId);
        interactor.dismissAlert(alertId);
    }

    @Override
    public Intent getNextAlertIntent(long alertId, String deviceId) {
        return AlertUtils.getAlertIntent(interactor.getNextAlert(alertId, deviceId));
    }

    @Override
    public Intent getPreviousAlertIntent(long alertId, String deviceId) {
        return AlertUtils.getAlertIntent(interactor.getPreviousAlert(alertId, deviceId));
    }

    @Override
    public void onReceiveDataSuccess(AlertData alertData, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
        view.setAlert(alertData);
    }

    @Override
    public void onReceiveDataSuccess(ArrayList<AlertData> alertList, Runnable runnable) {
    }

    @Override
    public void onReceiveDataFailed(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
        view.setAlert(null);
    }

    @Override
    public void onUserAlertDeletedSuccess() {
    }

    @Override
    public void onUserAlertDeletedFailed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interactor.onDestroy();
    }
}
