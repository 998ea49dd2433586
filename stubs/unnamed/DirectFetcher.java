// Stand-in for the image loader's direct fetchers: kind 0 maps a file into a byte buffer, kind 1
// hands the model back as its own data.
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class DirectFetcher implements DataFetcher {
    public final int kind;
    public final Object model;

    public DirectFetcher(int kind, Object model) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Object loadData() throws IOException {
        switch (kind) {
            case 0:
                try (RandomAccessFile file = new RandomAccessFile((java.io.File) model, "r")) {
                    FileChannel channel = file.getChannel();
                    // The mapping stays valid after the channel is closed.
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()).load();
                }
            default:
                return model;
        }
    }

    @Override
    public void cleanup() {
        // Nothing is held open between loads.
    }

    @Override
    public Class getDataClass() {
        return kind == 0 ? ByteBuffer.class : model.getClass();
    }
}
