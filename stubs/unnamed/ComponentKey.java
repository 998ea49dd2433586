// Stand-in for a keyed-value base of a bundled library: a key made of a component, a
// priority and a data source, equal when those three are.
package unnamed;

import java.util.Objects;

public abstract class ComponentKey {
    public final int kind;

    public ComponentKey(int kind) {
        this.kind = kind;
    }

    public abstract NamedDataSource getDataSource();

    public abstract Integer getPriority();

    public abstract NamedPart getComponent();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ComponentKey)) return false;
        ComponentKey key = (ComponentKey) other;
        return Objects.equals(getComponent(), key.getComponent()) && Objects.equals(getPriority(), key.getPriority()) && Objects.equals(getDataSource(), key.getDataSource());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getComponent(), getPriority(), getDataSource());
    }

    @Override
    public String toString() {
        return "Key{component=" + getComponent() + ", priority=" + getPriority() + ", source=" + getDataSource() + "}";
    }
}
