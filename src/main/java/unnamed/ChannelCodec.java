/*
 * Converts billing values to and from the form carried on the callback channels. encode recurses
 * through lists and maps and turns each ProductType, ProductInfo and PurchaseRequest into a Tagged
 * of its tag and encoded field list. decode walks the same shapes back, decoding a Tagged's fields
 * before rebuilding its object. Field lists follow the constructor argument order, so the two
 * methods must change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The codec of the billing callback channels: the message classes travel as a type tag with
 * their field list, as the Dart end reads them; lists, maps and plain values travel as they are.
 */
public final class ChannelCodec {
    static final int PRODUCT_TYPE = 129;
    static final int PRODUCT_INFO = 130;
    static final int PURCHASE_REQUEST = 131;

    /** One encoded message class value. */
    public static final class Tagged {
        public final int tag;
        public final List fields;

        Tagged(int tag, List fields) {
            this.tag = tag;
            this.fields = fields;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Tagged && ((Tagged) other).tag == tag && fields.equals(((Tagged) other).fields);
        }

        @Override
        public int hashCode() {
            return Objects.hash(tag, fields);
        }
    }

    public Object encode(Object value) {
        if (value instanceof ProductType) {
            // A ProductType travels as its ordinal, e.g. the second constant becomes Tagged(129,
            // [1L]); reordering the enum changes what decode returns.
            return new Tagged(PRODUCT_TYPE, CollectionUtils.wrapResult((long) ((ProductType) value).ordinal()));
        }
        if (value instanceof ProductInfo) {
            ProductInfo info = (ProductInfo) value;
            // The nested type goes through encode too, giving Tagged(130, [id, offerToken,
            // Tagged(129, [...])]).
            return new Tagged(PRODUCT_INFO, encodeAll(info.id, info.offerToken, info.type));
        }
        if (value instanceof PurchaseRequest) {
            PurchaseRequest request = (PurchaseRequest) value;
            return new Tagged(PURCHASE_REQUEST, encodeAll(request.originalExternalTransactionId,
                    request.externalTransactionToken, request.products));
        }
        if (value instanceof List) {
            return encodeAll(((List) value).toArray());
        }
        if (value instanceof Map) {
            Map out = new LinkedHashMap();
            // Keys are encoded as well as values, and the LinkedHashMap keeps the source map's
            // iteration order.
            for (Map.Entry e : ((Map<?, ?>) value).entrySet()) out.put(encode(e.getKey()), encode(e.getValue()));
            return out;
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof byte[]) {
            return value;
        }
        // value cannot be null here, since null was returned above.
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }

    public Object decode(Object value) {
        if (value instanceof Tagged) {
            Tagged tagged = (Tagged) value;
            // Fields are decoded first, so a nested Tagged is already a ProductType or ProductInfo
            // when it is cast below.
            List f = (List) decode(tagged.fields);
            switch (tagged.tag) {
                case PRODUCT_TYPE:
                    // The ordinal may arrive as any Number, while encode sends a Long; an ordinal
                    // outside the enum throws ArrayIndexOutOfBoundsException.
                    return ProductType.values()[((Number) f.get(0)).intValue()];
                case PRODUCT_INFO:
                    return new ProductInfo((String) f.get(0), (String) f.get(1), (ProductType) f.get(2));
                case PURCHASE_REQUEST:
                    return new PurchaseRequest((String) f.get(0), (String) f.get(1), (List) f.get(2));
                default:
                    throw new IllegalArgumentException("Unknown type tag " + tagged.tag);
            }
        }
        if (value instanceof List) {
            List out = new ArrayList();
            for (Object item : (List) value) out.add(decode(item));
            return out;
        }
        if (value instanceof Map) {
            Map out = new LinkedHashMap();
            for (Map.Entry e : ((Map<?, ?>) value).entrySet()) out.put(decode(e.getKey()), decode(e.getValue()));
            return out;
        }
        // Anything else, including null, strings and byte arrays, decodes to itself.
        return value;
    }

    private List encodeAll(Object... values) {
        List out = new ArrayList(values.length);
        for (Object v : values) out.add(encode(v));
        return out;
    }
}
