/*
 * Shows a full-height bottom-sheet picker of media items, as a flat list or grouped by folder,
 * with search and multi-select by item id. loadItems checks storage permission, then runs
 * LoadItemsTask on a shared single-thread executor and passes it the current requestCounter. The
 * counter also goes up in onDestroyView. updateList rebuilds the adapter's typed rows from items,
 * selectedTab, folderPath and searchQuery, then updateSummary refreshes the confirm button and the
 * count-and-duration label. The tab, open folder and picked ids survive recreation through the
 * saved-instance bundle.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MediaPickerFragment extends BaseDialogFragment {
    /**
     * All instances share this executor. It has one thread at most and an unbounded queue, so
     * submitted loads run one at a time in submission order. Because core timeout is allowed, the
     * thread can exit after 10 idle seconds.
     */
    public static final ThreadPoolExecutor ioExecutor;
    static {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        ThreadFactoryByte threadFactoryByte = new ThreadFactoryByte((byte) 11);
        TimeUnit seconds = TimeUnit.SECONDS;
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, seconds, queue, threadFactoryByte);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        ioExecutor = threadPoolExecutor;
    }
    public View loadingView;
    public ProjectAdapter adapter;
    /**
     * Checked once on the next onResume. If the item's file no longer exists by then, it is
     * dropped from items and pickedIds.
     */
    public MediaItem pendingDelete;
    public boolean isReloading;
    public LiveDataObserver backPressCallback;
    /**
     * Boxed Long ids in the order they were picked. getPickedItems resolves them in this order,
     * and onSaveInstanceState stores them as a long array.
     */
    public final ArrayList pickedIds;
    public View selectionBar;
    public TextView folderTitle;
    public TextView selectionSummary;
    public MaterialButton confirmButton;
    /**
     * Permission as of the last loadItems call. onResume compares it with the current grant so it
     * can reload once access appears.
     */
    public boolean hasStoragePermission;
    /**
     * Goes up on each loadItems call and in onDestroyView. Each LoadItemsTask receives the value
     * current at submission.
     */
    public int requestCounter;
    /**
     * Null while a load is pending, the immutable Collections.EMPTY_LIST without permission, and
     * otherwise the loaded MediaItem list.
     */
    public List items;
    /**
     * 0 selects the first tab added in onViewCreated and 1 the folders tab.
     */
    public int selectedTab;
    public String searchQuery;
    /**
     * Null means no folder is open. On the folders tab that shows folder groups instead of items.
     */
    public String folderPath;
    public final Handler mainHandler;
    public final ActivityResultLauncher permissionLauncher;

    public MediaPickerFragment() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // Result launchers must be registered while the fragment is being initialised, which the
        // constructor satisfies.
        this.permissionLauncher = this.registerForActivityResult(contract, (androidx.activity.result.ActivityResultCallback) new MultiCallback(this, (byte) 9));
        this.selectedTab = 0;
        this.searchQuery = "";
        this.pickedIds = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores what onSaveInstanceState wrote. Without a bundle, the constructor defaults
        // stand: tab 0, no folder and nothing picked.
        if (bundle != null) {
            this.selectedTab = bundle.getInt("tab", 0);
            this.folderPath = bundle.getString("folder");
            long[] array = bundle.getLongArray("picked");
            if (array != null) {
                for (long id : array) {
                    this.pickedIds.add(Long.valueOf(id));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131493110, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        // Drops pending main-thread posts and bumps requestCounter, so the counter no longer
        // equals the value a running load was given.
        this.mainHandler.removeCallbacksAndMessages(null);
        ++this.requestCounter;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If permission was missing at the last load but is granted now, this reloads and returns
        // before the deleted-item check, leaving pendingDelete for a later resume.
        if (!this.hasStoragePermission && PermissionHelper.isGranted(this.requireContext())) {
            this.loadItems();
            return;
        }
        MediaItem deleted = this.pendingDelete;
        // Cleared before the check, so each pending item is examined only once.
        this.pendingDelete = null;
        // Drop an item whose file disappeared while the picker was in the background
        if (deleted != null && this.items != null && !new File(deleted.path).exists()) {
            // Copies before removing, because items can be the immutable Collections.EMPTY_LIST.
            ArrayList list = new ArrayList(this.items);
            list.remove(deleted);
            this.items = list;
            // The id is passed as an object, so the list removes by value, not by index.
            this.pickedIds.remove(deleted.id);
            this.updateList();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("tab", this.selectedTab);
        bundle.putString("folder", this.folderPath);
        ArrayList list = this.pickedIds;
        int size = list.size();
        long[] ids = new long[size];
        // Unboxes each Long into a primitive array, since Bundle offers putLongArray but no
        // list-of-Long variant.
        for (int i = 0; i < size; i++) {
            ids[i] = (Long) list.get(i);
        }
        bundle.putLongArray("picked", ids);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        View viewById;
        if (dialog != null) {
            viewById = dialog.findViewById(2131296683);
        } else {
            viewById = null;
        }
        if (viewById != null) {
            final ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            // -1 is MATCH_PARENT, which stretches this view to the full height.
            layoutParams.height = -1;
            viewById.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle bundle) {
        ((TextView) v.findViewById(2131297010)).setText(this.getArguments().getInt("title", 2131886153));
        v.findViewById(2131297001).setOnClickListener(new ActionClickListener(this, (byte) 0));
        final TabLayout tabLayout = (TabLayout) v.findViewById(2131297009);
        this.selectionBar = v.findViewById(2131297004);
        this.folderTitle = (TextView) v.findViewById(2131297005);
        this.loadingView = v.findViewById(2131297007);
        this.selectionSummary = (TextView) v.findViewById(2131297002);
        this.confirmButton = (MaterialButton) v.findViewById(2131297003);
        final EditText editText = (EditText) v.findViewById(2131297008);
        final TabLayout.Tab newTab = tabLayout.newTab();
        newTab.setText(2131887515);
        // Each tab is selected as it is added, according to the restored selectedTab. The listener
        // is attached afterwards, so it is not told about this initial selection.
        tabLayout.addTab(newTab, this.selectedTab == 0);
        final TabLayout.Tab foldersTab = tabLayout.newTab();
        foldersTab.setText(2131887202);
        tabLayout.addTab(foldersTab, this.selectedTab == 1);
        final TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        this.selectionBar.setOnClickListener(new ActionClickListener(this, (byte) 1));
        editText.addTextChangedListener(new LabelTextWatcher(this, (byte) 5));
        editText.setOnEditorActionListener(new SearchActionListener(editText, (byte) 2));
        this.confirmButton.setOnClickListener(new ActionClickListener(this, (byte) 2));
        final RecyclerView recyclerView = (RecyclerView) v.findViewById(2131297006);
        recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
        final ProjectAdapter adapter = new ProjectAdapter(this);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new KeyboardDismissListener(editText, (byte) 2));
        // Runs only after the adapter and views are assigned, because updateList returns early
        // without an adapter and writes to loadingView, selectionBar and the summary views.
        this.loadItems();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        final BottomSheetBehavior behavior = bottomSheetDialog.getBehavior();
        behavior.setSkipCollapsed(true);
        // State 3 is STATE_EXPANDED. With skipCollapsed set and dragging disabled, the sheet stays
        // fully open.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().setDraggable(false);
        if (bottomSheetDialog.getWindow() != null) {
            // 16 is SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the window rather than
            // covering the content.
            bottomSheetDialog.getWindow().setSoftInputMode(16);
        }
        // Receives whether a folder is open when the dialog is created. updateList later calls
        // setEnabled with whether a folder is shown on the folders tab.
        final LiveDataObserver backPressCallback = new LiveDataObserver(this, this.folderPath != null);
        this.backPressCallback = backPressCallback;
        bottomSheetDialog.getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        return bottomSheetDialog;
    }

    public final void loadItems() {
        final Context applicationContext = this.requireContext().getApplicationContext();
        this.hasStoragePermission = PermissionHelper.isGranted(applicationContext);
        // Without permission, the empty list is shown at once and no load is started.
        if (!this.hasStoragePermission) {
            this.items = Collections.EMPTY_LIST;
            this.updateList();
            return;
        }
        // Setting items to null makes updateList show the loading view until new items are
        // assigned.
        this.items = null;
        this.updateList();
        final int requestCounter = this.requestCounter + 1;
        this.requestCounter = requestCounter;
        ioExecutor.execute(new LoadItemsTask(this, applicationContext, requestCounter));
    }

    public final ArrayList getPickedItems() {
        final ArrayList list = new ArrayList();
        if (this.items != null) {
            final ArrayList pickedIds = this.pickedIds;
            final int size = pickedIds.size();
            // Walks pickedIds in order and finds each id in items by a linear search. The result
            // keeps pick order, skips ids missing from items, and is empty while items is null.
            for (int i = 0; i < size; i++) {
                final long longValue = (Long) pickedIds.get(i);
                for (MediaItem mediaItem : (List<MediaItem>) this.items) {
                    if (mediaItem.id == longValue) {
                        list.add(mediaItem);
                        break;
                    }
                }
            }
        }
        return list;
    }

    public final void updateList() {
        // Before onViewCreated there is no adapter and none of the views exist, so there is
        // nothing to update.
        if (this.adapter == null) return;

        // A row of type 1 is added only without permission, and type 0 only when no folder is
        // open. Type 2 rows hold folder groups and type 3 rows hold media items.
        final ArrayList items = new ArrayList();
        final boolean granted = this.hasStoragePermission;
        if (!granted) {
            items.add(new PickerRow(1, null, null));
        }
        if (this.folderPath == null) {
            items.add(new PickerRow(0, null, null));
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the loading view shows only while permission
        // is granted and items is still null.
        this.loadingView.setVisibility(granted && this.items == null ? 0 : 8);
        if (granted) {
            final List items2 = this.items;
            if (items2 != null) {
                // On the folders tab with no folder open, the search runs first and the matches
                // are counted per folder. LinkedHashMap keeps first-seen order until the sort. For
                // example, matches in folders A, B, A produce A with 2 and B with 1 before
                // AssetComparator sorts them.
                if (this.selectedTab == 1 && this.folderPath == null) {
                    final ArrayList search = WorkSpecConverter.search(this.searchQuery, items2);
                    final LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
                    for (final Object o : search) {
                        final MediaItem mediaItem = (MediaItem) o;
                        final Integer value = linkedHashMap.get(mediaItem.folder);
                        linkedHashMap.put(mediaItem.folder, value == null ? 1 : value.intValue() + 1);
                    }
                    final ArrayList list = new ArrayList();
                    for (final Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
                        list.add(new NamedItem(entry.getKey(), entry.getValue().intValue()));
                    }
                    Collections.sort(list, new AssetComparator((byte) 10));
                    for (final Object o : list) {
                        items.add(new PickerRow(2, null, (NamedItem) o));
                    }
                }
                else {
                    List items3 = items2;
                    // Inside an open folder, only that folder's items are searched. On the first
                    // tab, all items are searched.
                    if (this.selectedTab == 1) {
                        final String folderPath = this.folderPath;
                        final ArrayList<MediaItem> list2 = new ArrayList<MediaItem>();
                        for (final MediaItem mediaItem2 : (List<MediaItem>) items2) {
                            if (mediaItem2.folder.equals(folderPath)) {
                                list2.add(mediaItem2);
                            }
                        }
                        items3 = list2;
                    }
                    final ArrayList search = WorkSpecConverter.search(this.searchQuery, items3);
                    for (final Object o : search) {
                        items.add(new PickerRow(3, (MediaItem) o, null));
                    }
                }
                if (items.isEmpty() || ((PickerRow) BandUtils.getAt(1, items)).type == 0) {
                    items.add(new PickerRow(4, null, null));
                }
            }
        }
        final ProjectAdapter adapter = this.adapter;
        adapter.rows = items;
        adapter.notifyDataSetChanged();
        // A folder counts as shown only on the folders tab. The selection bar with the folder
        // title and the back-press callback are active only in that state.
        final boolean inFolder = this.selectedTab == 1 && this.folderPath != null;
        this.selectionBar.setVisibility(inFolder ? 0 : 8);
        if (inFolder) {
            this.folderTitle.setText(WorkSpecConverter.folderLabel(this.folderPath));
        }
        final LiveDataObserver backPressCallback = this.backPressCallback;
        if (backPressCallback != null) {
            backPressCallback.setEnabled(inFolder);
        }
        // Called last, so the summary matches the rows just set.
        this.updateSummary();
    }

    public final void updateSummary() {
        final ArrayList<MediaItem> pickedItems = this.getPickedItems();
        // Durations are summed in milliseconds, and formatElapsedTime takes seconds. For example,
        // 90500 ms becomes 90 s and shows as 01:30.
        long n = 0;
        for (final MediaItem mediaItem : pickedItems) {
            n += mediaItem.durationMs;
        }
        // The button is disabled and the label cleared whenever no picked id resolves against
        // items, which includes the time while items is loading.
        this.confirmButton.setEnabled(!pickedItems.isEmpty());
        this.selectionSummary.setText(pickedItems.isEmpty() ? null : this.getString(2131887418, this.getResources().getQuantityString(2131755036, pickedItems.size(), Integer.valueOf(pickedItems.size())), DateUtils.formatElapsedTime(n / 1000L)));
    }
}
