/*
 * Presenter contract for the fuel screens: loads cached weekly and monthly data into the view,
 * starts summary queries for a date range, and builds the date picker range from the registration
 * time.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.util.Calendar;
import java.util.List;

public interface FuelPresenter extends BasePresenter{

    void initView();

    void queryFuelEconomyWeeklyPeriodAPI(Calendar startCalculateTime, Calendar endCalculateTime);

    void queryFuelEconomyMonthlyPeriodAPI(Calendar startCalculateTime, Calendar endCalculateTime);

    List<DurationCalendar> getDurationCalendarList(Calendar registerDate, Calendar currentDate);

    long getRegisterDateTimeUtc();
}
