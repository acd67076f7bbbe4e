/*
 * Presenter contract for the fuel usage screen: start-up and a read-once update flag.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface FuelUsagePresenter extends BasePresenter {
    boolean getUpdatedFlag(int viewType, String customTag);

    void initView();
}
