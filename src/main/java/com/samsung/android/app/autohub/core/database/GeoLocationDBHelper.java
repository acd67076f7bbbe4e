/*
 * Caches street addresses in a geolocation SQLite table keyed by latitude and longitude, with each
 * address stored next to its locale. onCreate builds the table and keeps the handle that
 * getGeoLocationAddress and setGeoLocationAddress use, so it must run first. onUpgrade logs both
 * versions, then drops and recreates the table, which empties the cache.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.GeoLocationDB;

public class GeoLocationDBHelper extends DBHelperBase implements GeoLocationDB {
    private static final String TAG = "GeoLocationDBHelper";
    private SQLiteDatabase database;

    public GeoLocationDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        super.onCreate(sQLiteDatabase);
        sQLiteDatabase.execSQL(GeoLocationTableStructure._CREATE);
        this.database = sQLiteDatabase;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append("onUpgrade oldVersion");
        sb.append(oldVersion);
        sb.append(", newVersion");
        sb.append(newVersion);
        // There is no space before the numbers, so versions 1 and 2 log as "onUpgrade oldVersion1,
        // newVersion2".
        Log.d(TAG, sb.toString());
        super.onUpgrade(sQLiteDatabase, oldVersion, newVersion);
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS geolocation");
        onCreate(sQLiteDatabase);
    }

    public class GeoLocationTableStructure {
        public static final String ADDRESS = "ADDRESS";
        /**
         * Indexes 2 and 3 follow the column order of _CREATE under SELECT *: LATITUDE, LONGITUDE,
         * LOCALE, ADDRESS.
         */
        public static final int COLUMN_INDEX_ADDRESS = 3;
        public static final int COLUMN_INDEX_LOCALE = 2;
        public static final String LATITUDE = "LATITUDE";
        public static final String LOCALE = "LOCALE";
        public static final String LONGITUDE = "LONGITUDE";
        /**
         * The key admits one row per coordinate pair whatever its locale, so a second locale for
         * the same point conflicts with the first.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS geolocation(LATITUDE real not null, LONGITUDE real not null, LOCALE text not null, ADDRESS text, PRIMARY KEY(LATITUDE, LONGITUDE));";
        public static final String _TABLENAME = "geolocation";

        public GeoLocationTableStructure() {
        }
    }

    @Override
    public String getGeoLocationAddress(double d, double d2, String str) {
        // The doubles are printed in Java's default form and compared exactly, so 37.5 and 127.0
        // give "LATITUDE = 37.5 AND LONGITUDE = 127.0".
        String sQuery = "SELECT * FROM geolocation WHERE LATITUDE = " + d + " AND LONGITUDE = " + d2;
        String address = "";

        Cursor cursor = this.database.rawQuery(sQuery, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    // the first row stored for the requested locale wins
                    while (cursor.moveToNext()) {
                        if (str.equals(cursor.getString(2))) {
                            address = cursor.getString(3);
                            break;
                        }
                    }
                }
                return address;
            } finally {
                cursor.close();
            }
        }
        return "";
    }

    @Override
    public boolean setGeoLocationAddress(double d, double d2, String str, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("LATITUDE", Double.valueOf(d));
        contentValues.put("LONGITUDE", Double.valueOf(d2));
        contentValues.put("LOCALE", str);
        contentValues.put("ADDRESS", str2);
        // The insert result is discarded, so the method returns true whatever the insert does.
        this.database.insertWithOnConflict(GeoLocationTableStructure._TABLENAME, null, contentValues, 4);
        return true;
    }
}
