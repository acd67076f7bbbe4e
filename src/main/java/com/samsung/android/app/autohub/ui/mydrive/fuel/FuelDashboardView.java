/*
 * Callback through which the presenter hands a FuelInfo, possibly null, to the card.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

public interface FuelDashboardView {
    void refreshInformationData(FuelInfo fuelInfo);
}
