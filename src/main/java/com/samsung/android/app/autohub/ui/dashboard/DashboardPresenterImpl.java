/*
 * Builds the dashboard's card list for the current vehicle and keeps it in step with storage, the
 * alert badge and server notifications. Stored item states for the vehicle's device id are read,
 * only those with state 1 are kept, and they are sorted by position before the view gets them.
 * When exactly six feature cards are enabled, the last sorted entry is dropped before display. A
 * reordered card list from the view is written back with fixed positions for the device state and
 * add cards. Alert counts come from an alert interactor or straight from the database, and a
 * server notification can be fetched by id and shown.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.util.Log;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.alert.AlertHistoryInteractorImpl;
import com.samsung.android.app.autohub.ui.alert.OnDataReceivedListener;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.base.DashBoardItem;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.NotificationMessage;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DashboardPresenterImpl extends BasePresenterImpl implements
        DashboardPresenter {

    /**
     * Limit checked by isInSertAddItem: only types other than ADD and DEVICE_STATE are counted
     * against it, and the trim happens only on an exact match.
     */
    private final static int MAX_ALERT_ITEMS_ONE_LINE_PLACEHOLDER = 6;
    private DashboardView view;

    public DashboardPresenterImpl(DashboardView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.managerGroup = managerGroup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateActionbarSubTitle();
    }

    /**
     * With no current vehicle, brand and model stay empty and the subtitle becomes a single space.
     */
    private void updateActionbarSubTitle() {
        String brand = "";
        String model = "";
        if(managerGroup.getConnectAutoInfoManager().getCurrentVehicle() != null) {
            brand = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getMake();
            model = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getModel();
        }
        view.setActionbarSubTitle(brand + " " + model);
    }

    @Override
    public void onResume() {
        // Recomputes the subtitle on every resume, so it matches whichever vehicle is current at
        // that moment.
        updateActionbarSubTitle();
    }

    /**
     * Needs a current vehicle, because it is dereferenced without a check. A null or empty stored
     * list gives an empty result. Each kept row is copied into a new DashboardItemState, so
     * sorting and trimming the result never touch the list returned by the database.
     */
    private List<DashboardItemState> loadDashboardItemStates() {

        String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle()
                .getDeviceId();
        List<DashboardItemState> dashboardItemStateDBList = managerGroup
                .getConnectAutoDBManager().getDashboardDB()
                .getDashboardItemStateList(deviceId);

        List<DashboardItemState> dashboardItemStateList = new ArrayList<>();

        if (dashboardItemStateDBList != null
                && dashboardItemStateDBList.size() > 0) {
            for (DashboardItemState dashboardItemState : dashboardItemStateDBList) {

                if (dashboardItemState.getState() == 1) {
                    Log.d("TAG", "dashboardItemState.getDashboardViewType() :"
                            + dashboardItemState.getDashboardViewType()
                            + " dashboardItemState.getPosition() :"
                            + dashboardItemState.getPosition());
                    DashboardItemState item = new DashboardItemState(
                            dashboardItemState.getDashboardViewType(),
                            dashboardItemState.getState(),
                            dashboardItemState.getPosition());
                    dashboardItemStateList.add(item);
                }
            }
        }

        // Sorts ascending by position. For example, DEVICE_STATE at 1, feature cards at 2–7 and
        // ADD at 8 come out in that order with ADD last.
        Collections.sort(dashboardItemStateList, new PositionCompare());

        return dashboardItemStateList;
    }

    /**
     * Orders by position, lowest first, using the difference of the two positions: a negative
     * result puts the first item earlier.
     */
    public static class PositionCompare implements
            Comparator<DashboardItemState> {
        @Override
        public int compare(DashboardItemState dashboardItemState1,
                DashboardItemState dashboardItemState2) {
            return dashboardItemState1.getPosition()
                    - dashboardItemState2.getPosition();
        }
    }

    @Override
    public void setDashboardItemStateList() {
        List<DashboardItemState> dashboardItemStateList = loadDashboardItemStates();

        // When all six feature cards are enabled, the last sorted entry is removed. With the
        // positions written by onChangedDashboardItemPosition (ADD at 8), that entry is the ADD
        // card.
        if (isInSertAddItem(dashboardItemStateList) == true) {

            dashboardItemStateList.remove(dashboardItemStateList.size() - 1);
        }

        view.setAdapterDataList(dashboardItemStateList);
    }

    @Override
    public void updateDashboardItemStateList() {
        List<DashboardItemState> dashboardItemStateList = loadDashboardItemStates();
        // Stays true unless the list was trimmed, so the view is told whether the add card is
        // still part of the list.
        boolean isInsert = true;
        if (isInSertAddItem(dashboardItemStateList) == true) {
            isInsert = false;
            dashboardItemStateList.remove(dashboardItemStateList.size() - 1);
        }

        view.updateAdapterDataList(dashboardItemStateList, isInsert);
    }

    /**
     * Returns true only when exactly six items have a type other than ADD or DEVICE_STATE. Five or
     * seven such items return false, and an empty list counts 0 and returns false.
     */
    public boolean isInSertAddItem(
            List<DashboardItemState> dashboardItemStateList) {
        int insertItemCount = 0;

        for (DashboardItemState dashboardItemState : dashboardItemStateList) {
            int viewType = dashboardItemState.getDashboardViewType();
            if (viewType == DashboardViewType.ADD
                    || viewType == DashboardViewType.DEVICE_STATE) {
            } else {
                insertItemCount++;
            }
        }

        if (insertItemCount == MAX_ALERT_ITEMS_ONE_LINE_PLACEHOLDER) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds stored states from the view's current order, all with state 1. DEVICE_STATE is
     * pinned to position 1 and ADD to 8, and every other card gets its list index plus one. For
     * example, [DEVICE_STATE, JOURNEYS, DRIVING_SCORE, ADD] stores positions 1, 2, 3 and 8.
     */
    @Override
    public void onChangedDashboardItemPosition(List<DashBoardItem> item) {
        List<DashboardItemState> dashboardItemStateList = new ArrayList<>();

        for (int i = 0; i < item.size(); i++) {
            DashBoardItem dashBoardItem = item.get(i);
            if (dashBoardItem.getViewType() == DashboardViewType.DEVICE_STATE) {
                DashboardItemState dashboardItemState = new DashboardItemState(
                        dashBoardItem.getViewType(), 1, 1);
                dashboardItemStateList.add(dashboardItemState);
            } else if(dashBoardItem.getViewType() == DashboardViewType.ADD){

                DashboardItemState dashboardItemState = new DashboardItemState(
                        dashBoardItem.getViewType(), 1, 8);
                dashboardItemStateList.add(dashboardItemState);
            } else {
                DashboardItemState dashboardItemState = new DashboardItemState(
                        dashBoardItem.getViewType(), 1, i + 1);
                dashboardItemStateList.add(dashboardItemState);
            }

        }
        String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle()
                .getDeviceId();

        managerGroup.getConnectAutoDBManager().getDashboardDB()
                .updateDashboardItemState(deviceId, dashboardItemStateList);
    }

    @Override
    public void onScrollStateChanged() {
    }

    /**
     * Only the list callback does anything: it counts entries whose getRead() is false, pushes
     * that number to the alert menu badge, and runs the callback if one is given. The single-item,
     * failure and delete callbacks are left empty.
     */
    @Override
    public void queryAlertCount() {
        AlertHistoryInteractorImpl interactor = new AlertHistoryInteractorImpl(managerGroup, new OnDataReceivedListener() {
            @Override
            public void onReceiveDataSuccess(ArrayList<AlertData> list, Runnable callback) {
                int unReadAlertCount = 0;
                for(int i = 0; i < list.size(); i++) {

                    if(list.get(i).getRead() == false) {
                        unReadAlertCount++;
                    }
                }

                view.updateAlertMenuCount(unReadAlertCount);
                if(callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onReceiveDataSuccess(AlertData alertData, Runnable callback) {
            }

            @Override
            public void onReceiveDataFailed(Runnable callback) {
            }

            @Override
            public void onUserAlertDeletedSuccess() {
            }

            @Override
            public void onUserAlertDeletedFailed() {
            }
        });
        // Starts the query for the current vehicle's device id with a null callback, so the count
        // is the only effect.
        interactor.queryAlertByDeviceId(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(), null);
    }

    /**
     * Synchronous alternative to queryAlertCount: reads the unread count for the current device
     * directly from the alert history database.
     */
    @Override
    public int getAlertMenuCountFromDB() {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryUnreadAlertCount(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
    }

    /**
     * Requests the notification in the device's default language code. The response object is cast
     * to NotificationMessage, and it is shown only when the response reports success; a failed
     * response shows nothing.
     */
    @Override
    public void getNotificationMessage(Long notiId) {

        managerGroup.getConnectedCarSDKManager().getObservationService().getServerNotificationById(new CallResultListener() {

            @Override
            public void onResponsed(ErrorResponse errorResponse, Object obj) {
                showNotificationMessage(errorResponse, (NotificationMessage) obj);
            }

            public void showNotificationMessage(ErrorResponse errorResponse, NotificationMessage notificationMessage) {
                if (errorResponse.isSuccess()) {
                    view.showNotificationMessage(notificationMessage);
                }
            }
        }, notiId, Locale.getDefault().getLanguage());
    }
}
