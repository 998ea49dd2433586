// Stand-in for the image loader's object key: a cache key equal for equal models.
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class CacheKey {
    public final Object model;

    public CacheKey(Object model) {
        if (model == null) throw new NullPointerException("Argument must not be null");
        this.model = model;
    }

    // The disk cache key is the model's text.
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(model.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && model.equals(((CacheKey) other).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + model + '}';
    }
}
