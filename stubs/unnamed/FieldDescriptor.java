// Stand-in for the serialization library's descriptor: the serial name and kind of a type.
package unnamed;

public interface FieldDescriptor {
    String getSerialName();

    PrimitiveKind getKind();
}
