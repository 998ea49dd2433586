package unnamed;

import android.util.Log;

/**
 * A one-argument function by kind: 1 ends a void pigeon callback (a failure is logged), 21 writes
 * a byte as two lowercase hex digits.
 */
public final class ReplyWrapper implements Func1 {
    public final int kind;

    public ReplyWrapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1:
                if (value != null) {
                    Log.e("InAppPurchasePlugin", "Callback to Dart failed", (Throwable) value);
                }
                return kotlin.Unit.INSTANCE;
            default:
                return String.format("%02x", ((Byte) value).byteValue() & 0xff);
        }
    }
}
