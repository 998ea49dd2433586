// Stand-in for the serialization library's encoder: values are written in order into a list.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ValueWriter {
    public final List<Object> written = new ArrayList<>();

    public void writeFloat(float value) {
        written.add(value);
    }

    public void writeString(String value) {
        written.add(value);
    }
}
