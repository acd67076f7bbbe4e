/*
 * Calls the dashboard card makes on its presenter: start a weekly fuel query, show saved data, and
 * get the registration time.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

import java.util.Calendar;

public interface FuelDashboardPresenter extends BasePresenter {
    void queryFuelUsageWeeklyAPI(Calendar fromCalendar, Calendar toCalendar);
    void initView();
    long getRegisterDateTimeUtc();
}
