/*
 * One Runnable class that does one of thirteen jobs, picked by the kind fixed at construction,
 * with payload and target cast to whatever that kind needs. Kinds 0 through 11 report a finished
 * future, run coroutine tasks in batches, call into billing client classes, hand a list to an
 * album fragment, post analytics items, drain a SequentialExecutor queue and pass work to a
 * Dispatched. Any other kind routes an image request to a cache or load executor. Only payload can
 * change after construction: kinds 1 and 9 reuse it to hold the task being run, which toString
 * reads for kind 9.
 */
package app.concurrent;

import app.album.AlbumFragment;
import unnamed.Analytics;
import app.events.PendingItem;
import app.audio.browse.LoadTask;
import app.cache.ImageCache;
import app.coroutine.EmptyContext;
import app.core.ActivityCallback;
import app.core.MultiHandler;
import app.dispatch.Dispatched;
import x2.DispatchedCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import unnamed.SequentialExecutor;
import app.handler.Event;
import unnamed.ToStringHelper;
import app.imageloader.ImageLoaderConfig;
import app.imageloader.ImageRequest;
import app.imageloader.LoadRequest;
import app.scheduler.TaskScheduler;
import app.util2.CommonUtils;

import android.util.Log;

import com.google.common.util.concurrent.Futures;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.z_2;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;

import mp3.cutter.ringtone.maker.trimmer.video.widget.ComponentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run and toString; any value outside 0 to 11 falls to the image-routing
     * default.
     */
    public final int kind;
    /**
     * Not final because kind 1 replaces it with each next task, and kind 9 sets it to the running
     * task and back to null.
     */
    public Object payload;
    public final Object target;

    public DispatchTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same as the three-argument constructor, with target given first.
     */
    public DispatchTask(Object target, Object payload, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 8 pairs the analytics target with a fresh MultiHandler, and each run takes one item
     * from that handler.
     */
    public DispatchTask(Analytics analytics) {
        this.kind = 8;
        this.target = analytics;
        this.payload = new MultiHandler(19);
    }

    /**
     * Payload stays null until drainQueue picks up a task, so toString reports the executor state
     * rather than a running task.
     */
    public DispatchTask(SequentialExecutor executor) {
        this.kind = 9;
        this.target = executor;
    }

    /**
     * Runs queued tasks one after another on the calling thread until the queue is empty. State 4
     * marks an active drain, so a second drain that finds it returns at once; the version counter
     * is raised once for each drain that actually starts.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        SequentialExecutor executor = (SequentialExecutor) this.target;
        try {
            while (true) {
                synchronized (executor.queue) {
                    if (!started) {
                        if (executor.state == 4) {
                            return;
                        }
                        executor.version++;
                        executor.state = 4;
                        started = true;
                    }

                    // 取出一个等待执行的任务
                    this.payload = executor.queue.poll();
                    // Marking the executor idle in the same lock as the empty poll means no
                    // enqueue can slip in between finding the queue empty and setting state 1.
                    if (this.payload == null) {
                        executor.state = 1;
                        return;
                    }
                }
                // 执行任务， 一直循环运行
                interrupted |= Thread.interrupted();
                // The task runs outside the queue lock, so other threads can enqueue meanwhile. A
                // RuntimeException is logged and the drain goes on; an Error leaves drainQueue and
                // is handled in run.
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException ex) {
                    SequentialExecutor.logger.get().log(Level.SEVERE, "Exception while executing runnable " + this.payload, ex);
                } finally {
                    // Cleared so toString stops showing a finished task as running.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        boolean redispatch;
        switch (this.kind) {
            // The future must already be complete: Futures.getDone throws IllegalStateException
            // otherwise, which lands in the RuntimeException branch and goes to onFailure. The
            // value itself is dropped since onSuccess takes no argument.
            case 0:
                ListenableFuture listenableFuture = (ListenableFuture) this.payload;
                try {
                    // A failure inside the future arrives wrapped in ExecutionException, so only
                    // its cause is passed on; a cancelled future throws CancellationException, a
                    // RuntimeException, which is passed as it is.
                    Futures.getDone(listenableFuture);
                } catch (ExecutionException thr) {
                    ((FutureCallback) this.target).onFailure(thr.getCause());
                    return;
                } catch (RuntimeException th) {
                    ((FutureCallback) this.target).onFailure(th);
                    return;
                } catch (Error thr) {
                    ((FutureCallback) this.target).onFailure(thr);
                    return;
                }
                ((FutureCallback) this.target).onSuccess();
                return;
            // Runs the payload task, then keeps pulling tasks from the scheduler on this thread. A
            // throwing task is handed to the coroutine exception handler with an empty context, so
            // the loop still continues.
            case 1:
                TaskScheduler taskScheduler = (TaskScheduler) this.target;
                CoroutineDispatcher coroutineDispatcher = taskScheduler.dispatcher;
                int i = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable errorThx) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyContext.INSTANCE, errorThx);
                    }
                    Runnable next = taskScheduler.nextTask();
                    if (next == null) {
                        redispatch = false;
                        break;
                    }
                    this.payload = next;
                    // i counts tasks fetched after the first. When i reaches 16, sixteen tasks
                    // have run and the seventeenth waits in payload; if the dispatcher says a
                    // dispatch is needed, this same object is redispatched and runs it next time,
                    // otherwise the check repeats after every later task.
                    i++;
                    // 连续执行 16 个任务后让出线程
                    if (i >= 16 && coroutineDispatcher.isDispatchNeeded(taskScheduler)) {
                        redispatch = true;
                        break;
                    }
                }
                if (redispatch) {
                    coroutineDispatcher.dispatch(taskScheduler, this);
                    return;
                }
                return;
            // Calls y on the payload with EXECUTE_ASYNC_TIMEOUT, 3 and z_2.k; the target is only
            // cast.
            case 2:
                ((com.android.billingclient.api.b) this.payload).y(zzie.EXECUTE_ASYNC_TIMEOUT, 3, z_2.k);
                ((ComponentFactory) this.target).getClass();
                return;
            // 支付结果回调
            case 3:
                // When the payload's f.c holds a listener, the target goes to its
                // onPurchasesUpdated with null as the second argument; otherwise nothing is
                // delivered.
                if (((com.android.billingclient.api.b) this.payload).f.c != null) {
                    ((MultiHandler) ((com.android.billingclient.api.b) this.payload).f.c).onPurchasesUpdated((f_2) this.target, null);
                    return;
                } else {
                    int unused = zzc.a;
                    Log.isLoggable("BillingClient", 5);
                    return;
                }
            // Only a still-pending future is cancelled, with interruption, and then the target
            // runnable runs if there is one; a future already done or cancelled leaves the
            // runnable unrun.
            case 4:
                Future future = (Future) this.payload;
                // 取消超时的支付任务
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.target;
                    future.cancel(true);
                    int unused = zzc.a;
                    Log.isLoggable("BillingClient", 5);
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            // Same y call as kind 2 but with 7, then hands the callback a MultiHandler built from
            // 8 and two zzbt.q() values.
            case 5:
                ((com.android.billingclient.api.b) this.payload).y(zzie.EXECUTE_ASYNC_TIMEOUT, 7, z_2.k);
                ((ActivityCallback) this.target).deliverResult(new MultiHandler(8, zzbt.q(), zzbt.q()));
                return;
            // Same y call as kind 2 but with 9, then passes one zzbt.q() value to deliverList.
            case 6:
                ((com.android.billingclient.api.b) this.payload).y(zzie.EXECUTE_ASYNC_TIMEOUT, 9, z_2.k);
                ((ActivityCallback) this.target).deliverList(zzbt.q());
                return;
            // Hands the payload list to the AlbumFragment stored in the LoadTask's target field.
            case 7:
                ((AlbumFragment) ((LoadTask) this.target).target).updateList((ArrayList) this.payload);
                return;

            case 8:
                // Each run consumes exactly one queued item, so an item must be added to the
                // handler before every run; a run with nothing queued throws rather than doing
                // nothing.
                PendingItem message = ((MultiHandler) this.payload).poll();
                if (message != null) {
                    ((Analytics) this.target).post(message);
                    return;
                } else {
                    throw new IllegalStateException("No pending post available");
                }

            // If the drain ends with an Error, state would stay 4 and every later drain would
            // return at once; setting it back to 1 under the queue lock lets a new drain start,
            // and the Error is then rethrown.
            case 9:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).state = 1;
                    }
                    throw error;
                }
            // Kinds 10 and 11 swap roles: in 10 the target is the Dispatched and the payload its
            // argument, in 11 the payload is the Dispatched and the target is the Event.
            case 10:
                ((Dispatched) this.target).handle((DispatchedCallback) this.payload);
                return;
            case 11:
                ((Dispatched) this.payload).handleEvent((Event) this.target);
                return;
            // A request whose key maps to a file that exists goes to the cache executor; any
            // other, with no entry or a file since deleted, goes to the load executor.
            default:
                LoadRequest loadRequest = (LoadRequest) this.target;
                ImageCache cache = loadRequest.config.cache;
                ImageRequest request = (ImageRequest) this.payload;

                File file = cache.get(request.key);
                boolean cached = file != null && file.exists();
                ImageLoaderConfig config = loadRequest.config;
                boolean shareThreadPool = config.sharedLoadExecutor;
                int timeout = config.timeout;
                int maxThreadSize = config.maxThreadSize;
                int coreThreadSize = config.coreThreadSize;

                //线程池关闭后重新创建
                if (!shareThreadPool && loadRequest.loadExecutor.isShutdown()) {
                    loadRequest.loadExecutor =
                            CommonUtils.newThreadPool(coreThreadSize, maxThreadSize, timeout);
                }
                // Each pool is rebuilt only when it is not shared and has been shut down; a shared
                // pool is used as it is, and both rebuilt pools take the same core size, max size
                // and timeout from the config.
                if (!config.sharedCacheExecutor && (loadRequest.cacheExecutor.isShutdown())) {
                    loadRequest.cacheExecutor =
                            CommonUtils.newThreadPool(coreThreadSize, maxThreadSize, timeout);
                }

                if (cached) {
                    //磁盘缓存线程池
                    loadRequest.cacheExecutor.execute(request);
                } else {
                    loadRequest.loadExecutor.execute(request);
                }
                return;
        }
    }

    /**
     * Kind 9 shows the running task if there is one, else maps the executor state: 1 IDLE, 2
     * QUEUING, 3 QUEUED, 4 RUNNING, anything else null, so state 1 prints
     * SequentialExecutorWorker{state=IDLE}. Kind 0 names the class and lists the callback; other
     * kinds use Object.toString.
     */
    @Override
    public String toString() {
        int i = this.kind;
        if (i == 9) {
            Runnable runnable = (Runnable) this.payload;
            StringBuilder _sb = new StringBuilder();
            if (runnable != null) {
                _sb.append("SequentialExecutorWorker{running=");
                _sb.append(runnable);
                _sb.append("}");
                return _sb.toString();
            }
            _sb.append("SequentialExecutorWorker{state=");
            int state = ((SequentialExecutor) this.target).state;
            _sb.append((state == 1) ? "IDLE" : state != 2 ? (state != 3) ? (state != 4) ? "null" : "RUNNING" : "QUEUED" : "QUEUING");
            _sb.append("}");
            return _sb.toString();
        }
        if (i == 0) {
            ToStringHelper ic = new ToStringHelper(DispatchTask.class.getSimpleName());
            FutureCallback callback = (FutureCallback) this.target;
            // Appends a value node to the helper's linked list by linking it after the current
            // tail and then moving the tail to it.
            ToStringHelper.NamedValue message = new ToStringHelper.NamedValue();
            ((ToStringHelper.NamedValue) ic.tail).next = message;
            ic.tail = message;
            message.value = callback;
            return ic.toString();
        }
        return super.toString();
    }
}
