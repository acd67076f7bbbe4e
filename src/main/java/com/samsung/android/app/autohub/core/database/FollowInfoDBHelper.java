/*
 * Keeps follower and following entries in a SQLite table keyed by a unique connection id, and
 * calls registered listeners after each write. User id and user name are encrypted through the
 * inherited cipherManager before storing and decrypted on read. Each entry's vehicle list is
 * stored as a Gson JSON array string. updateFollowInfoDataToDB chooses between insert and update
 * by first checking whether the connection id exists. The public write and delete methods all end
 * in notifyListeners. onCreate must run before the other methods, because it creates the listener
 * list and sets the database field they use.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.FollowInfoDB;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.UpdateFollowListDBListener;
import com.samsung.android.sdk.connectedcar.services.data.Follow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowInfoDBHelper extends DBHelperBase implements FollowInfoDB {

    /**
     * Set by onCreate and used by the writes, deletes and queries. hasConnectionId instead asks
     * sqLiteOpenHelper for a readable database.
     */
    private SQLiteDatabase database;
    /**
     * Created in onCreate, so registration needs onCreate to have run first. Every later onCreate,
     * including the one inside onUpgrade, replaces it with an empty list and drops the registered
     * listeners.
     */
    private List<UpdateFollowListDBListener> listeners;

    public FollowInfoDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    /**
     * This constructor supplies the cipher used to encrypt user id and user name in inserts and
     * updates and to decrypt them in queries.
     */
    public FollowInfoDBHelper(SQLiteOpenHelper sqLiteOpenHelper, CipherManager cipherManager) {
        super(sqLiteOpenHelper,cipherManager);
    }

    public class FollowInfoTableStructure implements BaseColumns {
        public static final String _TABLENAME = "followInfo";
        /**
         * CONNECTIONID is unique, so inserting an existing id fails. updateFollowInfoDataToDB
         * therefore checks for the id first and updates instead.
         */
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "(" +
                "_id integer primary key autoincrement , " +
                "CONNECTIONID long not null unique ," +
                "USERID text," +
                "USERNAME text," +
                "ALIAS text, " +
                "OWNERACCOUNT text, " +
                "FOLLOWSTATUS text ," +
                "FOLLOWTYPE text ," +
                "VEHICLEINFO text " +
                ");";

        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String USERID = "USERID";
        public static final String USERNAME = "USERNAME";
        public static final String ALIAS = "ALIAS";
        public static final String OWNERACCOUNT = "OWNERACCOUNT";
        public static final String FOLLOWSTATUS = "FOLLOWSTATUS";
        public static final String FOLLOWTYPE = "FOLLOWTYPE";
        public static final String VEHICLEINFO = "VEHICLEINFO";
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return super.getDatabase();
    }

    @Override
    public SQLiteDatabase getDatabase(boolean refresh) {
        return super.getDatabase(refresh);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(FollowInfoTableStructure._CREATE);
        listeners = new ArrayList<>();
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Dropping removes all follow entries. onCreate then recreates the table, resets the
        // database field and starts a new empty listener list.
        db.execSQL("DROP TABLE IF EXISTS " + FollowInfoTableStructure._TABLENAME);
        onCreate(db);
    }

    @Override
    public void updateFollowInfoDataToDB(FollowInfo followInfo) {
        if (!hasConnectionId(followInfo.getConnnectId())) {
            insertFollowInfo(followInfo);
        } else {
            updateFollowInfo(followInfo);
        }
        notifyListeners();
    }

    @Override
    public void registerUpdateDBListener(UpdateFollowListDBListener listener) {
        // A listener already in the list is not added again, so it is called once per write.
        if (!listeners.contains(listener)) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void unRegisterUpdateDBListener(UpdateFollowListDBListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListeners() {
        // Callbacks run one after another on the thread that made the write, while the list's lock
        // is held. Register and unregister calls from other threads wait until every callback has
        // returned.
        synchronized (listeners) {
            for (UpdateFollowListDBListener listener : listeners) {
                listener.onUpdateFollowListDB();
            }
        }
    }

    /**
     * get follower follow info from db
     *
     * @return follow info
     */
    @Override
    public List<FollowInfo> getFollowerInfoList() {
        // The type value is embedded as a quoted literal in the SQL text. No matching rows gives
        // an empty list, not null. getFollowingInfoList differs only in the FollowType constant.
        String followerStr = FollowInfoTableStructure.FOLLOWTYPE + "='" + FollowInfo.FollowType.FOLLOWER.getValue() + "'";
        String selectSQL = "SELECT * FROM " + FollowInfoTableStructure._TABLENAME + " WHERE " + followerStr;
        return queryFollowInfos(selectSQL);
    }

    /**
     * get following follow info from db
     *
     * @return follow info
     */
    @Override
    public List<FollowInfo> getFollowingInfoList() {
        String followerStr = FollowInfoTableStructure.FOLLOWTYPE + "='" + FollowInfo.FollowType.FOLLOWING.getValue() + "'";
        String selectSQL = "SELECT * FROM " + FollowInfoTableStructure._TABLENAME + " WHERE " + followerStr;
        return queryFollowInfos(selectSQL);
    }

    @Override
    public void deleteFollowInfoByConnectionId(long id) {
        // The id is placed in the SQL as quoted text. execSQL reports no row count, so listeners
        // are notified even when no row matched.
        String deleteSQL = " DELETE FROM " + FollowInfoTableStructure._TABLENAME + " WHERE " + FollowInfoTableStructure.CONNECTIONID + " = '" + id + "'";
        database.execSQL(deleteSQL);
        notifyListeners();
    }

    @Override
    public void deleteFollowInfoByConnectionIdList(List<Long> idList) {
        // Each id is deleted by its own bound statement. Listeners are notified once after the
        // loop, also when idList is empty.
        for (Long id : idList) {
            database.delete(FollowInfoTableStructure._TABLENAME, FollowInfoTableStructure.CONNECTIONID + "= ?", new String[]{String.valueOf(id.longValue())});
        }
        notifyListeners();
    }

    @Override
    public void deleteAllFollowInfoDB() {
        // Removes every row of both follow types but keeps the table.
        String deleteSQL = " DELETE FROM " + FollowInfoTableStructure._TABLENAME;
        database.execSQL(deleteSQL);
        notifyListeners();
    }

    private boolean hasConnectionId(long connectId) {
        String sql = "select * from " + FollowInfoTableStructure._TABLENAME +
                " WHERE " + FollowInfoTableStructure.CONNECTIONID + " = '" + connectId + "'";
        // Returns true when at least one row has the id; the unique constraint keeps that to at
        // most one row.
        try (Cursor cursor = sqLiteOpenHelper.getReadableDatabase().rawQuery(sql, null)) {
            return cursor.getCount() > 0;
        }
    }

    private long insertFollowInfo(FollowInfo followInfo) {
        ContentValues values = new ContentValues();
        values.put(FollowInfoTableStructure.CONNECTIONID, followInfo.getConnnectId());
        // Only user id and user name are encrypted. Alias, owner account and vehicle info are
        // stored as given, and queryFollowInfos decrypts the same two columns.
        values.put(FollowInfoTableStructure.USERID, cipherManager.encryptString(followInfo.getUserId()));
        values.put(FollowInfoTableStructure.USERNAME, cipherManager.encryptString(followInfo.getUsername()));
        values.put(FollowInfoTableStructure.ALIAS, followInfo.getAlias());
        // The stored status string is read back through Follow.Status.valueOf, so this value and
        // that lookup must stay matched.
        values.put(FollowInfoTableStructure.FOLLOWSTATUS, followInfo.getFollowStatus().getValue());
        values.put(FollowInfoTableStructure.OWNERACCOUNT, followInfo.getOwnerAccount());
        values.put(FollowInfoTableStructure.FOLLOWTYPE, followInfo.getFollowType().getValue());
        values.put(FollowInfoTableStructure.VEHICLEINFO, vehicleListToJson(followInfo.getVehicleList()));
        // Returns the new row id, or -1 if the insert fails, for example on a duplicate connection
        // id. updateFollowInfoDataToDB ignores the result.
        return database.insert(FollowInfoTableStructure._TABLENAME, null, values);
    }

    private void updateFollowInfo(FollowInfo followInfo) {
        String updateSql = " UPDATE " + FollowInfoTableStructure._TABLENAME + " SET " + buildUpdateClause() +
                " WHERE " + FollowInfoTableStructure.CONNECTIONID + " = ?";
        // Nine arguments fill the eight SET placeholders in buildUpdateClause order plus the WHERE
        // placeholder. The connection id comes first and last, so the row's id is rewritten with
        // its own value.
        database.execSQL(updateSql, new Object[]{
                followInfo.getConnnectId(),
                cipherManager.encryptString(followInfo.getUserId()),
                cipherManager.encryptString(followInfo.getUsername()),
                followInfo.getAlias(),
                followInfo.getOwnerAccount(),
                followInfo.getFollowStatus().getValue(),
                followInfo.getFollowType().getValue(),
                vehicleListToJson(followInfo.getVehicleList()),
                followInfo.getConnnectId()});
    }

    // Placeholders are bound by updateFollowInfo in this column order.
    private String buildUpdateClause() {
        return FollowInfoTableStructure.CONNECTIONID + "=?," +
                FollowInfoTableStructure.USERID + "=?," +
                FollowInfoTableStructure.USERNAME + "=?," +
                FollowInfoTableStructure.ALIAS + "=?," +
                FollowInfoTableStructure.OWNERACCOUNT + "=?," +
                FollowInfoTableStructure.FOLLOWSTATUS + "=?," +
                FollowInfoTableStructure.FOLLOWTYPE + "=?," +
                FollowInfoTableStructure.VEHICLEINFO + "=?";
    }

    /**
     * The condition argument is a complete SELECT statement and is run as given. Each row is
     * decrypted, has its vehicle JSON parsed and is added in cursor order. No rows gives an empty
     * list.
     */
    private List<FollowInfo> queryFollowInfos(String condition) {
        List<FollowInfo> followInfoList = new ArrayList<>();

        try (Cursor cursor = database.rawQuery(condition, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FollowInfo followInfo = new FollowInfo();
                    followInfo.setUserId(cipherManager.decryptString(cursor.getString(cursor.getColumnIndex(FollowInfoTableStructure.USERID))));
                    followInfo.setUsername(cipherManager.decryptString(cursor.getString(cursor.getColumnIndex(FollowInfoTableStructure.USERNAME))));
                    followInfo.setConnnectId(cursor.getLong(cursor.getColumnIndex(FollowInfoTableStructure.CONNECTIONID)));
                    followInfo.setAlias(cursor.getString(cursor.getColumnIndex(FollowInfoTableStructure.ALIAS)));
                    followInfo.setOwnerAccount(cursor.getString(cursor.getColumnIndex(FollowInfoTableStructure.OWNERACCOUNT)));
                    followInfo.setFollowStatus(Follow.Status.valueOf(cursor.getString(cursor.getColumnIndex(FollowInfoTableStructure.FOLLOWSTATUS))));
                    followInfo.setFollowType(FollowInfo.FollowType.valueOf(cursor.getInt(cursor.getColumnIndex(FollowInfoTableStructure.FOLLOWTYPE))));
                    followInfo.setVehicleList(jsonToVehicleList(cursor.getString(cursor.getColumnIndex(FollowInfoTableStructure.VEHICLEINFO))));
                    followInfoList.add(followInfo);
                }
            }
        }
        return followInfoList;
    }

    private String vehicleListToJson(List<Follow.Vehicle> vehicleList) {
        // A null or empty list is stored as an empty string. jsonToVehicleList turns that back
        // into an empty list, so a null list reads back as empty, not null.
        if (vehicleList == null || vehicleList.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(vehicleList);
    }

    private List<Follow.Vehicle> jsonToVehicleList(String str) {
        List<Follow.Vehicle> vehicleList = new ArrayList<>();
        // Null or empty text gives a new empty list. Other text is parsed by Gson as a JSON array
        // of Follow.Vehicle, and malformed text makes Gson throw.
        if (TextUtils.isEmpty(str) || str == null) {
            return vehicleList;
        }
        Gson gson = new Gson();
        Follow.Vehicle[] vehicles = gson.fromJson(str, Follow.Vehicle[].class);
        vehicleList.addAll(Arrays.asList(vehicles));
        return vehicleList;
    }
}
