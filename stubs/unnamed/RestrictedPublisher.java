// Stand-in for the component library's restricted publisher: only the declared event types pass
// to the wrapped publisher.
package unnamed;

import java.util.Set;

public final class RestrictedPublisher implements Publisher {
    public final Set allowed;
    public final Publisher delegate;

    public RestrictedPublisher(Set allowed, Publisher delegate) {
        this.allowed = allowed;
        this.delegate = delegate;
    }

    @Override
    public void publish(Object event) {
        if (!allowed.contains(event.getClass())) DependencyError.fail(event.getClass(), ".", "Attempting to publish an undeclared event ");
        delegate.publish(event);
    }
}
