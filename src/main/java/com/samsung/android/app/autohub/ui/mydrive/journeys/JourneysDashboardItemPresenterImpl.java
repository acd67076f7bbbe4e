/*
 * Presenter behind the journeys dashboard card. It owns a JourneysInteractorImpl and registers a
 * callback on it in onCreate. On GET_JOURNEYS_SUCCEED it reloads the latest day's journeys from
 * the database and pushes them to the view. The formatting helpers convert stored miles, US
 * gallons and US miles per gallon into the units chosen in SettingModel. After onDestroy the
 * interactor is gone and every interactor-backed call does nothing.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.utils.DistanceFormatter;
import com.samsung.android.app.autohub.common.utils.FuelCapacityConverter;
import com.samsung.android.app.autohub.common.utils.FuelEconomyConverter;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.ArrayList;
import java.util.Date;

public class JourneysDashboardItemPresenterImpl extends BasePresenterImpl implements JourneysDashboardItemPresenter {

    private JourneysDashboardItemView view;
    /**
     * Nulled in onDestroy; every use is guarded, so a destroyed presenter stays inert rather than
     * failing.
     */
    private JourneysInteractor interactor;

    public JourneysDashboardItemPresenterImpl(JourneysDashboardItemView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.interactor = new JourneysInteractorImpl(managerGroup);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each call registers a new callback, and the card calls onCreate repeatedly on the same
        // presenter.
        registerInteractorCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interactor != null) {
            interactor.onDestroy();
            interactor = null;
        }
    }

    /**
     * The callback forwards every message code to handleInteractorEvent; nothing is registered
     * once the interactor has been released.
     */
    private void registerInteractorCallback() {
        JourneysInteractorImpl.onReceiveCallback callback = new JourneysInteractorImpl.onReceiveCallback() {
            @Override
            public void onReceive(int message) {
                handleInteractorEvent(message);
            }
        };
        if (interactor != null) {
            interactor.registerReceiveCallback(callback);
        }
    }

    /**
     * Only two codes have an effect; all other codes, including the failure and no-data codes, are
     * ignored.
     */
    private void handleInteractorEvent(int message) {
        switch (message) {
            case JourneyEventMessage.GET_JOURNEYS_SUCCEED:
                refreshJourneysDashboardItem();
                break;
            case JourneyEventMessage.AUTOINFOMANAGER_IS_NOT_AVALIABLE:
                view.isAutoInfoManagerIsNotAvailable();
            default:
                break;
        }
    }

    @Override
    public String getDistanceValue(float value) {
        // Input is taken as miles and converted to the distance unit in settings before
        // DistanceFormatter renders it.
        float converted = DistanceConverter.convert(DistanceUnit.MILE, SettingModel.getDistanceUnit(), value);
        return DistanceFormatter.getValue(converted);
    }

    @Override
    public String getShortDistanceUnit() {
        return SettingModel.getDistanceUnit().getShortUnitText();
    }

    @Override
    public String getFuelEcoValue(float value) {
        float floatValue = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(), value);
        // Values above 100 are capped at 99.99, so 120.5 shows as 99.99, while exactly 100.0
        // passes through.
        float result = floatValue > 100.0f ? 99.99f : floatValue;
        return DateTimeUtils.convertFloatText(result);
    }

    @Override
    public String getSpeedUnit() {
        return SettingModel.getSpeedUnit();
    }

    @Override
    public String getFuelEcoUnit() {
        return SettingModel.getFuelEconomyUnit().getUnitText();
    }

    @Override
    public String getFuelUsedValue(float value) {
        // Input is taken as US gallons and converted to the fuel capacity unit in settings.
        float converted = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON, SettingModel.getFuelCapacityUnit(), value);
        return DateTimeUtils.convertFloatText(converted);
    }

    @Override
    public String getFuelUsedUnit() {
        return SettingModel.getFuelCapacityUnit().getUnitText();
    }

    @Override
    public void updateJourneysToDB() {
        if (interactor != null) {
            interactor.updateJourneysToDB();
        }
    }

    @Override
    public void refreshJourneysDashboardItem() {
        if (interactor != null) {
            // Nothing reaches the view when there is no journey or the day's list is null or
            // empty, so the card keeps what it last showed.
            Journey latestJourney = interactor.getLatestJourneyFromDB(null);
            if (latestJourney != null) {
                // The latest journey's stop time, passed through convertYearMonthDay, picks the
                // day whose journeys are loaded and shown.
                Date selectedDate = DateTimeUtils.convertYearMonthDay(latestJourney.getStopDateAndTimeUtc());
                ArrayList<Journey> journeysOfDayFromDB = interactor.getJourneysByTargetDateFromDB(selectedDate);

                if ((journeysOfDayFromDB != null) && (journeysOfDayFromDB.size() > 0)) {
                    view.refresh(journeysOfDayFromDB, selectedDate);
                }
            }
        }
    }
}
