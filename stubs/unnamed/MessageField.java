// Stand-in for a nested protobuf-lite message type held by a message field.
package unnamed;

public abstract class MessageField extends GeneratedMessageLite {
}
