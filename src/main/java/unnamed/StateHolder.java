package unnamed;

/** Holds the auto setting that StateListener listeners are told of. */
public final class StateHolder {
    public boolean state;
}
