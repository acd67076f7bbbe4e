/*
 * Presenter contract: show stored data and start a fault fetch.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface VehicleHealthDashboardPresenter extends BasePresenter {

    void getFaultSummary();

    void initView();
}
