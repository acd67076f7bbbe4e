/*
 * Reads the base alert fields from a push bundle, then parses the bundle's message entry as JSON
 * into a private holder with brand and manufacture fields; a parse error is printed and leaves the
 * holder null.
 */
package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

import com.google.gson.Gson;

public class DeviceAlert extends Alert {
    public static final String CODE_DEVICE_DELETED = "EPM_DEVICE_DELETED";
    protected static final String MESSAGE = "message";

    static private class DeviceData {
        public String brand;
        public String manufacture;
    }

    public DeviceData deviceData;

    public DeviceAlert(Bundle bundle) {
        super(bundle);

        Gson gson = new Gson();
        String message = bundle.getString(MESSAGE, "");

        try {
            deviceData = gson.fromJson(message, DeviceData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getModel() {
        // The model comes from the parsed brand field, and is null when parsing failed.
        return deviceData == null ? null : deviceData.brand;
    }

    public String getManufacture(){
        return deviceData == null ? null : deviceData.manufacture;
    }
}
