package unnamed;

import java.util.List;

/** Turns a list of strings into one text and back. */
public interface StringListCodec {
    String encode(List list);

    List decode(String encoded);
}
