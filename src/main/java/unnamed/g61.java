package unnamed;

/** A download task; B is its key. */
public abstract class g61 implements Runnable {
    public String B;
}
