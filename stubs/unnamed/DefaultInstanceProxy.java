// Stand-in for the protobuf-lite builder: starts from a fresh instance of the message type.
package unnamed;

public final class DefaultInstanceProxy {
    public final GeneratedMessageLite defaultInstance;
    private GeneratedMessageLite instance;

    public DefaultInstanceProxy(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance.newMutableInstance();
    }

    // The built message; the builder goes on with a new one.
    public GeneratedMessageLite build() {
        GeneratedMessageLite built = instance;
        if (!built.isInitialized()) throw new IllegalStateException("Message missing required fields");
        instance = defaultInstance.newMutableInstance();
        return built;
    }
}
