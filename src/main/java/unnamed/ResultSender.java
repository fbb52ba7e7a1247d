package unnamed;

/** Delivers a finished task's result to the remote side that asked for it. */
public interface ResultSender {
    void sendToService(TaskResult result);
}
