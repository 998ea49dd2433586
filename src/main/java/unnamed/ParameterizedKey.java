package unnamed;

/**
 * Each ComponentKey accessor returns its constructor value unchanged, so priority is null whenever null was
 * passed.
 */
public final class ParameterizedKey extends ComponentKey {
    public final NamedComponent component;
    public final NamedProvider provider;
    public final NamedDataSource dataSource;
    public final Integer priority;

    public ParameterizedKey(NamedComponent component, NamedProvider provider, NamedDataSource dataSource, Integer priority) {
        super(14);
        this.component = component;
        this.provider = provider;
        this.dataSource = dataSource;
        this.priority = priority;
    }

    @Override // unnamed.ComponentKey
    public final NamedDataSource getDataSource() {
        return this.dataSource;
    }

    @Override // unnamed.ComponentKey
    public final Integer getPriority() {
        return this.priority;
    }

    @Override // unnamed.ComponentKey
    public final NamedPart getComponent() {
        return this.component;
    }
}
