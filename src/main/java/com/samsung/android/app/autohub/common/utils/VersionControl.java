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
        // Compares the dot-separated parts in order: as numbers when both are digits, so 1.9 is
        // older than 1.10, otherwise as text. A missing part counts as 0. Returns false when
        // either version is null or both are equal.
        if (currentVersion == null || newVersion == null) {
            return false;
        }
        String[] current = currentVersion.split("\\.");
        String[] latest = newVersion.split("\\.");
        for (int i = 0; i < Math.max(current.length, latest.length); i++) {
            String a = i < current.length ? current[i] : "0";
            String b = i < latest.length ? latest[i] : "0";
            int diff = a.matches("\\d{1,18}") && b.matches("\\d{1,18}")
                    ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
            if (diff != 0) {
                return diff < 0;
            }
        }
        return false;
    }
}
