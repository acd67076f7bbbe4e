/*
 * Presenter contract for the fuel economy chart screen: it starts the view refresh and reads
 * update flags.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface FuelEconomyPresenter extends BasePresenter{
    /**
     * Asks the view to refresh its data.
     */
    void initView();
    /**
     * Returns whether data for the mode changed for the tag, clearing the flag as it reads it.
     */
    boolean getUpdatedFlag(int mode, String tag);
}
