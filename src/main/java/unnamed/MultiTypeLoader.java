/*
 * Loader whose kind sets its behavior: kind 0 accepts any model and fetches it directly, kind 1
 * treats the model as a File and fetches it as one, and every other kind handles nothing and
 * builds no load data. DEFAULT is the kind 0 instance.
 */
package unnamed;

import java.io.File;

public final class MultiTypeLoader implements DataLoader {
    public final int kind;
    public static final MultiTypeLoader DEFAULT = new MultiTypeLoader(0);

    public MultiTypeLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object objectID) {
        switch (kind) {
            case 0:
                return true;
            case 1: {
                // The cast makes a non-File model throw ClassCastException instead of returning
                // false.
                File file = (File) objectID;
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final LoadEntry buildLoadData(Object objectID, int width, int height, LoadOptions options) {
        switch (kind) {
            case 0:
                // The fetcher variant is the opposite number of the kind: kind 0 uses fetcher 1,
                // and kind 1 uses fetcher 0.
                return new LoadEntry(new CacheKey(objectID), new DirectFetcher(1, objectID));
            case 1: {
                File file = (File) objectID;
                return new LoadEntry(new CacheKey(file), new DirectFetcher(0, file));
            }
            default:
                // Null here matches handles returning false for these kinds.
                return null;
        }
    }
}
