/*
 * Declares the data operations behind the driving score screen: loading and updating stored scores
 * for a period, storing the period and score flag settings, checking for journey data in a time
 * range, and registering a receive callback.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import com.samsung.android.app.autohub.common.entity.Scores;

import java.util.List;

public interface DrivingScoreInteractor {
    public void onDestroy();
    public List<Scores> getScoresFromDB(int scorePeriod);
    public void updateScoresToDB(int scorePeriod);
    public void registerReceiveCallback(DrivingScoreInteractorImpl.onReceiveCallback callback);
    void unRegisterReceiveCallback();
    public void setScorePeriodToDB(int scorePeriod);
    public boolean isJourneyDataExist(long from, long to);
    public int getScorePeriodFromDB();
    public boolean getScoreFlagFromDB();
    public void setScoreFlagToDB(boolean scoreFlag);
    public void initScorePreferenceDB();
}
