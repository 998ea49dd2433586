package unnamed;

/** One product of a user-choice billing event: its id, offer token (may be null) and type. */
public final class ProductInfo {
    public final String id;
    public final String offerToken;
    public final ProductType type;

    public ProductInfo(String id, String offerToken, ProductType type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }
}
