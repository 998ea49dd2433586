package unnamed;

/** A named native callback object Dart made (a JavaScript channel). */
public final class NamedInstanceCallback {
    public final String name;
    public final ProxyApiHost host;

    public NamedInstanceCallback(String name, ProxyApiHost host) {
        this.name = name;
        this.host = host;
    }
}
