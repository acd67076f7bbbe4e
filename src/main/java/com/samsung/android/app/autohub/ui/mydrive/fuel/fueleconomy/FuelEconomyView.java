/*
 * View contract that lets the presenter trigger a data refresh on the chart screen.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface FuelEconomyView extends BaseView {
    void refreshInformationData();
}
