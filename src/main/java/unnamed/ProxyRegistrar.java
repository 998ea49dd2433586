package unnamed;

/** What a WebView pigeon API works with: the engine's messenger and the API's native implementation. */
public final class ProxyRegistrar {
    public final ChannelMessenger messenger;
    public final Object api;

    public ProxyRegistrar(ChannelMessenger messenger, Object api) {
        this.messenger = messenger;
        this.api = api;
    }
}
