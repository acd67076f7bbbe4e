/*
 * Connects the driving score view to the interactor and reacts to its result codes. After onCreate
 * registers the callback, a sync started with period 0 runs weekly and then monthly: 701 triggers
 * the monthly fetch, and 702 or 704 refreshes the view from the database for the period set
 * through setScorePeriod. Code 801 tells the view that vehicle info is missing. Unit and grade
 * helpers read shared settings, and after onDestroy the interactor is null, so most calls do
 * nothing.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class DrivingScorePresenterImpl extends BasePresenterImpl implements DrivingScorePresenter {
    private DrivingScoreInteractor interactor;
    /**
     * This period is used for refreshes triggered by interactor codes; it starts at 0 (weekly)
     * until setScorePeriod changes it.
     */
    private int scorePeriod;

    private DrivingScoreView view;

    public DrivingScorePresenterImpl(DrivingScoreView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.interactor = new DrivingScoreInteractorImpl(managerGroup);
        this.scorePeriod = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration no codes arrive, so a sync never chains to monthly or
        // refreshes the view.
        registerInteractorCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interactor's callback is cleared first, so a reply still in flight reports to
        // nobody; the null reference then makes later presenter calls do nothing.
        if(interactor != null){
            interactor.onDestroy();
            interactor = null;
        }

    }

    @Override
    public void setScorePeriod(int scorePeriod) {
        this.scorePeriod = scorePeriod;
    }

    private int getScorePeriod() {
        return scorePeriod;
    }

    private void registerInteractorCallback() {
        DrivingScoreInteractorImpl.onReceiveCallback callback = new DrivingScoreInteractorImpl.onReceiveCallback() {
            @Override
            public void onReceive(int what) {
                onInteractorResult(what);
            }
        };
        interactor.registerReceiveCallback(callback);
    }

    private void onInteractorResult(int what) {
        // Drops codes that arrive after onDestroy.
        if(interactor == null)
            return;
        switch (what){
            case 701:
                // weekly scores stored, continue with the monthly ones
                interactor.updateScoresToDB(1);
                break;
            case 702:
                // The view refreshes only after the monthly save, using the displayed period
                // rather than the one just synced.
                view.refresh(interactor.getScoresFromDB(getScorePeriod()));
                break;
            case 704:
                // A failed call for either period still refreshes the view from whatever is
                // already stored.
                view.refresh(interactor.getScoresFromDB(getScorePeriod()));
                break;
            case 801:
                view.isAutoInfoManagerIsNotAvailable();
                break;
        }
    }

    @Override
    public void updateScoresToDB(int period) {
        if(interactor != null)
            interactor.updateScoresToDB(period);
    }

    @Override
    public void getScoresFromDB(int period) {
        if(interactor == null)
            return;

        // The weekly list serves as the presence check: any non-null result, even an empty one,
        // lets the requested period through, while null, as when vehicle info is unavailable,
        // clears the view.
        if(interactor.getScoresFromDB(0) != null) {
            view.refresh(interactor.getScoresFromDB(period));
        } else {
            view.refresh(null);
        }
    }

    @Override
    public void initScoreDashboardView() {
        // Always shows weekly scores, whatever scorePeriod holds.
        if(interactor != null)
            view.refresh(interactor.getScoresFromDB(0));
    }

    @Override
    public int getSpeedValue(float speed) {
        // Converts from miles to the configured unit. For kilometers the method returns 100;
        // otherwise it returns the converted value truncated, so 64.9 gives 64.
        float mileToKmSpeed = DistanceConverter.convert(DistanceUnit.MILE
                , SettingModel.getDistanceUnit(), speed);
        if (SettingModel.getDistanceUnit().equals(DistanceUnit.KILOMETER)) {
            return 100;
        } else {
            return (int) mileToKmSpeed;
        }
    }

    @Override
    public String getSpeedUnit() {
        return SettingModel.getSpeedUnit();
    }

    @Override
    public String getShortDistanceUnit(){
        return SettingModel.getDistanceUnit().getShortUnitText();
    }

    @Override
    public int getTextGrade(int grade) {
        // The thresholds are exclusive: 76 and above gives 21, 51 to 75 gives 22, 26 to 50 gives
        // 24, and 25 or less, including negatives, gives 25; for example, 75 yields 22.
        int textGrade = 25;
        if (grade > 75) {
            textGrade = 21;
        } else if (grade > 50) {
            textGrade = 22;
        } else if (grade > 25) {
            textGrade = 24;
        }
        return textGrade;
    }

    @Override
    public int getScorePeriodFromDB() {
        // Returns 0 only when the interactor is gone; otherwise the interactor's value passes
        // through, including -1 when vehicle info is unavailable.
        int period = 0;

        if(interactor != null)
            period = interactor.getScorePeriodFromDB();

        return period;
    }

    @Override
    public void setScorePeriodToDB(int period) {
        if(interactor != null)
            interactor.setScorePeriodToDB(period);
    }

    @Override
    public boolean getScoreFlagFromDB() {
        // Reads the flag and, when it is true, puts false for the device, so it reads true once
        // and false afterwards until initScorePreferenceDB resets it; with no interactor it
        // returns true and writes nothing.
        boolean flag = true;

        if(interactor != null) {
            flag = interactor.getScoreFlagFromDB();
            if (flag == true)
                interactor.setScoreFlagToDB(false);
        }

        return flag;
    }

    @Override
    public void initScorePreferenceDB() {
        if(interactor != null)
            interactor.initScorePreferenceDB();
    }

    @Override
    public boolean isJourneyDataExist(long startTimeWeek, long stopTimeWeek) {
        return interactor.isJourneyDataExist(startTimeWeek, stopTimeWeek);
    }
}
