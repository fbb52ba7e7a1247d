package unnamed;

import android.util.Log;

import java.util.ArrayDeque;

/** Empties a queue into a target, in order. */
public final class QueueDrainer {
    public void drain(DrainTarget target, ArrayDeque queue, String name) {
        int count = 0;
        Object item;
        while ((item = queue.poll()) != null) {
            target.accept(item);
            count++;
        }
        if (count > 0 && Log.isLoggable("QueueDrainer", Log.VERBOSE)) {
            Log.v("QueueDrainer", "drained " + count + " from queue " + name);
        }
    }
}
