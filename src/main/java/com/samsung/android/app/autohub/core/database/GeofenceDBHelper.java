/*
 * Stores geofences and the users or devices they alert in two SQLite tables, keyed by the geofence
 * id, and rebuilds entities from them. Writes save the geofence row and replace all of its target
 * rows together. Reads turn each geofence row into an entity and then run a second query for that
 * geofence's targets. Deletes clear target rows before geofence rows, one id, a batched id list or
 * everything. Column indexes are looked up once per cursor through a small cache that is reused
 * across rows.
 */
package com.samsung.android.app.autohub.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.GeofenceDB;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceTargetEntity;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;
import com.samsung.android.sdk.connectedcar.services.data.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Both table schemas are created here and dropped together on upgrade, so geofence and target rows
 * always share one database and one schema version.
 */
public class GeofenceDBHelper extends DBHelperBase implements GeofenceDB {
    /**
     * Largest number of ids placed in one IN (...) clause by the batched deletes.
     */
    private static final int BATCH_SIZE = 200;
    /**
     * Set only in onCreate and used by the rawQuery lookups; the other methods go through
     * getDatabase() instead.
     */
    private SQLiteDatabase database;

    public GeofenceDBHelper(SQLiteOpenHelper dbFactory, CipherManager cipherManager) {
        super(dbFactory, cipherManager);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(GeofenceTableStructure._CREATE);
        db.execSQL(GeofenceTargetTableStructure._CREATE);
        this.database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        db.execSQL("DROP TABLE IF EXISTS " + GeofenceTableStructure._TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS " + GeofenceTargetTableStructure._TABLENAME);
        onCreate(db);
    }

    /*----------------Insert Data to geofence, geofenceTarget----------------*/
    @Override
    public synchronized long insertGeofenceDataToDB(GeofenceEntity entity) {
        // The geofence id drives every step: the lookup query, the target replacement and the
        // update or insert key.
        Long id = (Long) entity.getGeofence().getId();
        String query = "SELECT  * FROM "
                + GeofenceTableStructure._TABLENAME
                + " WHERE " + GeofenceTableStructure.GEOFENCEID
                + " = '" + id + "'";

        // Locale and location are not written here, so an update keeps whatever
        // updateGeofenceLocationToDB stored, while a fresh insert leaves both null.
        ContentValues values = new ContentValues();
        values.put(GeofenceTableStructure.NAME, entity.getGeofence().getName());
        // Coordinates are stored as text and parsed back with Double.valueOf in
        // createGeofenceEntity.
        values.put(GeofenceTableStructure.LATITUDE, String.valueOf(entity.getGeofence().getCenterLocation().getLatitude()));
        values.put(GeofenceTableStructure.LONGITUDE, String.valueOf(entity.getGeofence().getCenterLocation().getLongitude()));
        values.put(GeofenceTableStructure.RADIUS, entity.getGeofence().getRadius().getValue());
        values.put(GeofenceTableStructure.UNIT, entity.getGeofence().getRadius().getUnit().getValue());
        values.put(GeofenceTableStructure.GEOFENCEID, id);
        values.put(GeofenceTableStructure.CREATOR, entity.getCreator());
        values.put(GeofenceTableStructure.UPDATOR, entity.getModifier());
        values.put(GeofenceTableStructure.CREATEDTIME, entity.getGeofence().getCreateDateTime().getTime());
        values.put(GeofenceTableStructure.UPDATETIME, entity.getGeofence().getUpdateDateTime().getTime());
        values.put(GeofenceTableStructure.DEVICEUUID, entity.getDeviceId());

        // Targets are deleted and rewritten before the geofence row is touched, so they are
        // replaced even when the row is only updated.
        replaceTargetsInDB(entity.getGeofence().getTargetList(), id);

        try (Cursor cursor = database.rawQuery(query, null)) {
            // The query already filters on this id, so any returned row counts as existing; in
            // that case the method returns the number of updated rows rather than a row id.
            if (isExistId(id, cursor)) {
                return getDatabase().update(GeofenceTableStructure._TABLENAME,
                        values,
                        GeofenceTableStructure.GEOFENCEID + "=?",
                        new String[]{String.valueOf(id)});
            }
        }
        //no row with this id yet: insert it
        return getDatabase().insertWithOnConflict(GeofenceTableStructure._TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    //Stores the location text of a geofence for the given locale
    @Override
    public synchronized long updateGeofenceLocationToDB(long geofenceId, String locale, String result) {
        ContentValues values = new ContentValues();
        values.put(GeofenceTableStructure.LOCALE, locale);
        values.put(GeofenceTableStructure.LOCATION, result);

        return getDatabase().update(GeofenceTableStructure._TABLENAME,
                values,
                GeofenceTableStructure.GEOFENCEID + "= ?",
                new String[]{Long.toString(geofenceId)} );
    }

    @Override
    public synchronized String getGeofenceLocationFromDB(long id, String locale) {
        String query = "SELECT * FROM "
                + GeofenceTableStructure._TABLENAME
                + " WHERE " + GeofenceTableStructure.GEOFENCEID + " = '" + String.valueOf(id)
                + "'";
        String location = "";
        try (Cursor cursor = database.rawQuery(query, null)) {
            if (cursor != null) {
                ColumnIndexCache cache = new ColumnIndexCache();
                if (cursor.moveToFirst()) {
                    String localeDB = cursor.getString(cache.getColumnIndex(cursor, GeofenceTableStructure.LOCALE));
                    // For example, a row saved with locale "en_US" returns nothing when asked for
                    // "ko_KR" even though a location exists.
                    if (localeDB != null && localeDB.equals(locale)) {
                        location = cursor.getString(cache.getColumnIndex(cursor, GeofenceTableStructure.LOCATION));
                        if (location == null || location.equals("")) {
                            location = "";
                        }
                    }
                }
            }
        }
        return location;
    }

    /**
     * Writes one row per target with the given geofence id; null or empty lists write nothing. The
     * target table has no unique key, so duplicates are avoided only because replaceTargetsInDB
     * deletes the old rows first.
     */
    private synchronized void insertTargetsToDB(List<Geofence.Target> targets, long id) {
        if (targets != null && targets.size() > 0) {
            for (int i = 0; i < targets.size(); i++) {
                Geofence.Target target = targets.get(i);
                ContentValues values = new ContentValues();
                values.put(GeofenceTargetTableStructure.GEOFENCEID, id);
                values.put(GeofenceTargetTableStructure.USERID, target.getUserId());
                values.put(GeofenceTargetTableStructure.DEVICEUUID, target.getDeviceId());
                // Boolean alerts are stored as 1 or 0 and read back by comparing with 1 in
                // createGeofenceTargetEntity.
                values.put(GeofenceTargetTableStructure.ENTERINGALERT, target.isEntryAlert());
                values.put(GeofenceTargetTableStructure.LEAVINGALERT, target.isExitAlert());

                getDatabase().insertWithOnConflict(GeofenceTargetTableStructure._TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }
    /*----------------Get Data From geofence, geofenceTarget----------------*/
    @Override
    public GeofenceEntity queryGeofenceItemFromDB(long id) {
        GeofenceEntity entity = null;
        String selection = GeofenceTableStructure.GEOFENCEID + "= ?";
        String[] selectionArgs = {String.valueOf(id)};
        try (Cursor geofenceCursor = getDatabase().query(GeofenceTableStructure._TABLENAME,
                null,
                selection,
                selectionArgs,
                null,
                null,
                null)) {
            if (geofenceCursor != null) {
                // getCount is checked before moveToFirst so an empty result leaves the entity null
                // instead of reading from an invalid position.
                if (geofenceCursor.getCount() != 0) {
                    geofenceCursor.moveToFirst();
                    ColumnIndexCache cache = new ColumnIndexCache();
                    entity = createGeofenceEntity(geofenceCursor, cache, id);
                }
            }
        }
        return entity;
    }

    @Override
    public ArrayList<GeofenceEntity> queryGeofenceListFromDB() {
        return queryGeofenceListFromDB(null, true);
    }

    @Override
    public ArrayList<GeofenceEntity> queryGeofenceListFromDB(String deviceId, boolean sortByCreatedTime) {
        ArrayList<GeofenceEntity> geofenceEntityList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;

        if (deviceId != null) {
            selection = GeofenceTableStructure.DEVICEUUID + "= ?";
            selectionArgs = new String[]{deviceId};
        }

        String orderBy = (sortByCreatedTime) ? GeofenceTableStructure.CREATEDTIME + " DESC" : GeofenceTableStructure.GEOFENCEID + " DESC";
        try (Cursor geofenceCursor = getDatabase().query(GeofenceTableStructure._TABLENAME,
                null,
                selection,
                selectionArgs,
                null,
                null,
                orderBy)) {
            ColumnIndexCache cache = new ColumnIndexCache();
            while (geofenceCursor.moveToNext()) {
                // The id is read from the row and passed on so createGeofenceEntity can load that
                // geofence's targets.
                long id = geofenceCursor.getLong(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.GEOFENCEID));
                GeofenceEntity entity = createGeofenceEntity(geofenceCursor, cache, id);
                geofenceEntityList.add(entity);
            }
            // The cache belongs to this cursor's column layout, so it is dropped once the cursor
            // is done.
            cache.clear();
        }
        return geofenceEntityList;
    }

    /**
     * An id of -1 removes the filter and returns targets of every geofence; otherwise only targets
     * of that geofence, ordered by device id descending.
     */
    private List<GeofenceTargetEntity> queryTargetEntitiesFromDB(long id) {
        List<GeofenceTargetEntity> targetEntities = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;

        if (id != -1) {
            selection = GeofenceTargetTableStructure.GEOFENCEID + "= ?";
            selectionArgs = new String[]{String.valueOf(id)};
        }

        try (Cursor targetCursor = getDatabase().query(GeofenceTargetTableStructure._TABLENAME,
                null,
                selection,
                selectionArgs,
                null,
                null,
                GeofenceTargetTableStructure.DEVICEUUID + " DESC")) {
            // A separate cache is needed because target columns sit at different indexes from
            // geofence columns.
            ColumnIndexCache cache = new ColumnIndexCache();
            while (targetCursor.moveToNext()) {
                GeofenceTargetEntity targetEntity = createGeofenceTargetEntity(targetCursor, cache);
                targetEntities.add(targetEntity);
            }
            cache.clear();
        }
        return targetEntities;
    }

    @Override
    public int updateGeofenceDataToDB(GeofenceEntity geofenceEntity, long id) {
        ContentValues values = new ContentValues();
        values.put(GeofenceTableStructure.NAME, geofenceEntity.getGeofence().getName());
        values.put(GeofenceTableStructure.LATITUDE, String.valueOf(geofenceEntity.getGeofence().getCenterLocation().getLatitude()));
        values.put(GeofenceTableStructure.LONGITUDE, String.valueOf(geofenceEntity.getGeofence().getCenterLocation().getLongitude()));
        values.put(GeofenceTableStructure.RADIUS, geofenceEntity.getGeofence().getRadius().getValue());
        values.put(GeofenceTableStructure.UNIT, geofenceEntity.getGeofence().getRadius().getUnit().getValue());
        // The id column is rewritten with the same id used in the WHERE clause, so the key itself
        // does not change.
        values.put(GeofenceTableStructure.GEOFENCEID, id);
        values.put(GeofenceTableStructure.CREATOR, geofenceEntity.getCreator());
        values.put(GeofenceTableStructure.UPDATOR, geofenceEntity.getModifier());
        values.put(GeofenceTableStructure.CREATEDTIME, geofenceEntity.getGeofence().getCreateDateTime().getTime());
        values.put(GeofenceTableStructure.UPDATETIME, geofenceEntity.getGeofence().getUpdateDateTime().getTime());
        values.put(GeofenceTableStructure.DEVICEUUID, geofenceEntity.getDeviceId());
        values.put(GeofenceTableStructure.LOCALE, geofenceEntity.getLocale());
        values.put(GeofenceTableStructure.LOCATION, geofenceEntity.getLocation());

        replaceTargetsInDB(geofenceEntity.getGeofence().getTargetList(), id);
        return getDatabase().update(GeofenceTableStructure._TABLENAME,
                values,
                GeofenceTableStructure.GEOFENCEID + "=?",
                new String[]{String.valueOf(id)});
    }

    /*----------------Delete Data From geofence, geofenceTarget----------------*/
    private void replaceTargetsInDB(List<Geofence.Target> targets, long id) {
        //delete with the given id
        getDatabase().delete(GeofenceTargetTableStructure._TABLENAME,
                GeofenceTargetTableStructure.GEOFENCEID + "=?",
                new String[]{String.valueOf(id)});
        insertTargetsToDB(targets, id);
    }

    @Override
    public int deleteGeofenceDataFromDB(long id) {
        //geofenceTarget delete from db with given id
        getDatabase().delete(GeofenceTargetTableStructure._TABLENAME,
                GeofenceTargetTableStructure.GEOFENCEID + "=?",
                new String[]{String.valueOf(id)});

        //geofence delete from db with given id
        return getDatabase().delete(GeofenceTableStructure._TABLENAME,
                GeofenceTableStructure.GEOFENCEID + "=?",
                new String[]{String.valueOf(id)});
    }

    @Override
    public int deleteGeofenceDataFromDB(long[] idList) {
        //geofenceTarget delete from db with given ids
        deleteTargetsByGeofenceIds(Arrays.asList(ArrayUtils.toObject(idList)));

        //geofence delete from db with given ids
        return deleteGeofencesByIds(Arrays.asList(ArrayUtils.toObject(idList)));
    }

    @Override
    public int deleteAllGeofenceDataFromDB() {
        //geofenceTarget delete all from db
        getDatabase().delete(GeofenceTargetTableStructure._TABLENAME, "1", null);

        //geofence delete all from db
        return getDatabase().delete(GeofenceTableStructure._TABLENAME, "1", null);
    }

    /**
     * Splits the ids into batches of BATCH_SIZE and sums the rows each batch deletes; null or
     * empty input deletes nothing and returns 0.
     */
    private int deleteGeofencesByIds(List<Long> geofenceIds) {
        int deletedCount = 0;
        if (geofenceIds != null && geofenceIds.size() != 0) {
            String whereCond;
            // Number of extra batches after the first: for 450 ids, (450 - 1) / 200 = 2, so the
            // loop runs three times over ids 0-200, 200-400 and 400-450; for exactly 200 ids it is
            // 0 and one batch runs.
            int partitionsCnt = (geofenceIds.size() - 1) / BATCH_SIZE;
            for(int i=0; i < partitionsCnt + 1; i++){
                int from = i * BATCH_SIZE;
                int to = Math.min(from + BATCH_SIZE, geofenceIds.size());
                // The ids are numbers, so they are joined straight into the clause, for example
                // "id IN (5, 9, 12)".
                whereCond = GeofenceTableStructure.GEOFENCEID + " IN (" + TextUtils.join(", ", geofenceIds.subList(from, to)) + ")";
                deletedCount += getDatabase().delete(GeofenceTableStructure._TABLENAME, whereCond, null);
            }
        }

        return deletedCount;
    }

    /**
     * Same batching as deleteGeofencesByIds, applied to the target table's geofence id column.
     */
    private int deleteTargetsByGeofenceIds(List<Long> geofenceIds) {
        int deletedCount = 0;
        if (geofenceIds != null && geofenceIds.size() != 0) {
            String whereCond;
            int partitionsCnt = (geofenceIds.size() - 1) / BATCH_SIZE;
            for(int i=0; i < partitionsCnt + 1; i++){
                int from = i * BATCH_SIZE;
                int to = Math.min(from + BATCH_SIZE, geofenceIds.size());
                whereCond = GeofenceTargetTableStructure.GEOFENCEID + " IN (" + TextUtils.join(", ", geofenceIds.subList(from, to)) + ")";
                deletedCount += getDatabase().delete(GeofenceTargetTableStructure._TABLENAME, whereCond, null);
            }
        }

        return deletedCount;
    }

    /*----------------Create Geofence Entity & GeofenceTargetEntity----------------*/
    private GeofenceEntity createGeofenceEntity(Cursor geofenceCursor, ColumnIndexCache cache, long id) {
        GeofenceEntity geofenceEntity = new GeofenceEntity();
        Geofence.Radius.Unit radiusUnit;

        String unit = geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.UNIT));
        // Only the stored mile value maps to MILE; any other stored unit string becomes KILOMETER.
        if (unit.equals(Geofence.Radius.Unit.MILE.getValue())) {
            radiusUnit = Geofence.Radius.Unit.MILE;
        } else {
            radiusUnit = Geofence.Radius.Unit.KILOMETER;
        }
        Geofence.Radius radius = new Geofence.Radius(geofenceCursor.getFloat(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.RADIUS)), radiusUnit);
        //set values to entity
        geofenceEntity.getGeofence().setName(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.NAME)));
        geofenceEntity.getGeofence().setCenterLocation(
                new Position(Double.valueOf(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.LATITUDE))),
                        Double.valueOf(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.LONGITUDE))))
        );
        geofenceEntity.getGeofence().setRadius(radius);
        geofenceEntity.getGeofence().setId(geofenceCursor.getLong(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.GEOFENCEID)));
        geofenceEntity.setCreator(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.CREATOR)));
        geofenceEntity.setModifier(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.UPDATOR)));
        // Times were stored as epoch milliseconds and are turned back into Date objects.
        geofenceEntity.setCreateDateTime(new Date(geofenceCursor.getLong(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.CREATEDTIME))));
        geofenceEntity.setUpdateDateTime(new Date(geofenceCursor.getLong(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.UPDATETIME))));
        geofenceEntity.setDeviceId(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.DEVICEUUID)));
        geofenceEntity.setLocale(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.LOCALE)));
        geofenceEntity.setLocation(geofenceCursor.getString(cache.getColumnIndex(geofenceCursor, GeofenceTableStructure.LOCATION)));
        geofenceEntity.setTargetEntities(queryTargetEntitiesFromDB(id));
        return geofenceEntity;
    }

    /**
     * Maps one target row; an alert is true only when its stored value is exactly 1.
     */
    private GeofenceTargetEntity createGeofenceTargetEntity(Cursor cursor, ColumnIndexCache cache) {
        GeofenceTargetEntity entity = new GeofenceTargetEntity();

        entity.setUserId(cursor.getString(cache.getColumnIndex(cursor, GeofenceTargetTableStructure.USERID)));
        entity.setDeviceUuid(cursor.getString(cache.getColumnIndex(cursor, GeofenceTargetTableStructure.DEVICEUUID)));
        entity.setEntryAlert(cursor.getInt(cache.getColumnIndex(cursor, GeofenceTargetTableStructure.ENTERINGALERT)) == 1);
        entity.setExitAlert(cursor.getInt(cache.getColumnIndex(cursor, GeofenceTargetTableStructure.LEAVINGALERT)) == 1);

        return entity;
    }

    /**
     * Walks every row of the given cursor and reports whether any has this geofence id; an empty
     * cursor returns false. The cursor is moved, so its position afterwards is wherever the scan
     * stopped.
     */
    public synchronized boolean isExistId(long id, Cursor c) {
        ColumnIndexCache cache = new ColumnIndexCache();
        if (c.moveToFirst()) {
            do {
                long existingId = c.getLong(cache.getColumnIndex(c, GeofenceTableStructure.GEOFENCEID));
                if (id == existingId) {
                    return true;
                }
            } while (c.moveToNext());
        }
        return false;
    }

    /**
     * Column names and schema of the geofence table; id is unique and not null, which lets
     * insertWithOnConflict with CONFLICT_REPLACE overwrite an existing row instead of adding a
     * second one.
     */
    public class GeofenceTableStructure implements BaseColumns {
        public static final String _TABLENAME = "geofence";
        public static final String GEOFENCEID = "id";
        public static final String NAME = "name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String RADIUS = "radius";
        public static final String UNIT = "unit";
        public static final String CREATOR = "creator";
        public static final String UPDATOR = "modifier";
        public static final String DEVICEUUID = "deviceUuid";
        public static final String CREATEDTIME = "created_time";
        public static final String UPDATETIME = "updated_time";
        public static final String LOCALE = "locale";;
        public static final String LOCATION = "location";
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                + NAME + " text , "
                + LATITUDE + " text , "
                + LONGITUDE + " text , "
                + RADIUS + " real , "
                + UNIT + " text , "
                + GEOFENCEID + " integer not null unique , "
                + CREATOR + " text , "
                + UPDATOR +  " text , "
                + CREATEDTIME + " integer , "
                + UPDATETIME + " integer , "
                + DEVICEUUID + " text not null , "
                + LOCALE + " text , "
                + LOCATION + " text );";
    }

    /**
     * Column names and schema of the target table; rows link to a geofence only through
     * geofence_id, with no constraint, so the delete methods clear them by hand.
     */
    public class GeofenceTargetTableStructure implements BaseColumns {
        public static final String _TABLENAME = "geofenceTarget";
        public static final String GEOFENCEID = "geofence_id";
        public static final String USERID = "user_id";
        public static final String DEVICEUUID = "device_id";
        public static final String ENTERINGALERT = "entering_alert";
        public static final String LEAVINGALERT = "leaving_alert";
        public static final String _CREATE = "CREATE TABLE IF NOT EXISTS " + _TABLENAME + "("
                + GEOFENCEID + " integer not null , "
                + USERID + " text , "
                + DEVICEUUID + " text not null , "
                + ENTERINGALERT + " numeric , "
                + LEAVINGALERT + " numeric );";
    }

    /**
     * Remembers column indexes by name so repeated reads across rows skip the name lookup; one
     * instance should serve only cursors with the same column layout.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> columnIndices = new ArrayMap<>();

        /**
         * Returns the 0-based index for a given column name by querying the
         * cursor, if the index isn't already cached.
         * @param cursor Cursor to query for the column
         * @param columnName Name of the desired column
         * @return the 0-based index of the column whose name is provided
         * @throws IllegalArgumentException if no such column name exists in the cursor
         */
        public int getColumnIndex (Cursor cursor, String columnName) throws IllegalArgumentException {
            // An unknown column name is not cached: getColumnIndexOrThrow throws and nothing is
            // stored.
            if (!columnIndices.containsKey(columnName)) {
                columnIndices.put(columnName, cursor.getColumnIndexOrThrow(columnName));
            }
            return columnIndices.get(columnName);
        }

        /**
         * Forgets every cached index, for reuse with a cursor whose columns differ.
         */
        public void clear() {
            columnIndices.clear();
        }

    }
}
