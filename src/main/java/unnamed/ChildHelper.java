/*
 * Packs four unrelated helpers into one class, chosen by the constructor and recorded in kind,
 * with the same generic fields reused differently by each. Kind 0 maps RecyclerView child indexes
 * around hidden children using a Bucket of flags and a list of hidden views. Kind 1 is a DiskCache
 * that stores compressed bitmaps in an LruDiskStore under each key's hash code. Kind 2 resolves a
 * package name and queries a remote service with it. Kind 3 drains a queue of requests, one
 * PendingLoad at a time. Methods cast the shared fields to what their kind stores, so they only
 * work on an instance built by the matching constructor.
 */
package unnamed;

import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewInternals;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ChildHelper implements DiskCache {
    /**
     * Kind 1 keeps the compression quality passed to Bitmap.compress here. For kind 2 it is a
     * connection state: isConnected requires 2, and requestDetails resets it to 0 on a remote
     * failure. Kind 3 starts it at 1.
     */
    public byte state;
    /**
     * Kind 1 keeps the Bitmap.CompressFormat here, kind 2 the ConnectionHandle checked by
     * isConnected, and kind 3 the PendingLoad in flight, which is null while idle.
     */
    public Object aux;
    /**
     * Kind 0 keeps the list of hidden views here, kind 1 the file namer, kind 2 the RemoteService,
     * and kind 3 the ArrayDeque of queued requests.
     */
    public Object hidden;
    /**
     * Kind 0 keeps the Bucket of per-child hidden flags here, kind 1 the reserve directory that
     * clear reuses, kind 2 the resolved package name, and kind 3 the RequestContext given to each
     * PendingLoad.
     */
    public final Object store;
    /**
     * Read only by toString, which formats kind 0 specially.
     */
    public final byte kind;
    /**
     * Kind 0 keeps the EditorController whose owner is the RecyclerView here, kind 1 the open
     * LruDiskStore (replaced by initialize), kind 2 the application context, and kind 3 the
     * ByteHolder holding the request pools.
     */
    public Object target;

    public ChildHelper(EditorController eacController) {
        this.kind = 0;
        this.state = 0;
        this.target = eacController;
        this.store = new Bucket((byte) 0);
        this.hidden = new ArrayList();
    }

    /**
     * Arguments are checked before anything is opened. A file count of 0 means no limit and
     * becomes Integer.MAX_VALUE, while the size limit is always Long.MAX_VALUE. The reserve
     * directory is kept in store so that clear can reopen with the same fallback.
     */
    public ChildHelper(File directory, File reserveBaseDir, NoOpListener fileNamer, int maxFileCount) throws IOException {
        this.kind = 1;
        this.aux = ImageDefaults.compressFormat;
        this.state = (byte) 85;
        if (maxFileCount < 0) {
            Log2.argumentError("cacheMaxFileCount argument must be positive number");
            throw null;
        } else if (fileNamer == null) {
            Log2.argumentError("fileNameGenerator argument must be not null");
            throw null;
        } else {
            if (maxFileCount == 0) {
                maxFileCount = Integer.MAX_VALUE;
            }
            this.store = reserveBaseDir;
            this.hidden = fileNamer;
            initialize(directory, reserveBaseDir, Long.MAX_VALUE, maxFileCount);
        }
    }

    /**
     * The package name is resolved once, at construction. From API 34 on, compute decides it;
     * below API 33 it is always this app's own package; on API 33 the codename chooses between the
     * two.
     */
    public ChildHelper(Context context) {
        this.kind = 2;
        this.state = 0;
        this.target = context.getApplicationContext();
        int buildLevel = BuildInfoProvider.INSTANCE.getApiLevel();

        String callingPackage;
        if (Build.VERSION.SDK_INT < 34) {
            if (Build.VERSION.SDK_INT >= 33) {
                String codeName = Build.VERSION.CODENAME;
                if ("REL".equals(codeName)) {
                    callingPackage = context.getPackageName();
                } else {
                    Integer codeNameMajor;
                    String upperCaseCodeName = codeName.toUpperCase(Locale.ROOT);
                    if (upperCaseCodeName.equals("BAKLAVA")) {
                        codeNameMajor = 0;
                    } else {
                        codeNameMajor = null;
                    }
                    // The constant UPSIDEDOWNCAKE never equals BAKLAVA, so upsideDown is always
                    // null. A BAKLAVA codename therefore reaches compute, and any other preview
                    // codename is compared alphabetically: TIRAMISU sorts before UPSIDEDOWNCAKE
                    // and gets the plain package name.
                    codeName = "UpsideDownCake".toUpperCase(Locale.ROOT);
                    Integer upsideDown;
                    if (codeName.equals("BAKLAVA")) {
                        upsideDown = 0;
                    } else {
                        upsideDown = null;
                    }
                    if (codeNameMajor == null || upsideDown == null) {
                        if (codeNameMajor == null && upsideDown == null) {
                            codeName = Build.VERSION.CODENAME.toUpperCase(Locale.ROOT);
                            String upsideDownCake = "UpsideDownCake".toUpperCase(Locale.ROOT);
                            callingPackage = codeName.compareTo(upsideDownCake) < 0 ? context.getPackageName() : compute(context);
                        } else if (codeNameMajor == null) {
                            callingPackage = context.getPackageName();
                        } else {
                            callingPackage = compute(context);
                        }
                    } else if (codeNameMajor < upsideDown) {
                        callingPackage = context.getPackageName();
                    } else {
                        callingPackage = compute(context);
                    }
                }
            } else {
                callingPackage = context.getPackageName();
            }
        } else {
            callingPackage = compute(context);
        }

        this.store = callingPackage;
    }

    /**
     * Registers a BoundTask for this helper as the dispatcher's callback; the request queue starts
     * empty.
     */
    public ChildHelper(ByteHolder byteHolder, QueueDispatcher dispatcher, RequestContext a85ServiceHelper) {
        this.kind = 3;
        this.state = 1;
        this.target = byteHolder;
        this.store = a85ServiceHelper;
        this.hidden = new ArrayDeque();
        dispatcher.callback = new BoundTask(this, (byte) 8);
    }

    /**
     * Inside an SDK sandbox with extension version 8 or higher, this returns the client app's
     * package, otherwise this app's own. The version check runs first, so isSdkSandbox and
     * SdkSandboxController are only reached at level 8 or above.
     */
    private static String compute(Context context) {
        if (SdkHelper.getExtension34Version() >= 8) {
            return android.os.Process.isSdkSandbox()
                    ? context.getSystemService(SdkSandboxController.class).getClientPackageName()
                    : context.getPackageName();
        }
        return context.getPackageName();
    }

    /**
     * A negative index appends after the last child; otherwise getOffset maps the logical index
     * past hidden children. The hidden flag is inserted into the Bucket before the view is
     * attached, so later offsets already count it.
     */
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams, boolean hidden) {
        int childCount;
        EditorController eacController = ((EditorController) this.target);
        RecyclerView recyclerView = (RecyclerView) eacController.target;
        if (index < 0) {
            childCount = recyclerView.getChildCount();
        } else {
            childCount = getOffset(index);
        }
        ((Bucket) this.store).insert(childCount, hidden);
        if (hidden) {
            hideView(child);
        }

        RecyclerView.ViewHolder holder = RecyclerViewInternals.getChildViewHolderInt(child);
        if (holder != null) {
            // Attaching a child that is neither temporarily detached nor ignored is reported
            // through Logger4, and the attach is skipped.
            if (!RecyclerViewInternals.isTmpDetached(holder) && !RecyclerViewInternals.shouldIgnore(holder)) {
                Logger4.report(new StringBuilder("Called attach on a child which is not detached: ").append(holder), RecyclerViewInternals.exceptionLabel(recyclerView));
                return;
            }
            if (RecyclerViewInternals.verboseLoggingEnabled()) {
                holder.toString();
            }
            // Since -257 has every bit set except 256, this clears the flag that
            // detachViewFromParent sets with addFlags(256).
            RecyclerViewInternals.setFlags(holder, RecyclerViewInternals.getFlags(holder) & -257);
        } else if (RecyclerViewInternals.debugAssertionsEnabled()) {
            throw new IllegalArgumentException("No ViewHolder found for child: " + child + ", index: " + childCount + RecyclerViewInternals.exceptionLabel(recyclerView));
        }
        RecyclerViewInternals.attachViewToParent(recyclerView, child, childCount, layoutParams);
    }

    /**
     * Adds a new child at the mapped position. It then notifies the adapter, if any, and every
     * child-attach listener.
     */
    public void addView(View child, int index, boolean hidden) {
        int childCount;
        EditorController recyclerView = ((EditorController) this.target);
        RecyclerView recyclerViewView = (RecyclerView) recyclerView.target;
        if (index < 0) {
            childCount = recyclerViewView.getChildCount();
        } else {
            childCount = getOffset(index);
        }
        ((Bucket) this.store).insert(childCount, hidden);
        if (hidden) {
            hideView(child);
        }

        recyclerViewView.addView(child, childCount);
        RecyclerView.ViewHolder holder = RecyclerViewInternals.getChildViewHolderInt(child);
        RecyclerView.Adapter adapter = recyclerViewView.getAdapter();
        if (adapter != null && holder != null) {
            adapter.onViewAttachedToWindow(holder);
        }

        List arrayList = RecyclerViewInternals.childAttachStateListeners(recyclerViewView);
        if (arrayList != null) {
            // The listeners run from last to first, so a listener that removes itself during the
            // callback does not shift the ones still to be called.
            for (int listenerIndex = arrayList.size() - 1; listenerIndex >= 0; listenerIndex--) {
                ((RecyclerView.OnChildAttachStateChangeListener) RecyclerViewInternals.childAttachStateListeners(recyclerViewView).get(listenerIndex)).onChildViewAttachedToWindow(child);
            }
        }
    }

    /**
     * The entry is looked up under the decimal string of key.hashCode(), so two keys with equal
     * hash codes share one entry. Returns the snapshot's first file, or null when the key is
     * absent or an IOException occurs; the snapshot is always closed.
     */
    @Override
    public File getFile(String key) {
        LruDiskStore.Snapshot snapshot = null;
        File file = null;
        try {
            ((NoOpListener) this.hidden).getClass();
            snapshot = ((LruDiskStore) this.target).getSnapshot(String.valueOf(key.hashCode()));
            if (snapshot != null) {
                file = snapshot.files[0];
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    /**
     * First, under the store's lock, an editor is claimed and the key is journaled as DIRTY. Next,
     * the entry's dirty file is opened. Then the bitmap is compressed into it outside the lock,
     * and the edit is committed or aborted. Returns false without writing while another edit of
     * the same key is open.
     */
    @Override
    public boolean putBitmap(String key, Bitmap bitmap) throws IOException {
        LruDiskStore cache = (LruDiskStore) this.target;
        ((NoOpListener) this.hidden).getClass();
        String cacheKey = String.valueOf(key.hashCode());
        CacheEditor editor;
        synchronized (cache) {
            // A null journalWriter marks a store that has been closed.
            if (cache.journalWriter == null) {
                throw new IllegalStateException("cache is closed");
            }
            LruDiskStore.validateKey(cacheKey);
            CacheEntry entry = (CacheEntry) cache.entries.get(cacheKey);
            if (entry == null) {
                entry = new CacheEntry(cache, cacheKey);
                cache.entries.put(cacheKey, entry);
                editor = new CacheEditor(cache, entry);
            } else if (entry.currentEditor != null) {
                // Another edit of this entry is in progress.
                editor = null;
            } else {
                editor = new CacheEditor(cache, entry);
            }
            if (editor != null) {
                entry.currentEditor = editor;
                cache.journalWriter.write("DIRTY " + cacheKey + "\n");
                cache.journalWriter.flush();
            }
        }
        if (editor == null) {
            return false;
        }

        OutputStream stream;
        LruDiskStore editorCache = (LruDiskStore) editor.cache;
        synchronized (editorCache) {
            CacheEntry entry = (CacheEntry) editor.entry;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                ((boolean[]) editor.written)[0] = true;
            }
            File dirtyFile = entry.getDirtyFile(0);
            FileOutputStream fileStream;
            // If the dirty file cannot be opened, the cache directory is recreated and the open is
            // tried once more. A second failure falls back to NULL_STREAM.
            try {
                fileStream = new FileOutputStream(dirtyFile);
            } catch (FileNotFoundException e) {
                ((LruDiskStore) editor.cache).directory.mkdirs();
                try {
                    fileStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e1) {
                    fileStream = null;
                }
            }
            if (fileStream == null) {
                stream = LruDiskStore.NULL_STREAM;
            } else {
                stream = new FaultHidingOutputStream(editor, fileStream);
            }
        }

        BufferedOutputStream bufferedOutputStream = null;
        boolean ret = false;
        try {
            // Uses a 32768-byte buffer. The stream is closed quietly in finally, even when
            // compress throws.
            bufferedOutputStream = new BufferedOutputStream(stream, 32768);
            ret = bitmap.compress((Bitmap.CompressFormat) this.aux, this.state, bufferedOutputStream);
        } finally {
            OptionRegistry.closeQuietly(bufferedOutputStream);
        }
        // Write errors recorded on the editor discard the entry: the edit completes as failed and
        // the key is removed, yet true is still returned. A failed compress aborts the edit
        // instead.
        if (ret) {
            if (editor.hasErrors) {
                ((LruDiskStore) editor.cache).completeEdit(editor, false);
                ((LruDiskStore) editor.cache).remove(((CacheEntry) editor.entry).key);
            } else {
                ((LruDiskStore) editor.cache).completeEdit(editor, true);
            }
        } else {
            editor.abort();
        }
        return ret;
    }

    /**
     * Closes the store and deletes its directory contents, ignoring IOException. It then reopens
     * with the same directory, reserve directory, size limit and file-count limit read from the
     * closed store.
     */
    @Override
    public void clear() {
        try {
            LruDiskStore cache = (LruDiskStore) this.target;
            cache.close();
            org.apache.commons.io.FileUtils.cleanDirectory(cache.directory);
        } catch (IOException e) {
        }

        try {
            LruDiskStore cache = (LruDiskStore) this.target;
            File directory = cache.directory;
            File reserveDirectory = (File) this.store;
            long maxSize;
            // Like putBitmap, reads the store's fields under the store's own monitor.
            synchronized (cache) {
                maxSize = cache.maxSize;
            }
            LruDiskStore current = (LruDiskStore) this.target;
            int maxFileCount;
            synchronized (current) {
                maxFileCount = current.maxFileCount;
            }
            initialize(directory, reserveDirectory, maxSize, maxFileCount);
        } catch (Exception e) {
            // initialize() may rethrow an IOException without declaring it.
            if (!(e instanceof IOException)) {
                throw e;
            }
        }
    }

    /**
     * Maps the logical index to a raw offset and removes that offset's hidden flag from the
     * Bucket. It then flags the holder with 256, which attachViewToParent clears, and detaches the
     * view from the RecyclerView.
     */
    public void detachViewFromParent(int i) {
        int offset = getOffset(i);
        ((Bucket) this.store).remove(offset);
        EditorController eacController = ((EditorController) this.target);
        RecyclerView recyclerView = (RecyclerView) eacController.target;
        View childAt = recyclerView.getChildAt(offset);
        if (childAt != null) {
            RecyclerView.ViewHolder holder = RecyclerViewInternals.getChildViewHolderInt(childAt);
            if (holder != null) {
                // Detaching a child that is already temporarily detached, and not ignored, is
                // reported, and the detach is skipped.
                if (RecyclerViewInternals.isTmpDetached(holder) && !RecyclerViewInternals.shouldIgnore(holder)) {
                    Logger4.report(new StringBuilder("called detach on an already detached child ").append(holder), RecyclerViewInternals.exceptionLabel(recyclerView));
                    return;
                }
                if (RecyclerViewInternals.verboseLoggingEnabled()) {
                    holder.toString();
                }
                RecyclerViewInternals.addFlags(holder, 256);
            }
        } else if (RecyclerViewInternals.debugAssertionsEnabled()) {
            throw new IllegalArgumentException("No view at offset " + offset + RecyclerViewInternals.exceptionLabel(recyclerView));
        }

        RecyclerViewInternals.detachViewFromParent(recyclerView, offset);
    }

    /**
     * Counts only children that are not hidden. When getOffset yields -1, ViewGroup.getChildAt
     * returns null for that out-of-range index.
     */
    public View getChildAt2(int i) {
        int offset = getOffset(i);
        return ((RecyclerView) ((EditorController) this.target).target).getChildAt(offset);
    }

    /**
     * Uses the raw child position, with hidden children included.
     */
    public View getChildView(int i) {
        EditorController eacController = ((EditorController) this.target);
        return ((RecyclerView) eacController.target).getChildAt(i);
    }

    public int getChildCount2() {
        return ((RecyclerView) ((EditorController) this.target).target).getChildCount();
    }

    /**
     * Returns the child count minus the size of the hidden list; for example, 10 children with 3
     * hidden gives 7.
     */
    public int getHiddenCount() {
        return ((RecyclerView) ((EditorController) this.target).target).getChildCount() - ((ArrayList) this.hidden).size();
    }

    /**
     * Converts a logical index into a raw child position. Each pass moves offset ahead by index
     * minus (offset minus countOnesBefore(offset)). When that difference is 0, it steps past every
     * position where get is true. Trace for index 1, with countOnesBefore giving 1 at offsets 1
     * and 2 and get(2) true: offset 1 gives diff 1, offset 2 gives diff 0, then 2 is skipped and 3
     * is returned. Returns -1 for a negative index or when offset reaches the child count.
     */
    public int getOffset(int index) {
        Bucket holder = (Bucket) this.store;
        if (index < 0) {
            return -1;
        }
        int childCount = ((RecyclerView) ((EditorController) this.target).target).getChildCount();

        int diff;
        for (int offset = index; offset < childCount; offset += diff) {
            diff = index - (offset - holder.countOnesBefore(offset));
            if (diff == 0) {
                while (holder.get(offset)) {
                    ++offset;
                }
                return offset;
            }
        }
        return -1;
    }

    /**
     * Adds the view to the hidden list and saves its accessibility importance for unhideView to
     * restore. It then sets importance 4. While recyclerView.isComputingLayout() is true, that change is deferred
     * by setting pendingImportance and queuing the holder in N0.
     */
    public void hideView(View view) {
        ((ArrayList) this.hidden).add(view);
        EditorController eacController = ((EditorController) this.target);
        RecyclerView.ViewHolder holder = RecyclerViewInternals.getChildViewHolderInt(view);
        if (holder != null) {
            View view2 = holder.itemView;
            RecyclerView recyclerView = (RecyclerView) eacController.target;
            int i = RecyclerViewInternals.getPendingAccessibilityState(holder);
            // A pending importance other than -1 has not yet reached the view, so it is saved
            // instead of the view's current value.
            if (i != -1) {
                RecyclerViewInternals.setWasImportantForAccessibilityBeforeHidden(holder, i);
            } else {
                RecyclerViewInternals.setWasImportantForAccessibilityBeforeHidden(holder, view2.getImportantForAccessibility());
            }

            if (!recyclerView.isComputingLayout()) {
                view2.setImportantForAccessibility(4);
            } else {
                RecyclerViewInternals.setPendingAccessibilityState(holder, 4);
                RecyclerViewInternals.pendingAccessibilityImportanceChange(recyclerView).add(holder);
            }
        }
    }

    /**
     * Opens the store in directory. On IOException it retries in the reserve directory, passing
     * null so the retry cannot fall back again. The original exception is rethrown, unchecked,
     * only if target is still null afterwards; for example, if the reserve opens, nothing is
     * thrown.
     */
    public void initialize(File directory, File reserveDirectory, long maxSize, int maxCountxCount) {
        try {
            this.target = LruDiskStore.open(directory, maxSize, maxCountxCount);
        } catch (IOException e) {
            if (reserveDirectory != null) {
                initialize(reserveDirectory, null, maxSize, maxCountxCount);
            }
            if (((LruDiskStore) this.target) == null) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * True only when state is 2 and both the service and its connection handle are set.
     */
    public boolean isConnected() {
        return this.state == 2 && (RemoteService) this.hidden != null && (ServiceConnection) this.aux != null;
    }

    /**
     * Sends the package name in a Bundle under package_name as transaction 1 and wraps the
     * returned Bundle. When not connected, it logs a warning and returns null. A RemoteException
     * sets state to 0, so isConnected stays false until state becomes 2 again, and the exception
     * is rethrown.
     */
    public BundleResult requestDetails() throws RemoteException {
        if (isConnected()) {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", (String) this.store);

            try {
                BaseProxy service = (RemoteServiceProxy2) (RemoteService) this.hidden;
                Parcel parcel = service.obtainRequest();
                ParcelUtil.writeParcelable(parcel, bundle);
                Parcel reply = service.transactRemote(parcel, 1);
                Bundle returnBundle = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
                // The reply is recycled only after the Bundle has been read from it.
                reply.recycle();
                return new BundleResult(returnBundle, (byte) 24);
            } catch (RemoteException error) {
                RemoteErrors.record();
                this.state = 0;
                throw error;
            }
        }
        Log2.warn("Service not connected. Please start a connection before using the service.");
        return null;
    }

    /**
     * Starts at most one queued request, and does nothing while aux holds a PendingLoad. Otherwise
     * it polls requests, dropping those without a key or whose pool is at maxSize after pruning.
     * The first remaining request becomes the PendingLoad in aux. If the gate flag is on and
     * settings are not ready, the whole queue is discarded instead.
     */
    public void processQueue() {
        synchronized (this) {
            Object flag = FlagKeys.gateFlag;
            if ((Boolean) ConfigHolder.instance.flags.get(flag) && !AppServices.instance.state.store().settings().ready) {
                ((ArrayDeque) this.hidden).clear();
                return;
            }

            boolean idle;
            // Java monitors are reentrant, so taking this lock again while holding it does not
            // block.
            synchronized (this) {
                idle = (PendingLoad) this.aux == null;
            }
            if (idle) {
                while (true) {
                    ArrayDeque arrayDeque = (ArrayDeque) this.hidden;
                    if (arrayDeque.isEmpty()) {
                        break;
                    }

                    QueuedRequest request = (QueuedRequest) arrayDeque.pollFirst();
                    if (request != null) {
                        PoolKey poolKey = request.key;
                        if (poolKey == null) {
                            continue;
                        }
                        ByteHolder byteHolder = (ByteHolder) this.target;
                        synchronized (byteHolder) {
                            RequestPool pool = (RequestPool) ((ConcurrentHashMap) byteHolder.first).get(poolKey);
                            if (pool != null) {
                                PoolConfig poolConfig = (PoolConfig) byteHolder.second;
                                pool.prune();
                                // A request whose pool is full is dropped for good, since
                                // pollFirst has already removed it from the deque.
                                if (pool.items.size() >= poolConfig.maxSize) {
                                    continue;
                                }
                            }
                        }
                    }

                    ByteHolder byteHolder = (ByteHolder) this.target;
                    RequestContext a85ServiceHelper = (RequestContext) this.store;
                    PendingLoad pendingLoad = new PendingLoad(byteHolder, a85ServiceHelper, request);
                    // While aux is non-null, later calls leave the queue alone instead of starting
                    // a second load.
                    this.aux = pendingLoad;

                    QueueLoadCallback callback = new QueueLoadCallback((byte) 6, this, request, false);

                    synchronized (pendingLoad) {
                        // The pass-through transform and its listener both run on the request's
                        // executor. Registration happens under the PendingLoad's monitor.
                        ListenableFuture future = FutureOps.transform(pendingLoad.source, Transforms.passThrough, request.executor);
                        Executor executor = request.executor;
                        future.addListener(new FutureListener(future, callback, (byte) 0), executor);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Only kind 0 has a custom form: the Bucket followed by the size of the hidden list.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return ((Bucket) this.store).toString() + ", hidden list:" + ((ArrayList) this.hidden).size();
            default:
                return super.toString();
        }
    }

    /**
     * Acts only when the view was in the hidden list. It restores the importance saved by
     * hideView, deferring through N0 while S() is true, and then resets savedImportance to 0.
     */
    public void unhideView(View view) {
        if (((ArrayList) this.hidden).remove(view)) {
            EditorController eacController = ((EditorController) this.target);
            RecyclerView.ViewHolder holdView = RecyclerViewInternals.getChildViewHolderInt(view);
            if (holdView != null) {
                RecyclerView recyclerView = (RecyclerView) eacController.target;
                int i = RecyclerViewInternals.getWasImportantForAccessibilityBeforeHidden(holdView);

                if (!recyclerView.isComputingLayout()) {
                    holdView.itemView.setImportantForAccessibility(i);
                } else {
                    RecyclerViewInternals.setPendingAccessibilityState(holdView, i);
                    RecyclerViewInternals.pendingAccessibilityImportanceChange(recyclerView).add(holdView);
                }
                RecyclerViewInternals.setWasImportantForAccessibilityBeforeHidden(holdView, 0);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the checked exception passes through with its original type.
        // The declared return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
