package unnamed;

/** The WebView pigeon API of SSL errors and quota updaters (PigeonDispatcher.handleCall kind 0 and default). */
public final class SslErrorCallbacks {
    public final ProxyRegistrar registrar;

    public SslErrorCallbacks(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
