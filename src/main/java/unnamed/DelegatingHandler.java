package unnamed;

import androidx.appcompat.view.ActionMode;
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
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

public final class DelegatingHandler implements TimelineDelegate, ActionMode.Callback, PopupAdapter, ChipSelectionListener, Factory, RangeListener, EventListener, l3, d20, ko, ap2, Registrar, NamedConfigurable, xb2, ix1, RecyclerHelper.OnItemClickListener {
    public Object target;
    // selects which of the implemented callbacks this instance serves
    public final byte kind;

    public DelegatingHandler(u14 updaterManager) {
        this.kind = 28;
        p14 updaterStateTracker = updaterManager.Z;
        t24 updaterFactory = new t24(updaterStateTracker, (byte) 22);
        ContextHolder g = updaterManager.g;
        m14 updaterManagerDetails = updaterManager.Y;
        Provider3 primaryProvider = updaterManager.a0;
        Provider3 x = updaterManager.x;
        Provider3 tertiaryProvider = updaterManager.w;
        this.target = new o34(g, updaterManagerDetails, updaterFactory, primaryProvider, x, tertiaryProvider);
    }
    
    public DelegatingHandler(Object presenter, byte kind) {
        this.kind = kind;
        this.target = presenter;
    }
    
    public DelegatingHandler(byte kind, boolean dummy) {
        this.kind = kind;
    }

    public DelegatingHandler(Handler handler) {
        this.kind = 23;
        this.target = new MainThreadExecutor(this, handler);
    }


    public static final sv0 fallbackFactory = new sv0((byte) 1);
    public static final lp6 emptyHolder = new lp6();

    public DelegatingHandler(ServiceHelper connManagerHelper) {
        this.kind = 20;
        connManagerHelper.getClass();

        int sdkInt = sg2.a; 
        SourceKey keyRetriever = (SourceKey) connManagerHelper.primaryRef;
        NetworkStateTracker tracker = (NetworkStateTracker) connManagerHelper.tertiaryRef;

        op keyMatcher = new op(keyRetriever, (byte) 0);
        pp triggerRegistry = (pp) connManagerHelper.secondaryRef;
        op triggerMatcher = new op(triggerRegistry, (byte) 1);
        SourceKey outerRetriever = (SourceKey) connManagerHelper.outerRef;
        op outerMatcher = new op(outerRetriever, (byte) 4);

        ArrayList requestMatchers = yv.t0(new zy[]{keyMatcher, triggerMatcher, outerMatcher});

        // API 28+ watches the network through ConnectivityManager, older releases use the tracker
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = ((Context) connManagerHelper.contextRef).getSystemService("connectivity");
            systemService.getClass();
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            nf1 networkRequestMatcher = new nf1(connectivityManager);
            requestMatchers.add(networkRequestMatcher);
        } else {
            op stateVerifier = new op(Objects.requireNonNull(tracker), (byte) 2);
            op flagChecker = new op(tracker, (byte) 3);
            lf1 permissionVerifier = new lf1(tracker);
            kf1 requestBuilder = new kf1(tracker);

            requestMatchers.addAll(yv.s0(new Matcher2[]{stateVerifier, flagChecker, permissionVerifier, requestBuilder}));
        }

        this.target = requestMatchers;
    }


    public static void checkEmpty(List<? extends Object> list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw Checks2.o(it);
        }
    }

    public DelegatingHandler(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = new LinkedHashMap();
                break;
            default:
                an1 extensionRegistry = an1.c;
                md1 dmi;
                try {
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method m = cls.getDeclaredMethod("getInstance");
                    dmi = (md1) m.invoke(null);
                } catch (Exception e) {
                    dmi = fallbackFactory;
                }
                p71 dmfs = new p71();
                md1[] dmis = {sv0.b, dmi};
                dmfs.a = dmis;
                this.target = dmfs;
                break;
        }
    }

    @Override
    public void onInvalidate(py imageFetcher) {
        switch (kind) {
            case 21:
                ((nw0) target).H(imageFetcher);
                break;
            default:
                m73 imageLoader = (m73) target;
                synchronized (imageLoader.v) {
                    imageLoader.y = null;
                    if (((xf3) imageLoader.w) != null) {
                        imageLoader.w = null;
                    }
                    imageLoader.v.notifyAll();
                }
                break;
        }
    }

    public static void logError(String str, kp6 loggingData) {
        StringBuilder sb = new StringBuilder();
        Date date = new Date(loggingData.b / 1000000);
        sb.append(new SimpleDateFormat("").format(date));
        sb.append(": logging error [");
        gl2 labels = loggingData.d;
        if (labels != null) {
            TextUtils2.t(1, labels, sb);
            sb.append("]: ");
            sb.append(str);
            String msg = sb.toString();
            System.err.println(msg);
            System.err.flush();
            return;
        }
        Log2.f("cannot request log site information prior to postProcess()");
    }
    
    public void putEntry(vd1 migration) {
        migration.getClass();
        byte startVersion = migration.a;
        byte endVersion = migration.b;
        
        LinkedHashMap map = (LinkedHashMap) this.target;
        TreeMap migrations = (TreeMap) map.get((int) startVersion);
        if (migrations == null) {
            migrations = new TreeMap();
            map.put((int) startVersion, migrations);
        }
        TreeMap treeMap = migrations;
        
        if (treeMap.containsKey((int) endVersion)) {
            Object item = treeMap.get((int) endVersion);
            Objects.toString(item);
            migration.toString();
        }
        treeMap.put((int) endVersion, migration);
    }

    public void onScaleChanged(float scale, int type) {
        ActivityConvert editor = (ActivityConvert) target;
        long newTime = (long) (editor.durationMs * scale);
        
        if (editor.playerPrepared) {
            editor.seekPlayerTo(newTime);
            editor.lastSeekUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPanelChanged(oc1 menu, boolean closeAll) {
        fa host = (fa) target;
        oc1 rootMenu = menu.k();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }

        ea panel = null;
        ea[] panels = host.c0;
        int length = panels != null ? panels.length : 0;
        for (int i = 0; i < length; ++i) {
            ea candidate = panels[i];
            if (candidate == null || candidate.h != menu) continue;
            panel = candidate;
            break;
        }

        if (panel != null) {
            if (isSubMenu) {
                host.p(panel.a, panel, rootMenu);
                host.s(panel, true);
            } else {
                host.s(panel, closeAll);
            }
        }
    }

    @Override
    public Object createFactory() {
        switch (kind) {
            case 25:
                SerialExecutor executor = MainHandler.b;
                Assertions.y(executor);
                EditorController dataSource = (EditorController) target;
                return new FormFactory(dataSource, executor);
            default:
                Application application = (Application) ((Registrar) target).createFactory();
                return new ActivityContext(application);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        SongListAdapter adapter = (SongListAdapter) this.target;
        Context context = adapter.context;
        ArrayList songs = adapter.songs;
        ArrayList selectedPositions = adapter.selectedPositions;

        try {
            long[] selectedIds = new long[selectedPositions.size()];
            for (int i = 0; i < selectedPositions.size(); ++i) {
                selectedIds[i] = ((MediaItem) songs.get(((Integer) selectedPositions.get(i)).intValue())).trackId;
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

    public DelegatingHandler(TextView textView) {
        this.kind = 10;
        this.target = new rh0(textView);
    }

    @Override
    public void onChipsSelected(ChipGroup chipGroup, ArrayList list) {
        ChipGroup group = (ChipGroup) target;
        if (group.A.t) {
            group.getCheckedChipId();
            throw null;
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((ValueSupplier) this.target).value;
        CoroutineKey coroutineKey = new CoroutineKey((byte) 21);
        ActionListener actionListener = new ActionListener((byte) 20);
        return new Notifier(context, coroutineKey, actionListener, (byte) 4);
    }


    @Override
    public void setSpeed(float speed) {
        tq2 yLoader = ((lq2) this.target).b;
        if (yLoader.f == speed) {
            return;
        }
        yLoader.f = speed;
        yLoader.b(false);
    }
    
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        SongListAdapter adapter = (SongListAdapter) target;
        ArrayList selectedPositions = adapter.selectedPositions;
        selectedPositions.size();
        adapter.actionModeHandle = null;
        
        if (selectedPositions != null) {
            selectedPositions.clear();
            adapter.e();
        }
    }
    
    public void seekTo(long timestamp, boolean snapToEnd, boolean isHandleMove) {
        TimelineEditor timeline = (TimelineEditor) target;
        if (isHandleMove) {
            timeline.applyPickedTime(timestamp, snapToEnd);
            timeline.announceDuration(snapToEnd);
        } else {
            timeline.updateWindowTime(timestamp, snapToEnd);
        }
    }
    
    @Override
    public void bindTo(Object observer) {
        ((SessionObserver) observer).a((EventSink) this.target);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(2131623939, menu);
        return true;
    }

    /** A row tapped in a list that RecyclerHelper watches (the video folders and output tabs). */
    @Override
    public void onItemClicked(int index) {
        onItemSelected(index);
    }

    @Override
    public void onItemSelected(int index) {
        switch (kind) {
            case 11:
                FileListFragment browserFragment = (FileListFragment) target;
                o6 itemRepository = browserFragment.adapter;
                if (itemRepository != null) {
                    // in selection mode a tap toggles the item, otherwise the folder is opened
                    if (browserFragment.viewModel.w != null) {
                        SparseBooleanArray checked = itemRepository.d;
                        if (checked.get(index, false)) {
                            checked.delete(index);
                        } else {
                            checked.put(index, true);
                        }
                        itemRepository.f(index);
                    } else if (browserFragment.h() instanceof MainActivity) {
                        try {
                            FolderInfo folder = ((FolderItem) itemRepository.e.get(index)).a();
                            if (folder != null) {
                                MainActivity mainActivity = (MainActivity) browserFragment.h();
                                String fPath = folder.g();
                                folder.d();
                                
                                mainActivity.getClass();
                                
                                BaseFragment2 spectrumListFragment = new SpectrumListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("folpath", fPath);
                                bundle.putInt(FragmentUtils.a, 1);
                                spectrumListFragment.X(bundle);
                                new Handler().post(new FragmentSwitchTask((byte) 0, mainActivity, spectrumListFragment, true));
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
                    String filePath = itemRepository2.o(index);
                    MediaUtils.playFile(browserFragment2.h(), filePath);
                }
                break;
        }
    }

    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((Item) target).b(0);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        MenuItem actionModeItem = menu.findItem(2131296356);
        CheckBox checkBox = (CheckBox) actionModeItem.getActionView();
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(((SongListAdapter) target).actionMode);
        checkBox.setOnCheckedChangeListener(new b7(this, (byte) 0));
        return false;
    }
    
    public void onZoomChanged(float zoomScale) {
        ActivityConvert editor = (ActivityConvert) target;
        long newTime = (long) (editor.durationMs * zoomScale);
        if (editor.progressRatio != (float) newTime) {
            editor.throttledSeek(newTime);
            editor.progressRatio = (float) newTime;
        }
        
        VideoTimelineViewZoom timeline = editor.timelineView;
        String displayTime = TextUtils2.l(newTime);
        timeline.progress = zoomScale;
        timeline.leftLabel = displayTime;
        timeline.invalidate();
    }
    
    public void seekToPosition(long timestamp, boolean isHandleMove) {
        TimelineEditor timeline = (TimelineEditor) target;
        AudioClip clip = timeline.getCurrentClip();
        if (clip != null) {
            long minBound = clip.timelineStart;
            long maxBound = clip.getEndTime();
            long mappedPos = ChannelUtils.m(clip, timestamp);
            long finalTime = Math.max(minBound, Math.min(maxBound, mappedPos));
            timeline.F0.p0(finalTime, isHandleMove);
        }
    }

    public DataHolder resolveMatches(RescheduleTask request) {
        request.getClass();
        ArrayList generators = (ArrayList) this.target;
        ArrayList possibleMatches = new ArrayList();
        
        int size = generators.size();
        for (int i = 0; i < size; i++) {
            Object element = generators.get(i);
            zy generator = (zy) element;
            if (generator.c(request)) {
                possibleMatches.add(generator);
            }
        }
        
        ArrayList optionalResults = new ArrayList(zv.u0(possibleMatches));
        int matchSize = possibleMatches.size();
        for (int i = 0; i < matchSize; i++) {
            Object item = possibleMatches.get(i);
            optionalResults.add(((zy) item).b(request.j));
        }
        
        DataHolder[] optionalArray = (DataHolder[]) xv.F0(optionalResults).toArray(new DataHolder[0]);
        return WorkSpecConverter.f(new SuspendFunction2(optionalArray, (byte) 3));
    }

    @Override
    public boolean onMenuOpened(oc1 menu) {
        fa host = (fa) target;
        if (menu != menu.k() || !host.W) {
            return true;
        }
        Window.Callback callback = host.E.getCallback();
        if (callback != null && !host.h0) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }
    
    public void enqueueRequest(i63 request, PathUtils requestQueuer, DispatchTask3 callback) {
        synchronized (request.x) {
            request.B = true;
        }
        request.a("post-response");
        jr1 content = new jr1(request, requestQueuer, callback, (byte) 3);
        ((MainThreadExecutor) target).u.post(content);
    }
}
