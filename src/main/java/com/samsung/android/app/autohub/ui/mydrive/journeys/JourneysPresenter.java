/*
 * Declares a presenter for journeys: loading, refreshing and filtering stored journeys by date,
 * requesting one journey's detail, navigating current, previous, next, minimum, maximum and
 * available dates, resolving addresses, and formatting speed, distance and fuel with units.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface JourneysPresenter extends BasePresenter {

    void getJourneysFromDB();
    /**
     * Unlike getJourneysFromDB, which returns nothing, this hands its list straight back to the
     * caller.
     */
    ArrayList<Journey> getJourneysByTargetDate(Date date);
    void updateJourneysToDB();

    void getJourneyWithEvent(Journey selectedJourney);

    void startJourneyDetailActivity(Journey journey);

    Date getCurrentDate();

    void setCurrentDate(Date date);

    ArrayList<Date> getAvailableDateList();

    Date getMaximumDate();

    Date getMinimumDate();

    Date findPrevDate(Date currentDate);

    Date findNextDate(Date currentDate);

    Journey.Address getJourneyAddressFromDB(String startPointString, String stopPointString, String locale);

    List<DurationCalendar> getDurationCalendarList();

    String getSpeedUnit();

    /**
     * Returns a whole number, while the distance and fuel value methods below return strings.
     */
    int getSpeedValue(float speed_m_s);

    String getShortDistanceUnit();

    String getDistanceValue(float distance);

    String getFuelUsedUnit();

    String getFuelUsedValue(float fuel);

    String getFuelEcoUnit();

    String getFuelEcoValue(float fuelEco);
}
