/*
 * Static helpers that treat a null list like an empty one: first gives null and size gives 0.
 */
package framework.util;

import java.util.List;

/**
 * Null-safe list helpers.
 */
public class CollectionUtils {

    public static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
