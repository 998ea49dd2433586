// Stand-in for the Kotlin runtime's table of simple names of mapped Java types.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class KotlinTypeNames {
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        String[] primitives = {"boolean", "Boolean", "char", "Char", "byte", "Byte", "short", "Short",
                "int", "Int", "float", "Float", "long", "Long", "double", "Double"};
        String[] boxes = {"Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};
        for (int i = 0; i < primitives.length; i += 2) {
            NAMES.put(primitives[i], primitives[i + 1]);
            NAMES.put("java.lang." + boxes[i / 2], primitives[i + 1]);
        }
        String[] lang = {"Object", "Any", "String", "String", "CharSequence", "CharSequence", "Throwable",
                "Throwable", "Cloneable", "Cloneable", "Number", "Number", "Comparable", "Comparable", "Enum",
                "Enum", "annotation.Annotation", "Annotation", "Iterable", "Iterable"};
        for (int i = 0; i < lang.length; i += 2) NAMES.put("java.lang." + lang[i], lang[i + 1]);
        String[] util = {"Iterator", "Collection", "List", "Set", "ListIterator", "Map"};
        for (String name : util) NAMES.put("java.util." + name, name);
        NAMES.put("java.util.Map$Entry", "Entry");
    }

    private KotlinTypeNames() {
    }

    // The Kotlin simple name of a Java class name, or null when the type is not mapped.
    public static String simpleNameFor(String javaName) {
        return NAMES.get(javaName);
    }
}
