package unnamed;

/** Joins the bytes of an array into text, each written by a transform. */
public final class ByteArrayConverter {
    private ByteArrayConverter() {
    }

    // The mask says which trailing arguments took their defaults: no prefix, postfix or limit.
    public static String joinToString(byte[] bytes, CharSequence separator, ReplyWrapper transform, int defaultsMask) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) out.append(separator);
            out.append((CharSequence) transform.invoke(bytes[i]));
        }
        return out.toString();
    }
}
