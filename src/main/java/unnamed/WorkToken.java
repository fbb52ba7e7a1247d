package unnamed;

/** A request to start (or stop) one generation of a piece of work. */
public final class WorkToken {
    public final WorkKey id;

    public WorkToken(WorkKey id) {
        this.id = id;
    }
}
