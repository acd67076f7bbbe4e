/*
 * Stores per-device driving journeys in a SQLite table and reads them back as Journey objects.
 * insertJourneysToDB is the write path: it loads every stored row for the device once, then for
 * each incoming journey picks insert, full update or update without the start/stop point columns.
 * The read methods query all rows for a device, filter them in Java by date and map each row
 * through readJourney, using a ColumnIndexCache to find column positions. Most methods use
 * mDatabase, which is set only in onCreate, so onCreate must have run on this instance before any
 * of them are called.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.ArrayMap;
import android.util.Log;

import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.JourneyDB;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JourneyDBHelper extends DBHelperBase implements JourneyDB {
    /**
     * Assigned only in onCreate, which onUpgrade also reaches; the insert, query and delete
     * methods read it, while the two update methods call getDatabase() instead.
     */
    private SQLiteDatabase mDatabase;
    private static final String TAG = JourneyDBHelper.class.getSimpleName();

    /**
     * Column names and CREATE statement for the journey table; dates are stored as epoch
     * milliseconds from Date.getTime().
     */
    public class JourneyTableStructure implements BaseColumns {
        public static final String _TABLENAME = "journey";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String JOURNEYID = "tripId";
        public static final String JOURNEYTYPE = "tripType";
        public static final String STARTDATEUTC = "startDate";
        public static final String STOPDATEUTC = "stopDate";
        public static final String HARDACCELERATIONCOUNT = "hardAccelerationCount";
        public static final String HARDBRAKINGCOUNT = "hardBrakingCount";
        public static final String HARDCORNERINGCOUNT = "hardCorneringCount";
        public static final String SPEEDINGCOUNT = "speedingCount";
        public static final String STARTPOINT = "startPosition";
        public static final String STOPPOINT = "stopPosition";
        public static final String STARTEVENTID = "startEventId";
        public static final String ENDEVENTID = "endEventId";
        public static final String FUELUSED = "fuelUsed";
        public static final String FUELDISTANCE = "fuelDistance";
        public static final String FUELTIME = "fuelTime";
        public static final String FUELECONOMY = "fuelEconomy";

        /**
         * The tripId and tripType types read "integer text"; SQLite takes a type name containing
         * "INT" as INTEGER affinity, so both columns behave as integers.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                + DEVICEUUID + " text not null, "
                + JOURNEYID + " integer text not null , "
                + JOURNEYTYPE + " integer text not null , "
                + STARTDATEUTC + " integer not null , "
                + STOPDATEUTC + " integer not null , "
                + HARDACCELERATIONCOUNT + " integer not null , "
                + HARDBRAKINGCOUNT + " integer not null , "
                + HARDCORNERINGCOUNT + " integer not null , "
                + SPEEDINGCOUNT + " integer not null , "
                + STARTPOINT + " text not null , "
                + STOPPOINT + " text not null , "
                + STARTEVENTID + " integer not null , "
                + ENDEVENTID + " integer not null , "
                + FUELUSED + " real not null , "
                + FUELDISTANCE + " real not null , "
                + FUELTIME + " integer not null , "
                + FUELECONOMY + " real not null);";

    }

    /**
     * Remembers each column's index by name so that repeated row reads skip the name lookup; one
     * cache is only valid for cursors with the same column layout.
     */
    public class ColumnIndexCache {
        private android.util.ArrayMap<String, Integer> mMap = new ArrayMap<>();

        /**
         * On the first request for a name the index comes from getColumnIndexOrThrow, which throws
         * IllegalArgumentException if the column is absent; later requests return the stored
         * value.
         */
        public int getColumnIndex(Cursor cursor, String columnName) throws IllegalArgumentException {
            if (!mMap.containsKey(columnName)) {
                mMap.put(columnName, cursor.getColumnIndexOrThrow(columnName));
            }

            return mMap.get(columnName);
        }

        public void clear() {
            mMap.clear();
        }
    }

    public JourneyDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // mDatabase is assigned after the table exists, so a failure in execSQL leaves the field
        // unchanged.
        super.onCreate(database);
        database.execSQL(JourneyTableStructure._CREATE);
        mDatabase = database;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.onUpgrade(database, oldVersion, newVersion);
        // The table is dropped whatever the old and new versions are, so every stored journey is
        // lost on any version change before onCreate recreates it empty.
        database.execSQL("DROP TABLE IF EXISTS " + JourneyTableStructure._TABLENAME);
        onCreate(database);
    }

    @Override
    public synchronized long insertJourneysToDB(String deviceUUID, ArrayList<Journey> journeys) {
        // One cursor over all of this device's rows is shared by every lookup in the loop below.
        String sql = "SELECT  * FROM " + JourneyTableStructure._TABLENAME + " WHERE " +
                JourneyTableStructure.DEVICEUUID + " = ?" +
                " order by " + JourneyTableStructure.JOURNEYID + " desc";
        // Stays -1 when the list is empty; otherwise it holds the result for the last journey
        // processed: a new row id from an insert, or an updated-row count from an update.
        long rowId = -1;
        try (Cursor cursor = mDatabase.rawQuery(sql, new String[]{deviceUUID})) {
            for (Journey journey : journeys) {
                // isExistId leaves the cursor on the matching row, and isSamePosition reads that
                // current row, so the two calls must stay in this order.
                if (isExistId(journey.getId(), cursor)) {
                    // When both point strings match the stored row, the update leaves the start
                    // and stop point columns untouched; otherwise every column is rewritten.
                    if (isSamePosition(journey.getStartPointString(), journey.getStopPointString(), cursor)) {
                        Log.d(TAG, "same position update Journey to DB without address : id - " + journey.getId());
                        rowId = updateDBWithoutAddress(deviceUUID, journey);
                    } else {
                        Log.d(TAG, "update Journey to DB : id - " + journey.getId());
                        rowId = updateDB(deviceUUID, journey);
                    }
                } else {
                    Log.d(TAG, "insert Journey to DB : id - " + journey.getId());
                    rowId = insertJourney(deviceUUID, journey);
                }
            }
        }
        return rowId;
    }

    /**
     * Compares against the cursor's current row, so the cursor must already sit on the row for the
     * same journey id. The journey's start and stop strings must be non-null, because equals is
     * called on them.
     */
    private synchronized boolean isSamePosition(String startPosition, String stopPosition, Cursor cursor) {
        boolean isExist = false;
        ColumnIndexCache columnIndexCache = new ColumnIndexCache();
        String cursorStartPosition = cursor.getString(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTPOINT));
        String cursorStopPosition = cursor.getString(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STOPPOINT));

        // Both columns are declared not null, so the cursor values are non-null strings and only
        // an exact, case-sensitive match on both counts as the same position.
        if (startPosition.equals(cursorStartPosition) && stopPosition.equals(cursorStopPosition)) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Scans the whole cursor from its first row each time, so checking n journeys against m stored
     * rows costs up to n×m reads. Returns false on an empty cursor. On a match the cursor is left
     * on that row; otherwise it ends past the last row.
     */
    public synchronized boolean isExistId(long id, Cursor cursor) {
        boolean isExist = false;
        ColumnIndexCache columnIndexCache = new ColumnIndexCache();
        long sqlJourneyId = 0;

        if (cursor.moveToFirst()) {
            do {
                sqlJourneyId = cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.JOURNEYID));
                if (id == sqlJourneyId) {
                    isExist =  true;
                    break;
                }
            } while (cursor.moveToNext());
        }

        return isExist;
    }
    @Override
    public synchronized ArrayList<Journey> queryJourneysFromDB(String deviceUUID) {
        // Stays null when no row passes the date filter, so callers get null rather than an empty
        // list.
        ArrayList<Journey> journeys = null;
        Calendar cal = Calendar.getInstance();
        // The cutoff starts two years before now and is passed through getFirstDateOfWeek and
        // convertYearMonthDay. Each row's start date goes through convertYearMonthDay as well, so
        // both sides of the comparison are normalised the same way.
        cal.add(Calendar.YEAR, -2);
        Date checkingDate = DateTimeUtils.getFirstDateOfWeek(cal).getTime();
        checkingDate = DateTimeUtils.convertYearMonthDay(checkingDate);
        Date journeyStartDate;

        ArrayList<Journey> checkingJourneyTable = new ArrayList<>();
        String sql = "SELECT * FROM " + JourneyTableStructure._TABLENAME + " WHERE " +
                JourneyTableStructure.DEVICEUUID + " = ?" +
                " order by " + JourneyTableStructure.STOPDATEUTC + " asc";
        try (Cursor cursor = mDatabase.rawQuery(sql, new String[]{deviceUUID})) {
            if (cursor != null) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (cursor.moveToNext()) {
                    journeyStartDate = DateTimeUtils.convertYearMonthDay
                            (new Date(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTDATEUTC))));
                    // Rows whose normalised start is earlier than the cutoff are skipped; the rest
                    // keep the query's ascending stop-date order.
                    if (journeyStartDate.getTime() >= checkingDate.getTime()) {
                        checkingJourneyTable.add(
                                readJourney(cursor, columnIndexCache));
                    }
                }
            }

            if (!checkingJourneyTable.isEmpty()) {
                journeys = checkingJourneyTable;
            }
        }
        return journeys;
    }

    @Override
    public synchronized Journey getLatestJourneyFromDB(String deviceUUID) {
        // With the rows sorted ascending by stop date, moveToLast lands on the journey with the
        // largest stop time.
        String sql = "SELECT * FROM " + JourneyTableStructure._TABLENAME + " WHERE " +
                JourneyTableStructure.DEVICEUUID + " = ?" +
                " order by " + JourneyTableStructure.STOPDATEUTC + " asc";
        Journey latestJourney;
        try (Cursor cursor = mDatabase.rawQuery(sql, new String[]{deviceUUID})) {
            if (cursor != null) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                // moveToLast returns false on an empty result, so a device with no journeys gets
                // null.
                if (cursor.moveToLast()) {
                    latestJourney = readJourney(cursor, columnIndexCache);
                    return latestJourney;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized ArrayList<Journey> getJourneysByTargetDateFromDB(String deviceUUID, Date date) {
        // Returns an empty list, not null, when nothing matches, with results in descending
        // stop-date order.
        ArrayList<Journey> results = new ArrayList<>();
        String sql = "SELECT * FROM " + JourneyTableStructure._TABLENAME + " WHERE " +
                JourneyTableStructure.DEVICEUUID + " = ?" +
                " order by " + JourneyTableStructure.STOPDATEUTC + " desc";
        try (Cursor cursor = mDatabase.rawQuery(sql, new String[]{deviceUUID})) {
            if (cursor != null) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (cursor.moveToNext()) {
                    Date startTime = new Date(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTDATEUTC)));
                    Date endTime = new Date(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STOPDATEUTC)));
                    startTime = DateTimeUtils.convertYearMonthDay(startTime);
                    endTime = DateTimeUtils.convertYearMonthDay(endTime);
                    boolean isExist = false;
                    // Both the equality test and the strict between test compare exact
                    // milliseconds after start and end are normalised, so together they mean start
                    // ≤ date ≤ end. Example: start day 10, end day 12, date day 11 passes the
                    // between test, and date day 12 passes the equality test. The date argument
                    // must already be normalised the same way, or it will rarely equal either
                    // bound.
                    if (date.getTime() == startTime.getTime() || date.getTime() == endTime.getTime()) {
                        isExist = true;
                    } else {
                        if (date.getTime() > startTime.getTime() && date.getTime() < endTime.getTime()) {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        results.add(readJourney(cursor, columnIndexCache));
                    }
                }
            }
        }

        return results;
    }

    @Override
    public ArrayList<Journey> getJourneysFromDBByPeriod(String deviceUUID, long startDate, long endDate) {
        ArrayList<Journey> journeys = null;
        ArrayList<Journey> checkingJourneyTable = new ArrayList<>();
        String sql = "SELECT * FROM " + JourneyTableStructure._TABLENAME + " WHERE " +
                JourneyTableStructure.DEVICEUUID + " = ?" +
                " order by " + JourneyTableStructure.STOPDATEUTC + " desc";
        try (Cursor cursor = mDatabase.rawQuery(sql, new String[]{deviceUUID})) {
            if (cursor != null) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (cursor.moveToNext()) {
                    long journeyStartDate = cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTDATEUTC));
                    long journeyEndDate = cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STOPDATEUTC));
                    // A journey qualifies when its start or its stop lies inside the inclusive
                    // range. Example: with range 100..200, journeys 150..250 and 50..150 are
                    // returned, but 50..250 is not, because neither end falls inside.
                    if ((journeyStartDate >= startDate && journeyStartDate <= endDate)
                            || (journeyEndDate >= startDate && journeyEndDate <= endDate)) {
                        checkingJourneyTable.add(
                                readJourney(cursor, columnIndexCache));
                    }
                }
            }
            if (!checkingJourneyTable.isEmpty()) {
                journeys = checkingJourneyTable;
            }
        }
        return journeys;
    }

    @Override
    public void deleteTableContents(String deviceUUID) {
        // Removes only this device's rows; the table itself and other devices' journeys stay.
        mDatabase.delete(JourneyTableStructure._TABLENAME, JourneyTableStructure.DEVICEUUID + "= ?", new String[]{
                deviceUUID});
    }

    /**
     * getEvent() and getFuel() must be non-null, since their getters are called for every row
     * written.
     */
    private synchronized long insertJourney(String deviceUuid, Journey journey) {
        ContentValues values = new ContentValues();
        values.put(JourneyTableStructure.DEVICEUUID, deviceUuid);
        values.put(JourneyTableStructure.JOURNEYID, journey.getId());
        values.put(JourneyTableStructure.JOURNEYTYPE, journey.getType());
        values.put(JourneyTableStructure.STARTDATEUTC, journey.getStartDateAndTimeUtc().getTime());
        values.put(JourneyTableStructure.STOPDATEUTC, journey.getStopDateAndTimeUtc().getTime());
        values.put(JourneyTableStructure.HARDACCELERATIONCOUNT, journey.getEvent().getHardAccelerationCount());
        values.put(JourneyTableStructure.HARDBRAKINGCOUNT, journey.getEvent().getHardBrakingCount());
        values.put(JourneyTableStructure.HARDCORNERINGCOUNT, journey.getEvent().getHardCorneringCount());
        values.put(JourneyTableStructure.SPEEDINGCOUNT, journey.getEvent().getSpeedingCount());
        values.put(JourneyTableStructure.STARTPOINT, journey.getStartPointString());
        values.put(JourneyTableStructure.STOPPOINT, journey.getStopPointString());
        values.put(JourneyTableStructure.STARTEVENTID, journey.getStartEventId());
        values.put(JourneyTableStructure.ENDEVENTID, journey.getEndEventId());
        values.put(JourneyTableStructure.FUELUSED, journey.getFuel().getUsed());
        values.put(JourneyTableStructure.FUELDISTANCE, journey.getFuel().getDistance());
        values.put(JourneyTableStructure.FUELTIME, journey.getFuel().getTime());
        values.put(JourneyTableStructure.FUELECONOMY, journey.getFuel().getEconomy());

        // SQLiteDatabase.insert returns -1 when the insert fails rather than throwing, and that
        // value passes straight back to insertJourneysToDB.
        long newRowId = mDatabase.insert(JourneyTableStructure._TABLENAME, null, values);

        return newRowId;
    }

    /**
     * Maps the cursor's current row to a new Journey, so the caller must have moved the cursor
     * onto a valid row; the shared cache saves the column lookups when called once per row in a
     * loop.
     */
    private Journey readJourney(Cursor cursor, ColumnIndexCache columnIndexCache) {
        Journey journey = new Journey();
        journey.setId(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.JOURNEYID)));
        journey.setType(cursor.getInt(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.JOURNEYTYPE)));
        journey.setStartDateAndTimeUtc(new Date(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTDATEUTC))));
        journey.setStopDateAndTimeUtc(new Date(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STOPDATEUTC))));

        // Event and Fuel are inner classes, so each is built on a separate throwaway Journey as
        // its enclosing instance, not on the journey being returned.
        Journey.Event event = new Journey().new Event();
        event.setHardAccelerationCount(cursor.getInt(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.HARDACCELERATIONCOUNT)));
        event.setHardBrakingCount(cursor.getInt(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.HARDBRAKINGCOUNT)));
        event.setHardCorneringCount(cursor.getInt(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.HARDCORNERINGCOUNT)));
        event.setSpeedingCount(cursor.getInt(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.SPEEDINGCOUNT)));
        journey.setEvent(event);

        journey.setStartEventId(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTEVENTID)));
        journey.setEndEventId(cursor.getLong(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.ENDEVENTID)));

        journey.setStartPointString(cursor.getString(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STARTPOINT)));
        journey.setStopPointString(cursor.getString(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.STOPPOINT)));

        Journey.Fuel fuel = new Journey().new Fuel();
        fuel.setUsed(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.FUELUSED)));
        fuel.setDistance(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.FUELDISTANCE)));
        fuel.setTime(cursor.getInt(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.FUELTIME)));
        fuel.setEconomy(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, JourneyTableStructure.FUELECONOMY)));
        journey.setFuel(fuel);

        return journey;
    }

    /**
     * Matches rows on both device and trip id and rewrites every column. The returned count is 0
     * when no such row exists; no insert happens in that case.
     */
    public synchronized int updateDB(String deviceUuid, Journey journey) {
        String where = JourneyTableStructure.DEVICEUUID + " = ?" + " AND "
                + JourneyTableStructure.JOURNEYID + " = ?";

        ContentValues values = new ContentValues();
        values.put(JourneyTableStructure.DEVICEUUID, deviceUuid);
        values.put(JourneyTableStructure.JOURNEYID, journey.getId());
        values.put(JourneyTableStructure.JOURNEYTYPE, journey.getType());
        values.put(JourneyTableStructure.STARTDATEUTC, journey.getStartDateAndTimeUtc().getTime());
        values.put(JourneyTableStructure.STOPDATEUTC, journey.getStopDateAndTimeUtc().getTime());
        values.put(JourneyTableStructure.HARDACCELERATIONCOUNT, journey.getEvent().getHardAccelerationCount());
        values.put(JourneyTableStructure.HARDBRAKINGCOUNT, journey.getEvent().getHardBrakingCount());
        values.put(JourneyTableStructure.HARDCORNERINGCOUNT, journey.getEvent().getHardCorneringCount());
        values.put(JourneyTableStructure.SPEEDINGCOUNT, journey.getEvent().getSpeedingCount());
        values.put(JourneyTableStructure.STARTPOINT, journey.getStartPointString());
        values.put(JourneyTableStructure.STOPPOINT, journey.getStopPointString());
        values.put(JourneyTableStructure.STARTEVENTID, journey.getStartEventId());
        values.put(JourneyTableStructure.ENDEVENTID, journey.getEndEventId());
        values.put(JourneyTableStructure.FUELUSED, journey.getFuel().getUsed());
        values.put(JourneyTableStructure.FUELDISTANCE, journey.getFuel().getDistance());
        values.put(JourneyTableStructure.FUELTIME, journey.getFuel().getTime());
        values.put(JourneyTableStructure.FUELECONOMY, journey.getFuel().getEconomy());

        // Uses getDatabase() from the base class rather than mDatabase, so this path does not rely
        // on onCreate having set the field.
        int count = getDatabase().update(
                JourneyTableStructure._TABLENAME, values,
                where, new String[]{deviceUuid, String.valueOf(journey.getId())});
        return count;
    }

    /**
     * Same match and count as updateDB, but the start and stop point columns keep their stored
     * values; insertJourneysToDB calls it only after isSamePosition has found those values equal
     * to the journey's.
     */
    public synchronized int updateDBWithoutAddress(String deviceUuid, Journey journey) {
        String where = JourneyTableStructure.DEVICEUUID + " = ?" + " AND "
                + JourneyTableStructure.JOURNEYID + " = ?";

        // STARTPOINT and STOPPOINT are the only columns left out of this set; every other column
        // is overwritten.
        ContentValues values = new ContentValues();
        values.put(JourneyTableStructure.DEVICEUUID, deviceUuid);
        values.put(JourneyTableStructure.JOURNEYID, journey.getId());
        values.put(JourneyTableStructure.JOURNEYTYPE, journey.getType());
        values.put(JourneyTableStructure.STARTDATEUTC, journey.getStartDateAndTimeUtc().getTime());
        values.put(JourneyTableStructure.STOPDATEUTC, journey.getStopDateAndTimeUtc().getTime());
        values.put(JourneyTableStructure.HARDACCELERATIONCOUNT, journey.getEvent().getHardAccelerationCount());
        values.put(JourneyTableStructure.HARDBRAKINGCOUNT, journey.getEvent().getHardBrakingCount());
        values.put(JourneyTableStructure.HARDCORNERINGCOUNT, journey.getEvent().getHardCorneringCount());
        values.put(JourneyTableStructure.SPEEDINGCOUNT, journey.getEvent().getSpeedingCount());
        values.put(JourneyTableStructure.STARTEVENTID, journey.getStartEventId());
        values.put(JourneyTableStructure.ENDEVENTID, journey.getEndEventId());
        values.put(JourneyTableStructure.FUELUSED, journey.getFuel().getUsed());
        values.put(JourneyTableStructure.FUELDISTANCE, journey.getFuel().getDistance());
        values.put(JourneyTableStructure.FUELTIME, journey.getFuel().getTime());
        values.put(JourneyTableStructure.FUELECONOMY, journey.getFuel().getEconomy());

        int count = getDatabase().update(
                JourneyTableStructure._TABLENAME, values,
                where, new String[]{deviceUuid, String.valueOf(journey.getId())});
        return count;
    }
}
