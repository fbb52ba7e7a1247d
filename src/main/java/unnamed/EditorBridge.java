/*
 * Adapts one held object to many callback interfaces: each method casts the shared target field to
 * the one type it expects and forwards the work to it, so an instance can only answer the
 * callbacks that match its target, and any other call fails with a ClassCastException. The methods
 * form separate groups that share nothing but target: timed waits for signal strings from a
 * collector, timeline editing on an editor activity (seek, drag, trim), list selection and
 * action-mode handling, routing a requested audio tool once a project loads, binder and
 * length-delimited message writing, and an in-place bitwise mix of a large word state. The timed
 * waits always stop their stopwatch and finish their tracker, and the drag and trim edits keep a
 * snapshot of the clip so that a committed change is applied against the clip's original values.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import android.app.Application;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.admob.ads.editor.AudioExportPresets;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.videoeditor.EditorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EditorBridge implements BillingClientStateListener, ActionCallback2, Presenter, FileSource, TimelineListener, ActionMode.Callback,
        AccessibilityViewCommand, Toolbar.OnMenuItemClickListener, EventListener, ScrollController, Registrar, BlockTransform,
        MessageHandler2, RecyclerHelper.OnItemClickListener, RecyclerHelper.OnItemLongClickListener {
    public static final Object LOCK = new Object();
    /**
     * The single delegate for every callback. It is set once by a constructor and is only
     * reassigned to null in create.
     */
    public Object target;
    public static EditorBridge instance;

    /**
     * A kind of 13 leaves target null. Every other value installs a node provider that is built
     * with this bridge.
     */
    public EditorBridge(byte kind) {
        switch (kind) {
            case 13:
                target = null;
                return;
            default:
                // The compat provider picks the platform provider for the SDK (API 26 and later
                // get the one that also answers extra-data requests) and forwards to this bridge.
                target = new AccessibilityNodeProviderCompat() {
                    @Override
                    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
                        return createViewHolder(virtualViewId);
                    }

                    @Override
                    public AccessibilityNodeInfoCompat findFocus(int focus) {
                        return createItemView(focus);
                    }

                    @Override
                    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                        return handleCommand(virtualViewId, action, arguments);
                    }
                };
                return;
        }
    }

    /**
     * Builds a bridge whose target is null and, when the connectivity service is available,
     * registers a default network callback that is tied to that bridge.
     */
    public static EditorBridge create(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        EditorBridge bridge = new EditorBridge();
        if (manager != null) {
            NetworkStateCallback callback = new NetworkStateCallback(bridge, (byte) 2);
            try {
                // registerDefaultNetworkCallback can throw a RuntimeException, for example a
                // SecurityException when the network-state permission is missing. The failure is
                // caught here so that create still returns a bridge.
                manager.registerDefaultNetworkCallback(callback);
            } catch (RuntimeException e) {
                synchronized (EditorBridge.class) {
                    // On failure the bridge's target is set to null while holding the lock on the
                    // class.
                    bridge.target = null;
                }
            }
        }
        // The bridge is returned whether or not registration succeeded. A null manager skips
        // registration entirely.
        return bridge;
    }

    public void onStateChanged(AdEvent change) {
        // Only code 0 reaches onSuccess, and every other code is ignored.
        if (change.code == 0) ((app.concurrent.FutureCallback) target).onSuccess();
    }

    @Override
    public float getScrollOffset() {
        RecyclerView recyclerView = (RecyclerView) target;
        // The first check on G that holds picks which field is returned, negated. When neither
        // check holds, the offset is 0.
        if (recyclerView.getLayoutManager().canScrollVertically()) return -android.view.ViewConfiguration.get(recyclerView.getContext()).getScaledVerticalScrollFactor();
        else if (recyclerView.getLayoutManager().canScrollHorizontally()) return -android.view.ViewConfiguration.get(recyclerView.getContext()).getScaledHorizontalScrollFactor();
        else return 0;
    }

    @Override
    public boolean onScroll(float f) {
        RecyclerView recyclerView = (RecyclerView) target;
        int offsetX = 0;
        int offsetY = 0;
        // Only one axis receives the amount, and the first check on G takes priority. The cast
        // truncates toward zero, so 0.7 or -0.7 becomes 0 and the method returns false without
        // touching the view.
        if (recyclerView.getLayoutManager().canScrollVertically()) offsetY = (int) f;
        else if (recyclerView.getLayoutManager().canScrollHorizontally()) offsetX = (int) f;
        if (offsetX != 0 || offsetY != 0) {
            recyclerView.stopScroll();
            // The outcome of L for this offset pair, with 0 and Integer.MAX_VALUE as the last two
            // arguments, is returned as the scroll result.
            return recyclerView.fling(offsetX, offsetY);
        }
        return false;
    }

    /**
     * Runs a context-based signal task on the collector's executor and waits for its string within
     * a time limit. Each failure maps to a fixed string, so the caller always gets a value unless
     * an unexpected throwable escapes.
     */
    public String getDuration(Context context) {
        SignalCollector collector = (SignalCollector) target;
        TaskTracker tracker = collector.taskTracker;
        boolean canCancel = collector.cancelOnTimeout;
        ExecutorHolder timers = collector.timers;
        // The fetch time is read once, so the freshness test and the fallback cache read below use
        // the same stamp.
        long cachedValue = collector.lastFetchTime;
        // the cached signal may be served when it is still fresh enough
        boolean timeout = collector.useCache
                && System.currentTimeMillis() - cachedValue <= collector.cacheLifetimeMs;
        // Timer 3 measures this call. Timer 5 in resolveText is the sibling measurement.
        StopWatch sw = timers.startTimer(3);
        ExecutorSource source = collector.executorSource;
        // When cancelOnTimeout is set, the executor is wrapped by TaskUtils.cancellable, and only
        // in that case is a timed-out future cancelled below.
        PendingResult future = TaskUtils.transform(
                canCancel ? TaskUtils.cancellable(source.getExecutor()) : source.getExecutor(),
                new ContextSignalTask(collector, context, (byte) 15), NoOpHandler.INSTANCE);
        String result;
        try {
            // The stopwatch starts after the task is submitted, so it measures the wait rather
            // than the setup.
            sw.start();
            // Example: with useCache true, cacheLifetimeMs 600, lastFetchTime 1000 and the clock
            // at 1500, the age of 500 is within the lifetime, so the wait uses cachedTimeoutMs and
            // a timeout falls back to the cache. At 1700 the age of 700 is too old, so timeoutMs
            // applies and a timeout becomes an error.
            result = (String) future.get(timeout ? collector.cachedTimeoutMs : collector.timeoutMs,
                    TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            if (canCancel) future.cancel(false);
            if (timeout) {
                // While the cache is still fresh, a timeout is answered from the cache, keyed by
                // the captured fetch time, instead of being reported.
                result = ((SignalCache) collector.cacheProvider.get()).read(cachedValue);
            } else {
                // Without a usable cache, the timeout is reported under code 56 and the string
                // form of 17 is returned.
                timers.reportError(56);
                result = Integer.toString(17);
            }
        } catch (ExecutionException e) {
            // The task's own exception is recorded when it has one, otherwise the wrapper is
            // recorded. Either way the result is the string form of 3.
            Throwable cause = e.getCause();
            sw.fail(cause != null ? cause : e);
            result = Integer.toString(3);
        } catch (InterruptedException e) {
            // The interrupt flag is set again because catching InterruptedException clears it. The
            // result is then an empty string.
            Thread.currentThread()
                    .interrupt();
            sw.fail(e);
            result = "";
        } catch (Throwable th) {
            // Any other throwable is recorded and rethrown unchanged.
            sw.fail(th);
            throw th;
        } finally {
            // This block runs on every path, including the rethrow, so each call stops its
            // stopwatch and finishes the tracker exactly once.
            sw.stop();
            tracker.finish();
        }
        return result;
    }

    /**
     * Uses the same timed wait as getDuration, but for a task built from the view and the given
     * string, under timer 5 and with no cache. A timeout therefore always reports code 58 and
     * returns the string form of 17.
     */
    public String resolveText(Context context, String str, View view) {
        SignalCollector collector = (SignalCollector) target;
        TaskTracker tracker = collector.taskTracker;
        ExecutorHolder timers = collector.timers;
        StopWatch sw = timers.startTimer(5);
        boolean canCancel = collector.cancelOnTimeout;
        ExecutorSource source = collector.executorSource;
        PendingResult future = TaskUtils.transform(
                canCancel ? TaskUtils.cancellable(source.getExecutor()) : source.getExecutor(),
                new ViewSignalTask((byte) 8, collector, context, view, str), NoOpHandler.INSTANCE);
        String result;
        try {
            sw.start();
            result = (String) future.get(collector.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            if (canCancel) future.cancel(false);
            timers.reportError(58);
            result = Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            sw.fail(cause != null ? cause : e);
            result = Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread()
                    .interrupt();
            sw.fail(e);
            result = "";
        } catch (Throwable th) {
            sw.fail(th);
            throw th;
        } finally {
            sw.stop();
            tracker.finish();
        }
        return result;
    }

    /**
     * A false flag marks one step of an ongoing seek. A true flag either ends that seek or, when
     * none is in progress, performs a one-off jump.
     */
    public void seekTo(long temp, boolean voiceOver) {
        EditorActivity editor = (EditorActivity) target;
        // The flag is read before anything changes it, so the first step of a seek can be told
        // apart from the later ones.
        boolean seeking = editor.scrubbing;
        if (!voiceOver) {
            // Playback is paused only on the first step and only while it is playing. Later steps
            // find seeking already true and skip this check.
            if (!seeking && Boolean.TRUE
                    .equals(editor.viewModel.engine.playingState.getValue())) {
                editor.viewModel.pausePreview();
            }
            editor.scrubbing = true;
            editor.viewModel.scrubTo(temp, false);
            return;
        }
        // Ending an ongoing seek clears the flag and sends a final preview with true, rather than
        // calling seek.
        if (seeking) {
            editor.scrubbing = false;
            editor.viewModel.scrubTo(temp, true);
            return;
        }
        // A true flag with no seek in progress is a single jump: pause first, then seek.
        editor.viewModel.pausePreview();
        editor.viewModel.seekPreview(temp);
    }

    @Override
    public void onItemClicked(int position) {
        // With an action mode open, a tap flips that position in the adapter's selection.
        // Otherwise the tap runs an action on just that one item.
        SpectrumListFragment fragment = (SpectrumListFragment) target;
        VideoListAdapter adapter = fragment.adapter;
        // Taps that arrive before the adapter exists are dropped.
        if (adapter == null) return ;
        if (fragment.viewModel.selectionMode != null) {
            SparseBooleanArray array = adapter.selection;
            // Unselecting deletes the key rather than storing false, so this method leaves only
            // true entries in the array. As a result, its size counts the selected positions.
            if (array.get(position, false)) array.delete(position);
            else array.put(position, true);
            adapter.notifyItemChanged(position);
            return ;
        }
        ArrayList<MediaItem2> list = new ArrayList<>();
        // The item is read through fragment.adapter again, which is the same adapter that was
        // checked for null above.
        list.add((MediaItem2) fragment.adapter.items.get(position));
        // The action id depends on listType: 1 gives R.id.selectFolder and any other value gives
        // R.id.localSort. No completion listener is passed.
        FileUtils.handleMenuItem(fragment.getActivity(), list,
                fragment.sortMode == 1 ? R.id.selectFolder : R.id.localSort, null);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionSession, Menu menu) {
        return false;
    }

    @Override
    public void scrollToEnd() {
        ((RecyclerView) target).stopScroll();
    }

    /**
     * Stores the object that the callbacks later cast. Its runtime type decides which callbacks
     * can run without a ClassCastException.
     */
    public EditorBridge(Object target) {
        this.target = target;
    }

    /**
     * A long press on a row of a file list (the songs folders, the video folders and a folder's
     * videos) starts its selection mode when none is open, then flips that row's selection. The
     * video lists start their mode as their fragments restore it.
     */
    @Override
    public boolean onItemLongClicked(int position) {
        if (target instanceof SpectrumListFragment) {
            SpectrumListFragment videos = (SpectrumListFragment) target;
            if (videos.viewModel.selectionMode == null) {
                videos.viewModel.selectionMode = ((androidx.appcompat.app.AppCompatActivity) videos.getActivity()).startSupportActionMode(videos.resultCallback);
                ImageUtils.applyWindowBackground(videos.getActivity());
            }
            onItemClicked(position);
            return true;
        }
        if (target instanceof FileListFragment) {
            FileListFragment folders = (FileListFragment) target;
            if (folders.viewModel.selectionMode == null) {
                folders.viewModel.selectionMode = ((androidx.appcompat.app.AppCompatActivity) folders.getActivity()).startSupportActionMode(folders.permissionCallback);
                ImageUtils.applyWindowBackground(folders.getActivity());
            }
            new DelegatingHandler(folders, (byte) 11).onItemSelected(position);
            return true;
        }
        AudioFileListFragment fragment = (AudioFileListFragment) target;
        if (fragment.viewModel.callback == null) {
            fragment.viewModel.callback = ((androidx.appcompat.app.AppCompatActivity) fragment.getActivity())
                    .startSupportActionMode(fragment.backCallback);
        }
        fragment.toggleSelection(position);
        fragment.adapter.notifyItemChanged(position);
        return true;
    }

    /**
     * Leaves target null, which is the state that create starts from.
     */
    public EditorBridge() {
    }

    /**
     * Once the billing connection of a PurchaseManager target is set up, its purchases are
     * queried; a failed setup queries nothing.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == 0) {
            ((PurchaseManager) this.target).queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    // Mixes the shared state words in place; the byte arrays are not read.
    @Override
    public void permuteBlocks(byte[] first, byte[] second) {
        // Java gives & a higher precedence than ^, and ^ a higher precedence than |. So tmp12 ^
        // tmp11 | word23 below means (tmp12 ^ tmp11) | word23, and a ^ b & c means a ^ (b & c).
        // Changing any grouping changes the result.
        HashState state = (HashState) target;
        // Words are copied into locals before any field is rewritten, so expressions that use the
        // locals see the values from the start of the call. Later direct reads of state fields,
        // such as word68, word70 or word128, see whatever this pass has written by then, so
        // reordering the statements changes the output.
        int tmp0 = state.word133;
        int tmp1 = state.word135 ^ tmp0 ^ state.word119;
        int word44 = state.word44;
        int tmp2 = ~tmp1 & word44;
        int tmp3 = state.word91;
        int tmp4 = state.word99;
        int tmp5 = ~tmp4 & tmp3;
        int word58 = state.word58;
        int tmp6 = word58 ^ tmp5;
        int tmp21 = state.word46;
        int tmp7 = tmp21 ^ tmp3;
        int tmp8 = tmp3 & tmp21;
        int word23 = state.word23;
        int tmp9 = ~word23;
        int tmp10 = tmp3 & tmp9;
        int tmp11 = ~state.word73 & tmp3;
        int tmp12 = state.word83;
        int tmp13 = tmp12 ^ tmp11 | word23;
        int tmp14 = state.word80 & tmp3;
        int word36 = state.word36;
        int tmp15 = word36 ^ tmp14;
        int tmp16 = tmp14 ^ state.word112;
        int tmp17 = ~tmp12;
        int word79 = state.word79;
        int tmp18 = word58 ^ tmp3 & word79;
        int tmp19 = tmp3 & tmp17;
        int tmp20 = tmp12 ^ tmp19;
        int tmp22 = word23 & tmp20 & word44;
        int tmp23 = word79 ^ tmp3 & tmp12;
        int tmp24 = ~tmp20 & word23;
        int tmp25 = word36 ^ state.word136 & tmp3;
        int word11 = state.word11;
        int tmp26 = ~word11;
        int word49 = state.word49;
        int word40 = state.word40;
        int tmp27 = word49 ^ tmp25 & tmp26 ^ tmp16 & tmp17;
        int tmp28 = tmp27 | word40;
        int tmp29 = word40 & tmp27;
        int tmp30 = state.word129;
        int tmp31 = tmp3 & ~tmp30;
        int word19 = state.word19;
        int tmp32 = word11 | word19 ^ tmp31;
        int tmp33 = tmp23 ^ (word79 ^ tmp3) & tmp9;
        int word6 = state.word6;
        int tmp34 = ~(tmp10 ^ tmp6 ^ tmp33 & word44) & word6;
        int tmp35 = word44 & ~tmp33;
        int word4 = state.word4;
        int tmp36 = word4 ^ tmp31;
        int tmp37 = state.word146;
        int tmp38 = (tmp18 & tmp9 ^ (tmp3 & ~tmp21 ^ tmp37) ^ tmp2) & word6 ^ (tmp7 ^ tmp24 ^ tmp22) ^ state.word3;
        // Each new word is stored as soon as it is computed, and its local, here tmp38, carries
        // the new value into the later expressions.
        state.word3 = tmp38;
        int tmp39 = word44 & (tmp3 & ~tmp0 ^ tmp4 ^ state.word131);
        int word39 = state.word39;
        int tmp40 = tmp3 & word39;
        int tmp41 = word39 ^ tmp40;
        int tmp42 = word44 & ~(word23 | tmp4 ^ tmp19);
        int word71 = state.word71;
        int tmp43 = tmp15 ^ (word11 | tmp41);
        int tmp44 = ~((state.word127 ^ (tmp11 ^ word71)) & word44 ^ (tmp8 ^ tmp13)) & word6
                ^ ((tmp12 ^ tmp5) & tmp9 ^ tmp7 ^ tmp39) ^ state.word16;
        state.word16 = tmp44;
        int word1 = state.word1;
        int tmp45 = ~word1;
        int tmp46 = tmp44 & tmp45;
        int tmp47 = word1 ^ tmp46;
        int tmp48 = state.word74 ^ tmp31 ^ tmp32;
        int tmp49 = (tmp30 ^ tmp3 & ~word49 ^ state.word113) & tmp17 ^ tmp48;
        // The compound assignment XORs the old word20 with the expression and also hands the new
        // value to tmp50.
        int tmp50 = state.word20 ^= tmp37 ^ tmp3 ^ word23 ^ tmp35 ^ tmp34;
        int tmp51 = tmp36 ^ (word11 | tmp40) ^ (tmp12 | tmp41 ^ word11 & ~(word4 ^ tmp40));
        int tmp52 = state.word90 ^ (tmp51 ^ tmp29);
        state.word90 = tmp52;
        int tmp53 = tmp51 ^ tmp28 ^ state.word102;
        state.word102 = tmp53;
        int word25 = state.word25;
        int tmp54 = tmp43 ^ (tmp12 | tmp40 ^ (word19 ^ tmp40) & tmp26);
        int tmp55 = word25 ^ (tmp54 ^ (tmp49 | word40));
        state.word25 = tmp55;
        int tmp56 = tmp54 ^ word40 & tmp49 ^ state.word52;
        state.word52 = tmp56;
        int tmp57 = state.word5 = (word71 ^ tmp3 & ~word71) & word23 ^ tmp6 ^ state.word77
                ^ ~(tmp9 & (tmp3 & word71 ^ word71) ^ tmp42) & word6 ^ state.word5;
        int word64 = state.word64;
        int tmp58 = state.word96;
        int tmp59 = word64 & ~tmp58 ^ state.word26 ^ state.word0;
        int tmp60 = state.word101;
        int tmp61 = ~tmp59;
        int tmp62 = tmp60 & tmp61;
        int tmp63 = tmp60 ^ tmp62;
        int word30 = state.word30;
        int tmp64 = state.word123;
        int tmp66 = tmp64 ^ word30 & tmp61;
        int tmp67 = state.word85;
        int tmp68 = tmp67 | tmp66;
        int tmp69 = state.word106 | tmp59;
        int tmp70 = state.word109;
        int tmp71 = ~(tmp70 ^ tmp69) & tmp67;
        int tmp72 = state.word138;
        int tmp73 = tmp60 ^ tmp72 & tmp61 | tmp67;
        int tmp74 = tmp59 | tmp72;
        int word28 = state.word28;
        int tmp75 = word28 ^ tmp74;
        int tmp76 = tmp59 | tmp64;
        int tmp77 = tmp67 | tmp60 ^ tmp76;
        int tmp78 = tmp59 | word30;
        int word57 = state.word57;
        int tmp79 = tmp72 ^ tmp76;
        int tmp80 = tmp72 ^ tmp62;
        int tmp81 = tmp59 | word28;
        int tmp82 = ~tmp67;
        int tmp83 = state.word93;
        int tmp84 = tmp83 & (tmp63 ^ tmp67 & ~(word28 ^ tmp81));
        int tmp85 = tmp72 ^ tmp59;
        int word50 = state.word50;
        int tmp86 = tmp64 ^ state.word114 & tmp61;
        int tmp87 = tmp83 & (tmp63 ^ (tmp74 | tmp67));
        int tmp88 = tmp66 ^ ~(word57 ^ tmp78) & tmp67 ^ tmp83 & ~(tmp85 ^ tmp67 & (tmp60 ^ tmp78))
                ^ ~(tmp85 ^ tmp68 ^ tmp83 & (tmp85 ^ tmp73)) & word50 ^ state.word10;
        state.word10 = tmp88;
        int tmp89 = tmp59 | tmp60;
        int tmp90 = word28 ^ tmp89;
        int tmp91 = tmp83 & ~(tmp80 ^ tmp67 & ~tmp86);
        int word68 = state.word68;
        int tmp92 = state.word62 ^ word68 & tmp59;
        int tmp93 = state.word87;
        int tmp94 = ~tmp93;
        int tmp95 = state.word8 = tmp85 ^ tmp67 & tmp89 ^ tmp83 & (tmp75 ^ tmp78 & tmp82)
                ^ ~(tmp89 ^ tmp77 ^ tmp84) & word50 ^ state.word8;
        int tmp96 = state.word32 & tmp59;
        int tmp97 = tmp93 | state.word54 ^ tmp96;
        int tmp98 = tmp59 & state.word147;
        int tmp99 = ~(state.word70 ^ tmp98 ^ tmp92 & tmp94) & word50;
        int tmp100 = state.word15 & tmp59;
        int word35 = state.word35;
        int tmp101 = word35 ^ tmp100;
        int tmp102 = ~(tmp101 ^ (tmp93 | tmp101)) & word50;
        int word66 = state.word66;
        int tmp103 = tmp86 ^ tmp67 & (word57 & tmp61);
        int tmp104 = word66 & tmp61 ^ word68;
        int tmp105 = state.word139 & tmp59;
        int word38 = state.word38;
        int tmp106 = word38 ^ tmp105;
        int tmp107 = tmp93 | state.word41 ^ tmp59 & ~word68;
        int tmp108 = tmp83 & (tmp70 ^ tmp76 ^ state.word61);
        int word51 = state.word51;
        int tmp109 = tmp93 | state.word45 ^ tmp59 & ~word51;
        int tmp110 = tmp90 ^ tmp79 & tmp82 ^ tmp91 ^ ~(tmp80 ^ (tmp72 ^ tmp70 & tmp61) & tmp82 ^ tmp87) & word50
                ^ state.word42;
        state.word42 = tmp110;
        int tmp111 = tmp52 | tmp110;
        int tmp112 = tmp52 & ~tmp110;
        int tmp113 = tmp110 & tmp52;
        int tmp114 = ~tmp52;
        int tmp115 = ~tmp113;
        int tmp116 = tmp52 & tmp115;
        int tmp117 = tmp110 ^ tmp52;
        int tmp118 = state.word48 ^ tmp59 ^ tmp109 ^ tmp102 ^ tmp58;
        state.word70 = tmp118;
        int tmp119 = tmp93 | state.word78 & tmp59;
        int tmp120 = state.word141 & tmp59;
        int tmp121 = tmp106 ^ tmp107 ^ word50 & (state.word144 ^ tmp120 ^ tmp97) ^ state.word12;
        state.word12 = tmp121;
        // Three words are derived from tmp57 and tmp121. Example: with tmp57 = 1100 and tmp121 =
        // 1010 in binary, word36 = 0100 (AND-NOT), word68 and word141 = 1110 (OR), and word144 =
        // 0110 (XOR).
        state.word36 = tmp57 & ~tmp121;
        // The chained assignment stores the same OR in both word68 and word141.
        state.word141 = state.word68 = tmp121 | tmp57;
        state.word144 = tmp57 ^ tmp121;
        int tmp122 = state.word86;
        int tmp123 = word51 ^ tmp59 & ~word38 ^ tmp119;
        int tmp124 = tmp122 ^ ((tmp104 ^ (word35 ^ tmp96) & tmp94) & ~word50 ^ tmp123);
        state.word86 = tmp124;
        state.word32 = tmp56 | tmp124;
        int tmp125 = tmp123 ^ tmp99 ^ state.word82;
        state.word82 = tmp125;
        int tmp126 = ~tmp125;
        int tmp127 = tmp52 & tmp126;
        int tmp128 = tmp125 | tmp52;
        int tmp129 = tmp125 | tmp116;
        int tmp130 = tmp52 ^ tmp129;
        int tmp131 = tmp75 ^ tmp71 ^ tmp108 ^ word50 & ~(tmp103 ^ tmp83 & ~(tmp89 ^ tmp67 & ~tmp81)) ^ state.word47;
        state.word47 = tmp131;
        int tmp132 = state.word148 | tmp58;
        int tmp133 = state.word111 ^ tmp132 ^ state.word13;
        int tmp134 = state.word130 | tmp133;
        int tmp135 = state.word69 ^ tmp134 ^ state.word104;
        state.word104 = tmp135;
        int tmp136 = tmp135 & tmp115;
        int tmp137 = state.word67 | tmp133;
        int tmp138 = state.word31 = state.word33 ^ tmp137 ^ state.word31;
        int tmp139 = state.word116 | tmp133;
        int tmp140 = state.word63 ^ tmp139 ^ state.word88;
        state.word88 = tmp140;
        int tmp141 = tmp140 ^ word1;
        int tmp142 = tmp140 & tmp118;
        int tmp143 = tmp140 & tmp45;
        int tmp144 = tmp44 & tmp143;
        int tmp145 = word1 | tmp143;
        int tmp146 = tmp46 ^ tmp145;
        int tmp147 = tmp140 | word1;
        int tmp148 = ~tmp140;
        int tmp149 = tmp44 & tmp148;
        int tmp150 = ~tmp118;
        int tmp151 = tmp118 ^ tmp140 & tmp150;
        int tmp152 = word1 & tmp148;
        int tmp153 = tmp44 & ~(word1 & ~tmp152);
        int tmp154 = word1 ^ tmp153;
        int tmp155 = tmp152 ^ tmp44;
        int tmp156 = tmp44 & tmp152;
        int tmp157 = tmp140 & word1;
        int tmp158 = tmp44 & tmp157;
        int tmp159 = tmp157 ^ tmp44;
        int tmp160 = tmp44 & tmp140;
        int tmp161 = tmp118 ^ tmp142;
        int tmp162 = ~tmp53;
        int tmp163 = state.word145 & ~tmp133;
        int tmp164 = state.word126 ^ tmp163 ^ state.word84;
        state.word84 = tmp164;
        int tmp165 = ~tmp164;
        int tmp166 = tmp55 & tmp165;
        int tmp167 = tmp58 | state.word29;
        int tmp168 = state.word24 ^ tmp167 ^ state.word17;
        int tmp169 = state.word89;
        int tmp170 = ~tmp169;
        int word34 = state.word34;
        int tmp171 = tmp168 & tmp170;
        int tmp172 = word34 ^ tmp171;
        int tmp173 = state.word125;
        int word2 = state.word2;
        int word9 = state.word9;
        int tmp174 = word9 | ~(tmp168 & tmp173) & word2 ^ tmp173;
        int tmp175 = tmp168 & state.word149;
        int tmp176 = state.word128;
        int tmp177 = word2 & ~(tmp176 ^ tmp175);
        int tmp178 = state.word121;
        int tmp179 = tmp168 & ~tmp176;
        int tmp180 = tmp176 ^ tmp168 & tmp176;
        int tmp181 = word2 & ~(tmp178 ^ tmp179);
        int word76 = state.word76;
        int tmp182 = tmp143 ^ tmp144;
        int tmp183 = tmp147 ^ tmp144;
        int tmp184 = tmp145 ^ tmp149;
        int tmp185 = tmp141 ^ tmp156;
        int tmp186 = tmp141 ^ tmp158;
        int tmp187 = tmp157 ^ tmp149;
        int tmp188 = tmp140 ^ tmp160;
        int tmp189 = tmp180 ^ word76;
        int tmp190 = tmp168 ^ word2 & tmp180;
        int word56 = state.word56;
        int tmp191 = ~word9;
        int tmp192 = tmp168 & ~word56;
        int word75 = state.word75;
        int tmp193 = word75 ^ tmp192 ^ tmp181 ^ state.word118;
        int tmp194 = state.word81;
        int tmp195 = ~tmp194;
        int tmp196 = tmp168 & ~word34;
        int tmp197 = word9 | word2 & (tmp176 ^ tmp196);
        int tmp198 = tmp173 ^ tmp168 ^ tmp177 ^ state.word137 ^ tmp193 & tmp195 ^ state.word100;
        state.word100 = tmp198;
        state.word118 = tmp198 & tmp165;
        int tmp199 = tmp194 | (tmp196 ^ state.word53) & tmp191 ^ tmp179;
        int tmp200 = word75 ^ tmp168 & word75 ^ state.word60;
        int tmp201 = tmp176 ^ tmp168 & tmp169;
        int tmp202 = state.word22 ^ (tmp172 ^ word2 & (tmp176 ^ tmp179) ^ (word2 | tmp201) & tmp191
                ^ (tmp194 | word2 & ~(word56 ^ tmp192) ^ tmp189 & tmp191));
        state.word22 = tmp202;
        int tmp203 = tmp202 | tmp155;
        int tmp204 = ~tmp202;
        int tmp205 = tmp155 ^ (tmp202 | tmp182);
        int tmp206 = tmp56 | tmp186 ^ (tmp202 | tmp183) ^ tmp95 & (tmp141 ^ tmp187 & tmp204);
        int tmp207 = tmp95 & (tmp159 ^ tmp155 & tmp204);
        int tmp208 = tmp95 & (tmp143 ^ tmp155 & tmp202);
        int tmp209 = tmp146 ^ (tmp202 | tmp154);
        int tmp210 = tmp47 ^ tmp184 & tmp204 ^ tmp95 & ~(tmp202 & ~tmp145)
                ^ (tmp56 | tmp158 ^ tmp95 & (tmp140 ^ tmp188 & tmp204)) ^ state.word95;
        state.word95 = tmp210;
        int tmp211 = tmp111 & tmp114;
        int tmp212 = tmp125 | tmp113;
        int tmp213 = tmp152 ^ tmp153;
        int tmp214 = tmp125 | tmp110;
        int tmp215 = tmp117 ^ tmp111 & tmp126;
        int tmp216 = tmp117 ^ tmp117 & tmp126;
        int tmp217 = tmp211 ^ tmp127;
        int tmp218 = tmp110 ^ (tmp125 | tmp211);
        int tmp219 = tmp110 ^ tmp128;
        int tmp220 = tmp117 ^ tmp127;
        int tmp221 = tmp110 ^ tmp127;
        int tmp222 = tmp117 ^ tmp110 & tmp126;
        int tmp223 = tmp111 ^ tmp212;
        int tmp224 = tmp205 ^ tmp95 & ~(tmp143 ^ tmp145 & tmp204);
        int tmp225 = tmp224 ^ tmp206 ^ tmp67;
        state.word85 = tmp225;
        int tmp226 = tmp224 ^ (tmp209 ^ tmp95 & (tmp146 ^ tmp160 & tmp204)) & tmp56 ^ tmp194;
        state.word71 = tmp226;
        int tmp227 = ~tmp56;
        // The final XOR uses the local word11 captured at the start of the pass, not a value
        // written during it.
        state.word11 = tmp185 ^ tmp203 ^ tmp207 ^ (tmp154 ^ tmp213 & tmp204 ^ tmp208) & tmp227 ^ word11;
        int tmp228 = word2 & ~(tmp168 & ~tmp173) ^ state.word142 ^ tmp197 ^ (tmp190 ^ tmp200 & tmp191) & tmp195
                ^ state.word94;
        state.word94 = tmp228;
        int tmp229 = state.word60 = tmp228 & tmp124;
        int tmp230 = tmp228 & tmp50;
        state.word125 = tmp228 ^ tmp131;
        int tmp231 = tmp131 | tmp228;
        int tmp232 = ~tmp228 & tmp131;
        int tmp233 = tmp50 & tmp232;
        int tmp234 = ~tmp232 & tmp131;
        int tmp235 = tmp228 & ~tmp131;
        state.word30 = tmp235;
        int tmp236 = tmp131 | tmp235;
        int tmp237 = tmp50 & tmp236;
        int tmp238 = tmp228 & ~tmp124;
        state.word54 = tmp138 | tmp229 ^ tmp238 & tmp227;
        state.word131 = tmp238;
        int tmp239 = state.word69 = tmp228 & tmp131;
        int tmp240 = state.word98 ^ (tmp201 ^ word2 & (tmp169 ^ tmp171) ^ tmp174 ^ tmp199);
        state.word98 = tmp240;
        int tmp241 = ~tmp240;
        int tmp242 = tmp221 ^ tmp215 & tmp241 ^ tmp135 & ~(tmp218 ^ ~tmp221 & tmp240)
                ^ tmp57 & ~(tmp211 ^ tmp240 & tmp223 ^ tmp135 & (tmp216 ^ ~tmp117 & tmp240)) ^ word6;
        state.word6 = tmp242;
        int tmp243 = tmp220 | tmp240;
        state.word19 = tmp57 & ~(tmp135 & ~(tmp52 ^ tmp240 & ~tmp222) ^ tmp240 & ~tmp219)
                ^ (tmp214 & tmp241 ^ tmp222 ^ tmp135 & (tmp221 ^ tmp243)) ^ word19;
        int tmp244 = tmp116 ^ tmp125;
        int tmp245 = tmp113 ^ tmp212;
        int tmp246 = tmp240 & ~(tmp113 ^ tmp113 & tmp126) ^ tmp244 ^ tmp135 & (tmp130 ^ tmp240 & tmp110)
                ^ tmp57 & ((tmp240 | tmp217) ^ tmp135 & ~(tmp245 ^ tmp243)) ^ tmp60;
        state.word101 = tmp246;
        int tmp247 = tmp57 & (tmp244 ^ tmp240 & (tmp112 & tmp126) ^ tmp135 & ~(tmp129 ^ tmp240 & tmp216))
                ^ (tmp117 ^ tmp240 & ~tmp245 ^ tmp136) ^ word34;
        state.word34 = tmp247;
        int tmp248 = state.word114 = tmp247 & tmp226;
        int tmp249 = state.word39 = tmp210 | tmp247;
        int tmp250 = tmp246 & tmp225;
        int tmp251 = ~tmp247;
        state.word109 = tmp249 & tmp251;
        state.word139 = tmp247 ^ tmp226;
        state.word35 = ~tmp210 & tmp247;
        // The inner assignment runs first: word45 gets tmp247 & tmp210, and word41 then keeps the
        // bits of tmp247 that are not in tmp210. Example: tmp247 = 1010 and tmp210 = 0110 give
        // word45 = 0010 and word41 = 1000.
        state.word41 = ~(state.word45 = tmp247 & tmp210) & tmp247;
        int tmp252 = state.word26 = tmp210 ^ tmp247;
        state.word53 = tmp226 | tmp247;
        // word106 is set to tmp247 without the bits of tmp226, and word147 is that value ORed with
        // tmp226.
        state.word147 = (state.word106 = ~tmp226 & tmp247) | tmp226;
        state.word138 = ~(state.word78 = tmp251 & tmp226) & tmp226;
        int tmp253 = state.word110 ^ state.word97;
        state.word97 = tmp253;
        int tmp254 = ~tmp253;
        int tmp255 = word4 & tmp254;
        int tmp256 = state.word103;
        state.word59 = word4 ^ tmp256 & tmp254;
        int tmp257 = state.word107;
        int tmp258 = tmp257 & tmp254;
        int tmp259 = tmp258 & tmp170;
        int tmp260 = tmp257 ^ state.word124 & tmp254;
        int tmp261 = state.word134;
        int tmp262 = state.word115;
        int tmp263 = tmp262 & tmp254;
        int tmp264 = state.word117;
        int tmp265 = tmp261 ^ tmp253;
        int tmp266 = word40 & ~(tmp253 | state.word140);
        int tmp267 = state.word120;
        int tmp268 = word40 & tmp263;
        int tmp269 = word40 & ~(word4 ^ (tmp253 | tmp267));
        int tmp270 = tmp262 ^ tmp255;
        int tmp271 = tmp194 | tmp270 ^ word40 & tmp265 ^ (tmp261 ^ tmp258 ^ word40 & (tmp256 ^ tmp255) | tmp169);
        state.word123 = tmp194 | tmp261 ^ (word4 ^ (tmp253 | tmp264) ^ word40 & ~tmp265) & tmp170;
        int tmp272 = tmp253 | word4;
        int tmp273 = tmp161 & tmp162;
        state.word67 = tmp169 | tmp256 ^ word40 & (tmp257 ^ tmp272);
        int tmp274 = tmp265 ^ word40 ^ (tmp256 ^ word40 & (tmp267 ^ tmp272)) & tmp170
                ^ (tmp264 ^ tmp263 ^ tmp266 ^ (tmp263 ^ word40 & ~tmp270) & tmp170) & tmp195 ^ state.word37;
        state.word37 = tmp274;
        int tmp275 = tmp274 ^ tmp125;
        int tmp276 = tmp275 ^ (tmp38 | tmp275);
        int tmp277 = tmp52 & ~tmp276;
        int tmp278 = tmp274 & tmp126;
        int tmp279 = tmp276 & tmp52;
        int tmp280 = ~tmp38;
        int tmp281 = tmp274 & tmp280;
        int word18 = state.word18;
        int tmp282 = word18 & (tmp278 ^ tmp281 & tmp52);
        int tmp283 = tmp118 | tmp274;
        int tmp284 = ~tmp274;
        int tmp285 = tmp283 & tmp284;
        int tmp286 = tmp285 ^ tmp142;
        int tmp287 = tmp53 & tmp286;
        int tmp288 = tmp118 ^ tmp140 & ~tmp285;
        int tmp289 = tmp274 ^ tmp142;
        int tmp290 = tmp118 & tmp284;
        int tmp291 = tmp140 & tmp290;
        int tmp292 = tmp202 | tmp283 ^ tmp291 ^ tmp273;
        int tmp293 = tmp290 ^ tmp140 ^ tmp53;
        int tmp294 = tmp118 ^ tmp274;
        int tmp295 = tmp283 ^ tmp140 & ~tmp294 ^ (tmp53 | tmp289);
        int tmp296 = tmp288 ^ tmp53 & tmp289 ^ (tmp202 | tmp291) ^ tmp38 & ~(tmp295 ^ tmp295 & tmp204) ^ tmp133;
        state.word13 = tmp296;
        int tmp297 = tmp294 ^ tmp142 | tmp53;
        int tmp298 = tmp274 & tmp150 ^ tmp142;
        int tmp299 = tmp298 & tmp162;
        int tmp300 = (tmp151 ^ tmp299) & tmp204;
        int tmp301 = tmp298 ^ tmp287 ^ (tmp288 ^ tmp53 & ~tmp286) & tmp204
                ^ tmp38 & ~(tmp291 ^ (tmp286 | tmp53) ^ (tmp202 | tmp140 ^ (tmp285 ^ tmp140 & tmp294 | tmp53)))
                ^ tmp168;
        state.word17 = tmp301;
        state.word126 = ~tmp301 & tmp248;
        state.word76 = tmp301 & tmp226;
        state.word57 = tmp301 & tmp247;
        int tmp302 = tmp38 | tmp274;
        int tmp303 = tmp274 & tmp125;
        int tmp304 = tmp38 | tmp303;
        int tmp305 = (tmp298 ^ tmp53 & ~tmp298) & tmp204;
        int tmp306 = tmp38 | tmp125 & ~tmp303;
        state.word91 = tmp288 ^ tmp297 ^ tmp292
                ^ tmp38 & ~(tmp294 ^ tmp291 ^ tmp299 ^ (tmp291 ^ (tmp53 | tmp274)) & tmp204) ^ tmp3;
        int tmp307 = tmp53 | tmp274 ^ tmp140 & tmp274;
        int tmp308 = tmp303 & tmp280;
        int tmp309 = tmp125 | tmp274;
        int tmp310 = tmp309 & tmp126;
        int tmp311 = tmp310 ^ tmp304;
        int tmp312 = tmp310 ^ tmp38;
        int tmp313 = ~tmp88;
        int tmp314 = tmp309 ^ tmp308;
        state.word99 = tmp311 ^ tmp314 & tmp114 ^ word18 & (tmp311 ^ tmp52 & ~(tmp278 ^ tmp306))
                ^ (tmp309 ^ (tmp38 | tmp309) ^ tmp52 & (tmp303 ^ tmp304) | tmp88) ^ tmp4;
        int tmp315 = tmp309 ^ tmp306;
        state.word148 = tmp275 ^ tmp315 & tmp52 ^ word18 & ~(tmp38 ^ tmp52 & ~(tmp309 ^ tmp302))
                ^ (tmp312 ^ tmp52 & ~(tmp274 ^ tmp306) ^ tmp282) & tmp313 ^ tmp253;
        int tmp316 = tmp125 & tmp284;
        // The compound assignment XORs the old word21 with the expression, and nothing else reads
        // it in this pass.
        state.word21 ^= (tmp316 ^ tmp308 ^ tmp279 ^ word18 & ~(tmp38 ^ (tmp52 | tmp309 ^ tmp38))) & tmp313
                ^ (tmp311 ^ tmp277 ^ word18 & (tmp52 | tmp314));
        int tmp317 = (tmp88 | tmp281 ^ tmp316 & tmp280 & tmp114 ^ word18 & (tmp281 ^ tmp52 & ~tmp309))
                ^ (tmp275 ^ (tmp52 | tmp309 & tmp280) ^ word18 & ~(tmp312 ^ tmp315 & tmp114)) ^ tmp83;
        state.word93 = tmp317;
        int tmp318 = ~tmp317;
        int tmp319 = tmp246 & tmp318;
        int tmp320 = tmp225 & tmp317;
        int tmp321 = tmp320 ^ tmp250;
        int tmp322 = tmp225 & tmp318;
        int tmp323 = state.word128 = tmp322 ^ tmp319;
        int tmp324 = tmp246 & tmp322;
        int tmp325 = ~tmp322 & tmp225;
        state.word121 = tmp325;
        int tmp326 = state.word136 = tmp325 ^ tmp246 & tmp320;
        int tmp327 = ~tmp325 & tmp246;
        state.word29 = tmp317 & ~tmp296;
        state.word24 = ~(state.word115 = tmp242 & tmp317) & tmp242;
        int tmp328 = ~tmp242;
        state.word75 = tmp317 & tmp328;
        int tmp329 = tmp293 ^ tmp305;
        state.word112 = (state.word140 = tmp317 ^ tmp242) ^ tmp296;
        int tmp330 = ~tmp225;
        int tmp331 = tmp317 & tmp330;
        int tmp332 = tmp331 | tmp225;
        int tmp333 = tmp332 ^ tmp250;
        int tmp334 = tmp246 & tmp331;
        int tmp335 = ~tmp331 & tmp246;
        int tmp336 = state.word133 = (tmp317 | tmp225) ^ tmp335;
        int tmp337 = state.word61 = tmp320 ^ tmp334;
        state.word146 = (state.word79 = tmp317 | tmp242) & tmp328;
        state.word49 = tmp242 & tmp318;
        int tmp338 = state.word129 = tmp332 ^ tmp246 & tmp317;
        int tmp339 = tmp317 ^ tmp225;
        int tmp340 = state.word116 = tmp339 ^ tmp335;
        state.word77 = tmp339 ^ tmp327;
        int tmp341 = tmp339 ^ tmp250;
        state.word74 = tmp339 ^ tmp334;
        int tmp342 = state.word27 = tmp246 & tmp339;
        int tmp343 = state.word73 = ~tmp339 & tmp246;
        int tmp344 = state.word119 = tmp339 ^ tmp342;
        int tmp345 = tmp329 ^ tmp38 & ~(tmp274 ^ tmp140 & (tmp274 & tmp118) ^ tmp307 ^ tmp300) ^ tmp59;
        state.word0 = tmp345;
        state.word66 = tmp194 | tmp264 & tmp254 ^ tmp268 ^ tmp259;
        int tmp346 = state.word7 ^ (tmp256 ^ tmp272 ^ tmp269 ^ (tmp260 ^ word40 & (tmp257 ^ tmp253)) & tmp170
                ^ tmp271);
        state.word7 = tmp346;
        int tmp347 = tmp346 | tmp231;
        int tmp348 = tmp124 & (tmp231 ^ tmp347 ^ tmp230);
        int tmp349 = tmp198 & tmp346;
        int tmp350 = ~tmp349;
        int tmp351 = tmp131 | tmp55 & tmp350;
        int tmp352 = tmp164 | tmp350 & tmp346;
        state.word64 = tmp55 | tmp352;
        int tmp353 = tmp349 ^ (tmp164 | tmp346);
        state.word124 = tmp353 ^ tmp55;
        int tmp354 = tmp349 & tmp165;
        int tmp355 = ~tmp55;
        int tmp356 = state.word92 & ((tmp349 ^ tmp354) & tmp355 ^ (tmp131 | tmp352 ^ tmp166));
        int tmp357 = tmp164 | tmp349;
        int tmp358 = ~tmp346;
        int tmp359 = tmp131 ^ tmp232 & tmp358;
        int tmp360 = tmp346 | tmp234;
        int word14 = state.word14;
        state.word56 = word14 | tmp360 ^ tmp124 & tmp360;
        state.word142 = tmp347;
        state.word55 = tmp55 | tmp346;
        int tmp361 = tmp317 ^ tmp324;
        int tmp362 = tmp346 | tmp131;
        int tmp363 = state.word80 = tmp50 & ~tmp362;
        state.word46 = (tmp131 ^ tmp362) & tmp50;
        int tmp364 = tmp346 | tmp228;
        state.word113 = tmp124 & ~(tmp228 ^ tmp364 ^ tmp233);
        int tmp365 = tmp346 & ~tmp198;
        int tmp366 = tmp365 ^ tmp346 & tmp165;
        state.word105 = tmp366 & tmp355;
        state.word33 = (tmp55 | tmp366) ^ tmp353;
        int tmp367 = tmp232 ^ tmp360;
        int tmp368 = tmp367 ^ tmp237;
        state.word62 = tmp359 ^ tmp50 & ~tmp367;
        int tmp369 = tmp50 & ~(tmp232 ^ tmp364);
        state.word130 = (tmp235 ^ tmp236 & tmp358) & tmp50;
        int tmp370 = tmp198 | tmp346;
        state.word110 = tmp370;
        int tmp371 = tmp164 | tmp370 & tmp358;
        state.word72 = tmp131 | tmp365 ^ tmp371;
        state.word65 = tmp370 & tmp355;
        state.word43 = tmp365 ^ tmp370 & tmp165;
        // word2 is rewritten first, and its complement is then kept for the two masks below.
        int tmp372 = ~(state.word2 = tmp370 ^ tmp357 ^ tmp55 ^ tmp351 ^ tmp356 ^ word2);
        state.word145 = tmp247 & tmp372;
        state.word108 = tmp252 & tmp372;
        int tmp373 = tmp370 ^ tmp354;
        state.word81 = tmp55 | tmp373;
        state.word122 = (tmp55 | tmp370 ^ tmp371) ^ tmp373;
        int tmp374 = tmp131 ^ tmp239 & tmp358;
        state.word63 = tmp374;
        state.word143 = tmp124 & tmp374 ^ tmp363 | word14;
        int tmp375 = ~word14 & ((state.word135 = tmp232 ^ tmp346) ^ tmp369 ^ tmp348)
                ^ (tmp124 & ~((tmp50 | tmp374) ^ tmp374) ^ tmp368) ^ word28;
        state.word28 = tmp375;
        int tmp376 = state.word96 = tmp342 ^ tmp375;
        int tmp377 = tmp321 & tmp375;
        state.word58 = tmp343 ^ tmp375 & tmp330;
        int tmp378 = ~tmp375;
        int tmp379 = ~tmp345;
        // The last group of writes combines the new word28 (tmp375) with the new word0 (tmp345)
        // through their complements, so these words must be written after both of them.
        state.word111 = tmp344 ^ tmp378 & tmp331 ^ (tmp323 ^ tmp333 & tmp378) & tmp379;
        state.word137 = tmp376 ^ (tmp338 ^ tmp337 & tmp375) & tmp379;
        state.word127 = tmp326 ^ (tmp322 ^ tmp324) & tmp375 | tmp345;
        state.word132 = (state.word51 = (tmp375 | tmp341) ^ tmp340) ^ (tmp361 ^ tmp377 | tmp345);
        state.word38 = (state.word149 = tmp246 ^ tmp375 & ~tmp246) ^ (tmp375 & tmp333 ^ tmp319 | tmp345);
        state.word48 = tmp336 ^ tmp377;
    }

    @Override
    public void onResult(Object o) {
        // Only FAILED and READY are acted on. Any other state leaves the observer attached.
        LoadState loadState = (LoadState) o;
        AudioTimelineEditorActivity editor = (AudioTimelineEditorActivity) target;
        List clips = null;
        if (loadState == LoadState.FAILED) {
            // On failure the observer is detached and the pending tool request is dropped.
            editor.viewModel.draftState.removeObserver(this);
            editor.viewModel.savedState.put("toolAsked", null);
        } else if (loadState == LoadState.READY) {
            AudioEditorViewModel viewModel = editor.viewModel;
            // While the project is still null, the observer stays attached, so a later READY
            // emission can handle the request.
            if (viewModel.activeDraft != null) {
                viewModel.draftState.removeObserver(this);
                String tool = (String) editor.viewModel.savedState.get("toolAsked");
                int style;
                // The request is cleared before it is parsed, so each request is handled at most
                // once, even when parsing fails or no clip exists.
                editor.viewModel.savedState.put("toolAsked", null);
                if (tool != null) {
                    try {
                        style = BandUtils.parse(tool);
                    } catch (IllegalArgumentException e) {
                        // A tool name that cannot be parsed is silently ignored.
                        return;
                    }
                    AudioProject audioProject = editor.viewModel.activeDraft;
                    if (audioProject != null) {
                        // clips can only be non-null when audioProject was non-null, which the
                        // code further down relies on.
                        clips = audioProject.mainLayer().items;
                    }
                    if (clips != null && !clips.isEmpty()) {
                        // Ordinals 12, 14 and 15 open the export screen right away, and 14 and 15
                        // first set a preset. Ordinal 13 only sets the ringtone preset and then
                        // falls through to clip selection and the trim sheet below.
                        switch (BandUtils.ordinal(style)) {
                            case 12:
                                editor.openExport(1);
                                return;
                            case 13:
                                editor.exportOptions.preset = AudioExportPresets.BuiltIn.RINGTONE;
                                break;
                            case 14:
                                editor.exportOptions.preset = AudioExportPresets.BuiltIn.SMALL;
                                editor.openExport(1);
                                return;
                            case 15:
                                editor.exportOptions.audioPreset = AudioExportPresets.BuiltIn.MUSIC_HQ_CBR;
                                editor.openExport(1);
                                return;
                            default:
                                break;
                        }
                        // Every remaining tool works on the first clip of the timeline, so that
                        // clip is selected first.
                        editor.viewModel.selectClip(((AudioClip) clips.get(0)).title);
                        int toolIndex = BandUtils.ordinal(style);
                        // Example: for ordinal 13 the ringtone preset set above is kept, and a
                        // trim sheet opens with to_start true, keyed by the first clip's id under
                        // the tag duration.
                        if (toolIndex == 13 || toolIndex == 16) {
                            TimelineEditor vb = new TimelineEditor();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("to_start", true);
                            vb.setArguments(bundle);
                            editor.showPanel(vb, ((AudioClip) clips.get(0)).title, "duration");
                            return;
                        }
                        switch (toolIndex) {
                            case 1:
                                editor.openPanel(OperationKind.GAIN);
                                return;
                            case 2:
                                editor.openPanel(OperationKind.LEVELS);
                                return;
                            case 3:
                                editor.openPanel(OperationKind.FADE);
                                return;
                            case 4:
                                editor.openPanel(OperationKind.PITCH);
                                return;
                            case 5:
                                editor.openPanel(OperationKind.TEMPO);
                                return;
                            case 6:
                                editor.openPanel(OperationKind.SPEED);
                                return;
                            case 7:
                                editor.openPanel(OperationKind.NOISE);
                                return;
                            case 8: {
                                AudioEditorViewModel vm = editor.viewModel;
                                // The change is tagged with the first clip's id under speed and is
                                // recorded before the speed panel opens.
                                String path = ((AudioClip) clips.get(0)).title;
                                String data = BaseAudioSheetFragment.joinKey("speed", ((AudioClip) clips.get(0)).title);
                                vm.runCommand(2131887519, data,
                                        new SelectAction(path, true, (byte) 3));
                                editor.openPanel(OperationKind.SPEED);
                                return;
                            }
                            case 9:
                                // The levels panel opens only after the level flag is stored in
                                // the audio_editor_advanced preferences.
                                editor.getApplicationContext()
                                        .getSharedPreferences("audio_editor_advanced", 0)
                                        .edit().putBoolean("level", true).apply();
                                editor.openPanel(OperationKind.LEVELS);
                                return;
                            case 10:
                                editor.openPanel(OperationKind.SILENCE);
                                return;
                            case 11: {
                                // audioProject is known to be non-null here because clips came
                                // from it. A clip without a layer opens nothing.
                                EditorState layer = audioProject.findSubLayerOf((AudioClip) clips.get(0));
                                if (layer != null) {
                                    FragmentManager host = editor.getSupportFragmentManager();
                                    String layerId = layer.sessionId;
                                    PresetFragment effects = new PresetFragment();
                                    editor.showPanel(effects, layerId, "effects");
                                    // openEq is added to the effects sheet's arguments only when
                                    // they exist after the sheet is shown.
                                    BaseBundle arguments = effects.getArguments();
                                    if (arguments != null) {
                                        arguments.putBoolean("openEq", true);
                                        return;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode n, Menu menu) {
        // Inflates the mode's menu resource into the given menu and returns true.
        n.getMenuInflater()
                .inflate(2131623937, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        FileListFragment fragment = (FileListFragment) target;
        // The paths of the selected positions are collected, and then the clicked menu item is run
        // on them.
        FileListAdapter gridAdapter = fragment.adapter;
        ArrayList data = gridAdapter.items;
        ArrayList array = gridAdapter.selectedPositions;
        String[] paths = null;
        try {
            if (data != null && array != null) {
                // The array has one slot per entry of selectedPositions, and keyAt gives each
                // adapter position in ascending order.
                paths = new String[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    paths[i] = ((FolderItem) data.get((Integer) array.get(i))).getDocument()
                            .getPath();
                }
            }
        } catch (Exception e) {
            // An exception while gathering is only printed. paths then stays null, or partly
            // filled if the failure came after allocation, and the action still runs.
            e.printStackTrace();
        }
        ArrayList files = FileUtils.scanPaths(null, fragment.getActivity(), paths, 4);
        // The click is always reported as handled. The listener passed in wraps this bridge.
        FileUtils.handleMenuItem(fragment.getActivity(), files, item.getItemId(), new DelegatingListener(this, (byte) 10));
        return true;
    }

    public boolean handleCommand(int i, int i1, Bundle bundle) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode n) {
        // The fragment's mode reference is dropped first. Then f is called on each previously
        // selected position, and only afterwards is the selection emptied, so those calls happen
        // while the positions are still recorded.
        FileListFragment fragment = (FileListFragment) target;
        fragment.viewModel.selectionMode = null;
        FileListAdapter folderAdapter = fragment.adapter;
        if (folderAdapter != null) {
            ArrayList array = folderAdapter.selectedPositions;
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    int keyAt = (Integer) array.get(i);
                    folderAdapter.notifyItemChanged(keyAt);
                }
            }
            array.clear();
        }
    }

    @Override
    public void recordDuration(int code, long startTime) {
        // Turns the start stamp into elapsed milliseconds. Example: a start of 1000 and a clock of
        // 1250 log 250.
        startTime = System.currentTimeMillis() - startTime;
        ((MetricsRecorder) this.target).logDuration(code, startTime);
    }

    @Override
    public void recordEvent(int eventType, long startTime, String payload) {
        // Uses the same elapsed-time conversion as recordDuration. The two middle arguments of
        // logEvent are always null here.
        startTime = System.currentTimeMillis() - startTime;
        ((MetricsRecorder) this.target).logEvent(eventType, startTime, null, null, payload);
    }

    public AccessibilityNodeInfoCompat createViewHolder(int type) {
        return null;
    }

    public AccessibilityNodeInfoCompat createItemView(int type) {
        return null;
    }

    /**
     * Writes a nested message as a length-delimited field: first the tag with type 2, then the
     * size the schema computes, then the body, which the schema writes back through this bridge.
     * The size must come before the body so that a reader knows where the body ends.
     */
    public void writeMessage(int i, Object o, MessageSchema schema) throws IOException {
        ProtoOutputStream t = (ProtoOutputStream) target;
        LiteMessage message = (LiteMessage) o;
        t.writeTag(i, 2);
        t.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    @Override
    public void accept(Object o, Object o1) {
        try {
            // o must be the service client and o1 the completion handle, and target is the list to
            // send, which may be null.
            BaseGmsClient client = (BaseGmsClient) o;
            TaskCompletionSource completion = (TaskCompletionSource) o1;
            ServiceProxy proxy = (ServiceProxy) client.getService();
            ParcelableIntList t = (ParcelableIntList) target;
            Parcel obtain = Parcel.obtain();
            // The interface token lets the receiving side check which interface the parcel was
            // written for.
            obtain.writeInterfaceToken(proxy.descriptor);
            // The 0 or 1 marker tells the receiver whether the list's contents follow.
            if (t == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                t.writeToParcel(obtain, 0);
            }

            //noinspection TryFinallyCanBeTryWithResources
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the remote side and
                // no reply parcel is passed.
                proxy.remote.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled whether or not transact throws.
                obtain.recycle();
            }
            // The completion is only given a result after the transaction was handed off without
            // an exception.
            completion.setResult(null);
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown as they are, without wrapping, through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Forwards the item to the window callback with 0 as the feature id and returns its
        // answer.
        return ((WindowHolder) target).windowCallback.onMenuItemSelected(0, item);
    }

    @Override
    public File getFile() {
        return (File) target;
    }

    @Override
    public Object createComponent() {
        // Builds the factory from the Application held by the RepositoryHolder target.
        return new ViewModelProvider.AndroidViewModelFactory((Application) ((RepositoryHolder) target).application);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The next index is taken from the view that was passed in, but the move is made on the
        // holder's own pager.
        ViewPager2 viewPager = (ViewPager2) view;
        PagerAccessibilityProvider holder = (PagerAccessibilityProvider) target;
        int position = viewPager.getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) holder.pager;
        // The page changes only when K is set on that pager. The click is reported as handled
        // either way.
        if (pager.isUserInputEnabled()) pager.setCurrentItem(position, true);
        return true;
    }

    @Override
    public void complete() {
        ((ActionMode) target).finish();
    }

    /**
     * Moves a clip inside its group while it is being dragged. A false flag previews the new
     * start, and a true flag commits it as one edit.
     */
    public void adjustClip(long delta, String id, boolean active) {
        EditorViewModel vm = ((EditorActivity) target).viewModel;
        SelectionState pn = vm.projectState;
        Project project = (Project) pn.getValue();
        Clip clip;
        if (project != null) clip = project.findAsset(id);
        else clip = null;
        ClipGroup clipGroup;
        if (clip != null) clipGroup = project.findTrackOf(clip);
        else clipGroup = null;
        // A clip that is missing, or that belongs to no group, is left alone.
        if (clip == null || clipGroup == null) return;
        // The first call for a new id records the clip's original start. Later calls for the same
        // id measure against that stored start, not against the start the preview has already
        // moved.
        if (!id.equals(vm.movingClipId)) {
            vm.movingClipId = id;
            vm.movingClipStart = clip.beginMs;
        }
        long lowest = 0L;
        // The clip may not run past the project's end, and the limit never drops below 0.
        long highest = Math.max(0L, project.computeDuration() - clip.durationMs);
        ArrayList clips = clipGroup.clips;
        int size = clips.size();
        for (int i = 0; i < size; i++) {
            Clip other = (Clip) clips.get(i);
            if (other == clip) continue;
            long end = other.endMs();
            // Neighbours that end before the original start raise the lower bound, and neighbours
            // that start after the original end lower the upper bound. A clip overlapping the
            // original span changes neither bound.
            if (end <= vm.movingClipStart)
                lowest = Math.max(lowest, other.endMs());
            else if (other.beginMs >= vm.movingClipStart + clip.durationMs)
                highest = Math.min(highest, other.beginMs - clip.durationMs);
        }
        // Example: project 10000, clip length 2000, original start 3000, one neighbour ending at
        // 2500 and one starting at 7000. The bounds are 2500 and min(8000, 5000) = 5000, so a
        // requested 6000 lands at 5000.
        long position = Math.max(lowest, Math.min(highest, delta));
        if (!active) {
            clip.beginMs = position;
            pn.setValue(project);
        } else {
            // On commit the drag state is cleared and the original start is restored, so the edit
            // applied next carries the move from the original position.
            vm.movingClipId = null;
            clip.beginMs = vm.movingClipStart;
            ClipAction clipAction = new ClipAction((byte) 4, position, id);
            vm.commitEdit(null, clipAction);
        }
    }

    public void onStart() {

    }

    public void dispatchTouch(MotionEvent event) {
        // The touch is passed to the sampler held by samplerRef. When that reference has nothing,
        // error 54 is reported and the event is dropped.
        TouchTracker tracker = ((SignalCollector) target).touchTracker;
        TouchSampler samplerCache = (TouchSampler) tracker.samplerRef.get();
        if (samplerCache == null) {
            tracker.reporter.reportError(54);
        } else samplerCache.onTouchEvent(event);
    }

    /**
     * Trims a clip's start or end while it is dragged. A false commit flag publishes a preview,
     * and a true flag records one edit.
     */
    public void trimClip(String id, boolean start, long delta, boolean commit) {
        EditorViewModel vm = ((EditorActivity) target).viewModel;
        SelectionState pn = vm.projectState;
        Project project = (Project) pn.getValue();
        Clip clip;
        if (project != null) {
            clip = project.findAsset(id);
        } else clip = null;
        if (clip == null) return;
        // The first call for a new id snapshots the clip's start, length, source start, curve and
        // source length. Every later step is computed from that snapshot, so repeated calls do not
        // add up.
        if (!id.equals(vm.trimmedClipId)) {
            vm.trimmedClipId = id;
            vm.trimStart = clip.beginMs;
            vm.trimLength = clip.durationMs;
            vm.trimSourceStart = clip.cutFromMs;
            vm.trimCurve = clip.speedCurve;
            vm.trimSourceLength = Project.scaleUs(clip.durationMs, clip.speed, clip.speedCurve);
        }
        JsonPayload track = project.findLayerOf(clip);
        long overlap;
        // Only clips on a type-0 track that belong to a group reserve room for half of their
        // transition.
        if (track != null && track.retryCount == 0 && project.findTrackOf(clip) != null) {
            Transition transition = clip.transition;
            long half;
            if (transition != null) {
                long micros = transition.durationUs * 1000L;
                // The transition duration is scaled by 1000, and half of it is taken rounded up.
                // Then (half + 999) / 1000 rounds back up. Example: a duration of 5 gives 5000,
                // then 2500, then an overlap of 3. A duration of 1 gives 500, then 1.
                half = micros - micros / 2L;
            } else {
                half = 0L;
            }
            overlap = (half + 999L) / 1000L;
        } else {
            overlap = 0L;
        }
        // The clip can never be trimmed below 100, nor below the overlap plus the project's
        // minimum length for the clip.
        long minDuration = Math.max(100L, overlap + EditorViewModel.transitionFrames(project, clip));
        if (vm.trimCurve != null && clip.hasSource()) {
            SpeedCurve ty = vm.trimCurve;
            // A source length of at least 1 keeps the divisions below from dividing by zero.
            double v2 = Math.max(1L, vm.trimSourceLength);
            SpeedCurve newCurve;
            if (start) {
                double startTime = ty.timeAt(-vm.trimSourceStart / v2);
                // The new start is the requested value, capped so that minDuration remains, and
                // floored at the curve time of the source's beginning (never below 0). Example:
                // trimStart 1000, trimLength 4000 and minDuration 100 give a cap of 4900, so a
                // request of 5200 lands at 4900 and leaves a length of 100.
                long right = Math.max(Math.max(0L, vm.trimStart + (long) Math.ceil(startTime * vm.trimLength)),
                        Math.min(vm.trimStart + vm.trimLength - minDuration, delta));
                long newPosition = right - vm.trimStart;
                double position = ty.apply((double) newPosition / vm.trimLength);
                clip.beginMs = right;
                clip.durationMs = vm.trimLength - newPosition;
                clip.cutFromMs = Math.max(0L, Math.round(position * v2) + vm.trimSourceStart);
                // The curve is cut from the new start fraction to the end and stretched over the
                // new length. The source start moves by the same fraction of the source length.
                newCurve = ty.subCurve(position, 1.0d, Math.round((1.0d - position) * v2 * 1_000.0d),
                        clip.durationMs * 1_000L);
                clip.speedCurve = newCurve;
            } else {
                // The upper bound for the end comes from mapping the source end, relative to the
                // snapshot's source start, through the curve.
                double endTime = ty.timeAt((clip.actualDurationMs - vm.trimSourceStart) / v2);
                long newPosition = vm.trimStart + (long) Math.floor(endTime * vm.trimLength);
                clip.durationMs = Math.max(vm.trimStart + minDuration, Math.min(newPosition, delta)) - vm.trimStart;
                double position = ty.apply((double) clip.durationMs / vm.trimLength);
                newCurve = ty.subCurve(0.0d, position, Math.round(position * v2 * 1_000.0d), clip.durationMs * 1_000L);
                clip.speedCurve = newCurve;
            }
            // The length is capped by what the remaining source yields at speed 1.0 under the new
            // curve, and never set below 1.
            clip.durationMs = Math.min(clip.durationMs, Math.max(1L, Project.computeSampleCount(clip.cutFromMs,
                    clip.actualDurationMs, 1.0d, newCurve)));
        } else if (start) {
            boolean acceptAfter = clip.reverse;
            long left = vm.trimStart;
            // The lower bound for a new start differs by direction. A reversed clip may not start
            // before its snapshot end minus the time its source span covers. A forward clip may
            // not start earlier than its source start, divided by speed, allows. With no source,
            // the bound is trimStart minus itself, which is 0.
            long max = Math.max(acceptAfter
                            ? Math.max(0L, left + vm.trimLength - Project.computeSampleCount(vm.trimSourceStart,
                                    clip.actualDurationMs, clip.speed, null))
                            : Math.max(0L, left - (clip.hasSource()
                                    ? Math.round(vm.trimSourceStart / clip.speed) : vm.trimStart)),
                    Math.min(vm.trimStart + vm.trimLength - minDuration, delta));
            // Example: a forward clip with trimStart 5000, trimSourceStart 2000 and speed 2.0 has
            // a lower bound of 5000 - 1000 = 4000. A request of 3000 lands at 4000, so the shift
            // is -1000, the length grows by 1000, and the source start becomes max(0, -2000 +
            // 2000) = 0.
            long shift = max - vm.trimStart;
            clip.beginMs = max;
            clip.durationMs = vm.trimLength - shift;
            if (clip.hasSource() && !clip.reverse) {
                clip.cutFromMs = Math.max(0L, Math.round(shift * clip.speed) + vm.trimSourceStart);
                clip.durationMs = Math.min(clip.durationMs, Math.max(1L, Project.computeSampleCount(clip.cutFromMs,
                        clip.actualDurationMs, clip.speed, null)));
            }
        } else {
            // Source position at the snapshot's end: the length times the speed, plus the source
            // start.
            long guessCount = Math.round(vm.trimLength * clip.speed) + vm.trimSourceStart;
            long right;
            if (clip.reverse) {
                // Example: trimStart 2000, trimLength 3000, speed 2.0 and source start 500 give
                // 6500. A reversed clip then ends at most at 2000 + 3250 = 5250.
                right = vm.trimStart + (long) Math.floor(guessCount / clip.speed);
            } else if (clip.hasSource()) {
                right = vm.trimStart + Project.computeSampleCount(vm.trimSourceStart,
                        clip.actualDurationMs, clip.speed, null);
            } else right = Long.MAX_VALUE;
            clip.durationMs = Math.max(vm.trimStart + minDuration, Math.min(right, delta)) - vm.trimStart;
            // For a reversed clip the source start moves instead, keeping the source end fixed.
            // Continuing the example, a request of 4000 gives length 2000 and source start 6500 -
            // 4000 = 2500.
            if (clip.reverse) clip.cutFromMs = Math.max(0L, guessCount - Math
                    .round(clip.durationMs * clip.speed));
        }
        if (commit) {
            // On commit the snapshot values are put back on the clip before the update is applied.
            // The update therefore carries the whole trim from the original state, and the next
            // drag takes a fresh snapshot.
            vm.trimmedClipId = null;
            SegmentUpdate segmentUpdate;
            long newStart = clip.beginMs;
            long duration = clip.durationMs;
            long offset = clip.cutFromMs;
            SpeedCurve speedCurve = clip.speedCurve;
            clip.beginMs = vm.trimStart;
            clip.durationMs = vm.trimLength;
            clip.cutFromMs = vm.trimSourceStart;
            clip.speedCurve = vm.trimCurve;
            segmentUpdate = new SegmentUpdate(id, newStart, duration, offset, speedCurve);
            vm.commitWith(null, segmentUpdate);
        } else {
            // Without commit, the changed clip is only published through the project state.
            pn.setValue(project);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any throwable, checked ones included, is
     * thrown as it is. The declared RuntimeException return type only lets callers write throw,
     * and a value is never returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
