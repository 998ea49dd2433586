// Stand-in for a shrunk keyed-value base of a bundled library: a key made of a component, a
// priority and a data source, equal when those three are.
package unnamed;

import java.util.Objects;

public abstract class h3 {
    public final int kind;

    public h3(int kind) {
        this.kind = kind;
    }

    public abstract pd O();

    public abstract Integer p();

    public abstract ho0 s();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof h3)) return false;
        h3 key = (h3) other;
        return Objects.equals(s(), key.s()) && Objects.equals(p(), key.p()) && Objects.equals(O(), key.O());
    }

    @Override
    public int hashCode() {
        return Objects.hash(s(), p(), O());
    }

    @Override
    public String toString() {
        return "Key{component=" + s() + ", priority=" + p() + ", source=" + O() + "}";
    }
}
