package unnamed;

import android.webkit.WebStorage;

/** Sets storage quotas Dart asks for: on the web storage of an origin, or through a quota updater. */
public final class WebStorageApi {
    public final String origin;

    public WebStorageApi(String origin) {
        this.origin = origin;
    }

    public void setQuota(long quota, Object target) {
        if (target instanceof WebStorage.QuotaUpdater) {
            ((WebStorage.QuotaUpdater) target).updateQuota(quota);
        } else {
            ((WebStorage) target).setQuotaForOrigin(origin, quota);
        }
    }
}
