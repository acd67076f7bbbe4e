/*
 * Keeps per-device fuel usage summaries in the FuelUsageWeekly SQLite table and turns them back
 * into Fuel objects. The database handle the data methods rely on is captured only when onCreate
 * builds the table, so that call has to come first. Writing copies every Fuel field into a
 * ContentValues row for insertion. Reading walks a cursor filtered by deviceUuid and resolves
 * column positions through a ColumnIndexCache. An upgrade drops the table and builds it again
 * empty.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.ArrayMap;

import com.samsung.android.app.autohub.common.entity.Fuel;
import com.samsung.android.app.autohub.common.interfaces.FuelUsageDB;

import java.util.ArrayList;
import java.util.Date;

public class FuelUsageWeeklyDBHelper extends DBHelperBase implements FuelUsageDB {
    /**
     * Null until onCreate assigns it; deleteTableContents, queryListFromDB and insertDataToDB
     * dereference it without a check.
     */
    private SQLiteDatabase database;

    public FuelUsageWeeklyDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        super.onCreate(sQLiteDatabase);
        sQLiteDatabase.execSQL(FuelUsageWeeklyTableStructure._CREATE);
        this.database = sQLiteDatabase;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        super.onUpgrade(sQLiteDatabase, oldVersion, newVersion);
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FuelUsageWeeklyTableStructure._TABLENAME);
        // The drop comes first, so the CREATE IF NOT EXISTS in onCreate builds a fresh empty
        // table, and the data methods use the handle passed here.
        onCreate(sQLiteDatabase);
    }

    /**
     * Column names here must match those in _CREATE; the _id key comes from BaseColumns._ID and is
     * the table's only key, so duplicate weekly entries for a device are kept side by side.
     */
    public static class FuelUsageWeeklyTableStructure implements BaseColumns {
        public static final String DATETIMEUTC = "dateTimeUtc";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String DISTANCE = "distance";
        public static final String ECONOMY = "economy";
        public static final String NUMBEROFTRIPS = "numberOfTrips";
        public static final String POTENTIALECONOMY = "potentialEconomy";
        public static final String TIME = "time";
        public static final String TYPE = "type";
        public static final String USED = "used";
        public static final String WASTED = "wasted";
        public static final String WASTEDBRAKING = "wastedBraking";
        public static final String WASTEDCONGESTION = "wastedCongestion";
        public static final String WASTEDIDLING = "wastedIdling";
        public static final String WASTEDOVERSPEEDING = "wastedOverSpeeding";
        public static final String WASTEDWRONGGEAR = "wastedWrongGear";
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS FuelUsageWeekly(_id integer primary key autoincrement , deviceUuid text not null, dateTimeUtc integer not null , distance real not null , economy real not null , potentialEconomy real not null , time integer not null , type text not null , numberOfTrips integer not null , used real not null , wasted real not null , wastedBraking real not null , wastedCongestion real not null , wastedIdling real not null , wastedWrongGear real not null , wastedOverSpeeding real not null );";
        public static final String _TABLENAME = "FuelUsageWeekly";
    }

    @Override
    public void deleteTableContents(String str) {
        this.database.delete(FuelUsageWeeklyTableStructure._TABLENAME, "deviceUuid= ?", new String[]{str});
    }

    @Override
    public ArrayList<Fuel> queryListFromDB(String str) {
        ArrayList<Fuel> fuels = new ArrayList<>();
        String sql = "SELECT * FROM " +
                FuelUsageWeeklyTableStructure._TABLENAME +
                " WHERE deviceUuid = ?";
        // A null id becomes the string "null" through String.valueOf and is matched literally.
        Cursor cursor = this.database.rawQuery(sql, new String[]{String.valueOf(str)});
        if (cursor != null) {
            try {
                // Created inside the try so each query gets its own name-to-position map for this
                // cursor; lookups after the first row come from the map.
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (cursor.moveToNext()) {
                    Fuel fuel = new Fuel();
                    // dateTimeUtc holds epoch milliseconds written by insertDataToDB; a value of
                    // 86400000 becomes the Date one day after the epoch.
                    fuel.setDateTimeUtc(new Date(cursor.getLong(columnIndexCache.getColumnIndex(cursor, "dateTimeUtc"))));
                    fuel.setDistance(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "distance")));
                    fuel.setEconomy(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "economy")));
                    fuel.setPotentialEconomy(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "potentialEconomy")));
                    fuel.setTime(cursor.getLong(columnIndexCache.getColumnIndex(cursor, "time")));
                    fuel.setType(cursor.getString(columnIndexCache.getColumnIndex(cursor, "type")));
                    fuel.setNumberOfTrips(cursor.getInt(columnIndexCache.getColumnIndex(cursor, "numberOfTrips")));
                    fuel.setUsed(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "used")));
                    fuel.setWasted(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "wasted")));
                    fuel.setWastedBraking(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "wastedBraking")));
                    fuel.setWastedCongestion(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "wastedCongestion")));
                    fuel.setWastedIdling(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "wastedIdling")));
                    fuel.setWastedWrongGear(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, "wastedWrongGear")));
                    fuel.setWastedOverSpeeding(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, FuelUsageWeeklyTableStructure.WASTEDOVERSPEEDING)));
                    fuels.add(fuel);
                }
            } finally {
                // The finally block closes the cursor on both normal exit and an exception from a
                // missing column.
                cursor.close();
            }
        }
        if (!fuels.isEmpty()) {
            return fuels;
        }
        return null;
    }

    /**
     * Caches getColumnIndexOrThrow results by column name so repeated rows skip the lookup; a
     * cached position is valid only for cursors with the same column order.
     */
    public static class ColumnIndexCache {
        private ArrayMap<String, Integer> columnIndexes = new ArrayMap<>();

        public int getColumnIndex(Cursor cursor, String str) throws IllegalArgumentException {
            // A lookup that throws leaves the map unchanged, so the next call retries it.
            if (!this.columnIndexes.containsKey(str)) {
                this.columnIndexes.put(str, cursor.getColumnIndexOrThrow(str));
            }
            return this.columnIndexes.get(str);
        }

        public void clear() {
            this.columnIndexes.clear();
        }
    }

    @Override
    public long insertDataToDB(String str, Fuel fuel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("deviceUuid", str);
        contentValues.put("dateTimeUtc", Long.valueOf(fuel.getDateTimeUtc().getTime()));
        contentValues.put("distance", Double.valueOf(fuel.getDistance()));
        contentValues.put("economy", Double.valueOf(fuel.getEconomy()));
        contentValues.put("potentialEconomy", Double.valueOf(fuel.getPotentialEconomy()));
        contentValues.put("time", Long.valueOf(fuel.getTime()));
        contentValues.put("type", fuel.getType());
        contentValues.put("numberOfTrips", Integer.valueOf(fuel.getNumberOfTrips()));
        contentValues.put("used", Double.valueOf(fuel.getUsed()));
        contentValues.put("wasted", Double.valueOf(fuel.getWasted()));
        contentValues.put("wastedBraking", Double.valueOf(fuel.getWastedBraking()));
        contentValues.put("wastedCongestion", Double.valueOf(fuel.getWastedCongestion()));
        contentValues.put("wastedIdling", Double.valueOf(fuel.getWastedIdling()));
        contentValues.put("wastedWrongGear", Double.valueOf(fuel.getWastedWrongGear()));
        contentValues.put("wastedOverSpeeding", Double.valueOf(fuel.getWastedOverSpeeding()));
        return this.database.insert(FuelUsageWeeklyTableStructure._TABLENAME, null, contentValues);
    }
}
