/*
 * Wraps a Java Class to give Kotlin-style simple names, instance checks and equality without full
 * Kotlin reflection. A static table gives each function interface Func0 through Func22 its arity,
 * and isInstanceOf uses that arity to test an object instead of testing its class. simpleName
 * strips enclosing-method prefixes from local class names and maps primitive and primitive-array
 * types to names from KotlinTypeNames. Both equals and hashCode compare the class returned by
 * ClassMapping.javaObjectType, which keeps them consistent with each other.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReference implements ReflectedClass {
    /**
     * Keys are the function interface classes and values are their Integer arities, e.g. Func3
     * maps to 3.
     */
    public static final Map WRAPPER_TYPES;
    public final Class jClass;

    // Maps each function interface to its arity, given by its position in the list
    static {
        final Iterable functionTypes = CollectionUtils.listOf(new Class[]{Func0.class,
                Func1.class, Func2.class, Func3.class, Func4.class, Func5.class, Func6.class, Func7.class, Func8.class,
                Func9.class, Func10.class, Func11.class, Func12.class, Func13.class, Func14.class, Func15.class,
                Func16.class, Func17.class, Func18.class, Func19.class, Func20.class, Func21.class, Func22.class});
        // Initial capacity is the list's size, or 10 when sizeOrDefault cannot tell it.
        final ArrayList<KeyValue> pairs = new ArrayList(CollectionUtils.sizeOrDefault(functionTypes, 10));
        int index = 0;
        for (final Object item : functionTypes) {
            // Guards against int wraparound of the index; with 23 entries it cannot trigger.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            pairs.add(new KeyValue((Class) item, index));
            index++;
        }
        WRAPPER_TYPES = CollectionUtils.toMap(pairs);
    }

    public ClassReference(Class cls) {
        this.jClass = cls;
    }

    public final String simpleName() {
        Class<?> nlClass = this.jClass;
        // Anonymous classes have no source name, so null is returned for them.
        if (nlClass.isAnonymousClass()) {
            return null;
        }
        if (nlClass.isLocalClass()) {
            String simpleName = nlClass.getSimpleName();
            Method enclosingMethod = nlClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                // A simple name such as run$Helper for a class declared in method run keeps only
                // the part after the method name and '$', here Helper.
                return TextHelper.substringAfter(simpleName, enclosingMethod.getName() + '$');
            }
            Constructor enclosingConstructor = nlClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return TextHelper.substringAfter(simpleName, enclosingConstructor.getName() + '$');
            }
            // With no enclosing method or constructor, the text after the first '$' is kept, e.g.
            // a$b gives b; a name without '$' is returned unchanged.
            int dollarIndex = TextHelper.indexOf(simpleName, '$', 0, 6);
            if (dollarIndex == -1) {
                return simpleName;
            }
            return simpleName.substring(dollarIndex + 1, simpleName.length());
        }
        // A primitive array such as int[] becomes the component's Kotlin name plus Array when
        // KotlinTypeNames knows it; every other array is just Array.
        if (nlClass.isArray()) {
            Class<?> componentType = nlClass.getComponentType();
            String str = null;
            if (componentType.isPrimitive()) {
                String componentName = KotlinTypeNames.simpleNameFor(componentType.getName());
                if (componentName != null) {
                    str = componentName + "Array";
                }
            }
            if (str == null) {
                return "Array";
            }
            return str;
        }
        // Ordinary classes use their Kotlin name when one is mapped and otherwise the Java simple
        // name.
        String kotlinName = KotlinTypeNames.simpleNameFor(nlClass.getName());
        if (kotlinName == null) {
            return nlClass.getSimpleName();
        }
        return kotlinName;
    }

    public final boolean isInstanceOf(Object obj) {
        Class<?> nlClass = this.jClass;
        // A function interface is tested by arity, so any object that
        // ClassMapping.isFunctionOfArity accepts for that count passes, whatever its class.
        final Number number = (Integer) WRAPPER_TYPES.get(nlClass);
        if (number != null) {
            return ClassMapping.isFunctionOfArity(number.intValue(), obj);
        }
        // Class.isInstance is always false for a primitive class, so it is swapped for its object
        // type first; without this an int reference would reject a boxed Integer.
        if (nlClass.isPrimitive()) {
            nlClass = ClassMapping.javaObjectType(ReflectionBridge.kotlinClass(nlClass));
        }
        return nlClass.isInstance(obj);
    }

    @Override
    public final boolean equals(Object obj2) {
        return (obj2 instanceof ClassReference)
                && ClassMapping.javaObjectType(this).equals(ClassMapping.javaObjectType((ClassReference) obj2));
    }

    @Override
    public final int hashCode() {
        return ClassMapping.javaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
