// Stand-in for the window library's default tracker decorator: leaves the tracker as it is.
package unnamed;

public final class DefaultProduct {
    public Object decorate(Object tracker) {
        return tracker;
    }
}
