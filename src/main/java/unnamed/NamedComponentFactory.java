package unnamed;

import java.util.ArrayDeque;

/** Kind 0: creates the wrapped component with its name on the creation trace, so a failure names it. */
public final class NamedComponentFactory implements ComponentCreator {
    // Names of the components being created on this thread, innermost last.
    public static final ThreadLocal<ArrayDeque<String>> TRACE = ThreadLocal.withInitial(ArrayDeque::new);

    public final int kind;
    public final String name;
    public final ComponentSpec component;

    public NamedComponentFactory(int kind, String name, ComponentSpec component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentLookup container) {
        ArrayDeque<String> trace = TRACE.get();
        trace.addLast(name);
        try {
            return component.factory.create(container);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Creating component " + String.join(" > ", trace) + " failed", e);
        } finally {
            trace.removeLast();
        }
    }
}
