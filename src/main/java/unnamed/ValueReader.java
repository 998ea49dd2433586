/*
 * Interface for reading a serialized value as primitives, strings, tags, message fields or whole
 * objects, with sub-readers for nested fields.
 */
package unnamed;

public interface ValueReader {
  int readInt(FieldDescriptor field);

  boolean hasValue();

  ValueReader subReader(FieldDescriptor field);

  int readTag();

  double readDouble();

  float readFloat();

  long readLong();

  String readString();

  boolean readBoolean();

  char readChar();

  byte readByte();

  short readShort();

  MessageValue readMessageField(FieldDescriptor field);

  Object readObject(KSerializer serializer);
}
