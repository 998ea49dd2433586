// Stand-in for a shrunk continuation base of a bundled library: the same frame with its step
// under the short name m.
package unnamed;

public abstract class xj extends ContinuationFrame {
    public xj(xj completion) {
        super(completion);
    }

    public abstract Object m(Object result);

    @Override
    public final Object invokeSuspend(Object result) {
        return m(result);
    }
}
