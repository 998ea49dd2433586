package unnamed;

import java.util.Iterator;

// A sequence over an iterator it is given.
public final class IteratorSequence implements Iterable {
    private final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
