// Stand-in for a provider type of a bundled library: a provider known by its name.
package unnamed;

public final class NamedProvider extends NamedPart {
    public NamedProvider(String name) {
        super(name);
    }
}
