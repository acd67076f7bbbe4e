/*
 * Declares what the presenter drives on screen: one setter per list, each taking display names
 * plus parallel ids or codes, a summary of the registration choices, and a loading indicator
 * toggle.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

public interface VehicleInformationView extends BaseView{

    void setManufacturerSpinner(List<String> manufacturers, List<String> idList);
    void setModelSpinner(List<String> manufacturers, List<String> idList);
    /**
     * Years have no id list; both integer lists are indexed like the names.
     */
    void setYearOfManufactureSpinner(List<String> manufacturers, List<Integer> obdPositions, List<Integer> testResults);
    void setEngineTypeSpinner(List<String> manufacturers, List<String> idList);

    void notifyRegisterVehicleInfo(String manufactureId, String modelId, String yearofManufacturer,
                                   String engineTypeId, String vehicleRegistrationNumber);

    void showLoadingDialog();
    void closeLoadingDialog();
}
