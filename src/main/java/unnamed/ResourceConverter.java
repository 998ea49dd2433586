package unnamed;

/** Turns one loaded resource into another. */
public interface ResourceConverter {
    ResourceHandle transcode(ResourceHandle resource, LoadOptions options);
}
