// Stand-in for the Flutter engine's binary messenger. Messages travel as objects instead of encoded
// bytes: native code sets a handler per channel name, and the Dart side (played by a test or an
// example) sets its own listener per channel name; each side's send reaches the other's handler.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ChannelMessenger {
    public interface Handler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object answer);
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> dartHandlers = new HashMap<>();

    /** Native side: sets or (with null) removes the handler of a channel. */
    public void setMessageHandler(String channel, Handler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Native side: sends a message to Dart's listener on the channel; no listener replies null. */
    public void send(String channel, Object message, Reply reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    /** Dart side: sets or (with null) removes its listener on a channel. */
    public void setDartHandler(String channel, Handler handler) {
        if (handler == null) dartHandlers.remove(channel);
        else dartHandlers.put(channel, handler);
    }

    /** Dart side: sends a message to the native handler of the channel; no handler replies null. */
    public void sendFromDart(String channel, Object message, Reply reply) {
        deliver(handlers.get(channel), message, reply);
    }

    /** The channel names that have a native handler. */
    public Set<String> channels() {
        return new TreeSet<>(handlers.keySet());
    }

    private static void deliver(Handler handler, Object message, Reply reply) {
        if (handler != null) handler.onMessage(message, reply == null ? answer -> { } : reply);
        else if (reply != null) reply.reply(null);
    }
}
