// Stand-in for the image loader's data fetcher: gets the data of one model, then releases it.
package unnamed;

import java.io.IOException;

public interface DataFetcher {
    Object loadData() throws IOException;

    void cleanup();

    Class getDataClass();
}
