package unnamed;

/** A delayed task: c is the time it was posted, zero when not pending; a does the work. */
public abstract class GatedDelayedTask {
    public volatile long c;

    public boolean c() {
        return c != 0;
    }

    public abstract void a();
}
