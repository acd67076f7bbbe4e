/*
 * Stores alert history rows in one SQLite table and maps them to and from AlertData objects.
 * insertDataToDB encrypts the coordinates with the cipher it is given and replaces any row that
 * has the same alert id. Every read builds AlertData through readAlertFromCursor, using a
 * ColumnIndexCache for the query's cursor. Fault ids are kept in one comma-separated text column:
 * stringify writes them and makeList parses them back. Each query, insert, update and delete opens
 * the writable handle through the inherited getDatabase, and deletes of many ids are split into
 * statements of at most 200 ids each.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.AlertHistoryDB;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * This class is used for the creation, insertion, query from the local database.
 *
 */

public class AlertHistoryDBHelper extends DBHelperBase implements AlertHistoryDB {
    private static final String TAG = AlertHistoryDBHelper.class.getSimpleName();

    /**
     * Newest first: rows sort by date descending, and rows with the same date sort by alert id
     * descending, so ids 7 and 9 with equal dates come out as 9, then 7.
     */
    private static final String DEFAULT_ORDER_BY = AlertHistoryTableStructure.DATETIMEUTC + " DESC, "
                    + AlertHistoryTableStructure.ALERTID + " DESC";
    /**
     * Upper bound on the ids placed in one IN list by deleteInBatches; a larger list is split into
     * several DELETE statements.
     */
    private static final int MAX_IN_CLAUSE_SIZE = 200;

    /**
     * Only the open helper is passed on, so the inherited cipherManager field stays null;
     * insertDataToDB uses the cipher given as its argument instead.
     */
    public AlertHistoryDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    /**
     * Table name, column names and the CREATE statement for the history table.
     */
    public class AlertHistoryTableStructure implements BaseColumns {
        public static final String _TABLENAME = "alertHistory";

        public static final String ALERTID = "alertid";
        public static final String DATETIMEUTC = "date";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String READ = "read";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String NEEDQUERY = "needQuery";
        public static final String FAULTIDS = "faultIds";

        /**
         * alertid is unique, which lets insertDataToDB replace on conflict; date holds epoch
         * milliseconds, latitude and longitude hold ciphertext, faultIds holds a comma-separated
         * list, and read and needQuery hold 0 or 1.
         */
        public static final String _CREATE =
                "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                        + ALERTID + " integer not null unique , "
                        + DATETIMEUTC + " integer , "
                        + TITLE + " text , "
                        + TYPE + " text not null , "
                        + DEVICEUUID + " text not null , "
                        + LATITUDE + " text , "
                        + LONGITUDE + " text , "
                        + FAULTIDS + " text , "
                        + READ + " integer not null ,"
                        + NEEDQUERY + " integer );";
    }

    /**
     * Creates the alert history table if it does not exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the base hook first, then creates the table; IF NOT EXISTS leaves an existing table
        // in place on a repeated call.
        super.onCreate(db);
        db.execSQL(AlertHistoryTableStructure._CREATE);
    }

    /**
     * Drops the alert history table and creates it again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Any version change discards all stored history, since the table is dropped before
        // onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS " + AlertHistoryTableStructure._TABLENAME);
        onCreate(db);
    }

    /**
     * Method to insert at the database.
     */
    @Override
    public long insertDataToDB(AlertData alertData, CipherManager cipherManager) {
        Log.d(TAG, "insertDataToDB id:" + alertData.getAlertId());
        ContentValues alertHistoryValues = new ContentValues();
        alertHistoryValues.put(AlertHistoryTableStructure.ALERTID, alertData.getAlertId());
        // Stored as milliseconds since the epoch; readAlertFromCursor turns the value back into a
        // Date.
        alertHistoryValues.put(AlertHistoryTableStructure.DATETIMEUTC, alertData.getDateAndTimeUtc().getTime());
        alertHistoryValues.put(AlertHistoryTableStructure.DEVICEUUID, alertData.getDeviceId());
        // Coordinates are turned into text and encrypted before storage; reads pass the ciphertext
        // to AlertData unchanged through the Encrypted setters.
        alertHistoryValues.put(AlertHistoryTableStructure.LATITUDE, cipherManager.encryptString(String.valueOf(alertData.getLatitude())));
        alertHistoryValues.put(AlertHistoryTableStructure.LONGITUDE, cipherManager.encryptString(String.valueOf(alertData.getLongitude())));
        alertHistoryValues.put(AlertHistoryTableStructure.TITLE, alertData.getTitle());
        alertHistoryValues.put(AlertHistoryTableStructure.TYPE, alertData.getType());

        // Without fault ids the column stays NULL, which makeList reads back as an empty list and
        // which the LIKE in queryAlertByFaultID never matches.
        if (alertData.getFaultIds() != null) {
            alertHistoryValues.put(AlertHistoryTableStructure.FAULTIDS, stringify(alertData.getFaultIds()));
        }
        alertHistoryValues.put(AlertHistoryTableStructure.READ, alertData.getRead() ? 1 : 0);
        alertHistoryValues.put(AlertHistoryTableStructure.NEEDQUERY, alertData.isNeedQuery() ? 1 : 0);
        SQLiteDatabase db = getDatabase();
        // Because of CONFLICT_REPLACE, inserting an alert id that already exists removes the old
        // row and writes this one; the result is the new row id, or -1 on error.
        return db.insertWithOnConflict(AlertHistoryTableStructure._TABLENAME, null, alertHistoryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Method to update a row to the database.
     */
    @Override
    public int updateAsReadToDB(long alertId) {
        ContentValues values = new ContentValues();
        values.put(AlertHistoryTableStructure.READ, 1);
        SQLiteDatabase db = getDatabase();
        // Returns the number of rows changed: 1 when the alert exists, 0 otherwise, since alertid
        // is unique.
        return db.update(AlertHistoryTableStructure._TABLENAME, values,
                AlertHistoryTableStructure.ALERTID + "= ?",
                new String[] { Long.toString(alertId) });
    }

    /**
     * Method to query all data from the database.
     */
    @Override
    public ArrayList<AlertData> queryListFromDB() {
        // A null device id means no filter, so the alerts of every device come back, newest first.
        return queryListFromDB(null, true);
    }

    /**
     * Method to query data from the database, optionally by the device id.
     * Sorted by date & time, or by alert id only.
     */
    @Override
    public ArrayList<AlertData> queryListFromDB(String deviceId, boolean isByDate) {
        String selection = null;
        String[] selectionArgs = null;
        if (deviceId != null) {
            selection = AlertHistoryTableStructure.DEVICEUUID + "= ?";
            selectionArgs = new String[] { deviceId };
        }
        // When isByDate is false, rows sort by alert id alone, highest id first, and the stored
        // date is ignored.
        String orderBy = isByDate ? DEFAULT_ORDER_BY : AlertHistoryTableStructure.ALERTID + " DESC";

        ArrayList<AlertData> alertList = new ArrayList<>();

        // One cache per query is enough because every row of this cursor has the same column
        // layout.
        ColumnIndexCache cache = new ColumnIndexCache();
        SQLiteDatabase db = getDatabase();

        try (Cursor cursor = db.query(AlertHistoryTableStructure._TABLENAME, null,
                selection, selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                alertList.add(readAlertFromCursor(cursor, cache));
            }
        }

        cache.clear();
        return alertList;
    }

    /**
     * Builds one AlertData from the cursor's current row; the caller must already have positioned
     * the cursor, and the cache must come from a cursor with the same columns.
     */
    private AlertData readAlertFromCursor(Cursor cursor, ColumnIndexCache cache) {
        AlertData alertData = new AlertData();
        alertData.setAlertId(cursor.getLong(cache.getColumnIndex(cursor, AlertHistoryTableStructure.ALERTID)));
        alertData.setDateAndTimeUtc(new Date(cursor.getLong(
                cache.getColumnIndex(cursor, AlertHistoryTableStructure.DATETIMEUTC))));
        alertData.setDeviceId(cursor.getString(cache.getColumnIndex(cursor, AlertHistoryTableStructure.DEVICEUUID)));
        alertData.setLatitudeEncrypted(cursor.getString(cache.getColumnIndex(cursor, AlertHistoryTableStructure.LATITUDE)));
        alertData.setLongitudeEncrypted(cursor.getString(cache.getColumnIndex(cursor, AlertHistoryTableStructure.LONGITUDE)));
        // read counts any nonzero value as true, while needQuery below is true only for exactly 1.
        alertData.setRead(cursor.getInt(cache.getColumnIndex(cursor, AlertHistoryTableStructure.READ)) != 0);
        alertData.setTitle(cursor.getString(cache.getColumnIndex(cursor, AlertHistoryTableStructure.TITLE)));
        alertData.setFaultIds(makeList(cursor.getString(cache.getColumnIndex(cursor, AlertHistoryTableStructure.FAULTIDS))));
        alertData.setType(cursor.getString(cache.getColumnIndex(cursor, AlertHistoryTableStructure.TYPE)));
        alertData.setNeedQuery(cursor.getInt(cache.getColumnIndex(cursor, AlertHistoryTableStructure.NEEDQUERY)) == 1);
        return alertData;
    }

    /**
     * Remembers each column's index after the first lookup, so reading later rows skips the name
     * search; an instance only holds for cursors that share one column layout.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> columnIndexes = new ArrayMap<>();

        public int getColumnIndex(Cursor cursor, String columnName) throws IllegalArgumentException {
            if (!columnIndexes.containsKey(columnName)) {
                // getColumnIndexOrThrow raises IllegalArgumentException when the column is
                // missing, and nothing is cached in that case.
                columnIndexes.put(columnName, cursor.getColumnIndexOrThrow(columnName));
            }
            return columnIndexes.get(columnName);
        }

        public void clear() {
            columnIndexes.clear();
        }
    }

    /**
     * Method returns count of unread alert
     */
    @Override
    public int queryUnreadAlertCount() {
        return queryUnreadAlertCount(null);
    }

    /**
     * Method returns count of unread alert by the device id
     */
    @Override
    public int queryUnreadAlertCount(String deviceId) {

        SQLiteDatabase db = getDatabase();
        StringBuilder builder = new StringBuilder();
        int unreadCount = 0;
        ArrayList<String> args = new ArrayList<>();

        // With a device id the selection becomes "deviceUuid= ?  AND read= ? " with the args
        // {deviceId, "0"}; without one, only the read test remains.
        if (deviceId != null) {
            builder.append(AlertHistoryTableStructure.DEVICEUUID)
                .append("= ? ");
            args.add(deviceId);
            builder.append(" AND ");
        }
        builder.append(AlertHistoryTableStructure.READ)
            .append("= ? ");
        args.add(String.valueOf(0));
        Cursor cursor = db.query(AlertHistoryTableStructure._TABLENAME, null,
            builder.toString(), args.toArray(new String[args.size()]), null, null, null);
        if (cursor != null) {
            try {
                // The count is the number of matching rows in the cursor; no row data is read.
                unreadCount = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return unreadCount;
    }

    /**
     * Method for mapping a comma-separated String to a list of Long.
     */
    public List<Long> makeList(String delimitedString) {
        // Null gives an empty list; otherwise each comma-separated entry is parsed, so "3,5,12"
        // gives [3, 5, 12], and a non-numeric entry throws NumberFormatException.
        List<Long> alertIds = new ArrayList<>();
        if (delimitedString != null) {
            String[] ids = delimitedString.split(",");
            for (String id : ids) {
                alertIds.add(Long.parseLong(id));
            }
        }
        return alertIds;
    }

    /**
     * Method for joining the ids into a comma-separated string.
     */
    public String stringify(List<Long> faultIds) {
        // The sublist spans the whole list, so [3, 5, 12] becomes "3,5,12"; the list must not be
        // null.
        return TextUtils.join(",", faultIds.subList(0, faultIds.size()));
    }

    @Override
    public int deleteDataByAlertID(long alertID) {
        SQLiteDatabase db = getDatabase();

        // Returns the number of rows removed, which is at most 1 because alertid is unique.
        return db.delete(AlertHistoryTableStructure._TABLENAME, AlertHistoryTableStructure.ALERTID + "= ?",
                new String[] { Long.toString(alertID) });
    }

    @Override
    public int deleteDataByAlertIDs(long[] alertIds) {
        // Boxes the primitive ids so that both overloads share deleteInBatches.
        return deleteInBatches(Arrays.asList(ArrayUtils.toObject(alertIds)));
    }

    @Override
    public int deleteDataByAlertIDs(List<Long> alertIds) {
        return deleteInBatches(alertIds);
    }

    private int deleteInBatches(List<Long> alertIds) {
        int count = 0;

        // Null or empty input deletes nothing and returns 0.
        if (alertIds == null || alertIds.size() == 0) {
            return count;
        }

        // Number of batches after the first: for 450 ids this is 449 / 200 = 2, which gives three
        // passes over [0,200), [200,400) and [400,450); for exactly 200 ids it is 0, so there is a
        // single pass.
        int totalBatches = (alertIds.size() - 1) / MAX_IN_CLAUSE_SIZE;
        for (int i = 0; i < totalBatches + 1; ++i) {
            int start = i * MAX_IN_CLAUSE_SIZE;
            int end = Math.min(start + MAX_IN_CLAUSE_SIZE, alertIds.size());
            Log.d(TAG, "deleteINclause size:" + alertIds.size() + ", start:" + start + ", end(exclusive):" + end);
            // The ids are written into the clause as numbers, so no selection args are bound; each
            // statement holds at most MAX_IN_CLAUSE_SIZE of them.
            String deleteClause = AlertHistoryTableStructure.ALERTID + " IN " + "("
                                    + TextUtils.join(", ", alertIds.subList(start, end)) + ")";
            // The removed-row counts of all batches are summed; ids that have no row add nothing.
            count += getDatabase().delete(AlertHistoryTableStructure._TABLENAME, deleteClause, null);
        }

        return count;
    }

    @Override
    public int deleteAllFromDB() {
        SQLiteDatabase db = getDatabase();

        // The "1" where clause matches every row and makes delete report how many rows it removed.
        return db.delete(AlertHistoryTableStructure._TABLENAME, "1", null);
    }

    @Override
    public int deleteDataByDeviceID(String deviceUUID) {
        SQLiteDatabase db = getDatabase();
        // Returns how many rows belonged to that device and were removed.
        return db.delete(AlertHistoryTableStructure._TABLENAME, AlertHistoryTableStructure.DEVICEUUID + "= ?", new String[] { deviceUUID });
    }

    /**
     * Method returns alertId according to the fault id.
     */
    @Override
    public long queryAlertByFaultID(long faultId) {
        SQLiteDatabase db = getDatabase();
        long id = 0;
        // Commas are added on both sides of the stored list so that only a whole id matches:
        // "3,5,12" becomes ",3,5,12,", which matches "%,5,%" for fault 5 but not "%,1,%" for fault
        // 1.
        try (Cursor cursor = db.query(AlertHistoryTableStructure._TABLENAME, null,
                "',' || " + AlertHistoryTableStructure.FAULTIDS + " || ',' LIKE ?",
                new String[] { "%," + faultId + ",%" }, null, null, null)) {
            if (cursor != null) {
                // The query has no ORDER BY, so when several alerts contain the fault, whichever
                // matching row comes first is returned; 0 means no match.
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    id = cursor.getLong(cursor.getColumnIndexOrThrow(AlertHistoryTableStructure.ALERTID));
                }
            }
        }

        return id;
    }

    @Override
    public AlertData queryAlertByAlertID(long alertId) {
        SQLiteDatabase db = getDatabase();
        AlertData data = null;

        // alertid is unique, so the cursor holds at most one row; null is returned when it holds
        // none.
        try (Cursor cursor = db.query(AlertHistoryTableStructure._TABLENAME, null,
                AlertHistoryTableStructure.ALERTID + "= ?",
                new String[] { String.valueOf(alertId) }, null, null, null)) {
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    data = readAlertFromCursor(cursor, new ColumnIndexCache());
                }
            }
        }

        return data;
    }

    @Override
    public AlertData queryNextAlert(String deviceId, long currentAlertId) {
        SQLiteDatabase db = getDatabase();
        AlertData data = null;

        // One device's rows come newest first, so the row after the current one is the next older
        // alert.
        try (Cursor cursor = db.query(AlertHistoryTableStructure._TABLENAME,
                null,
                AlertHistoryTableStructure.DEVICEUUID + "= ? ",
                new String[] { deviceId },
                null,
                null,
                DEFAULT_ORDER_BY)) {
            ColumnIndexCache cache = new ColumnIndexCache();

            // A linear scan finds the current id; the result is null when the id is absent or its
            // row is already the oldest.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cache.getColumnIndex(cursor, AlertHistoryTableStructure.ALERTID));
                if (id == currentAlertId) {
                    if (cursor.moveToNext()) {
                        data = readAlertFromCursor(cursor, cache);
                    }
                    break;
                }
            }
        }

        return data;
    }

    @Override
    public AlertData queryPreviousAlert(String deviceId, long currentAlertId) {
        SQLiteDatabase db = getDatabase();
        AlertData data = null;

        // Same ordering as queryNextAlert, so stepping back from the current row gives the next
        // newer alert.
        try (Cursor cursor = db.query(AlertHistoryTableStructure._TABLENAME,
                null,
                AlertHistoryTableStructure.DEVICEUUID + "= ? ",
                new String[] { deviceId },
                null,
                null,
                DEFAULT_ORDER_BY)) {
            ColumnIndexCache cache = new ColumnIndexCache();

            while (cursor.moveToNext()) {
                long id = cursor.getLong(cache.getColumnIndex(cursor, AlertHistoryTableStructure.ALERTID));
                if (id == currentAlertId) {
                    // moveToPrevious fails on the first row, so the newest alert has no previous
                    // one and null is returned; an absent id also gives null.
                    if (cursor.moveToPrevious()) {
                        data = readAlertFromCursor(cursor, cache);
                    }
                    break;
                }
            }
        }

        return data;
    }
}
