/*
 * Callbacks the profile presenter makes on its screen: fill vehicle details, show or hide dialogs,
 * restart, clear notifications.
 */
package com.samsung.android.app.autohub.ui.profile;

public interface ProfileView {

  void initializeVehicleInformationWidgets(String registrationNumber, String vehicleName, String model, String yearOfManufacture, String engineType, String serialNumber);

  void showLastProfileDeleteDialog();

  void showLoadingDialog();

  void hideLoadingDialog();

  void restartApp();

  void cancelNotification(String vehicleId);
}
