package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Reads a serialized list of strings; any other class in the stream is refused before it loads. */
public final class ListObjectInputStream extends ObjectInputStream {
    private static final Set<String> ALLOWED = new HashSet<>(Arrays.asList("java.util.ArrayList", "java.util.Arrays$ArrayList", "java.lang.String", "[Ljava.lang.String;"));

    public ListObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!ALLOWED.contains(desc.getName())) throw new ClassNotFoundException(desc.getName());
        return super.resolveClass(desc);
    }
}
