/*
 * Key-value preference store split into named databases. Every getter takes a preference name, a
 * default value and the dbName. Writes go through an Editor obtained for one dbName.
 */
package com.samsung.android.app.autohub.common.interfaces;

/**
 * Manager for preference storage.
 */
public interface DBPreferences {
    /**
     * Returns Object, so callers must cast the result to the type they stored.
     */
    Object getObject(String preferenceName, Object defValue, String dbName);

    boolean getBoolean(String preferenceName, boolean defValue, String dbName);

    int getInt(String preferenceName, int defValue, String dbName);

    float getFloat(String preferenceName, float defValue, String dbName);

    long getLong(String preferenceName, long defValue, String dbName);

    String getString(String preferenceName, String defValue, String dbName);

    Editor edit(String dbName);

    void deleteDbByKey(String dbName);


    /**
     * DBPreferences Storage Interface Object.
     */
    interface Editor {
        void putBoolean(String key, boolean value);

        void putFloat(String key, float value);

        void putInt(String key, int value);

        void putLong(String key, long value);

        void putString(String key, String value);

        /**
         * Object counterpart of getObject; the method is spelled putOjbect, so callers must use
         * that exact spelling.
         */
        void putOjbect(String key, Object value);

    }
}
