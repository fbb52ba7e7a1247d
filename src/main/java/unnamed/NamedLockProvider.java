/*
 * Gives every instance built with the same name the same ReentrantLock. Locks come from a static
 * name-to-lock map that is filled lazily under a static monitor, and nothing here ever removes
 * entries. A PlayerSettings tracer for the name is created only when withTracer is true; otherwise
 * tracer is null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLockProvider {
    public static final CoroutineKey LOCK = new CoroutineKey((byte) 7);
    public static final LinkedHashMap LOCKS = new LinkedHashMap();
    public final ReentrantLock lock;
    public final PlayerSettings tracer;

    public NamedLockProvider(String name, boolean withTracer) {
        ReentrantLock reentrantLock;
        CoroutineKey coroutineKey = LOCK;
        // Running the lookup and the insert under one monitor stops two threads that use a new
        // name at the same time from getting two different locks.
        synchronized (coroutineKey) {
            LinkedHashMap linkedHashMap = LOCKS;
            Object obj = linkedHashMap.get(name);
            if (obj == null) {
                obj = new ReentrantLock();
                linkedHashMap.put(name, obj);
            }
            reentrantLock = (ReentrantLock) obj;
        }
        this.lock = reentrantLock;
        this.tracer = withTracer ? new PlayerSettings(name) : null;
    }
}
