package com.samsung.android.sdk.connectedcar.utils;

public class StringUtil {

    /**
     * Covers levels 0 to 9; any other level throws ArrayIndexOutOfBoundsException.
     */
    private static String[] indents = new String[10];

    // Returns an indent of two spaces per level, cached per level.
    public static String getIndent(final int level) {
        // Not synchronized; a race only builds the same string twice.
        if (indents[level] == null) {
            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < level; i++) {
                buf.append("  ");
            }

            indents[level] = buf.toString();
        }

        return indents[level];
    }
}
