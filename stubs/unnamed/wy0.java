// Stand-in for the component library's restricted publisher: only the declared event types pass
// to the wrapped publisher.
package unnamed;

import java.util.Set;

public final class wy0 implements ov0 {
    public final Set allowed;
    public final ov0 delegate;

    public wy0(Set allowed, ov0 delegate) {
        this.allowed = allowed;
        this.delegate = delegate;
    }

    @Override
    public void a(Object event) {
        if (!allowed.contains(event.getClass())) xp0.b(event.getClass(), ".", "Attempting to publish an undeclared event ");
        delegate.a(event);
    }
}
