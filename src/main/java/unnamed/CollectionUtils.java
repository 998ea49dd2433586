package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // A list view over the array.
    public static List listOf(Object[] values) {
        return Arrays.asList(values);
    }

    // A reply envelope holding one value, which may be null.
    public static List wrapResult(Object value) {
        return Collections.singletonList(value);
    }

    public static List build(List values) {
        return Collections.unmodifiableList(new ArrayList(values));
    }

    public static List toList(Iterable values) {
        List list = new ArrayList();
        for (Object value : values) list.add(value);
        return list;
    }

    public static int sizeOrDefault(Iterable values, int fallback) {
        return values instanceof Collection ? ((Collection) values).size() : fallback;
    }

    // Keeps the order of first appearance.
    public static Set setOf(Object[] values) {
        return new LinkedHashSet(Arrays.asList(values));
    }

    public static Set toSet(Iterable values) {
        Set set = new LinkedHashSet();
        for (Object value : values) set.add(value);
        return set;
    }

    public static Set readOnly(Set values) {
        return Collections.unmodifiableSet(values);
    }

    // Later entries win over earlier ones with the same key.
    public static Map mapOf(KeyValue... entries) {
        Map map = new LinkedHashMap();
        for (KeyValue e : entries) map.put(e.first, e.second);
        return map;
    }

    public static Map toMap(Iterable<KeyValue> entries) {
        Map map = new LinkedHashMap();
        for (KeyValue e : entries) map.put(e.first, e.second);
        return map;
    }

    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end);
    }

    // The value clamped into [min, max]; an empty range is a caller error.
    public static int coerceIn(int value, int min, int max) {
        if (min > max) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        return value < min ? min : Math.min(value, max);
    }
}
