/*
 * Contract for the vehicle health screen's presenter: fetch faults and fill the view.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface VirtualMechanicPresenter extends BasePresenter {
    void getFaultList();
    void initView();

    @Override
    public void onResume();
}
