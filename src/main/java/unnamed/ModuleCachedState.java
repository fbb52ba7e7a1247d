package unnamed;

/** The cached state of a module: u marks it stale, x holds its load status. */
public final class ModuleCachedState {
    public boolean u;
    public Object x;
}
