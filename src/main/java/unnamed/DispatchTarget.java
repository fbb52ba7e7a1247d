package unnamed;

/** Something DispatchRunnable runs by calling dispatch(). */
public interface DispatchTarget {
    void dispatch();
}
