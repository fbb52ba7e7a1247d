/*
 * Stage contract: optional start/stop hooks, configure, per-item process that may throw
 * HandlerException, events, release.
 */
package unnamed;

public interface TaskCallback {

    default void onStarted() {}

    default void onStopped() {}

    void release();

    void process(InputItem input) throws HandlerException;

    void onEvent(int type, long value);

    void configure(SourceFormat format, OutputTarget target);
}
