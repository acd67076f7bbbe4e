/*
 * Loads a vehicle's alert notifications from the connected-car ObservationService and turns each
 * one into an AlertData. It reports them newest first through OnDataReceivedListener, then mirrors
 * that list into the local alert history database on a background AsyncTask. The sync compares
 * local rows with cloud alerts by alert id: it deletes rows the cloud no longer has and inserts
 * new or changed ones. getAlertList makes its worker wait on the current sync task before reading
 * the database, so a list read after a cloud query sees the synced rows. Database deletes and read
 * marks raise ON_ALERT_COUNT_CHANGED when rows are affected.
 */
package com.samsung.android.app.autohub.ui.alert;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Notification;
import com.samsung.android.sdk.connectedcar.services.data.NotificationList;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlertHistoryInteractorImpl implements AlertHistoryInteractor {
    private static final String LOG_TAG = AlertHistoryInteractorImpl.class.getSimpleName();

    private ObservationService observationService;
    private OnDataReceivedListener listener;
    private ManagerGroup managerGroup;

    /**
     * Most recently started sync task. startDbSync replaces it on each cloud list result, and
     * getAlertList waits on whichever task it holds when its worker runs.
     */
    private AlertSyncTask syncTask;

    public AlertHistoryInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener) {
        this.listener = listener;
        this.managerGroup = managerGroup;
        // Fetched once here. onDestroy sets it to null and the service-backed methods use it
        // without a check, so they must not be called after onDestroy.
        observationService = managerGroup.getConnectedCarSDKManager().getObservationService();
    }

    /**
     * Asynchronous. On success the list is converted, sorted, delivered and then synced to the
     * database; on an error response only onReceiveDataFailed runs, with the same runnable, so the
     * caller can still end its progress UI.
     */
    @Override
    public void queryAlertByDeviceId(final String deviceId, final Runnable runnable) {
        observationService.getDeviceNotificationList(
            new CallResultListener<NotificationList>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, NotificationList data) {
                    if (errorResponse.isSuccess()) {
                        handleNotificationList(data, deviceId, runnable);
                    } else {
                        listener.onReceiveDataFailed(runnable);
                    }
                }
            }, deviceId);
    }

    /**
     * A null list returns without calling the listener, so the caller's runnable does not run on
     * this path.
     */
    private void handleNotificationList(NotificationList notificationList, String deviceId, Runnable runnable) {
        if (notificationList == null) {
            return;
        }

        ArrayList<AlertData> alertList = new ArrayList<>();
        List<Notification> notifyList = notificationList.getNotificationList();
        for (Notification notify : notifyList) {
            AlertData alert = toAlertData(notify);
            alertList.add(alert);
        }

        // Orders by timestamp, newest first, and breaks ties by higher alert id. Example: (id 5,
        // 10:00), (id 7, 10:00), (id 3, 11:00) sort to 3, 7, 5.
        Collections.sort(alertList, new Comparator<AlertData>() {
            @Override
            public int compare(AlertData obj1, AlertData obj2) {
                return compareAlerts(obj1, obj2);
            }

            public int compareAlerts(AlertData obj1, AlertData obj2) {
                int timeCompare = obj2.getDateAndTimeUtc().compareTo(obj1.getDateAndTimeUtc());
                if (timeCompare == 0) {
                    return Long.compare(obj2.getAlertId(), obj1.getAlertId());
                } else {
                    return timeCompare;
                }
            }
        });

        // The listener gets this time-ordered list before the sync starts. AlertSyncTask copies
        // the list before re-sorting it by id, so the list handed out keeps this order.
        listener.onReceiveDataSuccess(alertList, runnable);

        // Sync local DB with cloud DB
        startDbSync(alertList, deviceId);
    }

    /**
     * The row is stored first and then passed to the single-alert callback; the insert result is
     * not checked.
     */
    private void insertAlertAndNotify(Notification notification, Runnable runnable) {
        AlertData alertData = toAlertData(notification);
        managerGroup.getConnectAutoDBManager().getAlertHistoryDB()
                .insertDataToDB(alertData, managerGroup.getCipherManager());

        listener.onReceiveDataSuccess(alertData, runnable);
    }

    /**
     * Fault ids and position are set only when the notification carries them. needQuery is cleared
     * because this copy holds cloud data, and isChanged treats a local row still flagged needQuery
     * as changed.
     */
    private AlertData toAlertData(Notification notify) {
        AlertData alert = new AlertData();
        alert.setAlertId(notify.getId());
        alert.setDateAndTimeUtc(notify.getDateTimeUtc());
        alert.setTitle(notify.getTitle());
        alert.setRead(notify.getRead());
        alert.setType(notify.getType());
        alert.setDeviceId(notify.getDeviceId());

        if (notify.getAlertData() != null && notify.getAlertData().getFaultIdList() != null) {
            alert.setFaultIds(notify.getAlertData().getFaultIdList());
        }

        if (notify.getPosition() != null) {
            alert.setLatitude(notify.getPosition().getLatitude());
            alert.setLongitude(notify.getPosition().getLongitude());
        }

        alert.setNeedQuery(false);

        Log.d(LOG_TAG, " id = " + notify.getId() + " time = " + notify.getDateTimeUtc()
                + " title = " + notify.getTitle() + " read = " + notify.getRead()
                + " type = " + notify.getType() + " deviceID = " + notify.getDeviceId());

        return alert;
    }

    /**
     * The local row is removed only after the service confirms the delete. The removal goes
     * through deleteAlertFromDB, so the count event fires; on failure the database is left as it
     * was.
     */
    @Override
    public void deleteAlertById(final long alertId) {
        Log.d(LOG_TAG, "deleteAlertById() called with: id = [" + alertId + "]");

        observationService.deleteNotification(
            new CallResultListener<Void>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Void arg1) {
                    handleResponse(errorResponse, arg1);
                }

                public void handleResponse(ErrorResponse errorResponse, Void arg1) {
                    if (errorResponse.isSuccess()) {
                        deleteAlertFromDB(alertId);
                        listener.onUserAlertDeletedSuccess();
                    } else {
                        listener.onUserAlertDeletedFailed();
                    }
                }
            }, alertId);

    }

    /**
     * Same flow as the single-id delete: all ids are removed locally only after the service
     * reports success.
     */
    @Override
    public void deleteAlertById(final long[] alertId) {
        observationService.deleteNotification(
            new CallResultListener<Void>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Void arg1) {
                    handleResponse(errorResponse, arg1);
                }

                public void handleResponse(ErrorResponse errorResponse, Void arg1) {
                    if (errorResponse.isSuccess()) {
                        deleteAlertsFromDB(alertId);
                        listener.onUserAlertDeletedSuccess();
                    } else {
                        listener.onUserAlertDeletedFailed();
                    }
                }
            }, alertId);
    }

    /**
     * Sends the read update to the service and ignores the response. The local read flag is set
     * separately by updateAsReadToDB, which the presenter calls right after this.
     */
    @Override
    public void dismissAlert(long alertId) {
        observationService.updateUnreadNotification(
            new CallResultListener<Notification>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Notification arg1) {
                    handleResponse(errorResponse, arg1);
                }

                public void handleResponse(ErrorResponse errorResponse, Notification arg2) {
                }
            }, alertId);
    }

    /**
     * Synchronized so concurrent callbacks cannot interleave creating and storing the task.
     * execute() uses AsyncTask's serial executor, so overlapping syncs run one after another and
     * the stored task is the last to finish.
     */
    private synchronized void startDbSync(ArrayList<AlertData> alertList, String deviceId) {
        syncTask = new AlertSyncTask(alertList, deviceId);
        syncTask.execute();
    }

    private class AlertSyncTask extends AsyncTask<Void, Void, Void> {
        ArrayList<AlertData> alertList;
        String deviceId;

        public AlertSyncTask(ArrayList<AlertData> alertList, String deviceId) {
            // Copied because collectChanges re-sorts alertList by id, and that must not reorder
            // the list already passed to the listener.
            this.alertList = new ArrayList<AlertData>(alertList);
            this.deviceId = deviceId;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            ConnectAutoDBManager dbInst = managerGroup.getConnectAutoDBManager();

            ArrayList<Long> deleteList = new ArrayList<>();
            ArrayList<Integer> insertIndexList = new ArrayList();
            collectChanges(deleteList, insertIndexList);

            Log.d(LOG_TAG, "deleteList:" + deleteList);
            Log.d(LOG_TAG, "insertIndexList:" + insertIndexList);

            dbInst.getAlertHistoryDB().deleteDataByAlertIDs(deleteList);

            for (int index : insertIndexList) {
                dbInst.getAlertHistoryDB().insertDataToDB(alertList.get(index), managerGroup.getCipherManager());
            }

            return null;
        }

        /**
         * Merge walk over two lists in descending alert id order: the local rows and the cloud
         * list sorted below. It relies on queryListFromDB returning rows in the same order.
         * Example: local [9, 7, 4] and cloud [9, 8, 4, 2] give deleteList [7] and insertIndexList
         * [1, 3], plus index 0 or 2 if isChanged finds id 9 or 4 changed.
         */
        private void collectChanges(ArrayList<Long> deleteList, ArrayList<Integer> insertIndexList) {
            // Get alert list in local DB for this device
            ArrayList<AlertData> tempList = managerGroup.getConnectAutoDBManager().getAlertHistoryDB()
                    .queryListFromDB(deviceId, false);

            // Re-sorted by alert id alone, descending, because the walk below compares ids, not
            // timestamps.
            Collections.sort(alertList, new Comparator<AlertData>() {
                @Override
                public int compare(AlertData obj1, AlertData obj2) {
                    return compareAlerts(obj1, obj2);
                }

                public int compareAlerts(AlertData obj1, AlertData obj2) {
                    return Long.compare(obj2.getAlertId(), obj1.getAlertId());
                }
            });

            int localIndex = 0;
            int cloudIndex = 0;

            // Both lists are descending, so a local id larger than the current cloud id cannot
            // appear further down the cloud list and is deleted. A larger cloud id is likewise
            // missing locally and is inserted. Once one list runs out, the rest of the other has
            // no match.
            while (localIndex < tempList.size() && cloudIndex < alertList.size()) {
                long localId = tempList.get(localIndex).getAlertId();
                long cloudId = alertList.get(cloudIndex).getAlertId();

                if (localId == cloudId) {
                    if (isChanged(tempList.get(localIndex), alertList.get(cloudIndex))) {
                        insertIndexList.add(cloudIndex); // Use cloudIndex because we already have local data
                    }
                    localIndex++;
                    cloudIndex++;

                } else if (localId > cloudId) {
                    deleteList.add(localId);
                    localIndex++;

                } else {
                    insertIndexList.add(cloudIndex);
                    cloudIndex++;
                }
            }

            // Selected for delete
            for (; localIndex < tempList.size(); localIndex++) {
                long localId = tempList.get(localIndex).getAlertId();
                deleteList.add(localId);
            }

            // Selected for insert
            for (; cloudIndex < alertList.size(); cloudIndex++) {
                insertIndexList.add(cloudIndex);
            }
        }

        /**
         * A matched alert counts as changed when the local row is still flagged needQuery, or when
         * its timestamp or read flag differs from the cloud; other fields such as the title are
         * not compared.
         */
        private boolean isChanged(AlertData localAlert, AlertData cloudAlert) {
            return localAlert.isNeedQuery()
                || localAlert.getDateAndTimeUtc().compareTo(cloudAlert.getDateAndTimeUtc()) != 0
                || localAlert.getRead() != cloudAlert.getRead();
        }
    }

    /**
     * onStart runs on the UI thread in onPreExecute. onFinish is passed with the result to
     * onReceiveDataSuccess in onPostExecute, after the worker has waited for the sync and read the
     * device's alerts from the database.
     */
    @Override
    public void getAlertList(final String deviceId, final Runnable onStart, final Runnable onFinish) {
        Log.d(LOG_TAG, "getAlertList() called with: deviceID = [" + deviceId + "]");

        // Runs on the thread pool rather than the serial executor the sync tasks use, so blocking
        // on syncTask.get() cannot wait on a sync queued behind this task.
        new AsyncTask<Void, Void, ArrayList<AlertData>>() {
            @Override
            protected void onPreExecute() {
                Log.d(LOG_TAG, "onPreExecute()");
                if (onStart != null) {
                    onStart.run();
                }
            }

            @Override
            protected ArrayList<AlertData> doInBackground(Void... params) {
                Log.d(LOG_TAG, "doInBackground()");

                try {
                    if (syncTask != null) {
                        Log.d(LOG_TAG, "wait for alert DB sync");
                        syncTask.get();
                        Log.d(LOG_TAG, "DB sync completed");
                    }
                } catch (Exception e) {
                    // If DB sync failed, continue with current data
                }

                return queryAlertList(deviceId);
            }

            protected void onPostExecute(ArrayList<AlertData> alertList) {
                Log.d(LOG_TAG, "onPostExecute() called with: alertList = [" + alertList + "]");

                listener.onReceiveDataSuccess(alertList, onFinish);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private ArrayList<AlertData> queryAlertList(final String deviceId) {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryListFromDB(deviceId, true);
    }

    /**
     * Returns the row count the database reports. ON_ALERT_COUNT_CHANGED is sent only when that
     * count is positive, so a call that changes nothing raises no event; both deletes below follow
     * the same rule.
     */
    @Override
    public int updateAsReadToDB(long alertId) {
        int result = managerGroup.getConnectAutoDBManager().getAlertHistoryDB().updateAsReadToDB(alertId);
        if (result > 0) {
            managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_ALERT_COUNT_CHANGED);
        }

        return result;
    }

    @Override
    public int deleteAlertFromDB(long alertId) {
        int result = managerGroup.getConnectAutoDBManager().getAlertHistoryDB().deleteDataByAlertID(alertId);
        if (result > 0) {
            managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_ALERT_COUNT_CHANGED);
        }

        return result;
    }

    @Override
    public int deleteAlertsFromDB(long[] alertIds) {
        int result = managerGroup.getConnectAutoDBManager().getAlertHistoryDB().deleteDataByAlertIDs(alertIds);
        if (result > 0) {
            managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_ALERT_COUNT_CHANGED);
        }

        return result;
    }

    /**
     * Only drops the service reference. listener and managerGroup are kept, and a sync or list
     * task already running continues.
     */
    @Override
    public void onDestroy() {
        if (observationService != null) {
            observationService = null;
        }
    }

    @Override
    public AlertData getAlertFromDBByID(long alertID) {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryAlertByAlertID(alertID);
    }

    /**
     * On success the alert is stored and sent to the single-alert callback; on error
     * onReceiveDataFailed gets the runnable. AlertHistoryPresenterImpl's single-alert callback is
     * empty, so with that presenter the visible effect is the database insert.
     */
    @Override
    public void queryAlertByAlertID(long alertId, final Runnable runnable) {
        Log.d(LOG_TAG, "queryAlertByAlertID() called with: alertID = [" + alertId + "]");

        observationService.getNotificationById(
            new CallResultListener<Notification>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Notification data) {
                    handleResponse(errorResponse, data);
                }

                public void handleResponse(ErrorResponse errorResponse, Notification notification) {

                    if (errorResponse.isSuccess()) {
                        insertAlertAndNotify(notification, runnable);
                    } else {
                        listener.onReceiveDataFailed(runnable);
                    }
                }
            }, alertId);
    }

    @Override
    public AlertData getNextAlert(long alertId, String deviceID) {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryNextAlert(deviceID, alertId);
    }

    @Override
    public AlertData getPreviousAlert(long alertId, String deviceID) {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryPreviousAlert(deviceID, alertId);
    }
}
