package unnamed;

/** Something held open until release(). */
public interface ReleasableResource {
    void release();
}
