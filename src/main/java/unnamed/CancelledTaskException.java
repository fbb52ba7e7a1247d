/*
 * Cancellation exception that carries the task it came from; the field is transient, so
 * serialization skips it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledTaskException extends CancellationException {
    public final transient Cancellable cause;

    public CancelledTaskException(String str, TimeoutTask timeoutTask) {
        super(str);
        this.cause = timeoutTask;
    }
}
