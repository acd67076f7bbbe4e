/*
 * Stores per-device dashboard card settings in one SQLite table, with one row per device and view
 * type holding an on/off state and a position. Reads go through getDashboardItemStateList, which
 * seeds eight default rows the first time a device has none, then scans the whole table and keeps
 * only that device's rows. updateDashboardItemState writes edited states and positions back, one
 * row per item. Every query uses the database handle captured in onCreate, so onCreate must run
 * before any other call.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.interfaces.DashboardDB;
import com.samsung.android.app.autohub.ui.dashboard.DashboardViewType;

import java.util.ArrayList;
import java.util.List;

public class DashboardDBHelper extends DBHelperBase implements DashboardDB {

    /**
     * Assigned only in onCreate; every read and write below goes through it and fails if it was
     * never set.
     */
    private SQLiteDatabase database;

    private final static String tableName = "DASHBOARD_ITEM_LIST";
    private final static String deviceIdColumn = "deviceid";
    private final static String viewTypeColumn = "viewtype";
    private final static String stateColumn = "state";
    private final static String positionColumn = "position";

    public DashboardDBHelper(SQLiteOpenHelper dbhelper) {
        super(dbhelper);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);


        this.database = db;

        // The readers fetch columns by index, so this order fixes 1 as deviceid, 2 viewtype, 3
        // state and 4 position; adding or reordering columns shifts those indexes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "( _id INTEGER PRIMARY KEY AUTOINCREMENT," + deviceIdColumn + " TEXT, "
                + viewTypeColumn + " INTEGER, " + stateColumn + " INTEGER, "
                + positionColumn + " INTEGER" + ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // An upgrade discards all saved dashboard rows, and each device is reseeded with defaults
        // on its next read.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    /**
     * Scans every row and compares column 1 in Java instead of filtering in SQL; it returns true
     * at the first row for the device, and false for an empty table.
     */
    public boolean isExistDashboardItem(String deviceId) {
        List<DashboardItemState> list_dashboardItemList = new ArrayList<DashboardItemState>();
        Cursor cursor = database.rawQuery("select * from " + tableName, null);
        try {
            while(cursor.moveToNext()) {
                if(cursor.getString(1).equals(deviceId)) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) { cursor.close(); }
        }
        return false;
    }

    /**
     * Seeds the default layout of eight cards, all with state 1, at positions 1 to 8 in the order
     * listed. Calling it for a device that already has rows adds duplicates, so callers check
     * isExistDashboardItem first.
     */
    public void initDashboardItem(String deviceId) {
        insertDashboardItem(deviceId, DashboardViewType.DEVICE_STATE, 1, 1);
        insertDashboardItem(deviceId, DashboardViewType.WHERE_IS_MY_VEHICLE, 1, 2);
        insertDashboardItem(deviceId, DashboardViewType.JOURNEYS, 1, 3);
        insertDashboardItem(deviceId, DashboardViewType.DRIVING_SCORE, 1, 4);
        insertDashboardItem(deviceId, DashboardViewType.FUEL_ECONOMY_ECO, 1, 5);
        insertDashboardItem(deviceId, DashboardViewType.VEHICLE_HEALTH, 1, 6);
        insertDashboardItem(deviceId, DashboardViewType.AUTOHUB_HOTSPOT, 1, 7);
        insertDashboardItem(deviceId, DashboardViewType.ADD, 1, 8);
    }

    @Override
    public List<DashboardItemState> getDashboardItemStateList(String deviceId) {
        // Lazy seeding: a device with no rows gets the defaults here, so the list built below is
        // not empty for it.
        if(!isExistDashboardItem(deviceId)){
            initDashboardItem(deviceId);
        }
        Log.d("TAG", "getDashboardItemStateList more than 0  ");
        List<DashboardItemState> list_dashboardItemList = new ArrayList<DashboardItemState>();
        // There is no ORDER BY, so list order is whatever SQLite returns; each item carries its
        // own position.
        Cursor cursor = database.rawQuery("select * from " + tableName, null);
        try {
            while (cursor.moveToNext()) {
                Log.d("TAG", "getDashboardItemStateList more than 0 cursor.getString(1) : "+ cursor.getString(1));
                if (cursor.getString(1).equals(deviceId)) {
                    Log.d("TAG", "viewType: " + cursor.getInt(2));
                    Log.d("TAG", "state: " + cursor.getInt(3));
                    Log.d("TAG", "position: " + cursor.getInt(4));
                    int viewType = cursor.getInt(2);
                    int state = cursor.getInt(3);
                    int position = cursor.getInt(4);
                    list_dashboardItemList.add(new DashboardItemState(viewType, state, position));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list_dashboardItemList;
    }

    @Override
    public void initialize(Context mContext) {
    }

    @Override
    public void updateDashboardItemState(String deviceId, List<DashboardItemState> list_dashboardItemState) {
        for (DashboardItemState dashboardItemState : list_dashboardItemState) {
            Log.d("TAG", "getDashboardItemStateList type : " + dashboardItemState.getDashboardViewType() + " dashboardItemState.getPosition() : " + dashboardItemState.getPosition() );
            // Each item is matched by device and view type, and positions are stored as given,
            // with no check for duplicates or gaps.
            updateItemRow(deviceId, dashboardItemState.getDashboardViewType(),
                    dashboardItemState.getState(), dashboardItemState.getPosition());
        }
    }

    private boolean updateItemRow(String deviceId, int dashboardItem, int state, int position) {
        ContentValues values = new ContentValues();
        values.put(deviceIdColumn, deviceId);
        values.put(viewTypeColumn, dashboardItem);
        values.put(stateColumn, state);
        values.put(positionColumn,position);
        // Only existing rows change: a view type with no row for this device updates nothing and
        // is not inserted.
        database.update(tableName, values, deviceIdColumn+"= ? AND "+ viewTypeColumn +" = ?", new String[] {deviceId, dashboardItem+""});
        return true;
    }

    public void insertDashboardItem(String deviceId, int dashboardItem, int state, int position) {
        ContentValues values = new ContentValues();

        values.put(deviceIdColumn, deviceId);
        values.put(viewTypeColumn, dashboardItem);
        values.put(stateColumn,state);
        values.put(positionColumn,position);
        // Appends a row without checking for an existing one with the same device and view type.
        database.insert(tableName, null, values);
    }
}
