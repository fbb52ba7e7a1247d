/*
 * Packs a one-byte selector, a target and a payload into a Runnable so that many small, unrelated
 * jobs can share one class. run() switches on type and casts target and payload to whatever that
 * branch expects. The caller must pair each type with objects of the matching classes, or the cast
 * throws ClassCastException. Only type 7 writes back to a field: it replaces target with each next
 * queued task before it reposts this object. toString gives a custom form only for type 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.admob.ads.cmd.FFmpegMeta;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask3 implements Runnable {
    /**
     * Selects the branch of run(). Any value not handled by a case, negative ones included, falls
     * to the default bitmap branch.
     */
    public final byte type;
    public final Object payload;
    /**
     * This is not final because type 7 overwrites it with each task it pulls from the queue, so a
     * repost of this object resumes with the latest task.
     */
    public Object target;

    public DispatchTask3(Object target, Object payload, byte type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The boolean is never read. It only gives this constructor a signature distinct from the
     * other one.
     */
    public DispatchTask3(byte type, Object payload, Object target, boolean flag) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Type 13 parses the payload bytes. For each listener in the callback's list it looks up the
     * parsed names, clears the cached state of matching modules where needed, and calls
     * callback.a.a() at most once per run when any entry reports a change.
     */
    private void refreshItemStates() {
        ConfigUpdateCallbackHolder holder = (ConfigUpdateCallbackHolder) target;
        PayloadMessage message = (PayloadMessage) payload;
        Object callbackHolder = holder.b;
        // With no callback registered, the message is dropped before parsing.
        if (callbackHolder == null) {
            return;
        }
        ConfigUpdateCallback callback = (ConfigUpdateCallback) callbackHolder;
        ConfigUpdateMessage parsed;
        try {
            byte[] bytes = (byte[]) message.u;
            MessageParseRegistry registry = MessageParseRegistry.a;
            int registryFlag = MessageParseFlag.a;
            // A parse failure of type UnparsedMessageException ends the task quietly, and no listener is visited.
            parsed = ConfigUpdateMessage.u(bytes, MessageParseRegistry.b);
        } catch (UnparsedMessageException parseError) {
            callback.getClass();
            return;
        }
        int notified = 0;
        for (ConfigUpdateListener listener : (CopyOnWriteArrayList<ConfigUpdateListener>) callback.b.f) {
            Collection names = parsed.t();
            listener.getClass();
            ModulesByName entries = ConfigModule.h;
            entries.getClass();
            int changed;
            // A null or empty name collection leaves changed at 0, so that listener cannot trigger
            // the notification.
            if (names != null && !names.isEmpty()) {
                changed = 0;
                for (String name : (Collection<String>) names) {
                    ConfigModuleEntry entry = (ConfigModuleEntry) entries.a.get(name);
                    if (entry != null) {
                        ConfigModule module = entry.a;
                        int entryChanged;
                        // A module whose d is false counts as changed. One with d true counts as
                        // unchanged, even when its state is cleared below.
                        if (!module.d) {
                            entryChanged = 1;
                        } else {
                            ModuleCachedState state = module.a;
                            // The condition is tested once without the lock, to skip locking in
                            // the common case. It is tested again inside the lock because another
                            // thread may have cleared or replaced module.a in between.
                            if (state != null && (state.u || ((ModuleLoadStatus) state.x).b == 3 || module.g.C())) {
                                // re-check under the lock before clearing the state
                                synchronized (module) {
                                    ModuleCachedState lockedState = module.a;
                                    if (lockedState != null && (lockedState.u || ((ModuleLoadStatus) lockedState.x).b == 3 || module.g.C())) {
                                        // Clearing the state and incrementing the counter happen
                                        // together under the module's lock, so the counter rises
                                        // exactly once per state cleared.
                                        module.a = null;
                                        ((AtomicInteger) module.f.u).incrementAndGet();
                                    }
                                }
                            }
                            entryChanged = 0;
                        }
                        changed |= entryChanged;
                    }
                }
            } else {
                changed = 0;
            }
            // notified caps the callback at one call per run. With three listeners that each
            // report a change, callback.a.a() still runs only once.
            if (changed != 0 && notified == 0) {
                callback.a.a();
                notified = 1;
            }
        }
    }

    /**
     * Type 16 converts the first element of the payload array and pushes it to the head of the
     * owner's deque, so it is taken before anything already queued.
     */
    private void enqueueFirst() {
        ConvertedItemQueueOwner owner = (ConvertedItemQueueOwner) target;
        UnconvertedQueueItem item = ((UnconvertedQueueItem[]) payload)[0];
        // A null first element adds nothing. An empty array throws ArrayIndexOutOfBoundsException
        // on the line above.
        if (item != null) {
            ConvertedItemDeque queue = owner.y;
            ConvertedQueueItem converted = TypefaceReceiver.z(item);
            // The deque is guarded by the queue object's monitor, so every other writer must lock
            // the same object.
            synchronized (queue) {
                queue.a.addFirst(converted);
            }
        }
    }

    /**
     * Type 17 logs the event under code 1020 through the source's logger, wrapped in a LoggedEventPayload that
     * also carries the log entry.
     */
    private void reportEvent() {
        kt3 source = (kt3) target;
        LoggedEvent event = (LoggedEvent) payload;
        // empty block only to synchronize on the event
        synchronized (event) {}
        String tag = EventReportTag.a;
        EntryEventLogger logger = ((EventLoggerHost) source.v).t.J;
        // The entry is built from the logger's d field before s() is called, and the same entry
        // goes both to s() and into the wrapper.
        LogEntry entry = logger.v((LogEntrySource) logger.d.x);
        logger.s(entry, 1020, new LoggedEventPayload(entry, event, (byte) 25));
    }

    /**
     * Type 26 stores the connected interface on the manager and links a death recipient to its
     * binder. It then clears the t flag and runs every task that was waiting in the x list.
     */
    private void onServiceConnected() {
        BoundServiceConnection connection = (BoundServiceConnection) target;
        ServiceConnManager manager = (ServiceConnManager) connection.u;
        // The converter in manager.A turns the raw IBinder from the payload into the interface
        // stored in D. The rest of the method reads D back from there.
        manager.D = (IInterface) ((BinderConverter) manager.A).b((IBinder) payload);
        for (BoundServiceListener listener : (CopyOnWriteArrayList<BoundServiceListener>) manager.y) {
            listener.getClass();
        }
        Log.isLoggable("ServiceConnMgrImpl", 4);
        int index = 0;
        try {
            IInterface service = (IInterface) manager.D;
            // A null interface becomes a NullPointerException. The RemoteException catch below
            // does not take it, so it leaves run() before the pending tasks are drained.
            if (service == null) {
                throw new NullPointerException();
            }
            // A RemoteException from linkToDeath, as when the binder has already died, is ignored,
            // and the pending tasks still run.
            service.asBinder().linkToDeath((ServiceDeathRecipient) manager.C, 0);
        } catch (RemoteException e) {
        }
        ServiceConnManager current = (ServiceConnManager) connection.u;
        current.t = false;
        // Pending tasks run in insertion order while the list's lock is held, so other threads
        // that add to it wait until the drain and clear finish.
        synchronized ((ArrayList) current.x) {
            ArrayList pendingTasks = (ArrayList) current.x;
            int size = pendingTasks.size();
            while (index < size) {
                Object task = pendingTasks.get(index);
                index++;
                ((Runnable) task).run();
            }
            ((ArrayList) current.x).clear();
        }
    }

    @Override
    public void run() {
        // Every case returns on its own, so no case falls through into the next.
        switch (type) {
            case 0: // billing override check on a completed future
                u44 listener = (u44) payload;
                Future future = (ListenableFuture) target;
                Object value = null;
                // A b44 future can report its failure directly through c(), which skips the get()
                // call below.
                if (future instanceof InternalFutureFailureAccess) {
                    Throwable t = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
                    if (t != null) {
                        listener.a(t);
                        return;
                    }
                }
                boolean interrupted = false;
                try {
                    // get() is reached only for a completed future, so the loop below only retries
                    // after interrupts and does not wait for a result.
                    if (!future.isDone()) {
                        throw new IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future));
                    }
                    // get() is retried after each interrupt until it returns. The interrupt flag
                    // is then restored rather than lost, both on success and when another
                    // throwable escapes.
                    while (true) {
                        try {
                            value = future.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        } catch (Throwable th) {
                            if (interrupted) Thread.currentThread().interrupt();
                            throw th;
                        }
                    }
                    if (interrupted) Thread.currentThread().interrupt();
                } catch (ExecutionException e2) {
                    listener.a(e2.getCause());
                    return;
                } catch (Throwable th2) {
                    listener.a(th2);
                    return;
                }
                Integer override = (Integer) value;
                b74 dispatcher = listener.c;
                // A positive override such as 2 is reported through K with code 93 and the
                // listener's error byte, then handed to listener.a. Zero or a negative value runs
                // listener.b instead.
                if (override.intValue() > 0) {
                    byte errorCode = listener.d;
                    BillingResult result = t94.a(override, "Billing override value was set by a license tester.");
                    dispatcher.K(93, errorCode, result);
                    listener.a.accept(result);
                } else {
                    listener.b.run();
                }
                return;
            case 1: // MediaPlayer configure + prepare async
                IntrfceMediaPlayer mediaPlayer = (IntrfceMediaPlayer) target;
                TaskRunner params = (TaskRunner) payload;
                MediaVideoView player = (MediaVideoView) params.fourth;
                // When player.d0 differs from the w captured in params, the request no longer
                // matches the player, so the new media player is released unused.
                if (player.openToken != params.third) {
                    mediaPlayer.release();
                    return;
                }
                player.openPending = false;
                // B equal to -1, or a finishing activity, also releases the player. A null
                // activity counts as not finishing.
                if (player.targetState != -1) {
                    Activity activity = player.activity;
                    if (activity == null || !activity.isFinishing()) {
                        player.mediaPlayer = mediaPlayer;
                        DisplayProxy renderer = player.displayProxy;
                        // The renderer gets the player before prepareAsync is called, and A is set
                        // to 1 only after that call.
                        if (renderer != null && mediaPlayer != null) {
                            renderer.bindPlayer(mediaPlayer);
                        }
                        System.currentTimeMillis();
                        player.mediaPlayer.prepareAsync();
                        player.currentState = 1;
                        return;
                    }
                }
                mediaPlayer.release();
                return;
            case 2: // store value
                ((TaskValueSlot) target).t = payload;
                return;
            case 3: // reflective call used for AppCompat recreation
                Object token = payload;
                Object receiver = target;
                try {
                    // t4.d, when present, takes a third argument with a reason string. Otherwise
                    // the two-argument t4.e is used.
                    Method method = LeakReflection.performStopActivity3Params;
                    if (method != null) {
                        method.invoke(receiver, token, false, "AppCompat recreation");
                    } else {
                        LeakReflection.performStopActivity2Params.invoke(receiver, token, false);
                    }
                } catch (RuntimeException rte) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses, other messages and every other Throwable, reflective
                    // invocation errors included, are dropped.
                    if (rte.getClass() == RuntimeException.class && rte.getMessage() != null && rte.getMessage().startsWith("Unable to stop")) {
                        throw rte;
                    }
                } catch (Throwable ignored) {
                }
                return;
            case 4: // Typeface resolver callback
                KindedCallbackHolder typefaceResolver = (KindedCallbackHolder) target;
                Typeface typeface = (Typeface) payload;
                TypefaceReceiver renderer = (TypefaceReceiver) typefaceResolver.u;
                // A null renderer skips the callback without an error.
                if (renderer == null) return;
                renderer.n(typeface);
                return;
            case 5: // register client info
                ClientInfoManager clientInfoManager = ClientInfoManager.f();
                int flags = ClientInfoRegistration.d;
                // The target is wrapped in a one-element array because e() takes an array.
                ClientInfoEntry[] payloadArray = new ClientInfoEntry[]{(ClientInfoEntry) target};
                clientInfoManager.getClass();
                ((ClientInfoRegistration) payload).a.e(payloadArray);
                return;
            case 6: // queue download task by file existence
                DownloadQueue queue = (DownloadQueue) payload;
                DownloadFileResolver storage = ((DownloadConfig) queue.a).j;
                DownloadTask task = (DownloadTask) target;
                // The task's B key is resolved to a file. If that file exists the task goes to
                // executor c, otherwise to executor b.
                File infoFile = storage.b(task.B);
                boolean infoExists = infoFile != null && infoFile.exists();
                DownloadConfig config = (DownloadConfig) queue.a;
                byte fileType = config.h;
                // An executor that has been shut down is replaced by a new one from DownloadExecutors.e before
                // use. This happens only while the matching config flag, f for b or g for c, is
                // false.
                if (!config.f && ((ThreadPoolExecutor) queue.b).isShutdown()) {
                    queue.b = DownloadExecutors.e(fileType);
                }
                if (!config.g && ((ThreadPoolExecutor) queue.c).isShutdown()) {
                    queue.c = DownloadExecutors.e(fileType);
                }
                if (infoExists) {
                    ((ThreadPoolExecutor) queue.c).execute(task);
                } else {
                    ((ThreadPoolExecutor) queue.b).execute(task);
                }
                return;
            case 7: // run queued tasks, handing back to the dispatcher every 16 tasks
                // counter limits how many tasks one run handles. After the 16th, if TaskQueueDispatch.c returns
                // true for taskQueue.w, this object is passed to TaskQueueDispatch.b and the loop ends.
                // Otherwise draining continues.
                int counter = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) target).run();
                        } catch (Throwable inner) {
                            // A failing task is reported through x94.u and does not stop the
                            // drain.
                            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, inner);
                        }
                        Runnable run = ((BoundedTaskQueue) payload).B();
                        // An empty queue ends the run normally.
                        if (run == null) {
                            return;
                        }
                        // Storing the next task in target lets a reposted run of this object
                        // resume with it.
                        target = run;
                        // counter is a local variable, so each reposted run starts a fresh count
                        // toward 16.
                        if (++counter >= 16) {
                            BoundedTaskQueue taskQueue = (BoundedTaskQueue) payload;
                            if (TaskQueueDispatch.c(taskQueue.w, taskQueue)) {
                                TaskQueueDispatch.b(taskQueue.w, taskQueue, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable escaping the loop, including one from B() or the repost calls,
                    // decrements the queue's A count under lock z and is then rethrown.
                    BoundedTaskQueue taskQueue = (BoundedTaskQueue) payload;
                    synchronized (taskQueue.z) {
                        BoundedTaskQueue.A.decrementAndGet(taskQueue);
                    }
                    throw th;
                }
            case 8: // run task with guaranteed callback
                ((CancellableContinuation) payload).resumeUndispatched((CoroutineDispatcher) target, Unit.INSTANCE);
                return;
            case 9: // periodic callback adapter
                // The finally block runs a() under lock w even when the runnable throws, and the
                // runnable's exception still propagates afterwards.
                try {
                    ((Runnable) payload).run();
                } finally {
                    synchronized (((PeriodicCallback) target).w) {
                        ((PeriodicCallback) target).a();
                    }
                }
                return;
            case 10: // remove the entry from both lists
                FragmentOperationLists session = (FragmentOperationLists) payload;
                ArrayList b = session.b;
                FragmentOperation helper = (FragmentOperation) target;
                // The helper is removed from both lists. A helper missing from either list leaves
                // that list unchanged.
                b.remove(helper);
                session.c.remove(helper);
                return;
            case 11: // release media metadata helpers
                MediaMetadataRetriever retriever = (MediaMetadataRetriever) target;
                // Each release is tried on its own, so a failure in the retriever does not skip
                // releasing the FFmpeg helper. Exceptions from either release are swallowed, and a
                // null helper is skipped.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                FFmpegMeta ffmeta = (FFmpegMeta) payload;
                if (ffmeta != null) {
                    try {
                        ffmeta.release();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                return;
            case 12: // propagate future result to completer
                Future sourceFuture = (ListenableFuture) target;
                CancellableContinuation completer = (CancellableContinuation) payload;
                // A cancelled source completes the completer with o(null). Otherwise the source's
                // value goes to f, or, on failure, the ExecutionException's cause wrapped in zr1.
                if (sourceFuture.isCancelled()) {
                    completer.cancel(null);
                } else {
                    try {
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        Object result = Uninterruptibles.getUninterruptibly(sourceFuture);
                        completer.resumeWith(result);
                    } catch (ExecutionException ex) {
                        Throwable cause = ex.getCause();
                        // An ExecutionException without a cause becomes a new v21. It is passed to
                        // StackTraceTrimmer.E with the StackTraceTrimmer class name and thrown out of run().
                        if (cause == null) {
                            NullPointerException ee = new NullPointerException();
                            StackTraceTrimmer.E(ee, StackTraceTrimmer.class.getName());
                            throw ee;
                        }
                        completer.resumeWith(ResultKt.createFailure(cause));
                    }
                }
                return;
            case 13: // parse the payload and notify matching listeners
                refreshItemStates();
                return;
            case 14: // forward request to the remote interface
                RemoteRequest response = (RemoteRequest) target;
                RemoteRequestLoader loader = (RemoteRequestLoader) payload;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // RemoteRequestBuilder.j combines the response's a with the loader, and the result is sent
                    // through b.d1. A RemoteException is only reported through AdsLog.e().
                    response.b.d1(RemoteRequestBuilder.j(response.a, loader));
                } catch (RemoteException ignored) {
                    AdsLog.e();
                }
                return;
            case 15: // report error result to the callback
                vp synchronizer = (vp) target;
                ProductDetailsResponseListener detailsCall = (ProductDetailsResponseListener) payload;
                BillingResult logs = t94.k;
                // The 24/9 report carries the t94.k result, and the call is then completed with
                // that same result and dy3.x.
                synchronizer.s(24, 9, logs);
                ar3 preload = ws3.u;
                detailsCall.onProductDetailsResponse(logs, dy3.x);
                return;
            case 16: // add converted item to the front of the queue
                enqueueFirst();
                return;
            case 17: // log event 1020
                reportEvent();
                return;
            case 18: // deliver result to the registered listener
                vp deliver = (vp) target;
                BillingResult result = (BillingResult) payload;
                PurchasesUpdatedListener callbacks = (PurchasesUpdatedListener) deliver.f.c;
                bl6 owner = deliver.f;
                // Without registered callbacks the result is dropped, and only the log-level check
                // remains.
                if (callbacks != null) {
                    ((PurchasesUpdatedListener) owner.c).onPurchasesUpdated(result, null);
                } else {
                    int disp = is3.a;
                    Log.isLoggable("BillingClient", 5);
                }
                return;
            case 19: // run gate check, or repost this task
                RepostingHost throttler = (RepostingHost) target;
                // d() runs first on every pass, including passes that repost.
                throttler.d();
                // When MainThreadCheck.p() is true, this same task is handed to s2 on the throttler's V0() and
                // the pass ends, so the gate is checked on that later run.
                if (MainThreadCheck.p()) {
                    throttler.V0().s2(this);
                    return;
                }
                GatedDelayedTask gate = (GatedDelayedTask) payload;
                boolean passed = gate.c();
                // c is reset to 0 after the check whether or not the check passed, and a() runs
                // only when it passed.
                gate.c = 0L;
                if (!passed) return;
                gate.a();
                return;
            case 20: // enqueue item
                try {
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    ((BlockingItemQueue) payload).u.put((BlockingQueueItem) target);
                } catch (InterruptedException ignored) {
                    // put may block. An interrupt while waiting drops the item and restores the
                    // thread's interrupt flag.
                    Thread.currentThread().interrupt();
                }
                return;
            case 21: // cancel unfinished future and run the optional callback
                Future future2 = (Future) target;
                // A future that is already done or cancelled leaves the callback unrun. Otherwise
                // the future is cancelled with interruption, and then the callback runs if it is
                // non-null.
                if (future2.isDone() || future2.isCancelled()) return;
                Runnable onComplete = (Runnable) payload;
                future2.cancel(true);
                int disp = is3.a;
                Log.isLoggable("BillingClient", 5);
                if (onComplete != null) {
                    onComplete.run();
                }
                return;
            case 22: // evaluate javascript
                ((TaggingLibraryJsInterface) ((TaggingInterfaceHolder) target).c).b.evaluateJavascript((String) payload, null);
                return;
            case 23: // attach callbacks to the future
                SharedResultHandler handler = (SharedResultHandler) target;
                SuccessFailureSource source = (SuccessFailureSource) payload;
                AtomicReference ref = handler.d;
                // Both callbacks go to source.b. The first is built around the handler's
                // AtomicReference d, which is shared with the handler, not copied.
                source.b(new KindedCallbackHolder(ref, (byte) 27), new KindedCallback((byte) 5));
                return;
            case 24: // record a click on the URL
                TaggingLibraryJsInterface tagger = (TaggingLibraryJsInterface) target;
                String url = (String) payload;
                WebView webview = tagger.b;
                Context inner = tagger.a;
                // The URL is parsed once and may be rewritten. The string recorded at the end is
                // always the final uri, rewritten or not.
                Uri uri = Uri.parse(url);
                try {
                    if (false) {
                        throw (UriRewriteException) null;
                    }
                    AdFlag enabled = AdWebViewFlags.Fd;
                    // With flag Fd on, resolver d is used when it is present. With the flag off,
                    // or with d null, c.b rewrites the URI.
                    if (((Boolean) AdFlagStore.e.c.a(enabled)).booleanValue()) {
                        ClickUriResolver resolver = tagger.d;
                        if (resolver != null) {
                            uri = resolver.a(uri, inner, webview, null);
                        } else {
                            uri = tagger.c.b(uri, inner, webview, null);
                        }
                    } else {
                        uri = tagger.c.b(uri, inner, webview, null);
                    }
                } catch (UriRewriteException ex) {
                    int code = AdsLog.b;
                    AdsLog.j(3);
                    SharedAdsRuntime.B.h.d("TaggingLibraryJsInterface.recordClick", ex);
                }
                tagger.i.b(uri.toString(), null, null, null);
                return;
            case 25: // propagate cancellation
                Future parentFuture = (Future) target;
                // Cancellation flows one way only: a cancelled parent cancels the payload future
                // with interruption. Normal completion of the parent does nothing here.
                if (parentFuture.isCancelled()) {
                    ((Future) payload).cancel(true);
                }
                return;
            case 26: // onServiceConnected completion
                onServiceConnected();
                return;
            case 27: // prepare JavaScript engine and readiness handler
                JsEngineLoadCallback engineReady = (JsEngineLoadCallback) payload;
                JsEngineLoadRequest request = (JsEngineLoadRequest) target;
                SharedAdsRuntime.B.getClass();
                // startTime and the pending list are shared by the load listener, the /jsLoaded
                // handler and the delayed JsEngineLoadTimeout task created below.
                long startTime = System.currentTimeMillis();
                ArrayList pending = new ArrayList();
                JavascriptEngine engine = null;
                try {
                    AdsLog.a("loadJavascriptEngine > Before createJavascriptEngine");
                    Context ctx = request.b;
                    AdsVersionInfo version = request.d;
                    JavascriptEngine newEngine = new JavascriptEngine();
                    JavascriptEngine created = newEngine;
                    AdWebViewHolder createdView = JsEngineWebViewFactory.d(ctx, new AdViewSize(0, 0, 0), "", false, false, null, null, version, null, null, new AdWebViewOptions(), null, null, null, null, null);
                    newEngine.t = createdView;
                    // setWillNotDraw(true) tells the view it does no drawing of its own.
                    createdView.Y().setWillNotDraw(true);
                    AdsLog.a("loadJavascriptEngine > After createJavascriptEngine");
                    engine = created;
                } catch (Throwable t2) {
                    int code2 = AdsLog.b;
                    AdsLog.e();
                    AdFlag sdkTag = AdWebViewFlags.J8;
                    AdFlagStore defaults = AdFlagStore.e;
                    if (((Boolean) defaults.c.a(sdkTag)).booleanValue()) {
                        engineReady.z("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", t2);
                        return;
                    }
                    AdFlag sdkTag2 = AdWebViewFlags.L8;
                    if (((Boolean) defaults.c.a(sdkTag2)).booleanValue()) {
                        SharedAdsRuntime.B.h.e("SdkJavascriptFactory.loadJavascriptEngine", t2);
                        engineReady.x();
                        return;
                    } else {
                        SharedAdsRuntime.B.h.d("SdkJavascriptFactory.loadJavascriptEngine", t2);
                        engineReady.x();
                        return;
                    }
                }
                AdsLog.a("loadJavascriptEngine > Before setting new engine loaded listener");
                JsEngineLoadListener loadListener = new JsEngineLoadListener();
                loadListener.b = request;
                loadListener.c = pending;
                loadListener.a = startTime;
                loadListener.d = engineReady;
                loadListener.e = engine;
                AdWebViewHolder loadedView = engine.t;
                // engine.t was set in the try block and already dereferenced there, so it is
                // non-null whenever control reaches this check.
                if (loadedView != null) {
                    loadedView.k0().A = new WebViewLoadForwarder(loadListener, (byte) 0);
                }
                AdsLog.a("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.e("/jsLoaded", new JsLoadedHandler(request, startTime, engineReady, engine));
                // reloader and reqReload refer to each other: the handler is built with reloader
                // and then stored in reloader.u.
                ReloadHandlerHolder reloader = new ReloadHandlerHolder((byte) 26, false);
                RequestReloadHandler reqReload = new RequestReloadHandler(request, engine, reloader);
                reloader.u = reqReload;
                AdsLog.a("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // /requestReload is registered when the JsEngineFlags.d flag is off, or when the host
                // package name equals the one compared here.
                if (!((Boolean) JsEngineFlags.d.c()).booleanValue() || TextUtils.equals(request.b.getPackageName(), "com.google.android.gms")) {
                    engine.e("/requestReload", reqReload);
                }
                String path = request.c;
                AdsLog.a("loadJavascriptEngine > javascriptPath: " + String.valueOf(path));
                // The path picks the load method. A name ending in .js is wrapped in a minimal
                // page, so "a/b.js" becomes a page whose only content is a script tag with src
                // "a/b.js". Text starting with <html> is loaded as it is. Anything else goes to
                // the EnginePageLoadTask variant with tag 1.
                if (path.endsWith(".js")) {
                    AdsLog.a("loadJavascriptEngine > Before newEngine.loadJavascript");
                    AdsLog.a("loadJavascript on adWebView from path: " + path);
                    String js = "<!DOCTYPE html><html><head><script src=\"" + path + "\"></script></head><body></body></html>";
                    JavascriptEngine.f(new EnginePageLoadTask(engine, js, (byte) 0));
                    AdsLog.a("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (path.startsWith("<html>")) {
                    AdsLog.a("loadJavascriptEngine > Before newEngine.loadHtml");
                    AdsLog.a("loadHtml on adWebView from html");
                    JavascriptEngine.f(new EngineHtmlLoadTask(engine, path, (byte) 0));
                    AdsLog.a("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    AdsLog.a("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    AdsLog.a("loadHtmlWrapper on adWebView from path: " + path);
                    JavascriptEngine.f(new EnginePageLoadTask(engine, path, (byte) 1));
                    AdsLog.a("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                AdsLog.a("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                // The JsEngineLoadTimeout task is posted after the delay read from flag e, which postDelayed takes
                // in milliseconds. It shares pending, startTime and the engine with the handlers
                // above.
                AdsMainHandler.l.postDelayed(new JsEngineLoadTimeout(request, engineReady, engine, pending, startTime, (byte) 0), ((Integer) AdFlagStore.e.c.a(AdWebViewFlags.e)).intValue());
                return;
            case 28: // consume completed task result
                Task completedTask = (Task) target;
                // When d is set, the task ends through m() without calling f. Otherwise f's result
                // goes to k(), and any failure goes to l().
                if (completedTask.isCanceled()) {
                    ((ContinuationStep) payload).w.m();
                } else {
                    Object resultTask;
                    try {
                        resultTask = ((ContinuationStep) payload).v.then(completedTask);
                    } catch (RuntimeExecutionException ex) {
                        // A zs1 that wraps an Exception is unwrapped so l() gets the cause. A
                        // non-Exception cause, or no cause, passes the zs1 itself.
                        if (ex.getCause() instanceof Exception) {
                            Exception cause = (Exception) ex.getCause();
                            ((ContinuationStep) payload).w.l(cause);
                            return;
                        }
                        ((ContinuationStep) payload).w.l(ex);
                        return;
                    } catch (Exception ex) {
                        ((ContinuationStep) payload).w.l(ex);
                        return;
                    }
                    ((ContinuationStep) payload).w.k(resultTask);
                }
                return;
            default: // compress bitmap as PNG and store it in the record
                ImageRecordHolder cache = (ImageRecordHolder) target;
                Bitmap bitmap = (Bitmap) payload;
                cache.getClass();
                ByteStringKey key = RecordEntryBytes.u;
                ByteStringCollector compressed = new ByteStringCollector();
                // PNG ignores the quality argument, so 0 does not lower quality. The bytes collect
                // in ByteStringCollector, and c() turns them into the data stored below.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, compressed);
                // Building and appending the entry happen under cache.h, so concurrent runs append
                // whole entries one at a time.
                synchronized (cache.h) {
                    RecordBuilder record = cache.a;
                    RecordBuilder entryBuilder = ImageEntry.y();
                    RecordEntryBytes data = compressed.c();
                    // c() is called on the builder before each field write, and record.c() before
                    // the append. The entry carries the data, the type "image/png" and the value
                    // 2.
                    entryBuilder.c();
                    ((ImageEntry) entryBuilder.u).A(data);
                    entryBuilder.c();
                    ((ImageEntry) entryBuilder.u).z("image/png");
                    entryBuilder.c();
                    ((ImageEntry) entryBuilder.u).B(2);
                    ImageEntry entry = (ImageEntry) entryBuilder.d();
                    record.c();
                    ((ImageRecord) record.u).I(entry);
                }
        }
    }

    @Override
    public String toString() {
        // Only type 0 gets a custom form: the class name with the payload as its one value.
        // Other types use the default Object form.
        if (type != 0) {
            return super.toString();
        }
        u44 opts = (u44) payload;
        return MoreObjects.toStringHelper(DispatchTask3.class.getSimpleName()).addValue(opts).toString();
    }
}
