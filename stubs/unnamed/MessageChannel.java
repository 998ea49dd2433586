// Stand-in for the Flutter engine's method channel. A reply travels as the standard envelope:
// a one-element list [result] on success, [code, message, details] on error, null when the
// method is not implemented.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MessageChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public MessageChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            final MethodResult result = envelope(reply);
            try {
                handler.onMethodCall(result, (MethodCall) message);
            } catch (Exception e) {
                result.error("error", e.getMessage(), null);
            }
        });
    }

    /** Calls a method on Dart's side; the callback, if any, receives Dart's answer. */
    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.send(name, new MethodCall(method, arguments), answer -> {
            if (callback != null) open(answer, callback);
        });
    }

    /** A result that answers through the reply as an envelope. */
    public static MethodResult envelope(ChannelMessenger.Reply reply) {
        return new MethodResult() {
            @Override
            public void success(Object result) {
                reply.reply(Collections.singletonList(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        };
    }

    /** Hands an envelope to a result. */
    public static void open(Object answer, MethodResult result) {
        final List<?> list = (List<?>) answer;
        if (list == null) result.notImplemented();
        else if (list.size() == 1) result.success(list.get(0));
        else result.error((String) list.get(0), (String) list.get(1), list.get(2));
    }
}
