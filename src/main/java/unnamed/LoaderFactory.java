package unnamed;

/** Builds a model loader; the registry holds the loaders it may build on. */
public interface LoaderFactory {
    DataLoader build(LoaderRegistry registry);
}
