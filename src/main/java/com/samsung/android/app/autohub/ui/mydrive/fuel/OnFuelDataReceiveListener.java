/*
 * Callback through which the interactor delivers FuelInfo after a successful query.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

public interface OnFuelDataReceiveListener {

    void onReceiveFuelData(FuelInfo info);
}
