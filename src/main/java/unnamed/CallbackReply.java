package unnamed;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * Dart's answer to a pigeon callback, turned into a Result for the callback: an error list fails
 * with its ChannelError, any other list succeeds, and no list means the channel was not reached.
 */
public final class CallbackReply implements ChannelMessenger.Reply {
    public final Func1 callback;
    public final String channelName;
    public final int kind;

    public CallbackReply(Func1 callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object value) {
        Object result;
        if (value instanceof List) {
            List list = (List) value;
            result = list.size() > 1
                    ? new Result.Failure(new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)))
                    : Unit.INSTANCE;
        } else {
            result = new Result.Failure(new ChannelError("channel-error",
                    "Unable to establish connection on channel: '" + channelName + "'.", ""));
        }
        callback.invoke(Result.box_impl(Result.constructor_impl(result)));
    }
}
