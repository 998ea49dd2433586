// Stand-in for the Kotlin runtime's reflection factory: the class reference of a Java class.
package unnamed;

public final class ReflectionBridge {
    private ReflectionBridge() {
    }

    public static ClassReference kotlinClass(Class jClass) {
        return new ClassReference(jClass);
    }
}
