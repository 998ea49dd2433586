package unnamed;

/** Kind 0: loads a byte array model as the data its converter makes of it (a stream, a buffer). */
public final class WrappingLoader implements DataLoader {
    public final int kind;
    public final ModelConverter converter;

    public WrappingLoader(int kind, ModelConverter converter) {
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public boolean handles(Object model) {
        return model instanceof byte[];
    }

    // The bytes are their own key; the fetcher hands on the converted data as it is.
    @Override
    public LoadEntry buildLoadData(Object model, int width, int height, LoadOptions options) {
        return new LoadEntry(new CacheKey(model), new DirectFetcher(1, converter.convert((byte[]) model)));
    }
}
