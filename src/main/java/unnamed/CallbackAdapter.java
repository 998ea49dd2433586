package unnamed;

import kotlin.Result;
import kotlin.Unit;

/** Hands a callback's boxed Result on as its exception, or null on success (kind 1, a void result). */
public final class CallbackAdapter implements Func1 {
    public final Func1 target;
    public final int kind;

    public CallbackAdapter(Func1 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object boxed) {
        Object value = ((Result) boxed).unbox_impl();
        target.invoke(Result.exceptionOrNull_impl(value));
        return Unit.INSTANCE;
    }
}
