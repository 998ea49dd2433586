// Stand-in for the crypto library's primitive constructor binding: a key class, the primitive it
// makes and the function that makes it.
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveBinding {
    public final Class keyClass;
    public final Class primitiveClass;
    public final KeyFunctions function;

    public PrimitiveBinding(Class keyClass, Class primitiveClass, KeyFunctions function) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
        this.function = function;
    }

    public Object constructPrimitive(Object key) throws GeneralSecurityException {
        if (!keyClass.isInstance(key)) {
            throw new GeneralSecurityException("Wrong key class " + (key == null ? null : key.getClass().getName())
                    + ", expected " + keyClass.getName());
        }
        return primitiveClass.cast(function.apply(key));
    }
}
