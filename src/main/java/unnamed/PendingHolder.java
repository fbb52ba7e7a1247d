package unnamed;

/** Keeps the load in progress; read and written under its own lock. */
public final class PendingHolder {
    public Object pending;
}
