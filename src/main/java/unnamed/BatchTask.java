package unnamed;

import java.util.ArrayList;

/**
 * Tasks run as one batch: callbacks hears the batch start and end (BatchCompletionListener
 * counts the finished tasks), and running stays true until the last one ends.
 */
public final class BatchTask {
    public final ArrayList tasks = new ArrayList();
    public Callbacks callbacks;
    public boolean running;
}
