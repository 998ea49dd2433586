// Stand-in for a shrunk named-part base of a bundled library: equal when of the same type and name.
package unnamed;

public abstract class ho0 {
    public final String name;

    public ho0(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && name.equals(((ho0) other).name);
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
