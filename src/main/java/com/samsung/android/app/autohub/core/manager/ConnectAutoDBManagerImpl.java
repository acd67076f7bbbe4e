/*
 * Opens the ConnectAuto.db SQLite database at schema version 15 and gives out one helper object
 * per data area, each built around this manager; three of them also get the CipherManager. The
 * helpers are kept in a list, so schema creation and upgrades are passed to each one in list
 * order. The constructor opens the writable database, runs onCreate over all helpers on every
 * construction, not only when the file is new, and then calls initialize. dbDeleteForDeviceId
 * removes one device's rows from every table that has a deviceUuid column.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.AlertHistoryDB;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.interfaces.DashboardDB;
import com.samsung.android.app.autohub.common.interfaces.DrivingScoreDB;
import com.samsung.android.app.autohub.common.interfaces.FollowInfoDB;
import com.samsung.android.app.autohub.common.interfaces.FuelUsageDB;
import com.samsung.android.app.autohub.common.interfaces.GeoLocationDB;
import com.samsung.android.app.autohub.common.interfaces.GeofenceAlertDB;
import com.samsung.android.app.autohub.common.interfaces.GeofenceDB;
import com.samsung.android.app.autohub.common.interfaces.JourneyDB;
import com.samsung.android.app.autohub.common.interfaces.JourneyEventDB;
import com.samsung.android.app.autohub.common.interfaces.VehicleHealthDB;
import com.samsung.android.app.autohub.common.interfaces.VehicleInfoDB;
import com.samsung.android.app.autohub.common.interfaces.VehicleLocationDB;
import com.samsung.android.app.autohub.core.database.AlertHistoryDBHelper;
import com.samsung.android.app.autohub.core.database.DBHelper;
import com.samsung.android.app.autohub.core.database.DBHelperBase;
import com.samsung.android.app.autohub.core.database.DashboardDBHelper;
import com.samsung.android.app.autohub.core.database.DataPreferencesDBHelper;
import com.samsung.android.app.autohub.core.database.DrivingScoreMonthlyDBHelper;
import com.samsung.android.app.autohub.core.database.DrivingScoreWeeklyDBHelper;
import com.samsung.android.app.autohub.core.database.FollowInfoDBHelper;
import com.samsung.android.app.autohub.core.database.FuelUsageMonthlyDBHelper;
import com.samsung.android.app.autohub.core.database.FuelUsageWeeklyDBHelper;
import com.samsung.android.app.autohub.core.database.GeoLocationDBHelper;
import com.samsung.android.app.autohub.core.database.GeofenceAlertDBHelper;
import com.samsung.android.app.autohub.core.database.GeofenceDBHelper;
import com.samsung.android.app.autohub.core.database.JourneyDBHelper;
import com.samsung.android.app.autohub.core.database.JourneyEventDBHelper;
import com.samsung.android.app.autohub.core.database.ProfileDBHelper;
import com.samsung.android.app.autohub.core.database.VehicleHealthDBHelper;
import com.samsung.android.app.autohub.core.database.VehicleInfoDBHelper;
import com.samsung.android.app.autohub.core.database.VehicleLocationDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConnectAutoDBManagerImpl extends SQLiteOpenHelper implements ConnectAutoDBManager {
    private static final String LOG_TAG = ConnectAutoDBManagerImpl.class.getSimpleName();
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time the database is opened, for
     * example with 15 and 16.
     */
    private static final int DATABASE_VERSION = 15;

    /**
     * CipherManagerImpl.hasKey deletes a database of this name when its key is outdated.
     */
    private static final String DATABASE_NAME = "ConnectAuto.db";
    /**
     * Set by getDatabase, which the constructor calls, so it is non-null once construction
     * finishes.
     */
    private SQLiteDatabase database;
    private Context context;


    private DashboardDBHelper dashboardHelper = null;
    private ProfileDBHelper profileHelper = null;
    private DataPreferencesDBHelper dataPreferencesHelper = null;
    private AlertHistoryDBHelper alertHistoryHelper = null;
    private DrivingScoreWeeklyDBHelper drivingScoreWeeklyHelper = null;
    private DrivingScoreMonthlyDBHelper drivingScoreMonthlyHelper = null;
    private GeofenceDBHelper geofenceHelper = null;
    private GeofenceAlertDBHelper geofenceAlertHelper = null;
    private JourneyDBHelper journeyHelper = null;
    private JourneyEventDBHelper journeyEventHelper = null;
    private FuelUsageWeeklyDBHelper fuelUsageWeeklyHelper = null;
    private FuelUsageMonthlyDBHelper fuelUsageMonthlyHelper = null;
    private VehicleHealthDBHelper vehicleHealthHelper = null;
    private VehicleLocationDBHelper vehicleLocationHelper = null;
    private VehicleInfoDBHelper vehicleInfoHelper = null;
    private FollowInfoDBHelper followInfoHelper = null;
    private GeoLocationDBHelper geoLocationHelper = null;

    /**
     * onCreate and onUpgrade reach the helpers in this list's order, which differs slightly from
     * the field order: preferences comes before profile.
     */
    List<DBHelper> helpers = null;

    /**
     * cipherManager is handed only to the geofence, vehicle location and follow info helpers.
     */
    public ConnectAutoDBManagerImpl(Context context, CipherManager cipherManager) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(LOG_TAG, "ConnectAutoDBManagerImpl");
        this.context = context;

        dashboardHelper = new DashboardDBHelper(this);
        profileHelper = new ProfileDBHelper(this);
        dataPreferencesHelper = new DataPreferencesDBHelper(this);
        alertHistoryHelper = new AlertHistoryDBHelper(this);
        drivingScoreWeeklyHelper = new DrivingScoreWeeklyDBHelper(this);
        drivingScoreMonthlyHelper = new DrivingScoreMonthlyDBHelper(this);
        geofenceHelper = new GeofenceDBHelper(this, cipherManager);
        geofenceAlertHelper = new GeofenceAlertDBHelper(this);
        journeyHelper = new JourneyDBHelper(this);
        journeyEventHelper = new JourneyEventDBHelper(this);
        fuelUsageWeeklyHelper = new FuelUsageWeeklyDBHelper(this);
        fuelUsageMonthlyHelper = new FuelUsageMonthlyDBHelper(this);
        vehicleHealthHelper = new VehicleHealthDBHelper(this);
        vehicleLocationHelper = new VehicleLocationDBHelper(this, cipherManager);
        vehicleInfoHelper = new VehicleInfoDBHelper(this);
        followInfoHelper = new FollowInfoDBHelper(this, cipherManager);
        geoLocationHelper = new GeoLocationDBHelper(this);

        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size one from
        // Arrays.asList.
        helpers = new ArrayList<DBHelper>(
                Arrays.asList(new DBHelperBase[]{dashboardHelper,
                        dataPreferencesHelper,
                        profileHelper,
                        alertHistoryHelper,
                        geofenceHelper,
                        geofenceAlertHelper,
                        drivingScoreWeeklyHelper,
                        drivingScoreMonthlyHelper,
                        journeyHelper,
                        journeyEventHelper,
                        fuelUsageWeeklyHelper,
                        fuelUsageMonthlyHelper,
                        vehicleHealthHelper,
                        vehicleLocationHelper,
                        vehicleInfoHelper,
                        followInfoHelper,
                        geoLocationHelper})
        );


        // getDatabase runs first and may itself trigger onCreate for a new file or onUpgrade for
        // an older one, so each helper's onCreate can run twice and has to cope with tables that
        // already exist.
        onCreate(getDatabase());
        // Relies on the database field just set by getDatabase; otherwise initialize would
        // dereference null.
        initialize();
    }

    /**
     * Each getter returns the helper built in the constructor, typed by the interface it serves,
     * and gives the same instance on every call.
     */
    @Override
    public DashboardDB getDashboardDB() {
        return dashboardHelper;
    }

    @Override
    public DBPreferences getDBPreferences() {
        return dataPreferencesHelper;
    }

    @Override
    public ProfileDBHelper getProfileDB() {
        return profileHelper;
    }

    @Override
    public AlertHistoryDB getAlertHistoryDB() {
        return alertHistoryHelper;
    }

    @Override
    public DrivingScoreDB getWeeklyDrivingScoreDB() {
        return drivingScoreWeeklyHelper;
    }

    @Override
    public DrivingScoreDB getMonthlyDrivingScoreDB() {
        return drivingScoreMonthlyHelper;
    }

    @Override
    public GeofenceDB getGeofenceDB() {
        return geofenceHelper;
    }

    @Override
    public GeofenceAlertDB getGeofenceAlertDB() {
        return geofenceAlertHelper;
    }

    @Override
    public JourneyDB getJourneyDB() {
        return journeyHelper;
    }

    @Override
    public JourneyEventDB getJourneyEventDB() {
        return journeyEventHelper;
    }

    @Override
    public FuelUsageDB getFuelUsageWeeklyDB() {
        return fuelUsageWeeklyHelper;
    }

    @Override
    public FuelUsageDB getFuelUsageMonthlyDB() {
        return fuelUsageMonthlyHelper;
    }

    @Override
    public VehicleHealthDB getVehicleHealthDB() {
        return vehicleHealthHelper;
    }

    @Override
    public VehicleLocationDB getVehicleLocationDB() {
        return vehicleLocationHelper;
    }

    @Override
    public VehicleInfoDB getVehicleInfoDB() {
        return vehicleInfoHelper;
    }

    @Override
    public FollowInfoDB getFollowInfoDB() {
        return followInfoHelper;
    }

    @Override
    public GeoLocationDB getGeoLocationDB() {
        return geoLocationHelper;
    }

    /**
     * Each call fetches the database again through getWritableDatabase and overwrites the cached
     * field; SQLiteOpenHelper throws if the database cannot be opened.
     */
    public SQLiteDatabase getDatabase() {
        this.database = this.getWritableDatabase();
        return this.database;
    }

    /**
     * onOpen is called only when the cached database reports that it is closed.
     */
    public void initialize() {
        if (!database.isOpen()) {
            this.onOpen(database);
        }
    }

    /**
     * SQLiteOpenHelper calls this for a new file, and the constructor calls it explicitly as well;
     * each helper is given the same database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DBHelper helper : helpers) {
            helper.onCreate(db);
        }
    }

    /**
     * Every helper gets the same pair of versions and upgrades its own tables; upgrading from 14
     * passes 14 and 15 to each of them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DBHelper helper : helpers) {
            helper.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Opens the database lazily if needed, lists every table in sqlite_master and deletes the rows
     * whose deviceUuid equals deviceId. A table without that column makes delete throw; the
     * exception is caught per table and the loop continues. The result is true on every path that
     * returns.
     */
    @Override
    public boolean dbDeleteForDeviceId(String deviceId) {
        if (database == null) {
            database = getDatabase();
        }

        String query = "SELECT name FROM sqlite_master WHERE type ='table'";

        // try-with-resources closes the cursor even if a step inside throws.
        try (Cursor cursor = database.rawQuery(query, null)) {
            String tableName;
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tableName = cursor.getString(cursor.getColumnIndex("name"));
                    Log.d(LOG_TAG, "Searched table name : " + tableName);

                    try {
                        // deviceId is bound as a query parameter, while the table name comes from
                        // sqlite_master.
                        database.delete(tableName, "deviceUuid= ?", new String[]{deviceId});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
            }
        }

        return true;
    }
}
