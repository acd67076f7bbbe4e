/*
 * Presenter for the profile screen, backed by the manager group's auto-info manager and
 * connected-car SDK device service. requestProfile reads the current vehicle, formats its fields
 * and hands them to the view. Deletion runs in order: show the loading dialog, register a device
 * listener, mark a delete as in progress, then call deleteDevice. The listener's onDeviceDeleted
 * clears the in-progress mark. On success it cancels the vehicle notification, clears the user and
 * restarts the app. On any other result it only hides the dialog. The deviceManagingListener field
 * is shared by deletion and onDestroy, which unregisters it.
 */
package com.samsung.android.app.autohub.ui.profile;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.BaseSdkServiceListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.DeviceRegister;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;

import java.text.NumberFormat;
import java.util.List;

public class ProfilePresenterImpl extends BasePresenterImpl implements ProfilePresenter {

  /**
   * Tag for the debug log lines written around device deletion.
   */
  private static final String logTag = ProfilePresenterImpl.class.getSimpleName();

  private ProfileView view;
  /**
   * Null until the first deletion. Each deletion unregisters the previous listener before
   * replacing it, so this presenter keeps at most one registered.
   */
  private BaseSdkServiceListener deviceManagingListener;

  public ProfilePresenterImpl(ProfileView view, ManagerGroup managerGroup) {
    super(managerGroup);
    this.view = view;

    // Sets the inherited managerGroup field, which every manager and SDK call in this class reads.
    this.managerGroup = managerGroup;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The delete listener goes with the screen, so a later screen's delete does not reach it.
    if (deviceManagingListener != null) {
      managerGroup.getConnectedCarSDKManager().getDeviceManagingService().unregisterDeviceManagingListener(deviceManagingListener);
    }
  }

  @Override
  public void requestProfile() {
    // With no current vehicle, the view is never called and the profile layout stays empty.
    Vehicle currentVehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
    if (currentVehicle != null) {
      String registrationNumber = currentVehicle.getRegistration();
      String vehicleName = currentVehicle.getMake();
      String modelName = currentVehicle.getModel();
      String yearOfManufacture = String.valueOf(currentVehicle.getYearRegistered());
      // The engine size is formatted with the default locale's grouping. For example, 1598 becomes
      // "1,598" in English, so engineType reads "<fuel type> / 1,598 cc".
      String engineVolume = formatNumber(currentVehicle.getEngine(), 3);
      String engineType = currentVehicle.getFuelType() + " / " + engineVolume + " cc";
      String serialNumber = currentVehicle.getSerial();
      view.initializeVehicleInformationWidgets(registrationNumber, vehicleName, modelName, yearOfManufacture, engineType, serialNumber);
    }
  }

  /**
   * Uses NumberFormat.getNumberInstance, so separators follow the device's default locale at call
   * time.
   */
  private static String formatNumber(int number, int decimal) {
    NumberFormat format = NumberFormat.getNumberInstance();
    format.setMaximumFractionDigits(decimal);
    return format.format(number);
  }

  private void deleteCurrentDevice() {
    // Drops the listener from an earlier deletion, so repeated deletes do not leave several
    // listeners all reacting to one onDeviceDeleted.
    if (deviceManagingListener != null) {
      managerGroup.getConnectedCarSDKManager().getDeviceManagingService().unregisterDeviceManagingListener(deviceManagingListener);
    }
    deviceManagingListener = new BaseSdkServiceListener() {
      @Override
      public void onDeviceDeleted(ErrorResponse errorResponse) {
        // The response and its code must be non-null, because both are dereferenced before any
        // check.
        ErrorResponse.ResponseType responseType = errorResponse.getCode();
        Log.d(logTag, "deleteVehicleInformation() - onDeviceDeleted code : " + responseType.getValue());
        // The in-progress mark set before deleteDevice is cleared on every result, success or
        // failure.
        managerGroup.getConnectAutoInfoManager().setOnDeleteVehicle(false);
        if (responseType == ErrorResponse.ResponseType.SUCCESS) {

          // The notification is cancelled only if a current vehicle is still present, using that
          // vehicle's device id.
          if (managerGroup.getConnectAutoInfoManager().getCurrentVehicle() != null) {
            view.cancelNotification(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
          }

          // The user is cleared first, then the dialog is dismissed, and only then does the app
          // restart.
          managerGroup.getConnectAutoInfoManager().setUser(null);
          view.hideLoadingDialog();
          view.restartApp();
        } else {
          // On failure the user stays on this screen with no message. The listener stays
          // registered until the next delete or onDestroy.
          view.hideLoadingDialog();
        }
      }

      // Every callback from here to the end of the listener has an empty body, so this listener
      // reacts only to onDeviceDeleted.
      @Override
      public void onDeviceReceived(ErrorResponse errorResponse, Device device) {

      }

      @Override
      public void onUserReceived(ErrorResponse errorResponse, User user) {

      }

      @Override
      public void onSignedIn(ErrorResponse errorResponse, User user) {

      }

      @Override
      public void onSignedUp(ErrorResponse errorResponse, DeviceRegister deviceRegister) {

      }

      @Override
      public void onVehicleRegistered(ErrorResponse errorResponse, Vehicle vehicle) {

      }

      @Override
      public void onSerialValidated(ErrorResponse errorResponse) {

      }

      @Override
      public void onDeviceRegistered(ErrorResponse errorResponse, DeviceRegister deviceRegister) {

      }

      @Override
      public void onConnectionEstablished(String originInterface) {

      }

      @Override
      public void onDeviceConnectionStatusChanged(DeviceConnectionStatusListener.ConnectionType type, String s, boolean b) {

      }

      @Override
      public void onDeviceAdapterStatusChanged(DeviceConnectionStatusListener.ConnectionType type, boolean b) {

      }

      @Override
      public void onFailed(String s) {
      }

      @Override
      public void onHotSpotDataReceived(ErrorResponse errorResponse, Hotspot hotspot) {

      }

      @Override
      public void onHotspotUsageDataConfigurationReceived(ErrorResponse errorResponse, DataUsageConfiguration dataUsageConfiguration) {

      }

      @Override
      public void onHotspotUsageLimitDeleted(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotUsageWarningDeleted(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotUsageLimitUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotUsageWarningUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotStatusReceived(ErrorResponse errorResponse, boolean b) {

      }

      @Override
      public void onHotspotSecurityTypeReceived(ErrorResponse errorResponse, String s) {

      }

      @Override
      public void onHotspotSsidReceived(ErrorResponse errorResponse, String s) {

      }

      @Override
      public void onClientInfoReceived(ErrorResponse errorResponse, List<ClientInfo> list) {

      }

      @Override
      public void onDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {

      }

      @Override
      public void onHotspotDataUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotSsidDataUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotPasswordUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotSecurityTypeUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotStatusUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotSettingUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onHotspotUsageCycleUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onLatestDataUsageReceived(ErrorResponse errorResponse, DataUsageResponse dataUsageResponse) {

      }

      @Override
      public void onDeviceFotaReceived(ErrorResponse errorResponse, Fota fota) {

      }

      @Override
      public void onFotaPolicyTimeUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onGpsStatusReceived(ErrorResponse errorResponse, GpsStatus gpsStatus) {

      }

      @Override
      public void onGpsStatusUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onNetworkInfoReceived(ErrorResponse errorResponse, Network network) {

      }

      @Override
      public void onNetworkDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {

      }

      @Override
      public void onNetworkDataLimitUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onNetworkDataUsageCycleUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onNetworkSettingsUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onNetworkStatusUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onRoamingDataReceived(ErrorResponse errorResponse, Roaming roaming) {

      }

      @Override
      public void onRoamingDataUpdated(ErrorResponse errorResponse) {

      }

      @Override
      public void onCelluarApnProfilesReceived(ErrorResponse errorResponse, List<CellularApnProfile> list) {

      }

      @Override
      public void onCelluarApnProfileDetailReceived(ErrorResponse errorResponse, CellularApnProfile cellularApnProfile) {

      }

      @Override
      public void onCelluarApnDefaultProfileReceived(ErrorResponse errorResponse, String s) {

      }

      @Override
      public void onCelluarApnUnexpectedResponseReceived(ErrorResponse errorResponse) {
      }

      @Override
      public void onCellularDataUpdated(ErrorResponse response) {

      }

      @Override
      public void onNetworkUnlockUpdated(ErrorResponse errorResponse, Integer integer) {

      }

      @Override
      public void registerServiceListener() {

      }

      @Override
      public void unregisterServiceListener() {

      }
    };
    // The listener is registered before deleteDevice is called, so a result cannot arrive before
    // the listener is in place.
    managerGroup.getConnectedCarSDKManager().getDeviceManagingService().
        registerDeviceManagingListener(deviceManagingListener);

    // Assumes a current vehicle exists, because getDeviceId is called on it without a null check.
    String vehicleUUId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();

    Log.d(logTag, "deleteVehicleInformation() - deleteDevice");
    // Marks a delete as in progress before the request is sent. onDeviceDeleted clears the mark.
    managerGroup.getConnectAutoInfoManager().setOnDeleteVehicle(true);
    managerGroup.getConnectedCarSDKManager().getDeviceManagingService().deleteDevice(vehicleUUId);
  }

  @Override
  public void deleteProfile() {
    // Requires a non-null user. With 1 vehicle or none, no deletion happens here: the view is
    // asked for the last-profile dialog, whose confirm calls deleteLastProfile. With 2 or more
    // vehicles, deletion starts at once.
    if (managerGroup.getConnectAutoInfoManager().getUser().getVehicles().size() <= 1) {
      view.showLastProfileDeleteDialog();
    } else {
      deleteLastProfile();
    }
  }

  @Override
  public void deleteLastProfile() {
    // The loading dialog goes up before the request is sent and is hidden in onDeviceDeleted.
    view.showLoadingDialog();
    deleteCurrentDevice();
  }

  @Override
  public int getProfileCount(){
    // Counts the user's vehicles and requires a non-null user. After a successful delete the user
    // is null until it is set again.
    return managerGroup.getConnectAutoInfoManager().getUser().getVehicles().size();
  }
}
