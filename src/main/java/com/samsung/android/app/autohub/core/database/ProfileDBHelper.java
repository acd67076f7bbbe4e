/*
 * Keeps a table that maps an account string to a device id, with insert-or-update on write and a
 * lookup by account. Both lookups read every row and compare the account in Java, reading the
 * columns by position rather than by name. Writes use two handles: inserts go through the handle
 * stored in onCreate, while updates and reads get handles from the inherited open helper.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.samsung.android.app.autohub.common.interfaces.ProfileDB;

public class ProfileDBHelper extends DBHelperBase implements ProfileDB {
    private final static String TAG = ProfileDBHelper.class.getSimpleName();
    /**
     * Assigned only in onCreate and used only by insertProfile, so the first insert depends on
     * onCreate having run on this instance.
     */
    private SQLiteDatabase database = null;

    public ProfileDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(DataUsageTableStructure._CREATE);
        database = db;
    }

    /**
     * An upgrade drops the profile table and recreates it empty, which discards every stored
     * account.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        db.execSQL("DROP TABLE IF EXISTS " + DataUsageTableStructure._TABLENAME);
        onCreate(db);
    }

    private boolean isAccountRegistered(String account) {
        String accountId = null;
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        try (Cursor cursor = db.rawQuery("select * from " + DataUsageTableStructure._TABLENAME, null)) {
            while (cursor.moveToNext()) {
                // Position 1 is ACCOUNT, because the create statement orders the columns _ID,
                // ACCOUNT, DEVICEID; reordering that statement would break this index.
                accountId = cursor.getString(1);
                if (account.equals(accountId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private long insertProfile(String account, String deviceId) {
        ContentValues values = new ContentValues();

        values.put(DataUsageTableStructure.ACCOUNT, account);
        values.put(DataUsageTableStructure.DEVICEID, deviceId);

        return database.insert(DataUsageTableStructure._TABLENAME, null, values);
    }

    /**
     * Returns the number of rows changed; every row with this account is rewritten with the new
     * device id.
     */
    private long updateProfile(String account, String deviceId) {
        ContentValues values = new ContentValues();

        values.put(DataUsageTableStructure.ACCOUNT, account);
        values.put(DataUsageTableStructure.DEVICEID, deviceId);

        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

        return db.update(DataUsageTableStructure._TABLENAME, values, DataUsageTableStructure.ACCOUNT + "=?", new String[]{account});
    }

    /**
     * Always returns 0 whether the account was inserted or updated, and it drops the results of
     * the insert and the update.
     */
    public int updateDB(String account, String deviceId) {
        boolean isAccountRegistered = isAccountRegistered(account);

        if (!isAccountRegistered) {
            insertProfile(account, deviceId);
        } else {
            updateProfile(account, deviceId);
        }
        return 0;
    }

    /**
     * Keeps scanning after a match, so if several rows share the account, the device id from the
     * last matching row wins. Returns an empty string when no row matches. Position 2 is DEVICEID.
     */
    public String getCurrentDeviceIdFromDB(String account) {
        String accountId = null;
        String deviceId = "";
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        try (Cursor cursor = db.rawQuery("select * from " + DataUsageTableStructure._TABLENAME, null)) {
            while (cursor.moveToNext()) {
                accountId = cursor.getString(1);
                if (account.equals(accountId)) {
                    deviceId = cursor.getString(2);
                }
            }
        }
        return deviceId;
    }

    public class DataUsageTableStructure implements BaseColumns {
        public static final String _TABLENAME = "profile";
        public static final String ACCOUNT = "ACCOUNT";
        public static final String DEVICEID = "DEVICEID";
        /**
         * ACCOUNT has no unique constraint, so one row per account is kept only by updateDB's
         * check before it inserts.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "(" + _ID + " integer primary key autoincrement , "
                + ACCOUNT + " TEXT ,"
                + DEVICEID + " TEXT"
                + ");";
    }
}
