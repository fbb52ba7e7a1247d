package unnamed;

/** A periodic callback: a runs under the lock w after each tick. */
public abstract class zv1 {
    public final Object w = new Object();

    public abstract void a();
}
