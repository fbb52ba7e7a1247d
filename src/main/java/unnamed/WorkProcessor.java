/*
 * Tracks running work by work spec id in two maps, one for foreground and one for enqueued work.
 * It also keeps listeners, cancelled ids, per-id timers and an optional wake lock. Lookups and
 * removals check the foreground map first, so an id present in both maps resolves to its
 * foreground Token. When a removal empties the foreground map, the processor asks
 * SystemForegroundService to stop and releases the wake lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class WorkProcessor {
    public final Context context;
    public final ConfigBuilder configuration;
    public final HashMap enqueuedWorkMap;
    public final HashMap foregroundWorkMap;
    public final ServiceHelper taskExecutor;
    public final HashSet cancelledIds = new HashSet();
    public final ArrayList listeners = new ArrayList();
    public PowerManager.WakeLock wakeLock = null;
    public final Object lock = new Object();
    public final HashMap workTimers = new HashMap();
    public final WorkDatabase workDatabase;

    static {
        LooperFactory.tagged("Processor");
    }

    public WorkProcessor(Context context, ConfigBuilder configuration, ServiceHelper workTaskExecutor, WorkDatabase workDatabase) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = workTaskExecutor;
        this.workDatabase = workDatabase;
        this.enqueuedWorkMap = new HashMap();
        this.foregroundWorkMap = new HashMap();
    }

    /**
     * Returns whether there was a Token to stop. The Token's job is cancelled with a
     * TraceException that carries the reason code.
     */
    public static boolean stopWork(Token runnable, int reason) {
        if (runnable != null) {
            runnable.job.cancel(new TraceException(reason));
            LooperFactory.get().getClass();
            return true;
        }
        LooperFactory.get().getClass();
        return false;
    }

    public final void addListener(ExecutionListener executionListener) {
        synchronized (this.lock) {
            // The add runs under lock, the same monitor removeWork holds while it checks the
            // foreground map.
            this.listeners.add(executionListener);
        }
    }

    public final Token removeWork(String workSpecId) {
        // The enqueued map is consulted only when the id is missing from the foreground map, so
        // one call removes at most one Token. An enqueued entry with the same id as a foreground
        // one stays in place.
        Token removed = (Token) this.foregroundWorkMap.remove(workSpecId);
        boolean isFGTracked = removed != null;
        if (!isFGTracked) {
            removed = (Token) this.enqueuedWorkMap.remove(workSpecId);
        }
        // The timer entry is dropped in every case, even when no Token was found.
        this.workTimers.remove(workSpecId);
        if (isFGTracked) {
            synchronized (this.lock) {
                // Only removing the last foreground Token triggers the stop request. With two
                // foreground ids, the first removal leaves the service running.
                if (this.foregroundWorkMap.isEmpty()) {
                    Context context = this.context;
                    int code = ForegroundDispatcher.CODE;
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_STOP_FOREGROUND");
                    try {
                        // A failure to start the service is caught, so the wake lock is still
                        // released and the Token is still returned.
                        this.context.startService(intent);
                    } catch (Throwable e) {
                        LooperFactory.get().getClass();
                    }
                    PowerManager.WakeLock wakeLock = this.wakeLock;
                    if (wakeLock != null) {
                        wakeLock.release();
                        // The field is cleared after release, so a later emptying of the
                        // foreground map does not release the same lock again.
                        this.wakeLock = null;
                    }
                }
            }
        }
        return removed;
    }

    public final Token getWork(String workSpecId) {
        Token fgRunnable = (Token) this.foregroundWorkMap.get(workSpecId);
        return fgRunnable == null ? (Token) this.enqueuedWorkMap.get(workSpecId) : fgRunnable;
    }

    /**
     * Wraps this processor and the work reference in a DispatchTask4 and passes it to the task
     * executor's SerialTaskExecutor.
     */
    public final void enqueue(WorkRef workSpecId) {
        ((SerialTaskExecutor) this.taskExecutor.contextRef).execute(new DispatchTask4(this, workSpecId, (byte) 28));
    }
}
