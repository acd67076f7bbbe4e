/*
 * Sits between the activity and the interactor. Each update shows the loading indicator and asks
 * the interactor. Each reply callback passes the lists to the matching view setter and then hides
 * the indicator. Updates that depend on an earlier choice do nothing when that choice is the
 * "Select" placeholder.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.List;

public class VehicleInformationPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, VehicleInformationPresenter {

    private static final String selectLabel = "Select";
    private static final String countryCode = "us";

    VehicleInformationView view = null;
    VehicleInformationInteractor interactor = null;

    public VehicleInformationPresenterImpl(VehicleInformationView vehicleInfoView, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = vehicleInfoView;
        this.interactor = new VehicleInformationInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onResume() {
        view.showActionBar();
    }

    @Override
    public void updateManufacturerList(String countryCode) {
        view.showLoadingDialog();
        interactor.requestManufacturerList(countryCode);
    }

    @Override
    public void updateModelList(String countryCode, String manufacturer) {
        // equals is called on the argument, so it must not be null; the placeholder means no
        // request and no loading indicator.
        if (!manufacturer.equals(selectLabel)) {
            view.showLoadingDialog();
            interactor.requestModelList(countryCode, manufacturer);
        }
    }

    @Override
    public void updateYearOfManufacture(String countryCode, String manufacturer, String model) {
        if (!model.equals(selectLabel)) {
            view.showLoadingDialog();
            interactor.requestYearOfManufatureList(countryCode, manufacturer, model);
        }
    }

    @Override
    public void updateEngineType(String countryCode, String manufacturer, String model, String yearOfManufacturer) {
        if (!yearOfManufacturer.equals(selectLabel)) {
            view.showLoadingDialog();
            interactor.requestEngineTypeList(countryCode, manufacturer, model, yearOfManufacturer);
        }
    }

    @Override
    public void onSuccessGetManufacturer(List<String> manufacturerList, List<String> idList) {
        // The list is set before the indicator closes, so the search box is re-enabled only once
        // the names are in place.
        view.setManufacturerSpinner(manufacturerList, idList);
        view.closeLoadingDialog();
    }

    @Override
    public void onSuccessGetmodel(List<String> modelList, List<String> idList) {
        view.setModelSpinner(modelList, idList);
        view.closeLoadingDialog();
    }

    @Override
    public void onSuccessGetYear(List<String> YearOfManufactureList, List<Integer> obdPositions, List<Integer> testResults) {
        view.setYearOfManufactureSpinner(YearOfManufactureList, obdPositions, testResults);
        view.closeLoadingDialog();
    }

    @Override
    public void onSuccessGetengineType(List<String> engineTypeList, List<String> engineNameList) {
        // The first list holds the shown names and the second holds the keys the activity uses as
        // ids.
        view.setEngineTypeSpinner(engineTypeList, engineNameList);
        view.closeLoadingDialog();
    }
}
