/*
 * Keeps geofence alert history in one SQLite table whose rows belong to a geofence id and carry a
 * history id. Inserts flatten each connected-car SDK event into column values. Queries return rows
 * newest first as GeofenceEventEntity objects, with column indexes looked up once per query
 * through a small cache. Rows are deleted either all at once for a geofence or by chosen history
 * ids in bounded batches. Any schema upgrade drops the table and rebuilds it empty, so stored
 * history does not survive an upgrade.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.samsung.android.app.autohub.common.interfaces.GeofenceAlertDB;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class GeofenceAlertDBHelper extends DBHelperBase implements GeofenceAlertDB {

    /**
     * Most history ids placed in one IN list by deleteByHistoryIds; larger requests run as several
     * delete statements.
     */
    private static final int BATCH_SIZE = 200;

    public class GeofenceAlertTableStructure implements BaseColumns {
        public static final String _TABLENAME = "geofenceAlertHistory";
        public static final String GEOFENCEID = "geofence_id";
        public static final String HISTORYID = "history_id";
        public static final String CREATOR = "creator";
        public static final String MODIFIER = "modifier";
        public static final String CREATEDTIME = "created_time";
        public static final String UPDATETIME = "updated_time";
        public static final String OWNERID = "owner_id";
        public static final String DEVICEUUID = "device_uuid";
        public static final String EVENTTYPE = "event_type";
        public static final String USERNAME = "user_name";
        public static final String MODEL = "model";

        /**
         * Only the two id columns are required (not null); every other column may hold null.
         */
        public static final String _CREATE =
                "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                        + GEOFENCEID + " integer not null , "
                        + HISTORYID + " integer not null , "
                        + CREATOR + " text , "
                        + MODIFIER + " text , "
                        + CREATEDTIME + " integer , "
                        + UPDATETIME + " integer , "
                        + OWNERID + " text , "
                        + DEVICEUUID + " text , "
                        + EVENTTYPE + " text , "
                        + USERNAME + " text , "
                        + MODEL + " text "
                        + ");";
    }

    public GeofenceAlertDBHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class set-up runs before this table is created.
        super.onCreate(db);
        db.execSQL(GeofenceAlertTableStructure._CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The table is dropped whatever the old and new versions are. The following onCreate call
        // also runs super.onCreate a second time during an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + GeofenceAlertTableStructure._TABLENAME);
        onCreate(db);
    }

    @Override
    public long deleteExistGeofenceEvnet(long geofenceId) {
        String where = GeofenceAlertTableStructure.GEOFENCEID + "=?";
        String[] whereArgs = new String[]{String.valueOf(geofenceId)};
        return getDatabase().delete(GeofenceAlertTableStructure._TABLENAME, where, whereArgs);
    }

    @Override
    public long insertGeofenceEventToDB(long geofenceId, GeofenceEvent geofenceEvent) {
        ContentValues values = new ContentValues();
        values.put(GeofenceAlertTableStructure.GEOFENCEID, geofenceId);
        values.put(GeofenceAlertTableStructure.HISTORYID, geofenceEvent.getId());
        values.put(GeofenceAlertTableStructure.CREATOR, geofenceEvent.getCreator());
        values.put(GeofenceAlertTableStructure.MODIFIER, geofenceEvent.getModifier());
        values.put(GeofenceAlertTableStructure.CREATEDTIME, geofenceEvent.getCreateDateTime().getTime());
        values.put(GeofenceAlertTableStructure.UPDATETIME, geofenceEvent.getUpdateDateTime().getTime());
        values.put(GeofenceAlertTableStructure.OWNERID, geofenceEvent.getOwnerId());
        values.put(GeofenceAlertTableStructure.DEVICEUUID, geofenceEvent.getDeviceId());
        values.put(GeofenceAlertTableStructure.EVENTTYPE, geofenceEvent.getEventType().getEventType().getValue());
        values.put(GeofenceAlertTableStructure.USERNAME, geofenceEvent.getUserName().getFirstName());
        values.put(GeofenceAlertTableStructure.MODEL, geofenceEvent.getModel());
        return getDatabase().insertWithOnConflict(GeofenceAlertTableStructure._TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public List<GeofenceEventEntity> queryGeofenceEventFromDB(long geofenceId) {
        List<GeofenceEventEntity> list = new ArrayList<>();
        final String selection;
        final String[] selectionArgs;

        // A geofence id of -1 selects rows of all geofences rather than filtering.
        if (geofenceId != -1) {
            selection = GeofenceAlertTableStructure.GEOFENCEID + "= ?";
            selectionArgs = new String[]{String.valueOf(geofenceId)};
        } else {
            selection = null;
            selectionArgs = null;
        }

        // Orders by creation time so the newest alerts come first in the returned list.
        final String sortOrder = GeofenceAlertTableStructure.CREATEDTIME + " DESC";
        try (Cursor cursor = getDatabase().query(GeofenceAlertTableStructure._TABLENAME, null, selection, selectionArgs, null, null, sortOrder)) {
            // The cache is created fresh for each query, so its indexes always match this cursor's
            // columns. The try-with-resources closes the cursor even if reading a row throws.
            final ColumnIndexCache cache = new ColumnIndexCache();
            while (cursor.moveToNext()) {
                list.add(readGeofenceEvent(cursor, cache));
            }
            cache.clear();
        }
        return list;
    }

    @Override
    public int deleteGeofenceAlertsDataFromDB(long geofenceId, long[] historyIds) {
        return deleteByHistoryIds(geofenceId, Arrays.asList(ArrayUtils.toObject(historyIds)));
    }

    private int deleteByHistoryIds(long geofenceId, List<Long> historyIds) {
        int result = 0;

        if (historyIds != null && historyIds.size() != 0) {
            String whereClause;
            // Deletes in batches to keep each IN list bounded
            int rowCount = (historyIds.size() - 1) / BATCH_SIZE;
            for (int index = 0; index < (rowCount + 1); index++) {
                int startIndex = index * BATCH_SIZE;
                int endIndex = Math.min(startIndex + BATCH_SIZE, historyIds.size());
                // The history ids are Long values written straight into the IN list, while the
                // geofence id is passed as a bound argument. Deletion therefore only touches rows
                // matching both the geofence and one of the listed ids.
                whereClause = GeofenceAlertTableStructure.GEOFENCEID + "=? AND " +
                        GeofenceAlertTableStructure.HISTORYID + " IN " +
                        "(" + TextUtils.join(", ", historyIds.subList(startIndex, endIndex)) + ")";

                // Sums the deleted-row counts of all batches.
                result += getDatabase().delete(GeofenceAlertTableStructure._TABLENAME, whereClause, new String[]{String.valueOf(geofenceId)});
            }
        }
        return result;
    }

    /**
     * Builds an entity from the cursor's current row. The geofence id column is not copied into
     * the entity, and the stored millisecond values become Date objects again.
     */
    private GeofenceEventEntity readGeofenceEvent(Cursor cursor, ColumnIndexCache cache) {
        GeofenceEventEntity geofenceEventEntity = new GeofenceEventEntity();
        geofenceEventEntity.setHistoryId(cursor.getLong(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.HISTORYID)));
        geofenceEventEntity.setCreator(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.CREATOR)));
        geofenceEventEntity.setModifier(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.MODIFIER)));
        geofenceEventEntity.setCreateDateTime(new Date(cursor.getLong(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.CREATEDTIME))));
        geofenceEventEntity.setUpdateDateTime(new Date(cursor.getLong(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.UPDATETIME))));
        geofenceEventEntity.setOwnerId(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.OWNERID)));
        geofenceEventEntity.setDeviceUuid(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.DEVICEUUID)));
        geofenceEventEntity.setEventType(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.EVENTTYPE)));
        geofenceEventEntity.setUserName(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.USERNAME)));
        geofenceEventEntity.setModel(cursor.getString(cache.getColumnIndex(cursor, GeofenceAlertTableStructure.MODEL)));
        return geofenceEventEntity;
    }

    /**
     * Maps column names to cursor indexes so that each name is resolved once per cursor instead of
     * once per row. Entries are only valid for cursors with the same column layout.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> mMap = new ArrayMap<>();

        /**
         * getColumnIndexOrThrow raises IllegalArgumentException for an unknown column. In that
         * case nothing is cached, so a later call tries the lookup again.
         */
        public int getColumnIndex(Cursor cursor, String columnName) throws IllegalArgumentException {
            if (!mMap.containsKey(columnName)) {
                mMap.put(columnName, cursor.getColumnIndexOrThrow(columnName));
            }
            return mMap.get(columnName);
        }

        public void clear() {
            mMap.clear();
        }
    }
}
