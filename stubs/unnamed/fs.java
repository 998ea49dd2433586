// Stand-in for the transport library's encoded payload: the encoding's name and the bytes.
package unnamed;

public final class fs {
    public final String encoding;
    public final byte[] bytes;

    public fs(String encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
