package unnamed;

/**
 * Each h3 accessor returns its constructor value unchanged, so priority is null whenever null was
 * passed.
 */
public final class ParameterizedKey extends h3 {
    public final i5 component;
    public final uy0 provider;
    public final pd dataSource;
    public final Integer priority;

    public ParameterizedKey(i5 component, uy0 provider, pd dataSource, Integer priority) {
        super(14);
        this.component = component;
        this.provider = provider;
        this.dataSource = dataSource;
        this.priority = priority;
    }

    @Override // unnamed.h3
    public final pd getDataSource() {
        return this.dataSource;
    }

    @Override // unnamed.h3
    public final Integer getPriority() {
        return this.priority;
    }

    @Override // unnamed.h3
    public final ho0 getComponent() {
        return this.component;
    }
}
