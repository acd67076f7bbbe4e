/*
 * Receives vehicle option lists for year, manufacturer, model and engine type, each call passing
 * display strings together with the matching ids.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

import java.util.List;

public interface OnDataReceivedListener {
    public void onSuccessGetYear(List<String> keyValueYear, List<Integer> year, List<Integer> modelYearId);
    public void onSuccessGetManufacturer(List<String> keyValueManufacturer, List<String> manufactureId);
    public void onSuccessGetmodel(List<String> keyValueModel, List<String> modelId);
    public void onSuccessGetengineType(List<String> keyValueEngineType, List<String> engineTypeId);
}
