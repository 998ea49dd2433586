// Stand-in for the serialization library's companion of the primitive type.
package unnamed;

public final class SerialValueCompanion {
}
