/*
 * Keeps a per-vehicle local copy of weekly and monthly driving scores in step with the behavior
 * service, and reports progress to one registered listener through integer codes. A sync picks a
 * query window from the newest stored score, or from two years back when none is stored, and asks
 * the service for scores. On success an AsyncTask converts, sorts and inserts them off the main
 * thread, then signals 701 for weekly or 702 for monthly; a failed call signals 704. Every public
 * method first checks vehicle info and keys scores and preferences by the current vehicle's device
 * id.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.entity.Scores;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DrivingScoreInteractorImpl implements DrivingScoreInteractor {
    private static final String LOG_TAG = DrivingScoreInteractorImpl.class.getSimpleName();
    private ConnectAutoDBManager autoDBManager;
    private BehaviorService behaviorService;
    protected ManagerGroup managerGroup;

    /**
     * Single listener for result codes; registering replaces any earlier one. It is read again
     * when each async step completes, so clearing it on destroy silences replies still pending.
     */
    private onReceiveCallback receiveCallback;

    /**
     * Codes sent by this class: 701 after weekly scores are saved, 702 after monthly scores are
     * saved, 704 when a service call fails, 801 when there is no manager group.
     */
    public interface onReceiveCallback {
        void onReceive(int what);
    }

    /**
     * Resolves the service and the database manager once, so managerGroup must be non-null here
     * and both references stay fixed for the object's life.
     */
    public DrivingScoreInteractorImpl(ManagerGroup managerGroup) {
        this.managerGroup = managerGroup;
        behaviorService = managerGroup.getConnectedCarSDKManager().getBehavioralService();
        autoDBManager = managerGroup.getConnectAutoDBManager();
    }

    @Override
    public void onDestroy() {
        unRegisterReceiveCallback();
    }

    @Override
    public void registerReceiveCallback(onReceiveCallback receiveCallback) {
        this.receiveCallback = receiveCallback;
    }

    @Override
    public void unRegisterReceiveCallback() {
        this.receiveCallback = null;
    }

    @Override
    public void updateScoresToDB(int period) {
        // Period 0 selects weekly and 1 monthly; any other period does nothing and sends no code.
        if(isAutoInfoAvailable()){
            // Final so the anonymous listener can capture it; the id is fixed at request time, so
            // the reply is saved under the vehicle that was asked for.
            final String deviceUuId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();

            switch (period) {
                case 0:
                    fetchWeeklyScores(deviceUuId, period);
                    break;
                case 1:
                    fetchMonthlyScores(deviceUuId, period);
                    break;
            }
        }
    }

    /**
     * The window ends now and starts at the start date of the newest stored weekly score, so that
     * week is fetched again along with everything after it.
     */
    private void fetchWeeklyScores(final String deviceUuId, final int period){
        Calendar currentCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        long end = currentCal.getTimeInMillis();

        Scores latestScore = autoDBManager.getWeeklyDrivingScoreDB().getLatestScoreFromDB(deviceUuId);
        long start;

        if (latestScore != null) {
            // The round trip through Date and Calendar keeps the stored start date's millisecond
            // value.
            Date date = new Date(latestScore.getStartDateUtc().getTime());
            startCal.setTime(date);
            start = startCal.getTimeInMillis();
        } else {
            // With nothing stored, the start is shifted by the zone's raw offset plus its DST
            // savings, which getDSTSavings reports whether or not DST is in effect now; for a
            // UTC+9 zone without DST, 32,400,000 ms is added to the millis of the week's first
            // day.
            int baseOffset = startCal.getTimeZone().getRawOffset();
            int dstOffset = startCal.getTimeZone().getDSTSavings();

            // Cloning means subtracting two years leaves currentCal untouched.
            Calendar minCal = (Calendar) currentCal.clone();
            minCal.add(Calendar.YEAR, -2);

            start = baseOffset + dstOffset + DateTimeUtils.getFirstDateOfWeek(minCal).getTimeInMillis();
        }

        Log.d(LOG_TAG, "weekly driving score query start time: " + start);

        // The listener runs when the service replies, and only then do the save and its completion
        // code follow, so callers learn the result asynchronously.
        behaviorService.getScores(new CallResultListener<com.samsung.android.sdk.connectedcar.services.data.Scores[]>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, com.samsung.android.sdk.connectedcar.services.data.Scores[] scores) {
                handleScoresResponse(errorResponse, scores);
            }

            public void handleScoresResponse(ErrorResponse response, com.samsung.android.sdk.connectedcar.services.data.Scores[] scores) {
                // On success, even an empty or null array goes to saveScores; its task skips the
                // insert but still reports the period's code.
                if (response.isSuccess()) {
                    saveScores(deviceUuId, period, scores);
                } else if(receiveCallback != null){
                    // Failure sends 704 for both periods, so a weekly failure ends the presenter's
                    // chain before the monthly fetch.
                    receiveCallback.onReceive(704);
                }
            }
        }, deviceUuId, com.samsung.android.sdk.connectedcar.services.data.Scores.Period.Weekly, start, end);
    }

    /**
     * Same as fetchWeeklyScores, except that it reads and queries the monthly table and anchors
     * the default start at the first day of the month two years back.
     */
    private void fetchMonthlyScores(final String deviceUuId, final int period){
        Calendar currentCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        long end = currentCal.getTimeInMillis();

        Scores latestScore = autoDBManager.getMonthlyDrivingScoreDB().getLatestScoreFromDB(deviceUuId);
        long start;

        if (latestScore != null) {
            Date date = new Date(latestScore.getStartDateUtc().getTime());
            startCal.setTime(date);
            start = startCal.getTimeInMillis();
        } else {
            int baseOffset = startCal.getTimeZone().getRawOffset();
            int dstOffset = startCal.getTimeZone().getDSTSavings();

            Calendar minCal = (Calendar) currentCal.clone();
            minCal.add(Calendar.YEAR, -2);

            start = baseOffset + dstOffset + DateTimeUtils.getFirstDateOfMonth(minCal).getTimeInMillis();
        }

        Log.d(LOG_TAG, "monthly driving score query start time: " + start);

        behaviorService.getScores(new CallResultListener<com.samsung.android.sdk.connectedcar.services.data.Scores[]>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, com.samsung.android.sdk.connectedcar.services.data.Scores[] scores) {
                handleScoresResponse(errorResponse, scores);
            }

            public void handleScoresResponse(ErrorResponse response, com.samsung.android.sdk.connectedcar.services.data.Scores[] scores) {
                if (response.isSuccess()) {
                    saveScores(deviceUuId, period, scores);
                } else if(receiveCallback != null){
                    receiveCallback.onReceive(704);
                }
            }
        }, deviceUuId, com.samsung.android.sdk.connectedcar.services.data.Scores.Period.Monthly, start, end);
    }

    /**
     * A fresh task is created for each call because an AsyncTask can execute only once; the period
     * travels as the execute argument and comes back as the result.
     */
    private void saveScores(String deviceUuId, int period, com.samsung.android.sdk.connectedcar.services.data.Scores[] scores){
        new DrivingScoreDBUpdateAsyncTask(deviceUuId, scores).execute(period);
    }

    @Override
    public List<Scores> getScoresFromDB(int period) {
        // Stays null when vehicle info is unavailable or the period is neither 0 nor 1; callers
        // treat null as no data.
        List<Scores> scores = null;

        if(isAutoInfoAvailable()) {
            String deviceUuId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();

            if(period == 0) {
                scores = autoDBManager.getWeeklyDrivingScoreDB().queryListFromDB(deviceUuId);
            } else if (period == 1) {
                scores = autoDBManager.getMonthlyDrivingScoreDB().queryListFromDB(deviceUuId);
            }
        }
        return scores;
    }

    @Override
    public int getScorePeriodFromDB() {
        // -1 means vehicle info is unavailable; otherwise this is the stored period, or 0 when
        // none is stored.
        int scorePeriod = -1;
        if(isAutoInfoAvailable()){
            String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            scorePeriod = autoDBManager.getDBPreferences().getInt("driving_score_period", 0, deviceId);
        }
        return scorePeriod;
    }

    @Override
    public boolean getScoreFlagFromDB(){
        // Defaults to true both when vehicle info is unavailable and when nothing is stored for
        // the device.
        boolean scoreFlag = true;
        if(isAutoInfoAvailable()){
            String deviceId =  managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            scoreFlag = autoDBManager.getDBPreferences().getBoolean("driving_score_flag", true, deviceId);
        }
        return scoreFlag;
    }

    @Override
    public void setScorePeriodToDB(int period){
        if(isAutoInfoAvailable()) {
            String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            // Writes go through a per-device editor, so each vehicle keeps its own period and
            // flag.
            DBPreferences.Editor editor = autoDBManager.getDBPreferences().edit(deviceId);
            editor.putInt("driving_score_period", period);
        }
    }

    @Override
    public void setScoreFlagToDB(boolean bool){
        if(isAutoInfoAvailable()) {
            String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            DBPreferences.Editor editor = autoDBManager.getDBPreferences().edit(deviceId);
            editor.putBoolean("driving_score_flag", bool);
        }
    }

    @Override
    public boolean isJourneyDataExist(long startTimeWeek, long stopTimeWeek){
        boolean bool = false;
        if(isAutoInfoAvailable()) {
            String deviceUuid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            // Any non-empty list within the given range counts as data; a null result is treated
            // like an empty one.
            ArrayList<Journey> journeys = autoDBManager.getJourneyDB().getJourneysFromDBByPeriod(deviceUuid, startTimeWeek, stopTimeWeek);
            if(journeys != null && journeys.size() > 0){
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Resets the device's period to weekly and its flag to true, the same defaults the getters
     * fall back to.
     */
    @Override
    public void initScorePreferenceDB(){
        if(isAutoInfoAvailable()) {
            String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            DBPreferences.Editor editor = autoDBManager.getDBPreferences().edit(deviceId);
            editor.putInt("driving_score_period", 0);
            editor.putBoolean("driving_score_flag", true);
        }
    }

    /**
     * When the manager group exists but reports it is unavailable, this returns false without
     * sending a code; 801 is sent only when the group itself is null.
     */
    private boolean isAutoInfoAvailable() {
        boolean autoInfoCheck = false;
        if(managerGroup != null){
            autoInfoCheck = managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable();
        } else if(receiveCallback != null) {
            receiveCallback.onReceive(801);
        }
        return autoInfoCheck;
    }

    /**
     * A non-static inner task that uses the outer autoDBManager and receiveCallback, so results go
     * to whatever listener is registered when it finishes, not when it started.
     */
    protected class DrivingScoreDBUpdateAsyncTask extends AsyncTask<Integer, Void, Integer> {

        protected String deviceUuid;
        protected com.samsung.android.sdk.connectedcar.services.data.Scores[] scores;

        public DrivingScoreDBUpdateAsyncTask(String deviceUuid, com.samsung.android.sdk.connectedcar.services.data.Scores[] scores) {
            this.deviceUuid = deviceUuid;
            this.scores = scores;
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // Runs on a background thread. With no id or no scores nothing is written, yet the
            // period is still returned so the completion code fires.
            if (deviceUuid != null && scores != null && scores.length > 0) {
                ArrayList<Scores> scoreList = new ArrayList<>();

                for(com.samsung.android.sdk.connectedcar.services.data.Scores tmpScores:scores){
                    // Copies each service record's scores and driving-event counts into a local
                    // entity; getScore and getDrivingEvents are both dereferenced, so every record
                    // needs both parts.
                    Scores score = new Scores();

                    score.setTotal(tmpScores.getScore().getTotal());
                    score.setAcceleration(tmpScores.getScore().getAcceleration());
                    score.setBraking(tmpScores.getScore().getBraking());
                    score.setCornering(tmpScores.getScore().getCornering());
                    score.setSpeeding(tmpScores.getScore().getSpeeding());
                    score.setStartDateUtc(tmpScores.getScore().getStartDateUtc());
                    score.setEndDateUtc(tmpScores.getScore().getEndDateUtc());
                    score.setHardAccelerationCount(tmpScores.getDrivingEvents().getHardAccelerationCount());
                    score.setHardBrakingCount(tmpScores.getDrivingEvents().getHardBrakingCount());
                    score.setHardCorneringCount(tmpScores.getDrivingEvents().getHardCorneringCount());
                    score.setTimeSpeeding(tmpScores.getDrivingEvents().getTimeSpeeding());
                    score.setDistanceSpeeding(tmpScores.getDrivingEvents().getDistanceSpeeding());

                    scoreList.add(score);
                }
                // Sorts by end date, ascending, so rows reach the table oldest first whatever
                // order the service used.
                Collections.sort(scoreList, new Comparator<Scores>() {
                    @Override
                    public int compare(Scores score1, Scores score2) {
                        return compareByEndDate(score1, score2);
                    }

                    public int compareByEndDate(Scores score1, Scores score2) {
                        return score1.getEndDateUtc().compareTo(score2.getEndDateUtc());
                    }
                });
                // Period 0 goes to the weekly table; any other value goes to the monthly one.
                if (params[0] == 0)
                    autoDBManager.getWeeklyDrivingScoreDB().insertScoresToDB(deviceUuid, scoreList);
                else
                    autoDBManager.getMonthlyDrivingScoreDB().insertScoresToDB(deviceUuid, scoreList);
            }
            return params[0];
        }

        /**
         * Runs on the main thread; a result of 0 maps to 701 and any other period to 702, which
         * lets the presenter chain the monthly fetch after the weekly one.
         */
        @Override
        protected void onPostExecute(Integer result) {
            if (receiveCallback != null){
                if(result == 0) {
                    receiveCallback.onReceive(701);
                } else {
                    receiveCallback.onReceive(702);
                }
            }
        }
    }

}
