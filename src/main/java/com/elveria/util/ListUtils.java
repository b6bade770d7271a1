package com.elveria.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * The size of the list, 0 for null.
     */
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
