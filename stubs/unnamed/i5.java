// Stand-in for a shrunk component type of a bundled library: a component known by its name.
package unnamed;

public final class i5 extends ho0 {
    public i5(String name) {
        super(name);
    }
}
