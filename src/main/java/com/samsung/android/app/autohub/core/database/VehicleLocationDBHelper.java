/*
 * Keeps one location record per vehicle device in an SQLite table. User id, user name, latitude,
 * longitude and address are encrypted through the inherited cipher manager, and the other fields
 * are stored as plain text or integers. updateVehicleLocationDataToDB checks whether a row exists,
 * then either inserts through ContentValues or runs an UPDATE built by buildUpdateClause;
 * readVehicleLocationInfo reverses the encryption when rows are read. Most statements run on the
 * handle captured in onCreate, while hasVehicleLocation opens a readable database from the helper.
 * FOLLOWINGTYPE separates the user's own vehicle (ME) from followed members (FOLLOWING).
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.VehicleLocationDB;

import java.util.ArrayList;
import java.util.List;

public class VehicleLocationDBHelper extends DBHelperBase implements VehicleLocationDB {

    /**
     * DEVICEID is not null and unique, so a second row for the same device is rejected; callers go
     * through updateVehicleLocationDataToDB, which checks first. Coordinates live in text columns
     * because they hold ciphertext, not numbers.
     */
    public class VehicleLocationTableStructure implements BaseColumns {
        public static final String _TABLENAME = "vehiclelocation";
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                + _ID + " integer primary key autoincrement , "
                + VehicleLocationTableStructure.DEVICEID + " text not null unique ,"
                + VehicleLocationTableStructure.USERID + " text,"
                + VehicleLocationTableStructure.USERNAME + " text,"
                + VehicleLocationTableStructure.LATITUDE + " text,"
                + VehicleLocationTableStructure.LONGITUDE + " text,"
                + VehicleLocationTableStructure.ADDRESS + " text,"
                + VehicleLocationTableStructure.MODELNAME + " text,"
                + VehicleLocationTableStructure.STATUS + " text,"
                + VehicleLocationTableStructure.LASTTIME + " text,"
                + VehicleLocationTableStructure.DIRECTION + " integer,"
                + VehicleLocationTableStructure.MANUFACTURER + " text,"
                + VehicleLocationTableStructure.FOLLOWINGTYPE + " integer,"
                + VehicleLocationTableStructure.CONNECTIONID + " text"
                + " );";

        public static final String DEVICEID = "DEVICEID";
        public static final String USERID = "USERID";
        public static final String USERNAME = "USERNAME";
        public static final String LATITUDE = "LATITUDE";
        public static final String LONGITUDE = "LONGITUDE";
        public static final String ADDRESS = "ADDRESS";
        public static final String MODELNAME = "MODELNAME";
        public static final String STATUS = "STATUS";
        public static final String LASTTIME = "LASTTIME";
        public static final String DIRECTION = "DIRECTION";
        public static final String MANUFACTURER = "MANUFACTURER";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String FOLLOWINGTYPE = "FOLLOWINGTYPE";
    }

    private static String logTag = "VehicleLocationDBHelper";
    /**
     * Handle assigned in onCreate and used by nearly every query and write below. Those methods
     * require onCreate to have run on this instance before they are called.
     */
    private SQLiteDatabase database;

    public VehicleLocationDBHelper(SQLiteOpenHelper sqLiteOpenHelper
        , CipherManager cipherManager) {
        super(sqLiteOpenHelper, cipherManager);
    }

    /**
     * Both getDatabase overrides only delegate to DBHelperBase and add no behaviour of their own.
     */
    @Override
    public SQLiteDatabase getDatabase() {
        return super.getDatabase();
    }

    @Override
    public SQLiteDatabase getDatabase(boolean forWrite) {
        return super.getDatabase(forWrite);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(VehicleLocationTableStructure._CREATE);
        // Storing db here is what gives the other methods their database handle. onUpgrade reaches
        // this step too, because it calls onCreate after dropping the table.
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(logTag, "onUpgrade oldVersion" + oldVersion + ", newVersion" + newVersion);
        super.onUpgrade(db, oldVersion, newVersion);
        // On any version change, every location row, the ME row and all followed members alike, is
        // discarded before the table is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + VehicleLocationTableStructure._TABLENAME);
        onCreate(db);
    }

    @Override
    public void updateVehicleLocationDataToDB(VehicleLocationInfo vehicleLocInfo) {
        // The existence check is needed because DEVICEID is unique. Inserting an id that already
        // exists would be rejected, and updating an id that is missing would change zero rows.
        if (!hasVehicleLocation(vehicleLocInfo.getDeviceId()))
            insertVehicleLocation(vehicleLocInfo);
        else
            updateVehicleLocation(vehicleLocInfo);
    }

    @Override
    public void updateAddressDataToDB(String deviceId, String address) {
        // Rewrites only the address of one device: the value is encrypted first and then quoted.
        // An unknown deviceId matches no row, so nothing changes and no error is raised.
        String sql = " UPDATE " + VehicleLocationTableStructure._TABLENAME
            + " SET " + VehicleLocationTableStructure.ADDRESS + " = "
            + toSqlLiteral(cipherManager.encryptString(address))
            + " WHERE " + VehicleLocationTableStructure.DEVICEID + " = " + toSqlLiteral(deviceId);
        database.execSQL(sql);
    }

    @Override
    public void deleteAllFollowMemberData() {

        // Removes every followed member's row and keeps the ME row. The type value is compared as
        // a quoted string, which SQLite converts to match the integer column before comparing.
        String sql = " DELETE FROM " + VehicleLocationTableStructure._TABLENAME
            + " WHERE " + VehicleLocationTableStructure.FOLLOWINGTYPE + " = '"
            + VehicleLocationInfo.FollowingType.FOLLOWING.getValue() + "'";
        database.execSQL(sql);
    }

    @Override
    public VehicleLocationInfo getVehicleLocationFromDB(String deviceId) {

        VehicleLocationInfo vehicleLocationInfo = null;
        String sql = "SELECT * FROM " + VehicleLocationTableStructure._TABLENAME
            + " WHERE " + VehicleLocationTableStructure.DEVICEID
            + "=" + toSqlLiteral(deviceId);

        // Because DEVICEID is unique, at most one row can match. With no match the method returns
        // null and readVehicleLocationInfo is never called.
        try (Cursor cursor = database.rawQuery(sql, null)) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                vehicleLocationInfo = readVehicleLocationInfo(cursor);
            }
        }
        return vehicleLocationInfo;
    }

    @Override
    public LatLng getVehicleLatitudeLongitudeFromDB(String deviceId) {

        LatLng latLng = null;
        String sql = "SELECT * FROM " + VehicleLocationTableStructure._TABLENAME
            + " WHERE " + VehicleLocationTableStructure.DEVICEID + "="
            + toSqlLiteral(deviceId);

        try (Cursor cursor = database.rawQuery(sql, null)) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Stored coordinates are ciphertext, so each one is decrypted before it is parsed;
                // a decrypted "37.56" becomes 37.56. A missing row returns null. Any exception
                // during decryption or parsing is logged and also yields null.
                double latitude = Double.parseDouble(cipherManager.decryptString(cursor.getString(cursor
                    .getColumnIndex(VehicleLocationTableStructure.LATITUDE))));
                double longitude = Double.parseDouble(cipherManager.decryptString(cursor.getString(cursor
                    .getColumnIndex(VehicleLocationTableStructure.LONGITUDE))));

                latLng = new LatLng(latitude, longitude);
            }
        } catch (Exception e) {
            Log.d(logTag, e.toString());
        }
        return latLng;
    }

    @Override
    public List<VehicleLocationInfo> getVehicleLocationMeAndFollowing(final String deviceId,
                                                                      final String userId) {
        // Selects two groups in one query: the ME row, but only if its device id equals deviceId,
        // plus every FOLLOWING row whatever its device id. Rows come back through
        // queryVehicleLocations in the order SQLite returns them.
        final String sql = "SELECT * FROM " + VehicleLocationTableStructure._TABLENAME
            + " WHERE (" + VehicleLocationTableStructure.FOLLOWINGTYPE
            + " = '" + VehicleLocationInfo.FollowingType.ME.getValue() + "'"
            + " AND " + VehicleLocationTableStructure.DEVICEID + " = " + toSqlLiteral(deviceId) + ")"
            + " OR (" + VehicleLocationTableStructure.FOLLOWINGTYPE + " = '"
            + VehicleLocationInfo.FollowingType.FOLLOWING.getValue() + "')";

        return queryVehicleLocations(sql);
    }

    @Override
    public void deleteFollowMemberDataToDBbyConnectionId(long connectionId) {
        // The id is written inside quotes, so 42 becomes CONNECTIONID = '42'. This matches because
        // the text column turned the long written on insert into the text "42".
        String sql = " DELETE FROM " + VehicleLocationTableStructure._TABLENAME
            + " WHERE " + VehicleLocationTableStructure.CONNECTIONID + " = '"
            + connectionId + "'";
        database.execSQL(sql);
    }

    /**
     * Delete following members data from DB
     *
     * @param mConnectionIdList following members connection id list
     */
    @Override
    public void deleteFollowMemberDataToDBbyConnectionIdList(List<Long> mConnectionIdList) {
        // Each id runs its own delete with a bound parameter. An empty list deletes nothing, and
        // an id with no row is passed over without error.
        for (long id : mConnectionIdList) {
            database.delete(VehicleLocationTableStructure._TABLENAME,
                VehicleLocationTableStructure.CONNECTIONID
                    + "= ?", new String[] {String.valueOf(id)});
        }
    }

    private List<VehicleLocationInfo> queryVehicleLocations(String sql) {
        List<VehicleLocationInfo> vehicleLocationInfos = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits every row in turn. No rows
        // gives an empty list, never null.
        try (Cursor cursor = database.rawQuery(sql, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    vehicleLocationInfos.add(readVehicleLocationInfo(cursor));
                }
            }
        }
        return vehicleLocationInfos;
    }

    /**
     * Reads the row the cursor is positioned on, so callers must move the cursor first. The five
     * columns encrypted on write are decrypted here and the rest are read as stored. Adding or
     * changing an encrypted column therefore needs matching edits in insertVehicleLocation and
     * buildUpdateClause.
     */
    private VehicleLocationInfo readVehicleLocationInfo(Cursor cursor) {
        VehicleLocationInfo vehicleLocationInfo = new VehicleLocationInfo();

        vehicleLocationInfo.setDeviceId(cursor.getString(cursor.getColumnIndex(
            VehicleLocationTableStructure.DEVICEID)));
        vehicleLocationInfo.setUserId(cipherManager.decryptString(cursor.getString(cursor
            .getColumnIndex(VehicleLocationTableStructure.USERID))));
        vehicleLocationInfo.setUserName(cipherManager.decryptString(cursor.getString(cursor
            .getColumnIndex(VehicleLocationTableStructure.USERNAME))));
        vehicleLocationInfo.setLatitude(cipherManager.decryptString(cursor.getString(cursor
            .getColumnIndex(VehicleLocationTableStructure.LATITUDE))));
        vehicleLocationInfo.setLongitude(cipherManager.decryptString(cursor.getString(cursor
            .getColumnIndex(VehicleLocationTableStructure.LONGITUDE))));
        vehicleLocationInfo.setAddress(cipherManager.decryptString(cursor.getString(cursor
            .getColumnIndex(VehicleLocationTableStructure.ADDRESS))));
        vehicleLocationInfo.setModelName(cursor.getString(cursor.getColumnIndex(
            VehicleLocationTableStructure.MODELNAME)));
        vehicleLocationInfo.setStatus(cursor.getString(cursor.getColumnIndex(
            VehicleLocationTableStructure.STATUS)));
        vehicleLocationInfo.setLastTime(cursor.getString(cursor.getColumnIndex(
            VehicleLocationTableStructure.LASTTIME)));
        vehicleLocationInfo.setDirection(cursor.getInt(cursor.getColumnIndex(
            VehicleLocationTableStructure.DIRECTION)));
        vehicleLocationInfo.setManufacturer(cursor.getString(cursor
            .getColumnIndex(VehicleLocationTableStructure.MANUFACTURER)));
        vehicleLocationInfo.setConnectionId(cursor.getLong(cursor.getColumnIndex(
            VehicleLocationTableStructure.CONNECTIONID)));
        // FollowingType.valueOf is given the integer that insertVehicleLocation or
        // buildUpdateClause stored from getValue().
        vehicleLocationInfo.setFollowingType(VehicleLocationInfo.FollowingType.valueOf(
            cursor.getInt(cursor.getColumnIndex(VehicleLocationTableStructure.FOLLOWINGTYPE))));

        return vehicleLocationInfo;
    }

    /**
     * Called only when no row exists for the device. Returns the new row id, or -1 if SQLite
     * rejects the insert, for example on a duplicate DEVICEID.
     */
    private long insertVehicleLocation(VehicleLocationInfo vehicleLocInfo) {
        ContentValues values = new ContentValues();

        values.put(VehicleLocationTableStructure.DEVICEID, vehicleLocInfo.getDeviceId());
        values.put(VehicleLocationTableStructure.USERID, cipherManager.encryptString(
            vehicleLocInfo.getUserId()));
        values.put(VehicleLocationTableStructure.USERNAME, cipherManager.encryptString(
            vehicleLocInfo.getUserName()));
        values.put(VehicleLocationTableStructure.LATITUDE, cipherManager.encryptString(
            vehicleLocInfo.getLatitude()));
        values.put(VehicleLocationTableStructure.LONGITUDE, cipherManager.encryptString(
            vehicleLocInfo.getLongitude()));
        values.put(VehicleLocationTableStructure.ADDRESS, cipherManager.encryptString(
            vehicleLocInfo.getAddress()));
        values.put(VehicleLocationTableStructure.MODELNAME, vehicleLocInfo.getModelName());
        values.put(VehicleLocationTableStructure.STATUS, vehicleLocInfo.getStatus());
        values.put(VehicleLocationTableStructure.LASTTIME, vehicleLocInfo.getLastTime());
        values.put(VehicleLocationTableStructure.DIRECTION, vehicleLocInfo.getDirection());
        values.put(VehicleLocationTableStructure.MANUFACTURER, vehicleLocInfo.getManufacturer());
        values.put(VehicleLocationTableStructure.CONNECTIONID, vehicleLocInfo.getConnectionId());
        values.put(VehicleLocationTableStructure.FOLLOWINGTYPE,
            vehicleLocInfo.getFollowingType().getValue());

        return database.insert(VehicleLocationTableStructure._TABLENAME, null
            , values);
    }

    private void updateVehicleLocation(VehicleLocationInfo vehicleLocInfo) {
        // Overwrites every column of the matching row, including DEVICEID with its own value. A
        // plain field that is null in vehicleLocInfo therefore becomes NULL in the row instead of
        // keeping its old value.
        String sql = " UPDATE " + VehicleLocationTableStructure._TABLENAME + " SET "
            + buildUpdateClause(vehicleLocInfo)
            + " WHERE " + VehicleLocationTableStructure.DEVICEID
            + " = " + toSqlLiteral(vehicleLocInfo.getDeviceId());
        database.execSQL(sql);
    }

    /**
     * Builds 13 comma-separated column=literal pairs covering every column except _ID, with no
     * trailing comma. The result starts like DEVICEID='car1',USERID='<ciphertext>' and ends like
     * MANUFACTURER='Kia'. Numbers are quoted as well, so a direction of 90 is written as '90',
     * which the integer column stores as 90.
     */
    private String buildUpdateClause(VehicleLocationInfo vehicleLocInfo) {

        StringBuilder updateSql = new StringBuilder();

        updateSql.append(VehicleLocationTableStructure.DEVICEID)
            .append("=").append(toSqlLiteral(vehicleLocInfo.getDeviceId()));

        updateSql.append(",");

        // The encrypted columns here (user id, user name, latitude, longitude, address) must stay
        // in step with insertVehicleLocation and readVehicleLocationInfo, or rows would be read
        // back as raw ciphertext or fail to decrypt.
        updateSql.append(VehicleLocationTableStructure.USERID).append("=")
            .append(toSqlLiteral(cipherManager.encryptString(vehicleLocInfo.getUserId())));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.USERNAME).append("=")
            .append(toSqlLiteral(cipherManager.encryptString(vehicleLocInfo.getUserName())));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.FOLLOWINGTYPE).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getFollowingType().getValue()));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.LATITUDE).append("=")
            .append(toSqlLiteral(cipherManager.encryptString(vehicleLocInfo.getLatitude())));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.LONGITUDE).append("=")
            .append(toSqlLiteral(cipherManager.encryptString(vehicleLocInfo.getLongitude())));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.ADDRESS).append("=")
            .append(toSqlLiteral(cipherManager.encryptString(vehicleLocInfo.getAddress())));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.MODELNAME).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getModelName()));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.STATUS).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getStatus()));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.LASTTIME).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getLastTime()));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.DIRECTION).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getDirection()));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.CONNECTIONID).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getConnectionId()));
        updateSql.append(",");

        updateSql.append(VehicleLocationTableStructure.MANUFACTURER).append("=")
            .append(toSqlLiteral(vehicleLocInfo.getManufacturer()));

        return updateSql.toString();
    }

    /**
     * Opens a readable database from the helper instead of using the database field. A count above
     * zero means the device already has a row; given the unique constraint, the count is only ever
     * 0 or 1.
     */
    private boolean hasVehicleLocation(String deviceId) {

        boolean hasData = false;
        String sql = "select * from " + VehicleLocationTableStructure._TABLENAME
            + " WHERE " + VehicleLocationTableStructure.DEVICEID
            + " = " + toSqlLiteral(deviceId);

        SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
        try (Cursor cursor = sqLiteDatabase.rawQuery(sql, null)) {
            int count = cursor.getCount();
            if (count > 0)
                hasData = true;
        }
        return hasData;
    }

    // Quotes a value as an SQL string literal, escaping embedded quotes
    private static String toSqlLiteral(Object value) {
        // The text "it's" becomes 'it''s'. A null value turns into SQL NULL.
        if (value == null) {
            return "NULL";
        }
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
