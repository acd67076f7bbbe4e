/*
 * Holds the SQLiteOpenHelper and an optional CipherManager for table helpers, and hands out
 * database handles from the open helper. getDatabase() with no argument always asks for the
 * writable handle. onCreate and onUpgrade do nothing here; subclasses override them and call super
 * first.
 */
package com.samsung.android.app.autohub.core.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.app.autohub.common.interfaces.CipherManager;

public class DBHelperBase implements DBHelper {

    public SQLiteOpenHelper sqLiteOpenHelper;
    /**
     * Null when the one-argument constructor is used.
     */
    public CipherManager cipherManager;

    public SQLiteDatabase getDatabase() {
        return getDatabase(true);
    }

    public SQLiteDatabase getDatabase(boolean readWrite) {
        return readWrite ? sqLiteOpenHelper.getWritableDatabase() : sqLiteOpenHelper.getReadableDatabase();
    }

    public DBHelperBase(SQLiteOpenHelper sqLiteOpenHelper) {
        this(sqLiteOpenHelper, null);
    }

    public DBHelperBase(SQLiteOpenHelper sqLiteOpenHelper, CipherManager cipherManager) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
        this.cipherManager = cipherManager;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
