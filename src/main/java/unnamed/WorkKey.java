package unnamed;

/** Names one generation of a piece of background work: its id and generation. */
public final class WorkKey extends WorkRef {
    public final int generation;

    public WorkKey(String id, int generation) {
        super(id);
        this.generation = generation;
    }

    @Override
    public String toString() {
        return "WorkKey(id=" + id + ", generation=" + generation + ")";
    }
}
