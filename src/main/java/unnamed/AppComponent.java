package unnamed;

/** A component whose ready flag is guarded by lock. */
public final class AppComponent {
    public final Object lock = new Object();
    public boolean ready;
}
