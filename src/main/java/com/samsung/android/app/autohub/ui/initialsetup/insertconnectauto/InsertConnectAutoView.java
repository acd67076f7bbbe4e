/*
 * Lists the callbacks the presenter uses to show registration progress and errors and to leave the
 * screen.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface InsertConnectAutoView extends BaseView {

    void showRegisterDialog();
    void closeRegisterDialog();
    void showErrorToast();
    void showSuccessToast();

    void moveToD2D();
    void moveToDashboard();
}
