// Stand-in for the Kotlin runtime's continuation implementation: the frame that a suspend call's
// state machine extends, its step in invokeSuspend.
package unnamed;

public abstract class ContinuationImpl extends ContinuationFrame {
    public ContinuationImpl(ContinuationImpl completion) {
        super(completion);
    }
}
