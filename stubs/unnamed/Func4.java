// Stand-in for the Kotlin runtime's function type of 4 arguments.
package unnamed;

public interface Func4 {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
