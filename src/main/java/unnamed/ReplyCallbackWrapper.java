/*
 * Adapts a callback taking a Kotlin Result, handing the wrapped delegate the same result boxed
 * again.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;

public final class ReplyCallbackWrapper implements Func1 {
	public final Func1 delegate;
	public final int kind;

	public ReplyCallbackWrapper(Func1 delegate, int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final Object invoke(Object obj) {
		// Any argument that is not a Result throws ClassCastException here.
		Result result = (Result) obj;
		// Every kind passes the delegate the result boxed again, and returns
		// Unit.
		switch (this.kind) {
			case 0:
				delegate.invoke(Result.box_impl(result.unbox_impl()));
				return Unit.INSTANCE;
			default:
				delegate.invoke(Result.box_impl(result.unbox_impl()));
				return Unit.INSTANCE;
		}
	}
}
