/*
 * Receives FuelInfo for display, which is null when no rows are stored.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

public interface FuelView{


    void refreshInformationData(FuelInfo fuelEconomyInfo);

}
