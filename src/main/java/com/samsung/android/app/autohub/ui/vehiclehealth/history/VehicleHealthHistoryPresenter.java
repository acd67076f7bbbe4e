package com.samsung.android.app.autohub.ui.vehiclehealth.history;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

/**
 * The activity calls initView once, from onCreate.
 */
public interface VehicleHealthHistoryPresenter extends BasePresenter {

    /**
     * Initialize the Vehicle Health History View, including initializing fault list
     * view.
     */
    void initView();
}
