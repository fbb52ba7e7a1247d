/*
 * Process-wide statics: a lock object, a volatile slot for a SharedInstance and an id counter, all
 * created once when the class loads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedState {
    public static final Object lock;
    public static volatile SharedInstance sharedInstance;
    public static final AtomicInteger idCounter;

    static {
        lock = new Object();
        new AtomicReference<>();
        idCounter = new AtomicInteger();
    }
}
