/*
 * Declares the four lookups, each narrowed by the choices before it: manufacturers for a country,
 * then models, years and engine types.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

public interface VehicleInformationInteractor {

    void requestManufacturerList(String countryCode);
    void requestModelList(String countryCode, String manufacturer);
    void requestYearOfManufatureList(String countryCode, String manufacturer, String model);
    void requestEngineTypeList(String countryCode, String manufacturer, String model, String yearOfManufacturer);
}
