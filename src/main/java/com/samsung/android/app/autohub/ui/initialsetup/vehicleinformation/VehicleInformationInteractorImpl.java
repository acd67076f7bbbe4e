/*
 * Fetches each step's vehicle list from the connected-car registration service and hands it to the
 * listener as parallel lists. Each request method wraps the service call in a callback that puts
 * the "Select" placeholder at index 0 of every list, adds array element i at index i + 1, and then
 * calls the matching listener method. Without a service, each method calls the listener at once,
 * synchronously, with placeholder-only lists. The listener here is the presenter, which forwards
 * the lists to the view.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.VehicleEngine;
import com.samsung.android.sdk.connectedcar.services.data.VehicleManufacturer;
import com.samsung.android.sdk.connectedcar.services.data.VehicleModel;
import com.samsung.android.sdk.connectedcar.services.data.VehicleYear;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.List;

public class VehicleInformationInteractorImpl implements VehicleInformationInteractor {

    /**
     * Put at index 0 of every list; the activity and the presenter compare against the same text.
     */
    private static final String selectLabel = "Select";
    /**
     * Index 0, and also the code value given to the placeholder in the integer lists.
     */
    private static final int defaultIndex=0;

    private static String TAG = VehicleInformationInteractorImpl.class.getSimpleName();
    private RegistrationService registrationService;
    private ManagerGroup managerGroup;
    private OnDataReceivedListener listener;

    /**
     * The service is fetched once here, so every later request uses whatever the SDK manager
     * returned at construction.
     */
    public VehicleInformationInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener) {
        this.listener = listener;
        this.managerGroup = managerGroup;
        // May be null. Every request then skips the service and hands the listener only the placeholder.
        registrationService = managerGroup.getConnectedCarSDKManager().getRegistrationService();
    }

    @Override
    public void requestManufacturerList(String countryCode) {
        if (registrationService != null) {

            CallResultListener manufacturerCallback = new CallResultListener<VehicleManufacturer[]>() {
                @Override
                public void onResponsed(ErrorResponse error, VehicleManufacturer[] response) {
                    onManufacturersReceived(error, response);
                }

                public void onManufacturersReceived(ErrorResponse err, VehicleManufacturer[] vehicleManufacturers) {
                    List<String> strings = new ArrayList<>();
                    List<String> idList = new ArrayList<>();

                    strings.add(defaultIndex, selectLabel);
                    idList.add(defaultIndex, selectLabel);
                    // The error argument is not examined. With a null array the listener gets only
                    // the placeholder.
                    if (vehicleManufacturers != null) {
                        for (int i = 0; i < vehicleManufacturers.length; i++) {
                            // Offset by one so entries sit after the placeholder, with names and
                            // ids sharing each index. Example: two makers A and B give names
                            // [Select, A, B] and ids [Select, idA, idB].
                            strings.add(i + 1, vehicleManufacturers[i].getName());
                            idList.add(i + 1, vehicleManufacturers[i].getId());
                        }
                    }
                    listener.onSuccessGetManufacturer(strings, idList);
                }
            };
            registrationService.getVehicleManufacturers( manufacturerCallback, countryCode);
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(defaultIndex, selectLabel);
            // The id list is a separate copy, so the activity removing its placeholder leaves the
            // name list alone.
            listener.onSuccessGetManufacturer(strings, new ArrayList<String>(strings));
        }
    }

    @Override
    public void requestModelList(String countryCode, String manufacturer) {
        if (registrationService != null) {
            CallResultListener modelCallback = new CallResultListener<VehicleModel[]>() {

                @Override
                public void onResponsed(ErrorResponse error, VehicleModel[] response) {
                    onModelsReceived(error, response);
                }

                // Same shape as the manufacturer callback: the placeholder first, then each
                // model's name and id at i + 1.
                public void onModelsReceived(ErrorResponse err, VehicleModel[] vehicleModels) {
                    List<String> strings = new ArrayList<>();
                    List<String> idList = new ArrayList<>();

                    idList.add(defaultIndex, selectLabel);
                    strings.add(defaultIndex, selectLabel);
                    if (vehicleModels != null) {
                        for (int i = 0; i < vehicleModels.length; i++) {
                            strings.add(i + 1, vehicleModels[i].getName());
                            idList.add(i + 1, vehicleModels[i].getId());
                        }
                    }
                    listener.onSuccessGetmodel(strings, idList);
                }
            };

            registrationService.getVehicleModels(modelCallback, countryCode, manufacturer);
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(defaultIndex, selectLabel);
            listener.onSuccessGetmodel(strings, new ArrayList<String>(strings));
        }
    }

    @Override
    public void requestYearOfManufatureList(String countryCode, String manufacturer, String model) {
        if (registrationService != null) {
            CallResultListener yearCallback = new CallResultListener<VehicleYear[]>() {
                @Override
                public void onResponsed(ErrorResponse error, VehicleYear[] response) {
                    onYearsReceived(error, response);
                }

                public void onYearsReceived(ErrorResponse err, VehicleYear[] vehicleYears) {

                    List<String> strings = new ArrayList<>();
                    List<Integer> obdPositions = new ArrayList<>();
                    List<Integer> testResults = new ArrayList<>();

                    strings.add(defaultIndex, selectLabel);
                    // The placeholder gets code 0 in both code lists, which is the value the
                    // activity checks before dropping it.
                    obdPositions.add(defaultIndex, defaultIndex);
                    testResults.add(defaultIndex, defaultIndex);
                    if (vehicleYears != null) {
                        for (int i = 0; i < vehicleYears.length; i++) {
                            // The year's id is also its shown text; its two codes share its index.
                            strings.add(i + 1, vehicleYears[i].getId());
                            obdPositions.add(i + 1, vehicleYears[i].getObdPortPositionCode());
                            testResults.add(i + 1, vehicleYears[i].getTestResultCode());
                        }
                    }
                    listener.onSuccessGetYear(strings, obdPositions, testResults);
                }
            };

            registrationService.getVehicleYears(yearCallback, countryCode, manufacturer, model);
        } else {
            List<String> strings = new ArrayList<>();
            List<Integer> codes = new ArrayList<>();
            strings.add(defaultIndex, selectLabel);
            codes.add(defaultIndex, defaultIndex);
            // The codes go out as two lists with equal contents, with a copy used for test
            // results.
            listener.onSuccessGetYear(strings, codes, new ArrayList<Integer>(codes));
        }
    }

    @Override
    public void requestEngineTypeList(String countryCode, String manufacturer, String model, String yearOfManufacturer) {
        if (registrationService != null) {
            CallResultListener engineTypeCallback = new CallResultListener<VehicleEngine[]>() {
                @Override
                public void onResponsed(ErrorResponse error, VehicleEngine[] response) {
                    onEnginesReceived(error, response);
                }

                public void onEnginesReceived(ErrorResponse err, VehicleEngine[] vehicleEngines) {
                    List<String> strings = new ArrayList<>();
                    List<String> engineNames = new ArrayList<>();
                    strings.add(defaultIndex, selectLabel);
                    engineNames.add(defaultIndex, selectLabel);
                    if (vehicleEngines != null) {
                        for (int i = 0; i < vehicleEngines.length; i++) {

                            // Joins fuel type, engine size and id with slashes; for example fuel
                            // "Diesel", size "2.0" and id "E7" give "Diesel/2.0/E7". This key
                            // becomes the activity's id for the row.
                            String key = vehicleEngines[i].getFuelType() + "/" + vehicleEngines[i].getEngineSize() + "/" + vehicleEngines[i].getId();
                            // Appending keeps engineNames aligned with strings, which inserts at i
                            // + 1 after the placeholder.
                            engineNames.add(vehicleEngines[i].getName());
                            strings.add(i + 1, key);
                        }
                    }
                    // Names go first and keys second, matching the activity's names-then-ids
                    // order.
                    listener.onSuccessGetengineType(engineNames, strings);
                }
            };

            registrationService.getVehicleEngines(engineTypeCallback, countryCode, manufacturer, model, yearOfManufacturer);
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(defaultIndex, selectLabel);
            // The fallback passes the same placeholder as both names and keys.
            listener.onSuccessGetengineType(strings, new ArrayList<String>(strings));
        }
    }

}
