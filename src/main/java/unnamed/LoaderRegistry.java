package unnamed;

/** The loaders registered so far, handed to each {@link LoaderFactory}. */
public interface LoaderRegistry {
}
