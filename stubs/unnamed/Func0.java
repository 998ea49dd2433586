// Stand-in for the Kotlin runtime's function type of no arguments.
package unnamed;

public interface Func0 {
    Object create();
}
