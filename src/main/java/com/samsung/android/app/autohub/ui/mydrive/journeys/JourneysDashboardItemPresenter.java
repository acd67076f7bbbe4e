/*
 * Declares what the journeys card needs from its presenter: refreshing from stored journeys,
 * requesting a journey update, and turning raw distance, fuel and economy values into display text
 * with units.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface JourneysDashboardItemPresenter extends BasePresenter {
    void refreshJourneysDashboardItem();

    void updateJourneysToDB();

    String getDistanceValue(float distanceValue);

    String getShortDistanceUnit();

    String getFuelEcoValue(float fuelEcoValue);

    String getSpeedUnit();

    String getFuelEcoUnit();

    String getFuelUsedValue(float fuelUsedValue);

    String getFuelUsedUnit();
}
