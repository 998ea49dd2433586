// Stand-in for the billing library's user-choice product: id, offer token and product type.
package unnamed;

import org.json.JSONObject;

public final class ChoiceProduct {
    public final String id;
    public final String offerToken;
    public final String type;

    ChoiceProduct(JSONObject json) {
        this.id = json.optString("id");
        String token = json.optString("offerToken");
        this.offerToken = token.isEmpty() ? null : token;
        this.type = json.optString("productType");
    }
}
