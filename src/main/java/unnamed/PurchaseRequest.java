package unnamed;

import java.util.List;

/** A user-choice billing event for Dart: the original transaction id (may be null), the token and the products. */
public final class PurchaseRequest {
    public final String originalExternalTransactionId;
    public final String externalTransactionToken;
    public final List products;

    public PurchaseRequest(String originalExternalTransactionId, String externalTransactionToken, List products) {
        this.originalExternalTransactionId = originalExternalTransactionId;
        this.externalTransactionToken = externalTransactionToken;
        this.products = products;
    }
}
