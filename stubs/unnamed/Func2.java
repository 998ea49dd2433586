// Stand-in for the Kotlin runtime's function type of 2 arguments.
package unnamed;

public interface Func2 {
    Object invoke(Object p1, Object p2);
}
