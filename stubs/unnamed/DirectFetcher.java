// Stand-in for the image loader's direct fetchers: kind 0 maps a file into a byte buffer, kind 1
// hands the model back as its own data.
package unnamed;

import java.nio.ByteBuffer;

public final class DirectFetcher implements DataFetcher {
    public final int kind;
    public final Object model;

    public DirectFetcher(int kind, Object model) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Class getDataClass() {
        return kind == 0 ? ByteBuffer.class : model.getClass();
    }
}
