/*
 * Stores each vehicle's make and model under its device UUID in an SQLite table, and reads them
 * back as one display string. The base class supplies the database through getDatabase(). onCreate
 * creates the table and onUpgrade drops and rebuilds it. insertVehicleInfo writes the rows that
 * queryVehicleInfo later looks up by UUID.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.samsung.android.app.autohub.common.interfaces.VehicleInfoDB;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.List;

public class VehicleInfoDBHelper extends DBHelperBase implements VehicleInfoDB {

    /**
     * Column names and table DDL. DEVICEUUID is the primary key, so each UUID maps to at most one
     * row. The insert path relies on that key to replace rows.
     */
    public class VehicleInfoTableStructure implements BaseColumns {

        public static final String _TABLENAME = "vehicleInfo";
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                + VehicleInfoTableStructure.DEVICEUUID + " text primary key ,"
                + VehicleInfoTableStructure.MODELNAME + " text ,"
                + VehicleInfoTableStructure.MANUFACTURER + " text"
                + " );";

        public static final String DEVICEUUID = "deviceUuid";
        public static final String MODELNAME = "modelName";
        public static final String MANUFACTURER = "manufacturer";
    }


    public VehicleInfoDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(VehicleInfoTableStructure._CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Any version change throws away every stored vehicle row. onCreate then rebuilds the
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS " + VehicleInfoTableStructure._TABLENAME);
        onCreate(db);
    }

    @Override
    public void insertVehicleInfo(List<Vehicle> vehicleToList) {

        // An empty list writes nothing. With CONFLICT_REPLACE, a vehicle whose device id is
        // already stored replaces the old row instead of failing. Within one list, the last entry
        // for a repeated id is the one kept.
        for (Vehicle vehicle : vehicleToList) {
            ContentValues values = new ContentValues();
            values.put(VehicleInfoTableStructure.DEVICEUUID, vehicle.getDeviceId());
            values.put(VehicleInfoTableStructure.MANUFACTURER, vehicle.getMake());
            values.put(VehicleInfoTableStructure.MODELNAME, vehicle.getModel());
            getDatabase().insertWithOnConflict(VehicleInfoTableStructure._TABLENAME, null
                , values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public String queryVehicleInfo(final String deviceUuid) {
        StringBuilder vehicleName = new StringBuilder();
        // build sql query
        try (Cursor cursor = getDatabase().query(VehicleInfoTableStructure._TABLENAME,
                null, VehicleInfoTableStructure.DEVICEUUID + "= ?", new String[] {deviceUuid},
                null, null, null)) {
            // With no matching row the builder stays empty, so the caller gets "" and never null.
            // With manufacturer "Kia" and model "Niro" the result is "Kia Niro". A NULL column is
            // appended by StringBuilder as the text "null".
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                vehicleName.append(cursor.getString(cursor.getColumnIndexOrThrow(VehicleInfoTableStructure.MANUFACTURER)));
                vehicleName.append(" ");
                vehicleName.append(cursor.getString(cursor.getColumnIndexOrThrow(VehicleInfoTableStructure.MODELNAME)));
            }
        }
        return vehicleName.toString();
    }
}
