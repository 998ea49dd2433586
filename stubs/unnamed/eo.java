// Stand-in for the default heartbeat controller: it reads its storage through a provider.
package unnamed;

public final class eo implements x50 {
    public final Provider a;

    public eo(Provider storage) {
        this.a = storage;
    }
}
