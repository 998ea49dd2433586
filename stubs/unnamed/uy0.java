// Stand-in for a shrunk provider type of a bundled library: a provider known by its name.
package unnamed;

public final class uy0 extends ho0 {
    public uy0(String name) {
        super(name);
    }
}
