/*
 * Implements many unrelated callback interfaces and forwards each callback to one wrapped target
 * object, cast to the type that callback expects. The kind byte chosen by the constructor picks
 * the branch in the methods that switch on it (onInvalidate, createComponent, onItemSelected),
 * while most other methods cast target to one fixed type, so calling a method on an instance built
 * for another kind fails with ClassCastException. Some constructors build the target themselves: a
 * LinkedHashMap that putEntry fills, a composite message-info factory, a MainThreadExecutor that
 * enqueueRequest posts to, or a list of constraint controllers that resolveMatches filters.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.fragment.app.Fragment;
import androidx.room.migration.Migration;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.chip.ChipGroup;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import app.ui4.FragmentReplacer;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

public final class DelegatingHandler implements TimelineDelegate, ActionMode.Callback, MenuPresenter.Callback, ChipSelectionListener, Factory, Registrar, NamedConfigurable, RecyclerHelper.OnItemClickListener, ThresholdChangeListener {
    /**
     * Set by every constructor except the (byte, boolean) one, which leaves it null.
     */
    public Object target;
    // selects which of the implemented callbacks this instance serves
    public final byte kind;

    /**
     * Kind 28: builds an UpdaterManager from fields of the component, wrapping its Z tracker in an
     * UpdaterFactory tagged 22.
     */
    public DelegatingHandler(UpdaterComponent updaterManager) {
        this.kind = 28;
        UpdaterStateTracker updaterStateTracker = updaterManager.Z;
        UpdaterFactory updaterFactory = new UpdaterFactory(updaterStateTracker, (byte) 22);
        ContextHolder g = updaterManager.g;
        UpdaterDetails updaterManagerDetails = updaterManager.Y;
        Provider3 primaryProvider = updaterManager.a0;
        Provider3 x = updaterManager.x;
        Provider3 tertiaryProvider = updaterManager.w;
        this.target = new UpdaterManager(g, updaterManagerDetails, updaterFactory, primaryProvider, x, tertiaryProvider);
    }
    
    /**
     * Nothing here checks that presenter matches kind; the mismatch only shows up as a cast
     * failure in a later callback.
     */
    public DelegatingHandler(Object presenter, byte kind) {
        this.kind = kind;
        this.target = presenter;
    }
    
    /**
     * Leaves target null, so only methods that never read target, such as onCreateActionMode, work
     * on such an instance.
     */
    public DelegatingHandler(byte kind, boolean dummy) {
        this.kind = kind;
    }

    /**
     * Kind 23: wraps the handler so that enqueueRequest can post deliveries onto its thread.
     */
    public DelegatingHandler(Handler handler) {
        this.kind = 23;
        this.target = new MainThreadExecutor(handler, (byte) 0);
    }


    /**
     * Used by the byte constructor whenever the reflective lookup of the descriptor factory fails.
     */
    public static final GeneratedMessageInfoFactory fallbackFactory = new GeneratedMessageInfoFactory((byte) 1);
    public static final EmptyMessageHolder emptyHolder = new EmptyMessageHolder();

    /**
     * Kind 20: builds the constraint controllers that resolveMatches filters later, taking their
     * sources from the helper's four refs.
     */
    public DelegatingHandler(ServiceHelper connManagerHelper) {
        this.kind = 20;
        // Throws NullPointerException right away when connManagerHelper is null.
        connManagerHelper.getClass();

        int sdkInt = Build.VERSION.SDK_INT;
        SourceKey keyRetriever = (SourceKey) connManagerHelper.primaryRef;
        NetworkStateTracker tracker = (NetworkStateTracker) connManagerHelper.tertiaryRef;

        // The byte tag tells apart controllers of the same class: 0 and 4 wrap the two SourceKey
        // refs, 1 wraps the battery tracker, and 2 and 3 below wrap the network tracker.
        TrackerConstraintController keyMatcher = new TrackerConstraintController(keyRetriever, (byte) 0);
        BatteryNotLowTracker triggerRegistry = (BatteryNotLowTracker) connManagerHelper.secondaryRef;
        TrackerConstraintController triggerMatcher = new TrackerConstraintController(triggerRegistry, (byte) 1);
        SourceKey outerRetriever = (SourceKey) connManagerHelper.outerRef;
        TrackerConstraintController outerMatcher = new TrackerConstraintController(outerRetriever, (byte) 4);

        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // branch below still appends to it.
        ArrayList requestMatchers = new ArrayList(Arrays.asList(new ConstraintController[]{keyMatcher, triggerMatcher, outerMatcher}));

        // API 28+ watches the network through ConnectivityManager, older releases use the tracker
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = ((Context) connManagerHelper.contextRef).getSystemService("connectivity");
            // Throws NullPointerException when the service lookup returns null, before the cast.
            systemService.getClass();
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkRequestController networkRequestMatcher = new NetworkRequestController(connectivityManager);
            requestMatchers.add(networkRequestMatcher);
        } else {
            // requireNonNull makes the older-release path fail early when no network tracker was
            // supplied.
            TrackerConstraintController stateVerifier = new TrackerConstraintController(Objects.requireNonNull(tracker), (byte) 2);
            TrackerConstraintController flagChecker = new TrackerConstraintController(tracker, (byte) 3);
            NetworkNotRoamingController permissionVerifier = new NetworkNotRoamingController(tracker);
            NetworkMeteredController requestBuilder = new NetworkMeteredController(tracker);

            requestMatchers.addAll(Arrays.asList(new Matcher2[]{stateVerifier, flagChecker, permissionVerifier, requestBuilder}));
        }

        // Holds three base controllers plus one on API 28+ or four below, so the list has four or
        // seven entries.
        this.target = requestMatchers;
    }


    /**
     * Returns quietly for an empty list; when there is any element it throws what Checks2.o builds
     * from the iterator.
     */
    public static void checkEmpty(List<? extends Object> list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw Checks2.o(it);
        }
    }

    /**
     * Kind 16 gets an empty map for putEntry; every other kind gets a composite message-info
     * factory.
     */
    public DelegatingHandler(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = new LinkedHashMap();
                break;
            default:
                ExtensionRegistry extensionRegistry = ExtensionRegistry.c;
                MessageInfoFactory dmi;
                try {
                    // The descriptor factory is looked up by name, and any exception (missing
                    // class, missing method or a failed invoke) falls back to fallbackFactory.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method m = cls.getDeclaredMethod("getInstance");
                    dmi = (MessageInfoFactory) m.invoke(null);
                } catch (Exception e) {
                    dmi = fallbackFactory;
                }
                CompositeMessageInfoFactory dmfs = new CompositeMessageInfoFactory();
                // The generated factory comes first, followed by the descriptor or fallback one.
                MessageInfoFactory[] dmis = {GeneratedMessageInfoFactory.b, dmi};
                dmfs.a = dmis;
                this.target = dmfs;
                break;
        }
    }

    /**
     * Kind 21 forwards the result to the listener. Any other kind clears y and w on the connection
     * while holding the lock of its v object, then wakes every thread waiting on that lock.
     */
    public void onInvalidate(ImageFetchResult imageFetcher) {
        switch (kind) {
            case 21:
                ((ImageFetchListener) target).H(imageFetcher);
                break;
            default:
                ImageFetchConnection imageLoader = (ImageFetchConnection) target;
                synchronized (imageLoader.v) {
                    imageLoader.y = null;
                    if (((ImageFetchService) imageLoader.w) != null) {
                        imageLoader.w = null;
                    }
                    // notifyAll has to run while v's monitor is held, which the synchronized block
                    // provides; outside it the call would throw IllegalMonitorStateException.
                    imageLoader.v.notifyAll();
                }
                break;
        }
    }

    /**
     * Builds a line of the form formatted time, ": logging error [", the labels, "]: " and the
     * message, and prints it to standard error.
     */
    public static void logError(String str, LogData loggingData) {
        StringBuilder sb = new StringBuilder();
        // b is divided by 1,000,000 to get the milliseconds that Date expects, so 1,500,000,000
        // becomes 1,500 ms.
        Date date = new Date(loggingData.b / 1000000);
        sb.append(new SimpleDateFormat("").format(date));
        sb.append(": logging error [");
        LogSiteLabels labels = loggingData.d;
        // Without labels nothing is printed, and Log2.f is called with the postProcess message
        // instead.
        if (labels != null) {
            TextUtils2.t(1, labels, sb);
            sb.append("]: ");
            sb.append(str);
            String msg = sb.toString();
            System.err.println(msg);
            // Flushed right away so the line is written even if the process stops soon after.
            System.err.flush();
            return;
        }
        Log2.f("cannot request log site information prior to postProcess()");
    }
    
    /**
     * Files the migration in the kind-16 map under its start version and then its end version, so
     * lookups run from the start version to a sorted map of end versions.
     */
    public void putEntry(Migration migration) {
        migration.getClass();
        int startVersion = migration.startVersion;
        int endVersion = migration.endVersion;
        
        LinkedHashMap map = (LinkedHashMap) this.target;
        // The int key is boxed to Integer, which matches the boxed keys that the put below stores.
        TreeMap migrations = (TreeMap) map.get(startVersion);
        if (migrations == null) {
            migrations = new TreeMap();
            map.put(startVersion, migrations);
        }
        TreeMap treeMap = migrations;
        
        if (treeMap.containsKey(endVersion)) {
            Object item = treeMap.get(endVersion);
            Objects.toString(item);
            migration.toString();
        }
        // A second migration with the same start and end versions replaces the first.
        treeMap.put(endVersion, migration);
    }

    /**
     * Multiplies the scale by durationMs, so 0.25 of 60,000 ms seeks to 15,000 ms; before the
     * player is prepared nothing happens.
     */
    public void onScaleChanged(float scale, int type) {
        ActivityConvert editor = (ActivityConvert) target;
        long newTime = (long) (editor.durationMs * scale);
        
        if (editor.playerPrepared) {
            editor.seekPlayerTo(newTime);
            editor.lastSeekUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        // Looks for the panel that owns the closed menu's root menu, using an identity match where
        // the first hit wins.
        PanelHost host = (PanelHost) target;
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }

        PanelState panel = null;
        PanelState[] panels = host.c0;
        // A null panel array counts as empty, so no panel is found and nothing is closed.
        int length = panels != null ? panels.length : 0;
        for (int i = 0; i < length; ++i) {
            PanelState candidate = panels[i];
            if (candidate == null || candidate.h != menu) continue;
            panel = candidate;
            break;
        }

        if (panel != null) {
            // For a submenu, host.p runs with the panel's a, the panel and the root menu, and then
            // the panel is closed with true; otherwise the caller's closeAll is passed through.
            if (isSubMenu) {
                host.p(panel.a, panel, rootMenu);
                host.s(panel, true);
            } else {
                host.s(panel, closeAll);
            }
        }
    }

    @Override
    public Object createComponent() {
        // Kind 25 pairs the EditorController target with the shared main executor. Any other kind
        // expects a Registrar target whose component is an Application and wraps that in an
        // ActivityContext.
        switch (kind) {
            case 25:
                SerialExecutor executor = MainHandler.executor;
                // Checks the executor before it is passed to FormFactory.
                Assertions.notNull(executor);
                EditorController dataSource = (EditorController) target;
                return new FormFactory(dataSource, executor);
            default:
                Application application = (Application) ((Registrar) target).createComponent();
                return new ActivityContext(application);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Turns the adapter's selected positions into songs, then either hands them to the merge
        // list or passes their ids to MediaUtils for any other menu item. Every path, including an
        // exception, returns true, so the click always counts as handled.
        SongListAdapter adapter = (SongListAdapter) this.target;
        Context context = adapter.context;
        ArrayList songs = adapter.songs;
        ArrayList selectedPositions = adapter.selectedPositions;

        try {
            // The ids follow the order of selectedPositions: positions [3, 0] give the id of song
            // 3 and then the id of song 0.
            long[] selectedIds = new long[selectedPositions.size()];
            for (int i = 0; i < selectedPositions.size(); ++i) {
                selectedIds[i] = ((MediaItem) songs.get(((Integer) selectedPositions.get(i)).intValue())).id;
            }

            if (menuItem.getItemId() == 2131296336) {
                ArrayList validSongs = new ArrayList();
                for (int i = 0; i < selectedPositions.size(); ++i) {
                    validSongs.add((MediaItem) songs.get(((Integer) selectedPositions.get(i)).intValue()));
                }

                // at most 20 songs can be handed over at once
                if (validSongs.size() <= 20) {
                    adapter.activity.updateMergeList(validSongs);
                    actionMode.finish();
                } else {
                    // The action mode stays open when the limit is exceeded; the toast uses length
                    // 1, Toast.LENGTH_LONG.
                    Toast.makeText(context, context.getResources().getString(2131887240), 1).show();
                }
            } else {
                MediaUtils.handleMenuAction(context, selectedIds, menuItem.getItemId(), new EditorBridge2(actionMode, (byte) 2));
            }
            return true;
        } catch (Exception exceptionDuringExecution) {
            exceptionDuringExecution.printStackTrace();
            return true;
        }
    }

    /**
     * Kind 10: wraps the text view in a TextViewHolder.
     */
    public DelegatingHandler(TextView textView) {
        this.kind = 10;
        this.target = new TextViewHolder(textView);
    }

    @Override
    public void onChipsSelected(ChipGroup chipGroup, ArrayList list) {
        ChipGroup group = (ChipGroup) target;
        if (group.isSingleSelection()) {
            group.getCheckedChipId();
            throw null;
        }
    }

    /** Kind 5: the silence sheet's threshold line was dragged. */
    @Override
    public void onThresholdChanged(double thresholdDb) {
        ((SilenceDetectDialog) target).applyManualThreshold(thresholdDb);
    }

    @Override
    public Object get() {
        // Builds a new Notifier on every call from the context held by the ValueSupplier target,
        // so no two callers share one.
        Context context = (Context) ((ValueSupplier) this.target).value;
        CoroutineKey coroutineKey = new CoroutineKey((byte) 21);
        ActionListener actionListener = new ActionListener((byte) 20);
        return new Notifier(context, coroutineKey, actionListener, (byte) 4);
    }


    public void setSpeed(float speed) {
        SpeedLoader yLoader = ((SpeedLoaderHolder) this.target).b;
        // Returns early when the speed is unchanged, so repeated calls with the same value never
        // reach b(false).
        if (yLoader.f == speed) {
            return;
        }
        yLoader.f = speed;
        yLoader.b(false);
    }
    
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Drops the adapter's action-mode handle and clears the selection, then redraws every row
        // so no row stays checked.
        SongListAdapter adapter = (SongListAdapter) target;
        ArrayList selectedPositions = adapter.selectedPositions;
        selectedPositions.size();
        adapter.actionModeHandle = null;
        
        if (selectedPositions != null) {
            selectedPositions.clear();
            adapter.notifyDataSetChanged();
        }
    }
    
    public void seekTo(long timestamp, boolean snapToEnd, boolean isHandleMove) {
        // A handle move applies the picked time and announces the duration, while any other move
        // only updates the window time; snapToEnd is passed to each call.
        TimelineEditor timeline = (TimelineEditor) target;
        if (isHandleMove) {
            timeline.applyPickedTime(timestamp, snapToEnd);
            timeline.announceDuration(snapToEnd);
        } else {
            timeline.updateWindowTime(timestamp, snapToEnd);
        }
    }
    
    /**
     * The observer must be a SessionObserver; it is given the EventSink target.
     */
    public void bindTo(Object observer) {
        ((SessionObserver) observer).a((EventSink) this.target);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true lets the action mode start with the inflated menu.
        actionMode.getMenuInflater().inflate(2131623939, menu);
        return true;
    }

    /** A row tapped in a list that RecyclerHelper watches (the video folders and output tabs). */
    @Override
    public void onItemClicked(int index) {
        onItemSelected(index);
    }

    /**
     * Kind 11 works with a FileListFragment and every other kind with a FileListFragment2, which
     * plays the file at that index. Both do nothing until the fragment's adapter exists.
     */
    public void onItemSelected(int index) {
        switch (kind) {
            case 11:
                FileListFragment browserFragment = (FileListFragment) target;
                FileListAdapter itemRepository = browserFragment.adapter;
                if (itemRepository != null) {
                    // in selection mode a tap toggles the item, otherwise the folder is opened
                    if (browserFragment.viewModel.selectionMode != null) {
                        ArrayList checked = itemRepository.selectedPositions;
                        // index is boxed to Integer, so contains and remove work on the value
                        // rather than the position; remove(int) would drop the element at that
                        // index instead.
                        if (checked.contains(index)) {
                            checked.remove((Integer) index);
                        } else {
                            checked.add(index);
                        }
                        // Only the tapped row is redrawn.
                        itemRepository.notifyItemChanged(index);
                    } else if (browserFragment.getActivity() instanceof MainActivity) {
                        try {
                            FolderInfo folder = ((FolderItem) itemRepository.items.get(index)).a();
                            if (folder != null) {
                                MainActivity mainActivity = (MainActivity) browserFragment.getActivity();
                                String fPath = folder.g();
                                folder.d();
                                
                                mainActivity.getClass();
                                
                                Fragment spectrumListFragment = new SpectrumListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("folpath", fPath);
                                // The arguments carry the folder path under "folpath" and the
                                // value 1 under FragmentUtils.a.
                                bundle.putInt(FragmentUtils.a, 1);
                                spectrumListFragment.setArguments(bundle);
                                // Posting through a new Handler defers the fragment swap until the
                                // current click handling has returned.
                                new Handler().post(new FragmentReplacer(mainActivity, spectrumListFragment, true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                FileListFragment2 browserFragment2 = (FileListFragment2) target;
                ActionModeState itemRepository2 = browserFragment2.fileAdapter;
                if (itemRepository2 != null) {
                    String filePath = itemRepository2.pathAt(index);
                    MediaUtils.playFile(browserFragment2.getActivity(), filePath);
                }
                break;
        }
    }

    /**
     * Hides the view (8 is View.GONE) only when it has a parent, but calls b(0) on the Item target
     * in every case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((Item) target).b(0);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Syncs the select-all checkbox with the adapter's actionMode flag. The listener is
        // removed first so that setChecked does not fire it, and then it is attached again.
        MenuItem actionModeItem = menu.findItem(2131296356);
        CheckBox checkBox = (CheckBox) actionModeItem.getActionView();
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(((SongListAdapter) target).actionMode);
        checkBox.setOnCheckedChangeListener(new SongSelectAllListener(this, (byte) 0));
        // Returning false tells ActionMode that the menu itself was not changed.
        return false;
    }
    
    public void onZoomChanged(float zoomScale) {
        ActivityConvert editor = (ActivityConvert) target;
        // progressRatio holds the last seek time as a float, so a repeated value seeks only once:
        // 0.5 of 8,000 ms gives 4,000, and a second 0.5 does not seek again.
        long newTime = (long) (editor.durationMs * zoomScale);
        if (editor.progressRatio != (float) newTime) {
            editor.throttledSeek(newTime);
            editor.progressRatio = (float) newTime;
        }
        
        // The timeline is updated on every call, even when no seek was made, and invalidate makes
        // it redraw with the new progress and label.
        VideoTimelineViewZoom timeline = editor.timelineView;
        String displayTime = TextUtils2.formatTime(newTime);
        timeline.progress = zoomScale;
        timeline.leftLabel = displayTime;
        timeline.invalidate();
    }
    
    /**
     * Clamps the mapped position into the current clip's span: a clip from 1,000 to 5,000 with a
     * mapped value of 6,200 seeks to 5,000. When there is no clip, no seek is made.
     */
    public void seekToPosition(long timestamp, boolean isHandleMove) {
        TimelineEditor timeline = (TimelineEditor) target;
        AudioClip clip = timeline.getCurrentClip();
        if (clip != null) {
            long minBound = clip.timelineStart;
            long maxBound = clip.getEndTime();
            long mappedPos = ChannelUtils.m(clip, timestamp);
            long finalTime = Math.max(minBound, Math.min(maxBound, mappedPos));
            timeline.viewModel.seekTo(finalTime, isHandleMove);
        }
    }

    /**
     * Uses the kind-20 controller list: keeps each controller whose c(request) returns true,
     * collects its b(request.j), and wraps the results as an array in a SuspendFunction2 tagged 3.
     */
    public DataHolder resolveMatches(RescheduleTask request) {
        request.getClass();
        ArrayList generators = (ArrayList) this.target;
        ArrayList possibleMatches = new ArrayList();
        
        int size = generators.size();
        for (int i = 0; i < size; i++) {
            Object element = generators.get(i);
            ConstraintController generator = (ConstraintController) element;
            if (generator.c(request)) {
                possibleMatches.add(generator);
            }
        }
        
        // Results keep the list order, so the array follows the order in which the constructor
        // added the controllers.
        ArrayList optionalResults = new ArrayList(possibleMatches.size());
        int matchSize = possibleMatches.size();
        for (int i = 0; i < matchSize; i++) {
            Object item = possibleMatches.get(i);
            optionalResults.add(((ConstraintController) item).b(request.j));
        }
        
        DataHolder[] optionalArray = (DataHolder[]) new ArrayList(optionalResults).toArray(new DataHolder[0]);
        return new SuspendFunction2(optionalArray, (byte) 3);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        PanelHost host = (PanelHost) target;
        // Only the root menu goes further, and only while host.W is set; every path returns true.
        if (menu != menu.getRootMenu() || !host.W) {
            return true;
        }
        Window.Callback callback = host.E.getCallback();
        // The window callback is skipped when it is null or while host.h0 is set.
        if (callback != null && !host.h0) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }
    
    public void enqueueRequest(NetRequest request, PathUtils requestQueuer, DispatchTask3 callback) {
        // B is written while holding x's monitor, so threads that read it under the same monitor
        // see the new value.
        synchronized (request.x) {
            request.B = true;
        }
        request.addMarker("post-response");
        // The delivery is posted to the Handler of the kind-23 executor and runs on that handler's
        // thread.
        ResponseDelivery content = new ResponseDelivery(request, requestQueuer, callback, (byte) 3);
        ((MainThreadExecutor) target).handler.post(content);
    }
}
