package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bound-service manager: A turns the binder into the interface kept in D, C watches the
 * binder's death, y holds the listeners, t marks a connection in progress and x the tasks waiting
 * for it.
 */
public final class ServiceConnManager {
    public Object D;
    public Object A;
    public Object C;
    public final CopyOnWriteArrayList<BoundServiceListener> y = new CopyOnWriteArrayList<>();
    public boolean t;
    public final Object x = new ArrayList<Runnable>();
}
