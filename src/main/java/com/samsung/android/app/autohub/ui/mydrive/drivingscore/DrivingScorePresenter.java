/*
 * Defines what the driving score screen asks of its presenter: choosing weekly or monthly, syncing
 * and loading scores, unit and grade helpers for display, and per-vehicle preference access.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface DrivingScorePresenter extends BasePresenter {
    @Override
    void onDestroy();

    void setScorePeriod(int period);

    void updateScoresToDB(int period);

    void getScoresFromDB(int period);

    void initScoreDashboardView();

    int getSpeedValue(float speed);

    String getSpeedUnit();

    String getShortDistanceUnit();

    int getTextGrade(int grade);

    int getScorePeriodFromDB();

    boolean getScoreFlagFromDB();

    void setScorePeriodToDB(int period);

    void initScorePreferenceDB();

    boolean isJourneyDataExist(long startTimeWeek, long stopTimeWeek);
}
