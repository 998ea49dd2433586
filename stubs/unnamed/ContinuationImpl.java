// Stand-in for a continuation base of a bundled library: the frame of a compiled suspend
// function, whose step is invokeSuspend.
package unnamed;

public abstract class ContinuationImpl extends ContinuationFrame {
    public ContinuationImpl(ContinuationImpl completion) {
        super(completion);
    }
}
