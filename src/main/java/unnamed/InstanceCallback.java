package unnamed;

/** A native callback object Dart made; its events go to Dart through the host's messenger. */
public final class InstanceCallback {
    public final ProxyApiHost host;

    public InstanceCallback(ProxyApiHost host) {
        this.host = host;
    }
}
