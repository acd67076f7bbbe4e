package com.samsung.android.app.autohub.ui.initialsetup.signin;

import android.content.Context;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

/**
 * Implemented by the sign-in screen. The presenter drives the account popups, the failure dialogs
 * and the move to the next setup step through these calls.
 */
public interface SigninView extends BaseView {

    Context getMyContext();

    ManagerGroup getGlobalInteractor();

    /**
     * The list holds only the permissions that are not granted yet.
     */
    void showPermissionAlert(List<String> permissionList);

    void showInvisibleLoginPopupUsingAgent();

    void showAddAccountPopup();

    void showAddAccountFailDialog();

    void showGetAccountInfoFailDialog();

    void moveToNextStep();

    void showProgress();

    void hideProgress();
}
