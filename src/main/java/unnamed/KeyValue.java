package unnamed;

// Two values held together: a map entry, a named value, a loaded alarm with its texts.
public final class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KeyValue)) return false;
        KeyValue kv = (KeyValue) other;
        return Checks.areEqual(first, kv.first) && Checks.areEqual(second, kv.second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
