package unnamed;

/** A slot that a task stores a value into, in t. */
public final class s4 {
    public volatile Object t;
}
