/*
 * Static helpers that treat a null collection, array or map as empty and turn text into ints,
 * falling back to defaults or skipping parts that are not numbers.
 */
package common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection and number helpers.
 */
public class AdOptUtil {

    public static int sizeOf(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static int lengthOf(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int parseInt(String s) {
        // Trimming lets " 42 " parse as 42; non-numbers throw NumberFormatException and null
        // throws NullPointerException.
        return Integer.parseInt(s.trim());
    }

    public static int parseIntOrDefault(String s, int def) {
        try {
            // The null check comes first because the catch below only takes NumberFormatException.
            return s == null ? def : parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static <T> T getOrNull(T[] array, int index) {
        // Any index outside 0..length-1, including a negative one, gives null instead of throwing.
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    public static <K, V> V getValue(Map<K, V> map, K key) {
        return map == null ? null : map.get(key);
    }

    /** The parts that are numbers, in order; the others are skipped ("3,x,7" gives {3, 7}). */
    public static int[] toIntArray(String[] parts) {
        List<Integer> values = new ArrayList<>();
        if (parts != null) {
            for (String part : parts) {
                try {
                    // Catching RuntimeException also skips a null part, whose NullPointerException
                    // the NumberFormatException catch alone would miss.
                    values.add(parseInt(part));
                } catch (RuntimeException ignored) {
                }
            }
        }
        // The boxed list is copied into a primitive array of exactly the parsed count, so an empty
        // or null input gives a zero-length array.
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /**
     * The slot strategy set on this device for a scene key (system property
     * "dalnetro.slot_strategy" + key), or def when none is set.
     */
    public static int getLocalSlotStrategy(String key, int def) {
        // The key is appended with no separator, so key "A" reads "dalnetro.slot_strategyA"; an
        // unparsable value also gives def.
        return parseIntOrDefault(System.getProperty("dalnetro.slot_strategy" + key), def);
    }
}
