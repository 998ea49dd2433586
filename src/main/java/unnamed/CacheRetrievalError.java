/*
 * Immutable pair of an error code and a message, compared field by field and printed in a readable
 * form.
 */
package unnamed;

public final class CacheRetrievalError {
    public final String code;
    public final String message;

    public CacheRetrievalError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        // Equality requires exactly this class rather than instanceof, and null is rejected before
        // getClass is called on it.
        if (other == null || !other.getClass().equals(CacheRetrievalError.class)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        CacheRetrievalError cacheRetrievalError = (CacheRetrievalError) other;
        if (!Checks.areEqual(this.code, cacheRetrievalError.code)) {
            return false;
        }
        return Checks.areEqual(this.message, cacheRetrievalError.message);
    }

    @Override
    public int hashCode() {
        // Folds the class hash, then the code hash, then the message hash, multiplying by 31
        // between steps, so equal codes and messages give equal hashes.
        return BaseService.hashOf(this.message)
                + ((BaseService.hashOf(this.code) + (CacheRetrievalError.class.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "CacheRetrievalError(code=" + this.code + ", message=" + this.message + ')';
    }
}
