/*
 * Presenter for the QR scan screen: it keeps the view and asks it to hide the action bar on
 * onResume, and the ManagerGroup is passed to BasePresenterImpl.
 */
package com.samsung.android.app.autohub.ui.initialsetup.qrcode;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class QrCodePresenterImpl extends BasePresenterImpl implements QrCodePresenter {
    private QrCodeView view;

    public QrCodePresenterImpl(QrCodeView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void onResume() {
        view.hideActionBar();
    }
}
