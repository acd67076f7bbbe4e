/*
 * Declares the lifecycle hooks and the four list updates the activity calls; each update takes the
 * country code plus every choice made in earlier steps.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

public interface VehicleInformationPresenter {
    void onCreated();
    void onResume();

    void updateManufacturerList(String countryCode);
    void updateModelList(String countryCode, String manufacturer);
    void updateYearOfManufacture(String countryCode, String manufacturer, String model);
    void updateEngineType(String countryCode, String manufacturer, String model, String yearOfManufacturer);
}
