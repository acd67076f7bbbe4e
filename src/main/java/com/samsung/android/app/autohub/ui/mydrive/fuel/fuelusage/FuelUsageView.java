/*
 * View contract the presenter calls to redraw the fuel usage screen.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface FuelUsageView extends BaseView {

    void refreshInformationData();
}
