package unnamed;

/** Takes back bitmaps that a decode no longer needs. */
public interface BitmapRecycler {
}
