package unnamed;

/** Where a released byte buffer came from. */
public interface BufferSource {
}
