// Stand-in for the default heartbeat controller: it reads its storage through a provider.
package unnamed;

public final class DefaultHeartBeatController implements HeartBeatInfo {
    public final Provider storageProvider;

    public DefaultHeartBeatController(Provider storage) {
        this.storageProvider = storage;
    }
}
