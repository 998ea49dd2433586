// Stand-in for the image loader's load data: the cache key of a model and the fetcher of its data.
package unnamed;

public final class LoadEntry {
    public final CacheKey sourceKey;
    public final DataFetcher fetcher;

    public LoadEntry(CacheKey sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
