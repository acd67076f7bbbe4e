/*
 * Drives the reset-data screen. onCreate sets up the action bar through the view and fetches the
 * registration service. deleteUser asks that service to delete the user and reports the outcome
 * back to the view. The activity sets the delete-in-progress flag on the shared
 * ConnectAutoInfoManager before calling deleteUser, and this class clears it on both failure
 * paths. On success the stored user is set to null and the view's onSuccessDeleteUser runs, and
 * the view's processing dialog is closed on every outcome.
 */
package com.samsung.android.app.autohub.ui.settings.resetdata;

import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class SettingResetDataPresenterImpl extends BasePresenterImpl implements SettingResetDataPresenter {

    private SettingResetDataView view;
    private static final String TAG = SettingResetDataPresenterImpl.class.getSimpleName();
    /**
     * Set in onCreate, or in deleteUser if it is still unset there.
     */
    private RegistrationService registrationService;

    public SettingResetDataPresenterImpl(SettingResetDataView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    /**
     * @see BasePresenter#onCreate()
     */
    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.setting_resetdata);

        CarServiceManager carServiceManager = CarServiceManager.getInstance();
        // If getInstance returns null, the service stays unset and deleteUser tries the lookup
        // again.
        if (carServiceManager != null) {
            registrationService = carServiceManager.getRegistrationService();
        }
    }

    /**
     * @see SettingResetDataPresenter#resetData()
     */
    @Override
    public void resetData() {
        // Shows the same popup as the reset button.
        view.showResetDataPopup();
    }

	/**
	 *
	 * @see SettingResetDataPresenter#deleteUser()
	 */
    @Override
    public void deleteUser() {
        // A second lookup covers the case where no service was available during onCreate.
        if (registrationService == null) {
            CarServiceManager carServiceManager = CarServiceManager.getInstance();
            if (carServiceManager != null) {
                registrationService = carServiceManager.getRegistrationService();
            }
        }
        // With no service no request is sent. Closing the dialog and clearing the flag return the
        // screen to its idle state.
        if (registrationService == null) {
            Log.d(TAG, "deleteUser : registration service unavailable");
            view.closeProcessingDialog();
            managerGroup.getConnectAutoInfoManager().setOnDeleteUser(false);
            return;
        }
        registrationService.deleteUser(new CallResultListener<Void>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Void result) {
                handleDeleteUserResponse(errorResponse, result);
            }

            public void handleDeleteUserResponse(ErrorResponse errorResponse, Void result) {
                Log.d(TAG, "deleteUser - onResponsed : " + errorResponse.getCode());

                // The dialog is closed before the branch below, so it goes away on success and on
                // failure alike.
                view.closeProcessingDialog();

                // Only success clears the stored user and finishes all activities. A failure is
                // logged, ends the delete state and leaves the user on this screen.
                if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                    managerGroup.getConnectAutoInfoManager().setUser(null);
                    view.onSuccessDeleteUser();
                } else {
                    Log.d(TAG, "deleteUser - onResponsed : deteteUser failed");
                    managerGroup.getConnectAutoInfoManager().setOnDeleteUser(false);
                }
            }
        });
    }
}
