package unnamed;

import kotlin.Result;
import kotlin.Unit;

public final class ReplyCallbackWrapper implements Callback {
	public final Callback delegate;
	public final int kind;

	public ReplyCallbackWrapper(Callback delegate, int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final Object invoke(Object obj) {
		Result result = (Result) obj;
		// Kind 0 passes the delegate a WrappedResult, any other kind a BoxedResult. Both return
		// Unit.
		switch (this.kind) {
			case 0:
				delegate.invoke(new WrappedResult(result.unbox_impl()));
				return Unit.INSTANCE;
			default:
				delegate.invoke(new BoxedResult(result.unbox_impl()));
				return Unit.INSTANCE;
		}
	}
}
