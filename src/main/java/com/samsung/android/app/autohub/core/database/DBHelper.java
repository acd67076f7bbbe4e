package com.samsung.android.app.autohub.core.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Lifecycle hooks that a helper implements to create its tables and to handle a schema version
 * change.
 */
public interface DBHelper {
    /**
     * Called to create the tables.
     */
    public void onCreate(SQLiteDatabase db);

    /**
     * Called when the database version changes.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);


}
