// Stand-in for the heartbeat kind's code: kinds 1..4 (none, sdk, global, combined) send 0..3.
package unnamed;

public final class HeartBeatKind {
    private HeartBeatKind() {
    }

    public static int code(int kind) {
        if (kind < 1 || kind > 4) throw new IllegalArgumentException("Unknown heartbeat kind " + kind);
        return kind - 1;
    }
}
