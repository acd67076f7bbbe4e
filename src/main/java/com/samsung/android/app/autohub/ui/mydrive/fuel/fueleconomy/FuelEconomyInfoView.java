/*
 * View contract for the information screen, adding nothing to BaseView.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface FuelEconomyInfoView extends BaseView {

}
