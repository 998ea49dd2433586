// Stand-in for the Kotlin runtime's class mapping and type intrinsics: boxed types of class
// references, and function arity checks.
package unnamed;

public final class ClassMapping {
    private static final Class[] FUNCTIONS = {Func0.class, Func1.class, Func2.class, Func3.class, Func4.class,
            Func5.class, Func6.class, Func7.class, Func8.class, Func9.class, Func10.class, Func11.class,
            Func12.class, Func13.class, Func14.class, Func15.class, Func16.class, Func17.class, Func18.class,
            Func19.class, Func20.class, Func21.class, Func22.class};

    private ClassMapping() {
    }

    // The object type of a reference: primitives become their box, other classes stay.
    public static Class javaObjectType(ReflectedClass reference) {
        Class jClass = ((ClassReference) reference).jClass;
        if (!jClass.isPrimitive()) return jClass;
        switch (jClass.getName()) {
            case "boolean": return Boolean.class;
            case "char": return Character.class;
            case "byte": return Byte.class;
            case "short": return Short.class;
            case "int": return Integer.class;
            case "float": return Float.class;
            case "long": return Long.class;
            case "double": return Double.class;
            case "void": return Void.class;
            default: return jClass;
        }
    }

    // A lambda answers with its declared arity; any other function object with the first
    // function interface it implements.
    public static boolean isFunctionOfArity(int arity, Object obj) {
        if (obj instanceof ArityLambda) return ((ArityLambda) obj).getArity() == arity;
        for (int i = 0; i < FUNCTIONS.length; i++) {
            if (FUNCTIONS[i].isInstance(obj)) return i == arity;
        }
        return false;
    }
}
