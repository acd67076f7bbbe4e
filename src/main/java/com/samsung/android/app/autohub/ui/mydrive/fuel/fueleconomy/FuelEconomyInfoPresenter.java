/*
 * Presenter contract for the information screen, adding nothing to BasePresenter.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface FuelEconomyInfoPresenter extends BasePresenter {

}
