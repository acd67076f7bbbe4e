/*
 * Connects the fuel view to FuelInteractorImpl and registers itself as the interactor's listener,
 * so both cached and freshly fetched FuelInfo objects reach the view through onReceiveFuelData.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FuelPresenterImpl extends BasePresenterImpl
        implements FuelPresenter, OnFuelDataReceiveListener {
    private FuelView view;
    private FuelInteractor interactor;

    public FuelPresenterImpl(FuelView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        interactor = new FuelInteractorImpl(managerGroup, this);
    }

    @Override
    public void queryFuelEconomyWeeklyPeriodAPI(Calendar weekCalendar, Calendar calculateCalendar) {
        interactor.queryFuelEconomyWeeklyPeriodAPI(weekCalendar, calculateCalendar);
    }


    @Override
    public void queryFuelEconomyMonthlyPeriodAPI(Calendar monthCalendar, Calendar calculateCalendar) {
        interactor.queryFuelEconomyMonthlyPeriodAPI(monthCalendar, calculateCalendar);
    }


    @Override
    public long getRegisterDateTimeUtc() {
        return interactor.getRegisterDateTimeUtc();
    }

    @Override
    public void initView() {
        // Pushes the cached week data and then the month data, so the view is refreshed twice and
        // may receive null for either when nothing is stored.
        onReceiveFuelData(interactor.getFuelDataFromDB(FuelInfo.MODE_SCOPE_WEEK));
        onReceiveFuelData(interactor.getFuelDataFromDB(FuelInfo.MODE_SCOPE_MONTH));
    }

    @Override
    public void onReceiveFuelData(FuelInfo info) {
        // Null is forwarded as well, so the view must handle a missing FuelInfo.
        view.refreshInformationData(info);
    }

    @Override
    public List<DurationCalendar> getDurationCalendarList(Calendar registerCal, Calendar currentCal) {
        List<DurationCalendar> durationCalendarList = new ArrayList<>();

        long registerDateTime = getRegisterDateTimeUtc();
        // Cloning leaves registerCal unchanged while tmpCal takes the later of currentCal and the
        // registration time: registration 1,000 ms with current 5,000 ms gives 5,000.
        Calendar tmpCal = (Calendar) registerCal.clone();
        if (currentCal.getTimeInMillis() > registerDateTime) {
            tmpCal.setTime(currentCal.getTime());
        } else {
            tmpCal.setTime(new Date(registerDateTime));
        }
        // The single range is built with the later time first and registerCal second.
        durationCalendarList.add(new DurationCalendar(tmpCal, registerCal));
        return durationCalendarList;
    }
}
