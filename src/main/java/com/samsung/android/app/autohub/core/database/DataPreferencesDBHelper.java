/*
 * Implements a per-device key/value preference store on SQLite, where every value is turned into
 * JSON text with Gson and kept in one table keyed by device UUID and key. Writes go through an
 * Editor bound to one device, which checks isExist and then updates the matching row or inserts a
 * new one. The typed getters all call queryObjectFromDB, turn the stored JSON back into a generic
 * object and parse its text form, falling back to the caller's default when nothing is found. The
 * database handle is only set in onCreate, which must run before any other call.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.gson.Gson;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;

public class DataPreferencesDBHelper extends DBHelperBase implements DBPreferences {
    private static final String logTag = DataPreferencesDBHelper.class.getSimpleName();
    private SQLiteDatabase database;

    /**
     * Column positions follow this CREATE order, 0 _id, 1 deviceUuid, 2 key, 3 object, and the
     * table scans below read by these indexes.
     */
    public class DataCacheTableStructure implements BaseColumns {
        public static final String _TABLENAME = "preference_db";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String KEY = "key";
        public static final String OBJECT = "object";

        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME
                + "(_id integer primary key autoincrement"
                + " , " + DEVICEUUID + " text not null,"
                + " " + KEY + " text not null,"
                + " " + OBJECT + " text not null );";
    }

    /**
     * Scopes every put to the device UUID given at construction; numbers and booleans are
     * converted to strings first, so they are stored as JSON strings.
     */
    public class Editor implements DBPreferences.Editor {

        private String deviceUuid;

        public Editor(String deviceUuid) {
            this.deviceUuid = deviceUuid;
        }

        @Override
        public void putString(String key, String value) {
            // Upsert: overwrites the row for this key and device if one exists, otherwise inserts
            // a new one.
            if (isExist(key, deviceUuid)) {
                updateDB(key, value, deviceUuid);
            } else {
                insertObjectToDB(key, value, deviceUuid);
            }
        }

        @Override
        public void putOjbect(String key, Object value) {
            if (isExist(key, deviceUuid)) {
                updateDB(key, value, deviceUuid);
            } else {
                insertObjectToDB(key, value, deviceUuid);
            }
        }

        @Override
        public void putLong(String key, long value) {
            if (isExist(key, deviceUuid)) {
                // Example: putLong("t", 42L) stores the text 42 serialized as a quoted JSON
                // string, which getLong later reads back as the String 42 and parses to 42.
                updateDB(key, String.valueOf(value), deviceUuid);
            } else {
                insertObjectToDB(key, String.valueOf(value), deviceUuid);
            }
        }

        @Override
        public void putInt(String key, int value) {
            if (isExist(key, deviceUuid)) {
                updateDB(key, String.valueOf(value), deviceUuid);
            } else {
                insertObjectToDB(key, String.valueOf(value), deviceUuid);
            }
        }

        @Override
        public void putFloat(String key, float value) {
            if (isExist(key, deviceUuid)) {
                updateDB(key, String.valueOf(value), deviceUuid);
            } else {
                insertObjectToDB(key, String.valueOf(value), deviceUuid);
            }
        }

        @Override
        public void putBoolean(String key, boolean value) {
            if (isExist(key, deviceUuid)) {
                updateDB(key, String.valueOf(value), deviceUuid);
            } else {
                insertObjectToDB(key, String.valueOf(value), deviceUuid);
            }
        }
    }

    public DataPreferencesDBHelper(SQLiteOpenHelper dbhelper) {
        super(dbhelper);
    }

    @Override
    public Editor edit(String deviceUuid) {
        return new Editor(deviceUuid);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(logTag, "onCreate");
        super.onCreate(db);

        this.database = db;

        db.execSQL(DataPreferencesDBHelper.DataCacheTableStructure._CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // An upgrade drops every stored preference for all devices.
        db.execSQL("DROP TABLE IF EXISTS " + DataPreferencesDBHelper.DataCacheTableStructure._TABLENAME);
        onCreate(db);
    }

    public synchronized long insertObjectToDB(String key, Object object, String deviceUuid) {
        long val = -1;
        Log.d(logTag, "insertObjectToDB");

        // A null value is not written and -1 is returned, the same value SQLiteDatabase.insert
        // returns on failure.
        if (null != object) {
            ContentValues values = new ContentValues();

            values.put(DataCacheTableStructure.DEVICEUUID, deviceUuid);
            values.put(DataCacheTableStructure.KEY, key);
            values.put(DataCacheTableStructure.OBJECT, serialize(object));

            val = database.insert(DataCacheTableStructure._TABLENAME, null, values);
        }
        return val;
    }

    public synchronized int updateDB(String key, Object object, String deviceUuid) {
        ContentValues values = new ContentValues();

        values.put(DataCacheTableStructure.DEVICEUUID, deviceUuid);
        values.put(DataCacheTableStructure.KEY, key);
        values.put(DataCacheTableStructure.OBJECT, serialize(object));

        // Returns the number of rows changed, so 0 means no row for this key and device. A null
        // object serializes to the JSON text null, which reads back as null, so the getters then
        // return their default.
        return database.update(DataCacheTableStructure._TABLENAME, values,
                DataCacheTableStructure.KEY + "= ? AND " + DataCacheTableStructure.DEVICEUUID + "= ?",
                new String[] { key, deviceUuid });
    }

    @Override
    public void deleteDbByKey(String key) {
        // Removes the key for every device, since only the key is in the WHERE clause.
        database.delete(DataCacheTableStructure._TABLENAME, DataCacheTableStructure.KEY + "= ? ", new String[]{key});
    }

    public synchronized Object queryObjectFromDB(String key, String deviceUuid) {
        Object object = null;
        Log.d(logTag, "getObjectFromDB");

        // A null key skips the lookup and yields null, which the getters treat as missing.
        if (null != key) {
            // Reads the whole table and filters in Java; the first row matching both device
            // (column 1) and key (column 2) wins.
            Cursor cursor = database.rawQuery("SELECT * FROM " + DataCacheTableStructure._TABLENAME + " order by " + DataCacheTableStructure.KEY + " desc", null);
            try {
                while (cursor.moveToNext()) {
                    if (cursor.getString(1).equals(deviceUuid) && cursor.getString(2).equals(key)) {
                        object = deserialize(cursor.getString(3));
                        break;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return object;
    }

    public synchronized boolean isExist(String key, String deviceUuid) {
        boolean existence = false;
        Log.d(logTag, "isExist");

        if (null != key) {
            Cursor cursor = database.rawQuery("SELECT * FROM " + DataCacheTableStructure._TABLENAME + " order by " + DataCacheTableStructure.KEY + " desc", null);
            try {
                while (cursor.moveToNext()) {
                    if (cursor.getString(1).equals(deviceUuid) && cursor.getString(2).equals(key)) {
                        existence = true;
                        break;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        Log.d(logTag, "existence : " + existence);
        return existence;
    }

    /**
     * Strings become quoted JSON strings, and other objects become their JSON form.
     */
    private String serialize(Object data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    private Object deserialize(String values) {
        Object data = new Object();
        Gson gson = new Gson();
        // Asking Gson for Object gives back a generic value: a JSON string becomes a String, a
        // number a Double and an object a map, so the original class of a putOjbect value is not
        // restored.
        return gson.fromJson(values, data.getClass());
    }

    @Override
    public String getString(String key, String defaultValue, String deviceUuid) {
        Object object = queryObjectFromDB(key, deviceUuid);
        if (null != object) {
            // Uses toString of the generic value, which for a stored JSON string is the original
            // text.
            return object.toString();
        }

        return defaultValue;
    }

    @Override
    public Object getObject(String key, Object defaultValue, String deviceUuid) {
        Object object = queryObjectFromDB(key, deviceUuid);
        if (null != object) {
            return object;
        }

        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue, String deviceUuid) {
        Object object = queryObjectFromDB(key, deviceUuid);
        if (null != object) {
            // Parses the stored text, so a value that is not a whole number, such as one written
            // with putFloat, makes Long.parseLong throw NumberFormatException.
            return Long.parseLong(object.toString());
        }

        return defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue, String deviceUuid) {
        Object object = queryObjectFromDB(key, deviceUuid);
        if (null != object) {
            return Integer.parseInt(object.toString());
        }

        return defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue, String deviceUuid) {
        Object object = queryObjectFromDB(key, deviceUuid);
        if (null != object) {
            return Float.parseFloat(object.toString());
        }

        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue, String deviceUuid) {
        Object object = queryObjectFromDB(key, deviceUuid);
        if (null != object) {
            // Boolean.parseBoolean does not throw: any text other than true, ignoring case, gives
            // false.
            return Boolean.parseBoolean(object.toString());
        }

        return defaultValue;
    }
}
