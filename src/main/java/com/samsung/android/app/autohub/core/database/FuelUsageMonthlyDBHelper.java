/*
 * Stores per-device fuel usage summaries in the FuelUsageMonthly SQLite table and reads them back
 * as Fuel objects. onCreate creates the table and keeps the database handle in a field that
 * deleteTableContents, queryListFromDB and insertDataToDB all use, so onCreate must run before any
 * of them. insertDataToDB maps each Fuel getter to a column. queryListFromDB maps the columns back
 * through the matching setters and uses a ColumnIndexCache to turn names into cursor positions.
 * onUpgrade clears the table by dropping and recreating it.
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

public class FuelUsageMonthlyDBHelper extends DBHelperBase implements FuelUsageDB {
    /**
     * Assigned only in onCreate and null until then, so calling a data method first throws
     * NullPointerException.
     */
    private SQLiteDatabase database;

    public FuelUsageMonthlyDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        super.onCreate(sQLiteDatabase);
        sQLiteDatabase.execSQL(FuelUsageMonthlyTableStructure._CREATE);
        this.database = sQLiteDatabase;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        super.onUpgrade(sQLiteDatabase, oldVersion, newVersion);
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FuelUsageMonthlyTableStructure._TABLENAME);
        // Recreating through onCreate also refreshes the stored handle; rows that existed before
        // the upgrade are not carried over.
        onCreate(sQLiteDatabase);
    }

    /**
     * BaseColumns adds _ID, which names the autoincrement _id key in _CREATE; since _id is the
     * only key, two rows may share the same device and dateTimeUtc.
     */
    public static class FuelUsageMonthlyTableStructure implements BaseColumns {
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
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS FuelUsageMonthly(_id integer primary key autoincrement , deviceUuid text not null, dateTimeUtc integer not null , distance real not null , economy real not null , potentialEconomy real not null , time integer not null , type text not null , numberOfTrips integer not null , used real not null , wasted real not null , wastedBraking real not null , wastedCongestion real not null , wastedIdling real not null , wastedWrongGear real not null , wastedOverSpeeding real not null );";
        public static final String _TABLENAME = "FuelUsageMonthly";
    }

    @Override
    public void deleteTableContents(String str) {
        this.database.delete(FuelUsageMonthlyTableStructure._TABLENAME, "deviceUuid= ?", new String[]{str});
    }

    @Override
    public ArrayList<Fuel> queryListFromDB(String str) {
        ArrayList<Fuel> fuels = new ArrayList<>();
        String sql = "SELECT * FROM " +
                FuelUsageMonthlyTableStructure._TABLENAME +
                " WHERE deviceUuid = ?";
        // String.valueOf turns a null id into the text "null", so a null argument matches rows
        // stored under that literal instead of failing.
        Cursor cursor = this.database.rawQuery(sql, new String[]{String.valueOf(str)});
        if (cursor != null) {
            try {
                // A new cache per query because positions belong to this cursor's column layout;
                // each name is resolved on the first row and reused for every later row.
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (cursor.moveToNext()) {
                    Fuel fuel = new Fuel();
                    // insertDataToDB stores the date as epoch milliseconds, so a stored 1000 comes
                    // back as new Date(1000).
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
                    fuel.setWastedOverSpeeding(cursor.getDouble(columnIndexCache.getColumnIndex(cursor, FuelUsageMonthlyTableStructure.WASTEDOVERSPEEDING)));
                    fuels.add(fuel);
                }
            } finally {
                // Closing in finally releases the cursor even when a missing column throws
                // IllegalArgumentException partway through the loop.
                cursor.close();
            }
        }
        if (!fuels.isEmpty()) {
            return fuels;
        }
        return null;
    }

    /**
     * Memoizes cursor column positions by name; an instance should serve only cursors with one
     * column layout, because a cached index is never checked again.
     */
    public static class ColumnIndexCache {
        private ArrayMap<String, Integer> columnIndexes = new ArrayMap<>();

        public int getColumnIndex(Cursor cursor, String str) throws IllegalArgumentException {
            // If getColumnIndexOrThrow throws, nothing is cached, so the same name is looked up
            // again on the next call.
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
        return this.database.insert(FuelUsageMonthlyTableStructure._TABLENAME, null, contentValues);
    }
}
