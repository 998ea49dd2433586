// Stand-in for a library's small runnables, by kind: 4 records the global heartbeat's day.
package unnamed;

public final class e implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public e(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((z50) target).c((String) value);
    }
}
