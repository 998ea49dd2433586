package unnamed;

public final class SuspendCallContinuation extends xj {
    public Object result;
    public int resultState;
    public final z00 this$0;

    public SuspendCallContinuation(z00 owner, xj completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override // unnamed.xj
    public final Object m(Object result) {
        this.result = result;
        // Only the sign bit is set, so the lower bits of resultState keep their earlier value.
        this.resultState |= Integer.MIN_VALUE;
        return this.this$0.m(null, this);
    }
}
