// Stand-in for the default heartbeat controller: it reads its storage through a provider.
package unnamed;

public final class DefaultHeartBeatController implements HeartBeatInfo {
    public final lv0 storageProvider;

    public DefaultHeartBeatController(lv0 storage) {
        this.storageProvider = storage;
    }
}
