// Stand-in for the billing library's response codes, with their numbers.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing response codes with their numbers; byCode is built from every number-to-constant pair.
 */
public enum ResponseCode {
    RESPONSE_CODE_UNSPECIFIED(-999), SERVICE_TIMEOUT(-3), FEATURE_NOT_SUPPORTED(-2), SERVICE_DISCONNECTED(-1),
    OK(0), USER_CANCELED(1), SERVICE_UNAVAILABLE(2), BILLING_UNAVAILABLE(3), ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5), ERROR(6), ITEM_ALREADY_OWNED(7), ITEM_NOT_OWNED(8), NETWORK_ERROR(12);

    public static final CodeMap byCode;
    public final int code;

    static {
        Map<Integer, ResponseCode> codes = new HashMap<>();
        for (ResponseCode value : values()) codes.put(value.code, value);
        byCode = new CodeMap(codes);
    }

    ResponseCode(int code) {
        this.code = code;
    }
}
