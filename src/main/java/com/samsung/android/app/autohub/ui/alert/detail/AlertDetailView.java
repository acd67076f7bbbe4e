package com.samsung.android.app.autohub.ui.alert.detail;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.ui.base.BaseView;

/**
 * View for the alert detail screen.
 */
public interface AlertDetailView extends BaseView {
    /**
     * A null alert means it was found neither in the local DB nor on the cloud.
     */
    void setAlert(AlertData alertData);
}
