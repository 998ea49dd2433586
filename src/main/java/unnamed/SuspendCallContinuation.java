package unnamed;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final SuspendCall this$0;

    public SuspendCallContinuation(SuspendCall owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override // unnamed.ContinuationFrame
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the lower bits of resultState keep their earlier value.
        this.resultState |= Integer.MIN_VALUE;
        return this.this$0.invoke(null, this);
    }
}
