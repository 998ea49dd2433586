// Stand-in for the default heartbeat controller: it reads its storage through a provider.
package unnamed;

public final class eo implements x50 {
    public final lv0 a;

    public eo(lv0 storage) {
        this.a = storage;
    }
}
