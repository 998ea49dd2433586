// Stand-in for the image loader's data fetcher: the class of the data it gets for one model.
package unnamed;

public interface DataFetcher {
    Class getDataClass();
}
