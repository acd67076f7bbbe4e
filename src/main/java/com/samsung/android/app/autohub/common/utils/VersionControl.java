package com.samsung.android.app.autohub.common.utils;

/**
 * This util handles the version control logic
 */
public class VersionControl {
    private static final String TAG = "VersionControl";

    /**
     * Determines if a version has a new version
     * @param currentVersion
     * @param newVersion
     * @return true if the current Version is less than new Version
     */
    public static boolean hasNewVersion(String currentVersion, String newVersion) {
        // Uses plain String.compareTo ordering. Returns false when either version is null or both
        // are equal.
        if (currentVersion != null && newVersion != null && currentVersion.compareTo(newVersion) < 0) {
            return true;
        }
        return false;
    }
}
