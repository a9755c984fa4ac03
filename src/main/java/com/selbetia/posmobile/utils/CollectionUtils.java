/*
 * Emptiness checks for lists, sets and arrays that treat null the same as having no elements, so
 * callers need no separate null test.
 */
package com.selbetia.posmobile.utils;

import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    public static boolean isEmpty(List<?> list) {
        return (list == null || list.isEmpty());
    }

    public static boolean isEmpty(Set<?> set) {
        return (set == null || set.isEmpty());
    }

    public static boolean isEmpty(Object[] array) {
        return (array == null || array.length == 0);
    }
}
