// Stand-in for a shrunk data source type of a bundled library: a data source known by its name.
package unnamed;

public final class pd extends ho0 {
    public pd(String name) {
        super(name);
    }
}
