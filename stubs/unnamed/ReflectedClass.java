// Stand-in for the Kotlin runtime's class reference type (what a class literal gives).
package unnamed;

public interface ReflectedClass {
}
