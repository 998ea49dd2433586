/*
 * Hands out its source's iterator once, then drops the source, so every later call throws.
 */
package unnamed;

import java.util.Iterator;

// A sequence that may be iterated only once.
public final class OnceSequence implements Iterable {
    private Iterable source;

    public OnceSequence(Iterable source) {
        this.source = source;
    }

    @Override
    public synchronized Iterator iterator() {
        // Synchronized so two threads cannot both pass this check.
        if (source == null) throw new IllegalStateException("This sequence can be consumed only once.");
        Iterable s = source;
        source = null;
        return s.iterator();
    }
}
