package unnamed;

/** A dependency's type together with the annotation that qualifies it; equal when both are. */
public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** The key of a type without a qualifier. */
    public static QualifiedType unqualified(Class type) {
        return new QualifiedType(null, type);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QualifiedType)) return false;
        QualifiedType q = (QualifiedType) other;
        return java.util.Objects.equals(qualifier, q.qualifier) && type.equals(q.type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(qualifier) * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return qualifier == null ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}
