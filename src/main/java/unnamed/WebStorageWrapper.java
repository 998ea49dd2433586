package unnamed;

/** The WebView pigeon API of web storage (PigeonDispatcher.handleCall kind 8). */
public final class WebStorageWrapper {
    public final ProxyRegistrar registrar;

    public WebStorageWrapper(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
