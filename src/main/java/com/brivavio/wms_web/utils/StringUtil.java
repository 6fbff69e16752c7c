/*
 * Tests text for blankness; isNotBlank is the negation, so null counts as blank.
 */
package com.brivavio.wms_web.utils;

public class StringUtil {
    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String s) {
        // trim drops spaces, tabs and line breaks, so " \t" is blank.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
