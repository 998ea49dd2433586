// Stand-in for the billing library's user-choice details: the JSON the store sends when the user
// picks the alternative billing flow, and its products.
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserChoiceResult {
    public final Object json;
    public final Object products;

    public UserChoiceResult(String text) throws JSONException {
        JSONObject parsed = new JSONObject(text);
        ArrayList<ChoiceProduct> list = new ArrayList<>();
        JSONArray array = parsed.optJSONArray("products");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new ChoiceProduct(array.getJSONObject(i)));
        }
        this.json = parsed;
        this.products = list;
    }
}
