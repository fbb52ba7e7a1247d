package unnamed;

/** A periodic callback: a runs under the lock w after each tick. */
public abstract class PeriodicCallback {
    public final Object w = new Object();

    public abstract void a();
}
