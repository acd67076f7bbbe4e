/*
 * Contract for the fuel data source: asynchronous weekly and monthly summary queries, cached reads
 * per period, per-screen update flags, and the current vehicle's registration time.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import java.util.Calendar;

public interface FuelInteractor {

    void queryFuelEconomyWeeklyPeriodAPI(Calendar startCalendar, Calendar mCalculateCalendar);

    void queryFuelEconomyMonthlyPeriodAPI(Calendar startCalendar, Calendar mCalculateCalendar);

    FuelInfo getFuelDataFromDB(int period);

    void setFuelUpdateFlag(int period, String dataType, boolean value);

    boolean getFuelUpdateFlag(int period, String dataType);

    long getRegisterDateTimeUtc();

}
