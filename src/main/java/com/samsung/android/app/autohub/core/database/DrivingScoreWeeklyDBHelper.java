/*
 * Stores weekly driving scores per device in one SQLite table and reads them back as Scores
 * objects. onCreate creates the table and keeps the passed database in a field. The queries,
 * updateDB and deleteTableContents all go through that field. onUpgrade drops and rebuilds the
 * table, so a version change loses every stored score. insertScoresToDB chooses between insert and
 * update for each score by matching its start date against the device's existing rows, using
 * isExistDate. The read methods map each cursor row field by field through a ColumnIndexCache.
 * getLatestScoreFromDB returns only a row spanning a full week, while queryListFromDB returns all
 * of a device's rows in ascending end date order.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrivingScoreWeeklyDBHelper extends DBHelperBase implements DrivingScoreDB {

    private static final String logTag = DrivingScoreWeeklyDBHelper.class.getSimpleName();

    /**
     * Set only by onCreate, so onCreate must have run on this instance before any query, update or
     * delete that reads it.
     */
    private SQLiteDatabase database;

    public DrivingScoreWeeklyDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    /**
     * Rows have no primary key or unique constraint, so keeping one row per device and start date
     * depends on insertScoresToDB checking before it inserts. Start and end dates hold epoch
     * milliseconds from Date.getTime().
     */
    public class DrivingScoreTableStructure implements BaseColumns {
        public static final String _TABLENAME = "drivingScoreWeekly";
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS drivingScoreWeekly(" +
                "deviceUuid text not null, " +
                "total integer text not null , " +
                "startDate integer not null , " +
                "endDate integer not null , " +
                "acceleration integer not null , " +
                "braking integer not null , " +
                "cornering integer not null , " +
                "speeding integer not null , " +
                "hardAccelerationCount integer not null , " +
                "hardBrakingCount integer not null , " +
                "hardCorneringCount integer not null , " +
                "timeSpeeding integer not null , " +
                "distanceSpeeding real not null " +
                ");";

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
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // IF NOT EXISTS leaves an existing table and its rows untouched when onCreate runs again.
        db.execSQL(DrivingScoreTableStructure._CREATE);
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Dropping discards the stored scores of every device. onCreate then recreates an empty
        // table and points the database field at db.
        db.execSQL("DROP TABLE IF EXISTS " + DrivingScoreTableStructure._TABLENAME);
        onCreate(db);
    }

    @Override
    public long insertScoresToDB(String currentDeviceUUID, ArrayList<Scores> scoresList) {
        long index = -1L;
        List<Long> insertedStartDates = new ArrayList<>();
        String query = "SELECT  * FROM " + DrivingScoreTableStructure._TABLENAME + " WHERE " + DrivingScoreTableStructure.DEVICEUUID + " = ?";
        // The cursor holds the rows as they were when first read. A row inserted earlier in this
        // loop is not seen by the cursor, so start dates inserted here are tracked separately and
        // a later score with the same start date updates that row.
        try (Cursor cursor = database.rawQuery(query, new String[]{currentDeviceUUID})) {
            for (Scores scores : scoresList) {
                // Example: the cursor holds start dates 1000 and 2000. A score starting at 2000
                // updates its row. A score starting at 3000 is inserted and 3000 is recorded, so a
                // second 3000 score later in the list updates the row just inserted.
                if (isExistDate(scores.getStartDateUtc().getTime(), cursor)
                        || insertedStartDates.contains(scores.getStartDateUtc().getTime())) {
                    Log.d(logTag, "update score to DB");
                    index = updateDB(currentDeviceUUID, scores);
                } else {
                    Log.d(logTag, "insert score to DB");
                    index = insertScore(currentDeviceUUID, scores);
                    insertedStartDates.add(scores.getStartDateUtc().getTime());
                }
                // isExistDate leaves the cursor on the matching row or past the last row. This
                // puts it back at the first row, although isExistDate also calls moveToFirst
                // itself before scanning.
                cursor.moveToFirst();
            }
        }
        return index;
    }

    /**
     * Scans every row from the first and compares each startDate, in milliseconds, with timeStamp.
     * It returns true at the first match. For an empty cursor it returns false, because
     * moveToFirst then fails and the loop never runs. Each call walks the whole cursor, so
     * insertScoresToDB costs scores times rows comparisons. The method is synchronized on this
     * instance.
     */
    public synchronized boolean isExistDate(long timeStamp, Cursor cursor) {
        // A fresh cache per call means the startDate column index is looked up once per scan
        // instead of once per row.
        ColumnIndexCache cache = new ColumnIndexCache();
        boolean flag = false;

        if (cursor.moveToFirst()) {
            do {
                long outcome = cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.STARTDATEUTC));
                if (timeStamp == outcome) {
                    flag = true;
                    break;
                }
            } while (cursor.moveToNext());
        }
        return flag;
    }

    @Override
    public Scores getLatestScoreFromDB(String currentDeviceUUID) {
        Scores scores = null;

        String query = "SELECT * FROM " + DrivingScoreTableStructure._TABLENAME
                + " WHERE " + DrivingScoreTableStructure.DEVICEUUID + " = ? order by " + DrivingScoreTableStructure.ENDDATEUTC + " desc";
        try (Cursor cursor = database.rawQuery(query, new String[]{currentDeviceUUID})) {
            ColumnIndexCache cache = new ColumnIndexCache();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long startAt = cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.STARTDATEUTC));
                    long endAt = cursor.getLong(cache.getColumnIndex(cursor, DrivingScoreTableStructure.ENDDATEUTC));
                    long duration = endAt - startAt;
                    // 604799000 ms is 7 × 86400000 = 604800000 ms less 1000 ms. Example: start 0
                    // and end 604799000 give exactly the threshold and are accepted. End 604798999
                    // is rejected as a partial week, and the scan moves on to older rows.
                    if (duration >= 604799000) { // 6 days 23 hours 59 minutes 59 secs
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

                        Log.d(logTag, "weekly latest score start time: " + scores.getStartDateUtc().getTime());
                        break;
                    }
                }
            }
        }
        return scores;
    }

    @Override
    public List<Scores> queryListFromDB(String currentDeviceUUID) {
        List<Scores> nList = new ArrayList<>();

        String query = "SELECT * FROM " + DrivingScoreTableStructure._TABLENAME
                + " WHERE " + DrivingScoreTableStructure.DEVICEUUID + " = ? order by " + DrivingScoreTableStructure.ENDDATEUTC + " asc";
        try (Cursor cursor = database.rawQuery(query, new String[]{currentDeviceUUID})) {
            if (cursor != null) {
                ColumnIndexCache cache = new ColumnIndexCache();
                while (cursor.moveToNext()) {
                    Scores scores = new Scores();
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
                    nList.add(scores);
                }
            }
        }
        // No rows gives null rather than an empty list, so callers must check for null before
        // iterating.
        if (nList.isEmpty()) {
            return null;
        } else {
            return nList;
        }
    }

    /**
     * Writes through getDatabase() from the base class, not the database field. It returns the new
     * row id, or -1 if the insert fails.
     */
    private long insertScore(String currentDeviceUUID, Scores scores) {
        ContentValues values = new ContentValues();
        values.put(DrivingScoreTableStructure.DEVICEUUID, currentDeviceUUID);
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
        return getDatabase().insertWithOnConflict(DrivingScoreTableStructure._TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches rows by device and start date and overwrites every column, including those two with
     * the same values. It returns the number of rows changed: 0 when no row has that start date,
     * and more than 1 if several rows share it.
     */
    public synchronized int updateDB(String currentDeviceUUID, Scores scores) {
        String whereClause = DrivingScoreTableStructure.DEVICEUUID + " = ?"
                + " AND " + DrivingScoreTableStructure.STARTDATEUTC + " = ?"; //where clause
        // The start date is bound as the decimal string of its millisecond value. SQLite's integer
        // affinity on the column lets it compare equal to the stored integer.
        String[] whereArgs = new String[]{currentDeviceUUID, String.valueOf(scores.getStartDateUtc().getTime())};

        ContentValues values = new ContentValues();
        values.put(DrivingScoreTableStructure.DEVICEUUID, currentDeviceUUID);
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
        return database.update(DrivingScoreTableStructure._TABLENAME, values, whereClause, whereArgs);
    }

    @Override
    public void deleteTableContents(String currentDeviceUUID) {
        database.delete(DrivingScoreTableStructure._TABLENAME, DrivingScoreTableStructure.DEVICEUUID + "= ?", new String[]{currentDeviceUUID});
    }

    /**
     * Maps each column name to the index found in the first cursor it sees. Later calls return
     * that index without asking the cursor. For this reason every query method creates its own
     * cache instead of sharing one across cursors whose column layouts could differ.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> cache = new ArrayMap<>();

        public int getColumnIndex(Cursor cursor, String columnName) throws IllegalArgumentException{
            if (!cache.containsKey(columnName)) {
                // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column
                // before put runs, so an absent column is never cached.
                cache.put(columnName, cursor.getColumnIndexOrThrow(columnName));
            }

            return cache.get(columnName);
        }

        public void clear() {
            cache.clear();
        }
    }

}
