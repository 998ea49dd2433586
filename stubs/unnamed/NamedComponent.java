// Stand-in for a component type of a bundled library: a component known by its name.
package unnamed;

public final class NamedComponent extends NamedPart {
    public NamedComponent(String name) {
        super(name);
    }
}
