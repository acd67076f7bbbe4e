/*
 * Drives the device "about" settings screen: it sets up the action bar, shows a version cached in
 * preferences, and asks the interactor for firmware status or a firmware update. The interactor is
 * built with this presenter as its listener, and its results come back through the onGetStatus and
 * onUpdateDeviceFirmware overrides. A status that carries firmware data is stored in the shared
 * info manager and cached. The no-argument status callback then reads that stored data to choose
 * which update prompt the view shows. The checkingUpdate flag ties a user-started check to that
 * callback.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;

import java.util.StringTokenizer;

public class SettingAboutAutoHubDevicePresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, SettingAboutAutoHubDevicePresenter {
    private static final String TAG = SettingAboutAutoHubDevicePresenterImpl.class.getSimpleName();
    public static final long UPDATE_REQUEST_TIMEOUT = 86400000;

    private SettingAboutAutoHubDeviceView view;
    private SettingAboutAutoHubDeviceInteractor interactor;
    /**
     * Set only by checkUpdate and cleared at the end of onGetStatus(), so a status fetched by
     * getDeviceVersion refreshes the screen without showing an update prompt.
     */
    private boolean checkingUpdate;

    public SettingAboutAutoHubDevicePresenterImpl(SettingAboutAutoHubDeviceView view, ManagerGroup managerGroup, Context context) {
        super(managerGroup);
        this.view = view;
        interactor = new SettingAboutAutoHubDeviceInteractorImpl(managerGroup, this, context);
    }

    @Override
    public void onCreate() {
        view.showActionBar();

        view.setActionBarBackButton(true);

        view.setActionBarTitle(R.string.about_autohub_device_abb);

        interactor.onCreate();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void checkUpdate() {
        checkingUpdate = true;

        interactor.getStatus();
    }

    @Override
    public void updateFirmware() {
        long updateTime = 1000000L;

        interactor.updateDeviceFirmware(updateTime);
    }

    @Override
    public void getDeviceVersion() {
        // Same key that onGetStatus(Fota) writes, so the screen first shows the version cached
        // from the last status response, then getStatus refreshes it.
        String deviceVersion = interactor.loadStringFromPreference("setting_about_device_current_version");
        view.onGetDeviceVersion(deviceVersion);

        interactor.getStatus();
    }

    @Override
    public void openTermAndCondition() {
        view.openTermAndCondition();
    }

    @Override
    public void onGetStatus() {
        // Checks run in priority order: a reserved update wins even on a detached device, and
        // detachment is reported before any new-firmware prompt.
        if (checkingUpdate) {
            boolean isDeviceDetached = false;
            if (managerGroup.getConnectAutoInfoManager().getDevice() != null) {
                isDeviceDetached = managerGroup.getConnectAutoInfoManager().getDevice().isDeviceDetached();
            }
            Log.d(TAG, "SettingAboutAutoHubDevicePresenterImpl, onGetStatus, isDeviceDetached = " + isDeviceDetached);

            if (managerGroup.getConnectAutoInfoManager().getFota() != null
                    && managerGroup.getConnectAutoInfoManager().getFota().isHasNewFirmware()
                    && managerGroup.getConnectAutoInfoManager().getFota().isFirmwareUpdateReserved()) {
                view.onUpdateScheduled();
            } else if (isDeviceDetached) {
                view.showDeviceDetachedToast();
            } else if (managerGroup.getConnectAutoInfoManager().getFota() != null
                    && managerGroup.getConnectAutoInfoManager().getFota().isHasNewFirmware()) {
                if (managerGroup.getConnectAutoInfoManager().getFota().getIsForce()) {
                    view.onNeedForceUpdateFirmware();

                } else {
                    view.onNeedUpdateFirmware();
                }
            } else {
                view.onNoNeedUpdateFirmware();
            }
        }

        // Called on every status callback, whether or not a check was requested; the flag is reset
        // afterwards so a later status response does not reuse an old check request.
        view.onCheckUpdate();

        checkingUpdate = false;
    }

    @Override
    public void onGetStatus(Fota fota) {
        if (fota != null) {
            // Stored before being read back, so the following onGetStatus() decision uses this
            // latest firmware data.
            managerGroup.getConnectAutoInfoManager().setFota(fota);

            String currentVersion = parseVersion(managerGroup.getConnectAutoInfoManager().getFota().getDeviceVersion());

            Log.d(TAG, "SettingAboutAutoHubDevicePresenterImpl, onGetStatus, setFota, currentVersion: " + currentVersion
                    + ", fota.hasNewFirmware: " + fota.isHasNewFirmware()
                    + ", fota.isForce: " + fota.getIsForce()
                    + ", fota.isScheduled: " + fota.isFirmwareUpdateReserved()
                    + ", fota.isUpdateFromDevice: " + fota.isUpdateFromDevice());

            // Cached so getDeviceVersion can show a version before the next status response
            // arrives.
            interactor.saveStringToPreference("setting_about_device_current_version", currentVersion);

            view.onGetDeviceVersion(currentVersion);
            view.onGetLastestVersion(fota.getLatestVersion());
        }
    }

    /**
     * Keeps only the text before the first slash, e.g. "1.2.3/abc" gives "1.2.3"; null or
     * slash-free input is returned unchanged.
     */
    private String parseVersion(String firmwareVersion) {
        if (firmwareVersion != null && firmwareVersion.contains("/")) {
            StringTokenizer token = new StringTokenizer(firmwareVersion, "/");

            return token.nextToken();
        }

        return firmwareVersion;
    }

    @Override
    public void onUpdateDeviceFirmware(ErrorResponse errorResponse) {
        Log.d(TAG, "SettingAboutAutoHubDevicePresenterImpl, onUpdateDeviceFirmware");

        // Success is checked first, then the already-latest code, then common platform errors; any
        // other failure falls through to the update-failed dialog.
        if (errorResponse.isSuccess()) {
            view.moveToDashboardPage();
        } else if (errorResponse.getCode() == ErrorResponse.ResponseType.FIRMWARE_ALREADY_LATEST) {
            view.showFirmwareUpdatedToast();
        } else if (managerGroup.getConnectAutoInfoManager().isCommonError(errorResponse)) {
            view.onFailedToSigninConnectAutoPlatform(errorResponse);
        } else {
            // without firmware info, treat the update as forced

            boolean isForce = true;
            if (managerGroup != null
                    && managerGroup.getConnectAutoInfoManager().getFota() != null) {
                isForce = managerGroup.getConnectAutoInfoManager().getFota().getIsForce();
            }
            view.showDongleUpdateFailedDialog(isForce);
        }
    }
}
