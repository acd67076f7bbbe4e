/*
 * Saves Fault objects for a device as rows of one SQLite table and rebuilds them from those rows.
 * insertDataToDB flattens a Fault into columns, storing its two Date fields as epoch milliseconds,
 * and the two query methods read the columns back through a per-cursor ColumnIndexCache, wrapping
 * the milliseconds in new Date objects. deleteTableContents clears a single device's rows. All of
 * these use the handle that onCreate stores, so onCreate must have run first on this instance.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.ArrayMap;

import com.samsung.android.app.autohub.common.entity.Fault;
import com.samsung.android.app.autohub.common.interfaces.VehicleHealthDB;

import java.util.ArrayList;
import java.util.Date;

public class VehicleHealthDBHelper extends DBHelperBase implements VehicleHealthDB {
    /**
     * Assigned only in onCreate; every read, insert and delete in this class goes through it.
     */
    private SQLiteDatabase database = null;

    public VehicleHealthDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(VehicleHealthTableStructure._CREATE);
        database = db;
    }

    /**
     * On any version change the fault table is dropped and rebuilt, so every stored fault is lost.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        db.execSQL("DROP TABLE IF EXISTS " + VehicleHealthTableStructure._TABLENAME);
        onCreate(db);
    }

    /**
     * Removes only the rows for the given device; faults stored for other devices stay.
     */
    public void deleteTableContents(String deviceId) {
        database.delete(VehicleHealthTableStructure._TABLENAME, VehicleHealthTableStructure.DEVICEUUID + "= ?", new String[]{deviceId});
    }

    /**
     * Adds a new row on every call without checking for an existing fault with the same id, and
     * returns the new row id, or -1 if the insert fails.
     */
    public long insertDataToDB(String deviceUuid, Fault fault) {
        ContentValues values = new ContentValues();

        values.put(VehicleHealthTableStructure.DEVICEUUID, deviceUuid);
        values.put(VehicleHealthTableStructure.ID, fault.getId());
        values.put(VehicleHealthTableStructure.AREA, fault.getArea());
        values.put(VehicleHealthTableStructure.CODE, fault.getCode());
        values.put(VehicleHealthTableStructure.DESCRIPTION, fault.getDescription());
        values.put(VehicleHealthTableStructure.EXPLANATION, fault.getExplanation());
        values.put(VehicleHealthTableStructure.OCCURANCES, fault.getOccurances());
        values.put(VehicleHealthTableStructure.SEVERITY, fault.getSeverity());
        values.put(VehicleHealthTableStructure.TYPE, fault.getType());
        values.put(VehicleHealthTableStructure.MIL, fault.getMil());
        // Dates are stored as milliseconds since the epoch, for example a Date whose getTime() is
        // 1000 is stored as 1000, and the queries restore them with new Date(long).
        values.put(VehicleHealthTableStructure.DATEANDTIMEUTC, fault.getDateAndTimeUtc().getTime());
        values.put(VehicleHealthTableStructure.LASTRECEIVEDDATEANDTIMEUTC, fault.getLastReceivedDateAndTimeUtc().getTime());
        values.put(VehicleHealthTableStructure.STATUS, fault.getStatus());

        return database.insert(VehicleHealthTableStructure._TABLENAME, null, values);
    }

    /**
     * Returns every fault stored for the device in cursor order, or null instead of an empty list
     * when none exist.
     */
    public ArrayList<Fault> queryListFromDB(String deviceId) {
        ArrayList<Fault> faultList = new ArrayList<>();
        Fault fault;
        String selectQuery = "SELECT * FROM " + VehicleHealthTableStructure._TABLENAME + " WHERE " + VehicleHealthTableStructure.DEVICEUUID + " = ?";

        try (Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(deviceId)})) {
            if (cursor != null) {
                // Built once per cursor, so each column name is looked up once no matter how many
                // rows are read.
                ColumnIndexCache cache = new ColumnIndexCache();

                while (cursor.moveToNext()) {
                    fault = new Fault();

                    fault.setId(cursor.getLong(cache.getColumnIndex(cursor, VehicleHealthTableStructure.ID)));
                    fault.setArea(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.AREA)));
                    fault.setCode(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.CODE)));
                    fault.setDescription(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.DESCRIPTION)));
                    fault.setExplanation(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.EXPLANATION)));
                    fault.setOccurances(cursor.getInt(cache.getColumnIndex(cursor, VehicleHealthTableStructure.OCCURANCES)));
                    fault.setSeverity(cursor.getInt(cache.getColumnIndex(cursor, VehicleHealthTableStructure.SEVERITY)));
                    fault.setType(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.TYPE)));
                    fault.setMil(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.MIL)));
                    // Turns the stored milliseconds back into a Date, the reverse of getTime() in
                    // insertDataToDB.
                    fault.setDateAndTimeUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, VehicleHealthTableStructure.DATEANDTIMEUTC))));
                    fault.setLastReceivedDateAndTimeUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, VehicleHealthTableStructure.LASTRECEIVEDDATEANDTIMEUTC))));
                    fault.setStatus(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.STATUS)));

                    faultList.add(fault);
                }
            }
        }
        // Callers get null rather than an empty list, so they must check for null before
        // iterating.
        return !faultList.isEmpty() ? faultList : null;
    }

    /**
     * Builds a Fault from the first row matching both device and fault id, and returns null when
     * no row matches. Later rows with the same pair are ignored.
     */
    public Fault queryObjectFromDB(String deviceId, long id) {
        Fault fault = null;

        // The device is bound as a parameter while the id is placed in the SQL as a quoted
        // literal. Because the id column has integer affinity, SQLite compares the quoted text as
        // a number, so a value like '42' matches 42.
        String query = "SELECT * FROM " + VehicleHealthTableStructure._TABLENAME + " WHERE " + VehicleHealthTableStructure.DEVICEUUID + " = ?" + " AND " + VehicleHealthTableStructure.ID + " = " + "'" + id + "'";

        try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(deviceId)})) {
            if (cursor != null) {
                ColumnIndexCache cache = new ColumnIndexCache();
                if (cursor.moveToNext()) {
                    fault = new Fault();

                    fault.setId(cursor.getLong(cache.getColumnIndex(cursor, VehicleHealthTableStructure.ID)));
                    fault.setArea(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.AREA)));
                    fault.setCode(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.CODE)));
                    fault.setDescription(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.DESCRIPTION)));
                    fault.setExplanation(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.EXPLANATION)));
                    fault.setOccurances(cursor.getInt(cache.getColumnIndex(cursor, VehicleHealthTableStructure.OCCURANCES)));
                    fault.setSeverity(cursor.getInt(cache.getColumnIndex(cursor, VehicleHealthTableStructure.SEVERITY)));
                    fault.setType(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.TYPE)));
                    fault.setMil(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.MIL)));
                    fault.setDateAndTimeUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, VehicleHealthTableStructure.DATEANDTIMEUTC))));
                    fault.setLastReceivedDateAndTimeUtc(new Date(cursor.getLong(cache.getColumnIndex(cursor, VehicleHealthTableStructure.LASTRECEIVEDDATEANDTIMEUTC))));
                    fault.setStatus(cursor.getString(cache.getColumnIndex(cursor, VehicleHealthTableStructure.STATUS)));
                }
            }
        }
        return fault;
    }

    /**
     * The id column holds the fault's own id from Fault.getId(), and it is separate from the
     * autoincrement _ID row key.
     */
    public static class VehicleHealthTableStructure implements BaseColumns {
        public static final String _TABLENAME = "VehicleHealth";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String ID = "id";
        public static final String AREA = "area";
        public static final String CODE = "code";
        public static final String DESCRIPTION = "description";
        public static final String EXPLANATION = "explanation";
        public static final String OCCURANCES = "occurances";
        public static final String SEVERITY = "severity";
        public static final String TYPE = "type";
        public static final String MIL = "mil";
        public static final String DATEANDTIMEUTC = "dateAndTimeUtc";
        public static final String LASTRECEIVEDDATEANDTIMEUTC = "lastReceivedDateAndTimeUtc";
        public static final String STATUS = "status";
        /**
         * DESCRIPTION and EXPLANATION are the only nullable data columns; an insert that leaves
         * any other column null fails.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "(" + _ID + " integer primary key autoincrement , "
                + DEVICEUUID + " text not null, "
                + ID + " integer not null , "
                + AREA + " text not null , "
                + CODE + " text not null , "
                + DESCRIPTION + " text , "
                + EXPLANATION + " text , "
                + OCCURANCES + " integer not null , "
                + SEVERITY + " integer not null , "
                + TYPE + " text not null , "
                + MIL + " text not null , "
                + DATEANDTIMEUTC + " integer not null , "
                + LASTRECEIVEDDATEANDTIMEUTC + " integer not null , "
                + STATUS + " text not null "
                + ");";
    }

    /**
     * Resolves a column name to its index only the first time it is asked for, through
     * getColumnIndexOrThrow, and serves the stored index after that. A name missing from the
     * cursor throws IllegalArgumentException. Indexes are only valid for the cursor they came
     * from, so each query creates its own instance.
     */
    public static class ColumnIndexCache {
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
