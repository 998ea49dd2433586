// Stand-in for the Kotlin runtime's function type of 1 argument.
package unnamed;

public interface Func1 {
    Object invoke(Object p1);
}
