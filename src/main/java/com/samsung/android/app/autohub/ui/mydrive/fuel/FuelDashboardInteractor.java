/*
 * Contract for fetching weekly fuel summaries, reading saved ones back, and giving the vehicle's
 * registration time.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import java.util.Calendar;

public interface FuelDashboardInteractor {
    void queryFuelUsageWeeklyAPI(Calendar fromCalendar, Calendar toCalendar);
    FuelInfo getFuelDataFromDB(int period);
    long getRegisterDateTimeUtc();
}
