package com.samsung.android.app.autohub.ui.alert;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.ArrayList;

/**
 * The alert history screen as AlertListPresenter drives it.
 */
public interface AlertListView extends BaseView {

    /**
     * Replaces the shown list; the list is newest first.
     */
    void updateAlertsList(ArrayList<AlertData> alertList);

    void showDeleteProgressPopup(int count);

    void dismissDeleteProgressPopup();

    /**
     * plural is true when the failed request held more than one alert.
     */
    void showDeleteFailedDialog(boolean plural);
}
