package unnamed;

/** Loads data for a model: says whether it handles the model and builds the load entry for it. */
public interface DataLoader {
    boolean handles(Object model);

    LoadEntry buildLoadData(Object model, int width, int height, LoadOptions options);
}
