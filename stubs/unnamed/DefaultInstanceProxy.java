// Stand-in for the protobuf-lite builder of a message type.
package unnamed;

public final class DefaultInstanceProxy {
    public final GeneratedMessageLite defaultInstance;

    public DefaultInstanceProxy(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
