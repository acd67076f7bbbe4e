/*
 * Callbacks the device about presenter uses to update the screen: version text, the outcome of an
 * update check, and the result of a firmware update request.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface SettingAboutAutoHubDeviceView extends BaseView {
    void openTermAndCondition();

    void onCheckUpdate();

    void showDeviceDetachedToast();

    void showDongleUpdateFailedDialog(boolean isForce);

    void showFirmwareUpdatedToast();

    void moveToDashboardPage();

    /**
     * Receives the version cached in preferences, then the parsed version from each status
     * response.
     */
    void onGetDeviceVersion(String deviceVersion);

    void onGetLastestVersion(String deviceVersion);

    void onFailedToSigninConnectAutoPlatform(ErrorResponse errorResponse);

    void onNeedForceUpdateFirmware();

    void onNeedUpdateFirmware();

    void onNoNeedUpdateFirmware();

    void onUpdateScheduled();
}
