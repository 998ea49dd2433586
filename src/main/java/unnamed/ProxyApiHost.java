package unnamed;

/** The WebView pigeon API whose Dart-made instances are added by DispatchingHandler.onMessage. */
public final class ProxyApiHost {
    public final ProxyRegistrar registrar;

    public ProxyApiHost(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
