package unnamed;

/**
 * Names one piece of background work by its id.
 */
public class WorkRef {
    public final String id;

    public WorkRef(String id) {
        this.id = id;
    }
}
