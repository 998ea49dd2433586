// Stand-in for the crypto library's primitive constructor binding: a key class, the primitive it
// makes and the function that makes it.
package unnamed;

public final class PrimitiveBinding {
    public final Class keyClass;
    public final Class primitiveClass;
    public final KeyFunctions function;

    public PrimitiveBinding(Class keyClass, Class primitiveClass, KeyFunctions function) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
        this.function = function;
    }
}
