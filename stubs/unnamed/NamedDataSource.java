// Stand-in for a data source type of a bundled library: a data source known by its name.
package unnamed;

public final class NamedDataSource extends NamedPart {
    public NamedDataSource(String name) {
        super(name);
    }
}
