// Stand-in for the Kotlin runtime's function type of 5 arguments.
package unnamed;

public interface Func5 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);
}
