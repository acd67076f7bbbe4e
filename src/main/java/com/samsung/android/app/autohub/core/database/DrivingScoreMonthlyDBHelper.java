/*
 * Keeps one driving-score row per device and calendar month in an SQLite table, and reads those
 * rows back as Scores objects. insertScoresToDB walks a list of scores and asks getExistDate
 * whether a stored row already falls in the same month. It then either rewrites that row through
 * updateDB or adds a new row through insertScore. The reads return the newest row that spans at
 * least a week, or all rows oldest first. The database field is set only in onCreate, so every
 * method that uses it needs onCreate to have run on this instance first; insertScore goes through
 * getDatabase() from the base class instead.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.ArrayMap;
import android.util.Log;

import com.samsung.android.app.autohub.common.entity.Scores;
import com.samsung.android.app.autohub.common.interfaces.DrivingScoreDB;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrivingScoreMonthlyDBHelper extends DBHelperBase implements DrivingScoreDB
{
    private static final String logTag = DrivingScoreMonthlyDBHelper.class.getSimpleName();

    /**
     * Handle used by the queries, updateDB and deleteTableContents. It stays null until onCreate
     * assigns it, because the constructor only hands the open helper to the base class.
     */
    private SQLiteDatabase database;

    /**
     Constructor
     */
    public DrivingScoreMonthlyDBHelper(SQLiteOpenHelper dbHelper)
    {
        super(dbHelper);
    }

    /**
     * Table name, column names and create statement. The schema declares no primary key or unique
     * constraint, so one row per month is kept only by insertScoresToDB matching the month before
     * it writes.
     */
    public class DrivingScoreTableStructure implements BaseColumns
    {
        public static final String _TABLENAME = "drivingScoreMonthly";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String TOTAL = "total";
        public static final String STARTDATEUTC = "startDate";
        public static final String ENDDATEUTC = "endDate";
        public static final String ACCELERATION = "acceleration";
        public static final String BRAKING = "braking";
        public static final String CORNERING = "cornering";
        public static final String SPEEDING = "speeding";
        public static final String HARDACCELERATIONCOUNT = "hardAccelerationCount";
        public static final String HARDBRAKINGCOUNT = "hardBrakingCount";
        public static final String HARDCORNERINGCOUNT = "hardCorneringCount";
        public static final String TIMESPEEDING = "timeSpeeding";
        public static final String DISTANCESPEEDING = "distanceSpeeding";
        /**
         * Every column is NOT NULL, so each write must supply all values. Dates are stored as
         * epoch milliseconds from Date.getTime(), and distance speeding is the only real column.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                + DEVICEUUID + " text not null, "
                + TOTAL + " integer text not null , "
                + STARTDATEUTC + " integer not null , "
                + ENDDATEUTC + " integer not null , "
                + ACCELERATION + " integer not null , "
                + BRAKING + " integer not null , "
                + CORNERING + " integer not null , "
                + SPEEDING + " integer not null , "
                + HARDACCELERATIONCOUNT + " integer not null , "
                + HARDBRAKINGCOUNT + " integer not null , "
                + HARDCORNERINGCOUNT + " integer not null , "
                + TIMESPEEDING + " integer not null , "
                + DISTANCESPEEDING + " real not null " + ");";
    }

    /**
     Create table
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        super.onCreate(db);
        // IF NOT EXISTS lets this statement run without error when the table is already present.
        db.execSQL(DrivingScoreTableStructure._CREATE);
        // Only here is the shared handle set; later reads, updates and deletes depend on it.
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        super.onUpgrade(db, oldVersion, newVersion);
        // An upgrade discards every stored monthly score for all devices. It then rebuilds an
        // empty table through onCreate, which also reassigns database.
        db.execSQL("DROP TABLE IF EXISTS " + DrivingScoreTableStructure._TABLENAME);
        onCreate(db);
    }

    /**
     * Upserts by month rather than by exact timestamp. A score whose month already has a row
     * replaces that row; any other score is inserted. The cursor is queried again for each score,
     * so a later score of a month inserted earlier in the list updates that row.
     */
    @Override
    public long insertScoresToDB(String deviceUuid, ArrayList<Scores> scoreList)
    {
        // The query has no ORDER BY, so getExistDate sees the device's rows in whatever order
        // SQLite returns them.
        String query = "SELECT  * FROM " + DrivingScoreTableStructure._TABLENAME + " WHERE " + DrivingScoreTableStructure.DEVICEUUID + " = ?";

        // Only the last score's result is kept. An empty list returns -1; otherwise the value is
        // the new row ID (or -1 if the insert failed) or the count of updated rows. For example,
        // if the first score inserts row 5 and the second updates one row, the method returns 1.
        long retVal = -1;

        for (Scores scores : scoreList)
        {
            // try-with-resources closes each per-score cursor before the next score runs its
            // query.
            try (Cursor cursor = database.rawQuery(query, new String[]{deviceUuid}))
            {
                Log.d(logTag, "server score endDateUtc : " + scores.getEndDateUtc().getTime());
                long existTime = getExistDate(scores.getEndDateUtc().getTime(), cursor);
                // existTime is the stored end date of the matching row, which updateDB needs as
                // its exact match key.
                if( existTime != -1)
                {
                    Log.d(logTag, "update score to DB");
                    retVal = updateDB(deviceUuid, scores, existTime);
                }
                else
                {
                    Log.d(logTag, "insert score to DB");
                    retVal = insertScore(deviceUuid, scores);
                }
            }
        }

        return retVal;
    }

    /**
     * Returns the ENDDATEUTC of the first cursor row whose month matches endTime's month. It
     * returns -1 when the cursor is empty or no row matches. It moves the cursor starting from its
     * first row.
     */
    public synchronized long getExistDate(long endTime, Cursor cursor)
    {
        long existTime = -1;
        ColumnIndexCache cache = new ColumnIndexCache();

        Calendar endTimeCalendar = Calendar.getInstance();
        final int timezoneOffset = endTimeCalendar.getTimeZone().getRawOffset();
        int dsTimeOffset = endTimeCalendar.getTimeZone().getDSTSavings();

        // The incoming time and each stored time are both shifted back by the zone's raw offset
        // and its full DST amount, whether or not DST applies at that instant, and then bucketed
        // by getFirstDateOfMonth. For example, in a UTC+9 zone without DST, 32400000 ms is
        // subtracted from each time before bucketing.
        endTimeCalendar.setTime(new Date(endTime - timezoneOffset - dsTimeOffset));
        Calendar endFirstDateOfMonth = DateTimeUtils.getFirstDateOfMonth(endTimeCalendar);
        Log.d(logTag, "endTimeCalendar getFirstDateOfMonth : " + endFirstDateOfMonth);

        // One calendar is reused for every row; setTime resets it on each pass.
        Calendar dbTimeCalendar = Calendar.getInstance();
        if( cursor.moveToFirst())
        {
            do
            {
                // The first lookup of this column through the cache throws
                // IllegalArgumentException if the cursor lacks it.
                long dbTime = cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ENDDATEUTC));
                dbTimeCalendar.setTime(new Date(dbTime - timezoneOffset - dsTimeOffset));
                Calendar dbFirstDateOfMonth = DateTimeUtils.getFirstDateOfMonth(dbTimeCalendar);
                Log.d(logTag, "dbTimeCalendar getFirstDateOfMonth : " + dbFirstDateOfMonth);

                // Calendar.equals requires equal milliseconds and equal calendar settings such as
                // time zone. Both calendars come from Calendar.getInstance() in the same default
                // zone.
                if( endFirstDateOfMonth.equals(dbFirstDateOfMonth))
                {
                    // The stored value is kept rather than endTime, because updateDB matches the
                    // row on its exact stored end date.
                    existTime = dbTime;
                    Log.d(logTag, "exist score time : " + endTime);
                    break;
                }
            }
            while ( cursor.moveToNext());
        }

        return existTime;
    }

    @Override
    public Scores getLatestScoreFromDB(String deviceUuid)
    {
        // Newest end date comes first, so the first row that passes the length check is the latest
        // qualifying one.
        String query = "SELECT * FROM " + DrivingScoreTableStructure._TABLENAME + " WHERE deviceUuid = ? order by " + DrivingScoreTableStructure.ENDDATEUTC + " desc";
        Scores scores = null;

        try (Cursor cursor = database.rawQuery(query, new String[]{deviceUuid}))
        {
            if (cursor != null)
            {
                // Indexes are cached for this cursor only; each query builds its own cache.
                ColumnIndexCache cache = new ColumnIndexCache();

                while (cursor.moveToNext())
                {
                    long startTime = cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.STARTDATEUTC));
                    long endTime = cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ENDDATEUTC));

                    // skip scores covering less than one week (in milliseconds)
                    if ((endTime - startTime) < 604800000L)
                    {
                        continue;
                    }

                    // Reached only for spans of at least 604800000 ms (7 × 24 × 3600 × 1000). A
                    // span of exactly seven days is kept because the test is strict.
                    scores = new Scores();
                    scores.setTotal(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.TOTAL)));
                    scores.setStartDateUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.STARTDATEUTC))));
                    scores.setEndDateUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ENDDATEUTC))));
                    scores.setAcceleration(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ACCELERATION)));
                    scores.setBraking(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.BRAKING)));
                    scores.setCornering(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.CORNERING)));
                    scores.setSpeeding(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.SPEEDING)));
                    scores.setHardAccelerationCount(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.HARDACCELERATIONCOUNT)));
                    scores.setHardBrakingCount(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.HARDBRAKINGCOUNT)));
                    scores.setHardCorneringCount(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.HARDCORNERINGCOUNT)));
                    scores.setTimeSpeeding(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.TIMESPEEDING)));
                    scores.setDistanceSpeeding(cursor.getDouble(cache.getColumnIndex(cursor, DrivingScoreTableStructure.DISTANCESPEEDING)));
                    Log.d(logTag, "monthly latest score start time: " + scores.getStartDateUtc().getTime());
                    // Returning inside the loop stops at the first qualifying row. If there are no
                    // rows, or every row is shorter than a week, null is returned below.
                    return scores;
                }
            }
        }

        return scores;
    }

    @Override
    public List<Scores> queryListFromDB(String deviceUuid)
    {
        List<Scores> scoreList = new ArrayList<>();
        // Ascending end date puts the oldest month first.
        String query = "SELECT * FROM " + DrivingScoreTableStructure._TABLENAME + " WHERE deviceUuid = ? order by " + DrivingScoreTableStructure.ENDDATEUTC + " asc";

        try (Cursor cursor = database.rawQuery(query, new String[]{deviceUuid}))
        {
            Scores scores;

            if (cursor != null)
            {
                ColumnIndexCache cache = new ColumnIndexCache();

                while (cursor.moveToNext())
                {
                    scores = new Scores();
                    scores.setTotal(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.TOTAL)));
                    scores.setStartDateUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.STARTDATEUTC))));
                    scores.setEndDateUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ENDDATEUTC))));
                    scores.setAcceleration(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ACCELERATION)));
                    scores.setBraking(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.BRAKING)));
                    scores.setCornering(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.CORNERING)));
                    scores.setSpeeding(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.SPEEDING)));
                    scores.setHardAccelerationCount(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.HARDACCELERATIONCOUNT)));
                    scores.setHardBrakingCount(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.HARDBRAKINGCOUNT)));
                    scores.setHardCorneringCount(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.HARDCORNERINGCOUNT)));
                    scores.setTimeSpeeding(cursor.getInt(cache.getColumnIndex(cursor, DrivingScoreTableStructure.TIMESPEEDING)));
                    scores.setDistanceSpeeding(cursor.getDouble(cache.getColumnIndex(cursor, DrivingScoreTableStructure.DISTANCESPEEDING)));

                    scoreList.add(scores);
                }
            }
        }

        // An empty result comes back as null rather than an empty list, so callers must check for
        // null.
        return scoreList.isEmpty() ? null : scoreList;
    }

    /**
     * Writes a new row with every column and returns insertWithOnConflict's result: the new row
     * ID, or -1 if the insert fails.
     */
    private long insertScore(String deviceUuid, Scores scores)
    {
        ContentValues values = new ContentValues();
        values.put(DrivingScoreTableStructure.DEVICEUUID, deviceUuid);
        values.put(DrivingScoreTableStructure.TOTAL, scores.getTotal());
        values.put(DrivingScoreTableStructure.STARTDATEUTC, scores.getStartDateUtc().getTime());
        values.put(DrivingScoreTableStructure.ENDDATEUTC, scores.getEndDateUtc().getTime());
        values.put(DrivingScoreTableStructure.ACCELERATION, scores.getAcceleration());
        values.put(DrivingScoreTableStructure.BRAKING, scores.getBraking());
        values.put(DrivingScoreTableStructure.CORNERING, scores.getCornering());
        values.put(DrivingScoreTableStructure.SPEEDING, scores.getSpeeding());
        values.put(DrivingScoreTableStructure.HARDACCELERATIONCOUNT, scores.getHardAccelerationCount());
        values.put(DrivingScoreTableStructure.HARDBRAKINGCOUNT, scores.getHardBrakingCount());
        values.put(DrivingScoreTableStructure.HARDCORNERINGCOUNT, scores.getHardCorneringCount());
        values.put(DrivingScoreTableStructure.TIMESPEEDING, scores.getTimeSpeeding());
        values.put(DrivingScoreTableStructure.DISTANCESPEEDING, scores.getDistanceSpeeding());

        // Uses getDatabase() from the base class rather than the database field.
        return getDatabase().insertWithOnConflict(DrivingScoreTableStructure._TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rewrites every row of the device whose stored end date equals endTime, including ENDDATEUTC
     * itself, so the row's key moves to the new score's end date. Returns the number of rows
     * changed, which is 0 if none matched.
     */
    public synchronized int updateDB(String deviceUuid,Scores scores,long endTime)
    {
        String selection = DrivingScoreTableStructure.DEVICEUUID + " = ? AND "+DrivingScoreTableStructure.ENDDATEUTC +" = ?";
        // The end time is bound as text. The column's integer affinity makes SQLite compare it to
        // the stored value numerically.
        String[] selectionArgs = new String[]{deviceUuid, String.valueOf(endTime)};
        ContentValues values = new ContentValues();
        values.put(DrivingScoreTableStructure.DEVICEUUID, deviceUuid);
        values.put(DrivingScoreTableStructure.TOTAL, scores.getTotal());
        values.put(DrivingScoreTableStructure.STARTDATEUTC, scores.getStartDateUtc().getTime());
        values.put(DrivingScoreTableStructure.ENDDATEUTC, scores.getEndDateUtc().getTime());
        values.put(DrivingScoreTableStructure.ACCELERATION, scores.getAcceleration());
        values.put(DrivingScoreTableStructure.BRAKING, scores.getBraking());
        values.put(DrivingScoreTableStructure.CORNERING, scores.getCornering());
        values.put(DrivingScoreTableStructure.SPEEDING, scores.getSpeeding());
        values.put(DrivingScoreTableStructure.HARDACCELERATIONCOUNT, scores.getHardAccelerationCount());
        values.put(DrivingScoreTableStructure.HARDBRAKINGCOUNT, scores.getHardBrakingCount());
        values.put(DrivingScoreTableStructure.HARDCORNERINGCOUNT, scores.getHardCorneringCount());
        values.put(DrivingScoreTableStructure.TIMESPEEDING, scores.getTimeSpeeding());
        values.put(DrivingScoreTableStructure.DISTANCESPEEDING, scores.getDistanceSpeeding());

        return database.update(DrivingScoreTableStructure._TABLENAME, values, selection, selectionArgs);
    }

    @Override
    public void deleteTableContents(String deviceID)
    {
        // Removes only the given device's rows; rows of other devices stay.
        String whereClause = DrivingScoreTableStructure.DEVICEUUID + "= ?";
        String[] whereArgs = new String[]{deviceID};
        database.delete(DrivingScoreTableStructure._TABLENAME, whereClause, whereArgs);
    }

    /**
     * Maps column names to indexes for one cursor's column layout, so repeated reads in a loop
     * skip the name lookup.
     */
    public class ColumnIndexCache
    {
        private ArrayMap<String, Integer> columnIndexes = new ArrayMap<>();

        public int getColumnIndex(Cursor cursor, String columnName) throws IllegalArgumentException
        {
            // The first lookup of a name asks the cursor and throws if the column is absent. Later
            // lookups reuse the stored index without touching the cursor, so one cache must not
            // serve cursors whose columns are ordered differently.
            if (!columnIndexes.containsKey(columnName))
            {
                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                columnIndexes.put(columnName, columnIndex);
            }
            return columnIndexes.get(columnName);
        }

        public void clear()
        {
            // After clearing, the next lookup of each name asks the cursor again.
            columnIndexes.clear();
        }
    }
}
