package unnamed;

/** A slot that a task stores a value into, in t. */
public final class TaskValueSlot {
    public volatile Object t;
}
