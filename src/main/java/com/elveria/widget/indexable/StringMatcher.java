package com.elveria.widget.indexable;

/**
 * Index matching for the letter index.
 */
public class StringMatcher {

    /**
     * True when value contains keyword, ignoring case; false when either is null or empty.
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null || value.length() == 0 || keyword.length() == 0) {
            return false;
        }
        return value.toUpperCase().contains(keyword.toUpperCase());
    }
}
