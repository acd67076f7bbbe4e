/*
 * Stores one text blob of journey events and points per device UUID and journey id in a single
 * SQLite table, and reads it back. Every lookup selects all rows for a device and then scans them
 * in Java for the id, using a ColumnIndexCache so that each column name is resolved once per
 * cursor. The upsert path runs isExistId on that cursor and then calls either updateDataToDB or
 * insertDataToDB. Reads and writes go through the database handle that onCreate stores, so
 * onCreate must have run on this instance before any other method.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.ArrayMap;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.JourneyEventDB;

public class JourneyEventDBHelper extends DBHelperBase implements JourneyEventDB {
    private final static String TAG = JourneyEventDBHelper.class.getSimpleName();
    /**
     * Set only in onCreate; each query and write below uses this handle rather than asking the
     * open helper for one.
     */
    private SQLiteDatabase database = null;

    public JourneyEventDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    /**
     * Stores the handle before the table is created so the instance can work on the same
     * connection; IF NOT EXISTS makes a second call harmless.
     */
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        database = db;
        db.execSQL(JourneyRouteTableStructure._CREATE);
    }

    /**
     * Any version change drops the journey table and rebuilds it empty, so all stored journeys are
     * lost on upgrade.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        db.execSQL("DROP TABLE IF EXISTS " + JourneyRouteTableStructure._TABLENAME);
        onCreate(db);
    }

    /**
     * Returns the number of rows updated when the id already exists for the device, otherwise the
     * new row id from insert, or -1 if the insert fails. For example, if device "A" has ids 3 and
     * 7, a call with id 7 updates every row matching ("A", 7), while id 9 adds a new row.
     */
    public synchronized long updateJourneyEventAndPointsToDB(String deviceUuid, long id, String eventAndPoints) {
        String selectQuery = "SELECT  * FROM " + JourneyRouteTableStructure._TABLENAME + " WHERE " + JourneyRouteTableStructure.DEVICEUUID + " = ?";

        // The cursor is closed by try-with-resources only after the update or insert has finished,
        // because isExistId walks it first.
        try (Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(deviceUuid)})) {
            if (isExistId(id, cursor)) {
                Log.d(TAG, "updateJourneyEventAndPointsToDB");
                return (updateDataToDB(deviceUuid, id, eventAndPoints));
            } else {
                return (insertDataToDB(deviceUuid, id, eventAndPoints));
            }
        }
    }

    /**
     * Inserts only. When the id already exists for the device, nothing is written and -1 is
     * returned, the same value that insert returns on failure.
     */
    public synchronized long insertJourneyEventAndPointsToDB(String deviceUuid, long id, String eventAndPoints) {
        String selectQuery = "SELECT  * FROM " + JourneyRouteTableStructure._TABLENAME + " WHERE " + JourneyRouteTableStructure.DEVICEUUID + " = ?";

        long rowId = -1;

        try (Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(deviceUuid)})) {
            ColumnIndexCache cache = new ColumnIndexCache();

            // On a match, isExistId leaves the cursor on the matching row, which lets the next
            // line read that row's stored text without moving the cursor again.
            if (isExistId(id, cursor)) {
                String savedJourneyEventAndPoints = cursor.getString(cache.getColumnIndex(cursor, JourneyRouteTableStructure.JOURNEYEVENT));
                // A changed payload for an existing id is only logged here; writing it needs
                // updateJourneyEventAndPointsToDB.
                if (!eventAndPoints.equals(savedJourneyEventAndPoints)) {
                    Log.d(TAG, "update Journey to DB");
                }
            } else {
                Log.d(TAG, "new id: " + id);
                Log.d(TAG, "insert Journey to DB");
                rowId = insertDataToDB(deviceUuid, id, eventAndPoints);
            }
        }
        return rowId;
    }

    /**
     * Moves the caller's cursor: it stops on the first row whose id column equals id and returns
     * true, or runs past the last row and returns false. An empty cursor returns false at once.
     */
    public synchronized boolean isExistId(long id, Cursor cursor) {
        ColumnIndexCache cache = new ColumnIndexCache();

        if (cursor.moveToFirst()) {
            do {
                if (id == cursor.getLong(cache.getColumnIndex(cursor, JourneyRouteTableStructure.JOURNEYID))) {
                    return true;
                }
            } while (cursor.moveToNext());
        }
        return false;
    }

    /**
     * Writes one row unconditionally. The table has no unique constraint, so calling this directly
     * for an existing (device, id) pair adds a duplicate.
     */
    public synchronized long insertDataToDB(String deviceUuid, long id, String eventAndPoints) {
        ContentValues values = new ContentValues();

        values.put(JourneyRouteTableStructure.DEVICEUUID, deviceUuid);
        values.put(JourneyRouteTableStructure.JOURNEYID, id);
        values.put(JourneyRouteTableStructure.JOURNEYEVENT, eventAndPoints);

        return database.insert(JourneyRouteTableStructure._TABLENAME, null, values);
    }

    public synchronized int updateDataToDB(String deviceUuid, long id, String eventAndPoints) {
        ContentValues values = new ContentValues();

        values.put(JourneyRouteTableStructure.DEVICEUUID, deviceUuid);
        values.put(JourneyRouteTableStructure.JOURNEYID, id);
        values.put(JourneyRouteTableStructure.JOURNEYEVENT, eventAndPoints);

        // The WHERE clause matches on both device UUID and id, so every duplicate row for that
        // pair is overwritten and the return value counts all of them.
        return database.update(JourneyRouteTableStructure._TABLENAME, values, JourneyRouteTableStructure.DEVICEUUID + " = ? AND " + JourneyRouteTableStructure.JOURNEYID + "= ?", new String[]{String.valueOf(deviceUuid), String.valueOf(id)});
    }

    // Returns the events and points of the first row with the given id
    public synchronized String getJourneyEventAndPointsFromDB(String deviceUuid, long id) {
        // Returns null when the device has no row with this id.
        final String SELECT_QUERY = "SELECT * FROM " + JourneyRouteTableStructure._TABLENAME + " WHERE " + JourneyRouteTableStructure.DEVICEUUID + " = ?";
        String eventAndPoints = null;

        try (Cursor cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(deviceUuid)})) {
            ColumnIndexCache cache = new ColumnIndexCache();

            // moveToNext from the cursor's starting position visits the first row too, so no
            // separate moveToFirst is needed.
            while (cursor.moveToNext()) {
                if (id == cursor.getLong(cache.getColumnIndex(cursor, JourneyRouteTableStructure.JOURNEYID))) {
                    eventAndPoints = cursor.getString(cache.getColumnIndex(cursor, JourneyRouteTableStructure.JOURNEYEVENT));
                    break;
                }
            }
        }
        return eventAndPoints;
    }

    public class JourneyRouteTableStructure implements BaseColumns {
        public static final String _TABLENAME = "journeyEvent";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String JOURNEYID = "id";
        public static final String JOURNEYEVENT = "eventAndPoints";
        /**
         * Declares no primary key, so rows are identified only by the (deviceUuid, id) values that
         * the methods above search on.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "(" + DEVICEUUID + " text not null, " + JOURNEYID + " integer not null, " + JOURNEYEVENT + " text not null "
                + ");";
    }


    /**
     * Maps column names to cursor indexes. getColumnIndexOrThrow runs only the first time a name
     * is asked for, and a missing column throws IllegalArgumentException. The indexes fit only the
     * cursor they came from, which is why each query builds a fresh cache.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> cache = new ArrayMap<>();

        public int getColumnIndex(Cursor cursor, String columnName) throws java.lang.IllegalArgumentException {
            if (!cache.containsKey(columnName))
                cache.put(columnName, cursor.getColumnIndexOrThrow(columnName));

            return cache.get(columnName).intValue();
        }
        public void clear() {
            cache.clear();
        }
    }
}
