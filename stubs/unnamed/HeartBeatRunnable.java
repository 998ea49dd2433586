// Stand-in for a library's small runnables, by kind: 4 records the global heartbeat's day.
package unnamed;

public final class HeartBeatRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public HeartBeatRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((HeartBeatInfoStorage) target).updateGlobalHeartBeat((String) value);
    }
}
