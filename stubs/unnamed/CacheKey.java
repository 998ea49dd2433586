// Stand-in for the image loader's object key: a cache key equal for equal models.
package unnamed;

public final class CacheKey {
    public final Object model;

    public CacheKey(Object model) {
        if (model == null) throw new NullPointerException("Argument must not be null");
        this.model = model;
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
