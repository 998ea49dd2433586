// Stand-in for a named-part base of a bundled library: equal when of the same type and name.
package unnamed;

public abstract class NamedPart {
    public final String name;

    public NamedPart(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && name.equals(((NamedPart) other).name);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ")";
    }
}
