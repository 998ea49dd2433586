/*
 * Base for serializable values handled by SerialValueSerializer, whose text form is whatever
 * describe returns.
 */
package unnamed;

@SerialWith(with = SerialValueSerializer.class)
public abstract class SerialValue extends SerialElement {
    public static final SerialValueCompanion Companion = new SerialValueCompanion();

    public abstract String describe();

    @Override
    public String toString() {
        return describe();
    }
}
