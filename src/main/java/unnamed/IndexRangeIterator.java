/*
 * Counts through a half-open range by comparing against its last value, so next is never
 * incremented past it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexRangeIterator implements Iterator<Integer> {
    private final int last;
    public boolean hasNext;
    private int next;

    public IndexRangeIterator(int start, int end) {
        this.last = end - 1;
        this.next = start;
        // An empty or reversed range (start >= end) starts exhausted.
        this.hasNext = start < end;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        if (!hasNext) throw new NoSuchElementException();
        int value = next;
        // For start 2 and end 4, the calls yield 2, then 3, which equals last and clears hasNext.
        if (value == last) hasNext = false;
        else next++;
        return value;
    }
}
