package unnamed;

/** A product's type as the billing callback channel carries it. */
public enum ProductType {
    INAPP,
    SUBS
}
