/*
 * Hosts the video editor screen. onCreate obtains the shared EditorViewModel, registers the picker
 * and export launchers, and wires the toolbar, timeline, playback and undo/redo controls. It then
 * subscribes callbacks to the view model's holders and starts a load: a saved or passed draft, a
 * new project from a source with a canvas, or the canvas picker first. Later, the holder callbacks
 * and the click handlers call back into the public methods here: populateToolbar, updateTimeText,
 * updateSoundButton, showTransitionPicker and exportProject. onStart and onStop bracket the
 * preview surface, and onStop also saves the project.
 */
package editorkit.videoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.MaterialToolbar;

import editorkit.videoeditor.timeline.TimelineView;
import editorkit.videoeditor.ui.OverlayGestureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

import unnamed.AnchorLayoutListener;
import unnamed.AnchorTask;
import unnamed.CanvasFormat;
import unnamed.EditorBridge;
import unnamed.Project;
import unnamed.ConsentAdController;
import unnamed.CreateProjectTask;
import unnamed.DraftTask;
import unnamed.Transition;
import unnamed.RowState;
import unnamed.LifecycleObserverAdapter;
import unnamed.LoadState;
import unnamed.Logger4;
import unnamed.MessageBar;
import unnamed.SelectionState;
import unnamed.CanvasPickerFragment;
import unnamed.EditorViewModel;
import unnamed.InsetsListener;
import unnamed.PurchaseCallback;
import unnamed.DispatchTask4;
import unnamed.CallbackWrapper;
import unnamed.EditorActivityCallbacks;
import unnamed.EditorHostRegistry;
import unnamed.EditorObserver;
import unnamed.ClickListenerImpl;
import unnamed.Clip;
import unnamed.ClickHandler2;
import unnamed.DelegatingListener;
import unnamed.EnableAlphaCallback;
import unnamed.TransitionPickerDialog;
import unnamed.RowPainter;
import unnamed.EditorTool;

public final class EditorActivity extends AppCompatActivity {

    /**
     * Used by populateToolbar when no clip is selected or the selected key does not resolve to a
     * clip.
     */
    public static final EditorTool[] mainTools = {
            EditorTool.ADD,
            EditorTool.TEXT,
            EditorTool.STICKER,
            EditorTool.PIP,
            EditorTool.MUSIC,
            EditorTool.CANVAS
    };

    /**
     * Chosen for a clip of another type that is first in the first track, or not in it at all
     * (indexOf gives 0 or -1). It is indexedClipTools without TRANSITION.
     */
    public static final EditorTool[] clipTools = {
            EditorTool.SPLIT, EditorTool.DELETE, EditorTool.SPEED, EditorTool.CROP,
            EditorTool.VOLUME, EditorTool.ROTATE, EditorTool.FIT, EditorTool.DUPLICATE,
            EditorTool.REPLACE
    };

    /**
     * Chosen only when the clip sits at index 1 or later in the first track, since
     * showTransitionPicker refuses index 0.
     */
    public static final EditorTool[] indexedClipTools = {
            EditorTool.TRANSITION, EditorTool.SPLIT, EditorTool.DELETE, EditorTool.SPEED,
            EditorTool.CROP, EditorTool.VOLUME, EditorTool.ROTATE, EditorTool.FIT,
            EditorTool.DUPLICATE, EditorTool.REPLACE
    };

    /**
     * Used for clips of type 4; the type tests in populateToolbar run before the index test, so
     * position never matters for them.
     */
    public static final EditorTool[] textTools = {
            EditorTool.EDIT_TEXT, EditorTool.DELETE, EditorTool.DUPLICATE
    };

    /**
     * Used for clips of type 2.
     */
    public static final EditorTool[] imageTools = {
            EditorTool.DELETE, EditorTool.CROP, EditorTool.ROTATE, EditorTool.DUPLICATE
    };

    /**
     * Used for clips of type 3, whatever their position in the first track.
     */
    public static final EditorTool[] videoTools = {
            EditorTool.SPLIT, EditorTool.DELETE, EditorTool.VOLUME, EditorTool.DUPLICATE
    };

    /**
     * Takes precedence over every type-based set whenever the clip's id is in the engine's
     * missing-asset set.
     */
    public static final EditorTool[] missingMediaTools = {
            EditorTool.RELINK, EditorTool.DELETE
    };

    /** Sticker being replaced, or null; kept in the saved state. */
    public String replacingSticker;
    /**
     * Assigned once in onCreate; every other method reads it, so none of them may run before
     * onCreate reaches that point.
     */
    public EditorViewModel viewModel;
    public MessageBar snackbar;
    /**
     * Set when the transition picker is shown. Together with the fragment-tag lookup, it keeps a
     * second picker from opening.
     */
    public boolean transitionPickerOpen;
    public ImageButton playButton;
    public TextView timeText;
    /**
     * Its painter receives the view model's thumbnail and waveform loaders in onCreate.
     */
    public TimelineView timeline;
    public ImageButton soundToggleButton;
    public LinearLayout toolContainer;
    /** While set, position updates do not move the timeline playhead. */
    public boolean scrubbing;
    /** Layout-change listener currently installed by {@link #anchorToParent}. */
    public AnchorLayoutListener layoutListener;
    /**
     * Each launcher is registered in onCreate with its own EditorActivityCallbacks, whose byte
     * code (4, 2, 5, 6, 7, 8 in this order) selects how the result is handled.
     */
    public ActivityResultLauncher<String[]> pickVideoLauncher;
    public ActivityResultLauncher<String[]> pickAudioLauncher;
    public ActivityResultLauncher<String[]> pickImageLauncher;
    public ActivityResultLauncher<String[]> pickFileLauncher;
    public ActivityResultLauncher<String[]> pickGalleryLauncher;
    public ActivityResultLauncher<String[]> exportLauncher;
    public String pendingAssetKey;
    public OverlayGestureView overlayGesture;
    public String pendingDraftId;
    /**
     * Last offsets passed to anchorToParent.
     */
    public int offsetX;
    public int offsetY;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first launch; restored from the key written in onSaveInstanceState.
        replacingSticker = savedInstanceState != null
                ? savedInstanceState.getString("replacing-sticker") : null;
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492896);
        LinearLayout linearLayout = findViewById(2131296720);
        // Runs only when the inflated layout contains this container. The controller gets the
        // container and is tied to the activity lifecycle through the observer before
        // showAdByPriority is called.
        if (linearLayout != null) {
            EditorHostRegistry.getHost();
            PurchaseCallback purchaseCallback =
                    new PurchaseCallback(this, new ConsentAdController(this));
            ConsentAdController consentAdController =
                    (ConsentAdController) purchaseCallback.delegate;
            consentAdController.state = linearLayout;
            LifecycleObserverAdapter observer = new LifecycleObserverAdapter(purchaseCallback);
            getLifecycle().addObserver(observer);
            consentAdController.showAdByPriority();
        }

        // The provider keeps the view model under its default key, so the same instance comes
        // back after a configuration change.
        {
            final EditorViewModel editorViewModel = new ViewModelProvider(this).get(EditorViewModel.class);
            this.viewModel = editorViewModel;

            // Every launcher gets a fresh contract instance rather than a shared one.
            final ActivityResultContracts.OpenDocument contentPickerContract = new ActivityResultContracts.OpenDocument();
            this.pickVideoLauncher = registerForActivityResult(
                    contentPickerContract, new EditorActivityCallbacks(this, (byte) 4));
            final ActivityResultContracts.OpenDocument contentPickerContract2 = new ActivityResultContracts.OpenDocument();
            this.pickGalleryLauncher = registerForActivityResult(
                    contentPickerContract2, new EditorActivityCallbacks(this, (byte) 2));
            final ActivityResultContracts.OpenDocument contentPickerContract3 = new ActivityResultContracts.OpenDocument();
            this.pickImageLauncher = registerForActivityResult(
                    contentPickerContract3, new EditorActivityCallbacks(this, (byte) 5));
            final ActivityResultContracts.OpenDocument contentPickerContract4 = new ActivityResultContracts.OpenDocument();
            this.pickFileLauncher = registerForActivityResult(
                    contentPickerContract4, new EditorActivityCallbacks(this, (byte) 6));
            final ActivityResultContracts.OpenDocument contentPickerContract5 = new ActivityResultContracts.OpenDocument();
            this.pickAudioLauncher = registerForActivityResult(
                    contentPickerContract5, new EditorActivityCallbacks(this, (byte) 7));
            final ActivityResultContracts.OpenDocument contentPickerContract6 = new ActivityResultContracts.OpenDocument();
            this.exportLauncher = registerForActivityResult(
                    contentPickerContract6, new EditorActivityCallbacks(this, (byte) 8));

            // Navigation and menu clicks go to the ClickListenerImpl and EditorActivityCallbacks
            // instances; their byte argument picks the action.
            MaterialToolbar materialToolbar = (MaterialToolbar) findViewById(2131296738);
            materialToolbar.setNavigationOnClickListener(new ClickListenerImpl(this, (byte) 0));
            materialToolbar.inflateMenu(2131623940);
            materialToolbar.setOnMenuItemClickListener(new EditorActivityCallbacks(this, (byte) 9));

            // The menu renders this item through an action view, which needs its
            // own click handler and tooltip.
            MenuItem menuItemUnhideAudio =
                    materialToolbar.getMenu().findItem(2131296330);
            View view = menuItemUnhideAudio.getActionView();
            if (view != null) {
                view.setOnClickListener(new ClickListenerImpl(this, (byte) 1));
                TooltipCompat.setTooltipText(view, menuItemUnhideAudio.getTitle());
            }

            // This view is the inset target and also the parent for every snackbar shown from this
            // activity.
            View area = findViewById(2131296733);
            View bar = findViewById(2131296739);
            // The toolbar's top padding and the bar's bottom padding are read here, before the
            // listener runs. They are passed to it with the tablet flag and the picture-in-picture
            // card.
            final int finalToolbarTopPadding = materialToolbar.getPaddingTop();
            final int finalBarBottomPadding = bar.getPaddingBottom();
            final boolean finalTablet =
                    getResources().getBoolean(2131034116);
            final View pipCard = findViewById(2131296731);

            InsetsListener listener = new InsetsListener(
                    this, materialToolbar, finalToolbarTopPadding, bar, finalBarBottomPadding,
                    finalTablet, pipCard);
            ViewCompat.setOnApplyWindowInsetsListener(area, listener);

            this.playButton = (ImageButton) findViewById(2131296728);
            this.timeText = (TextView) findViewById(2131296735);
            this.timeline = (TimelineView) findViewById(2131296736);
            this.overlayGesture = (OverlayGestureView) findViewById(2131296724);
            this.overlayGesture.setHost(new DelegatingListener(this, (byte) 8));
            this.toolContainer = (LinearLayout) findViewById(2131296737);

            this.playButton.setOnClickListener(new ClickListenerImpl(this, (byte) 2));

            View inflate = findViewById(2131296741);
            View inflate2 = findViewById(2131296732);
            this.soundToggleButton = (ImageButton) findViewById(2131296721);

            this.soundToggleButton.setOnClickListener(new ClickListenerImpl(this, (byte) 5));

            inflate.setOnClickListener(new ClickListenerImpl(this, (byte) 6));
            inflate2.setOnClickListener(new ClickListenerImpl(this, (byte) 7));

            // Undo and redo buttons track canUndoHolder and canRedoHolder through
            // EnableAlphaCallback.
            editorViewModel.canUndoHolder.observe(this, new EnableAlphaCallback(inflate, (byte) 0));
            editorViewModel.canRedoHolder.observe(this, new EnableAlphaCallback(inflate2, (byte) 1));

            // The painter shares the view model's loaders; invalidate redraws the timeline with
            // them attached.
            RowPainter rowPainter = this.timeline.painter;
            EditorViewModel editorViewModel2 = this.viewModel;
            rowPainter.thumbnailLoader = editorViewModel2.thumbnailLoader;
            rowPainter.waveformLoader = editorViewModel2.waveformLoader;
            timeline.invalidate();

            this.timeline.setListener(new EditorBridge(this));
            // Each holder gets its own callback. The byte code tells EditorActivityCallbacks and
            // EditorObserver which change it is reacting to.
            this.viewModel.stateHolder.observe(this, new EditorActivityCallbacks(this, (byte) 10));
            this.viewModel.projectState.observe(this, new EditorActivityCallbacks(this, (byte) 11));
            this.viewModel.engine.positionState.observe(this, new EditorActivityCallbacks(this, (byte) 0));
            this.viewModel.engine.playingState.observe(this, new EditorActivityCallbacks(this, (byte) 1));
            this.viewModel.selectedKeyHolder.observe(this, new EditorActivityCallbacks(this, (byte) 3));
            TextView statusView = (TextView) findViewById(2131296730);
            this.viewModel.engine.loadingState.observe(this, new CallbackWrapper(statusView, (byte) 18));

            this.viewModel.engine.activeIdsState.observe(this, new EditorObserver(this, area, (byte) 0));
            this.viewModel.busyHolder.observe(this, new EditorObserver(this, area, (byte) 1));
            this.viewModel.proxyProgressHolder.observe(this, new EditorObserver(this, area, (byte) 2));
            this.viewModel.proxyResultHolder.observe(this, new EditorObserver(this, area, (byte) 3));
            this.viewModel.previewPositionHolder.observe(this, new EditorObserver(this, area, (byte) 4));

            // The saved draft id wins over the intent's "editor.draft" extra, so a recreated
            // activity reopens the project it last saved.
            String stringExtra = null;
            if (savedInstanceState != null) {
                stringExtra = savedInstanceState.getString("draft");
            }
            SelectionState t = this.viewModel.stateHolder;
            // Loading starts only from EMPTY. A view model that survived recreation, already
            // LOADING or loaded, is left alone.
            if (t.d() == LoadState.EMPTY) {
                Intent intent = getIntent();
                if (stringExtra == null) {
                    stringExtra = intent.getStringExtra("editor.draft");
                }
                if (stringExtra != null) {
                    EditorViewModel vm = this.viewModel;
                    SelectionState t2 = vm.stateHolder;
                    if (t2.d() == LoadState.EMPTY) {
                        // The state moves to LOADING before the task is queued, so a second call
                        // before the worker runs does not queue another load.
                        t2.i(LoadState.LOADING);
                        vm.worker.execute(new DraftTask(vm, stringExtra, (byte) 1));
                    }
                } else {
                    String stringExtra2 = intent.getStringExtra("editor.source");
                    // Without a draft or a source there is nothing to edit, so the activity
                    // closes.
                    if (stringExtra2 == null) {
                        finish();
                    } else {
                        String stringExtra3 = intent.getStringExtra("editor.canvas");
                        // With a canvas extra the project is created directly. Otherwise the
                        // picker is shown, unless a restored fragment with the same tag already
                        // exists.
                        if (stringExtra3 != null) {
                            EditorViewModel vm = this.viewModel;
                            CanvasFormat canvas = CanvasFormat.valueOf(stringExtra3);
                            boolean fill = intent.getBooleanExtra("editor.fill", false);
                            SelectionState t3 = vm.stateHolder;
                            if (t3.d() == LoadState.EMPTY) {
                                t3.i(LoadState.LOADING);
                                vm.worker.execute(new CreateProjectTask(vm, stringExtra2, fill, canvas));
                            }
                        } else if (getSupportFragmentManager().findFragmentByTag("canvas-picker") == null) {
                            CanvasPickerFragment canvasPickerFragment =
                                    new CanvasPickerFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("showFit", true);
                            // The picker opens with ORIGINAL preselected and the fit option
                            // visible.
                            bundle.putString("initial", "ORIGINAL");
                            canvasPickerFragment.setArguments(bundle);
                            canvasPickerFragment.show(getSupportFragmentManager(), "canvas-picker");
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps read access to the given content across restarts where the
     * provider allows it.
     */
    public final void takeUriPermission(Uri uri) {
        try {
            // Only read access is requested. A SecurityException leaves the current, non-persisted
            // grant as it is.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException ignored) {
            /* Not every provider offers persistable permissions. */
        }
    }

    /**
     * Stores the offsets and replaces the listener installed on this parent by a previous call.
     * The posted AnchorTask applies the anchoring after the pending layout pass, and the layout
     * listener reapplies it on later layout changes.
     */
    public final void anchorToParent(View view, int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        View group = (View) view.getParent();
        AnchorLayoutListener listener = this.layoutListener;
        if (listener != null) {
            group.removeOnLayoutChangeListener(listener);
        }
        this.layoutListener = new AnchorLayoutListener(this, view, offsetX, offsetY);
        group.addOnLayoutChangeListener(this.layoutListener);
        group.post(new AnchorTask(this, group, offsetX, offsetY, view, (byte) 0));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The draft id is written only once a project is loaded; onCreate reads it back under the
        // same key.
        Project project = (Project) this.viewModel.projectState.d();
        String uuid = project != null ? project.uuid : null;
        if (uuid != null) {
            outState.putString("draft", uuid);
        }
        // Written even when null, so a restore always reflects the current value.
        outState.putString("replacing-sticker", replacingSticker);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Attached on every start; paired with detachSurface in onStop.
        this.viewModel.engine.attachSurface(findViewById(2131296729));
    }

    @Override
    public final void onStop() {
        // Playback is paused and the surface detached before saving, and all three happen before
        // super.onStop.
        this.viewModel.pausePreview();
        this.viewModel.engine.detachSurface();
        this.viewModel.saveAndPreviewSync(null);
        super.onStop();
    }

    public final void showTransitionPicker(String key) {
        Project project = (Project) viewModel.projectState.d();
        // The index comes from the first track only. A key that is unknown or belongs to another
        // track gives -1, and nothing happens.
        Clip clip = project != null ? project.findAsset(key) : null;
        int index = clip != null
                ? project.getFirstTrack().clips.indexOf(clip) : -1;
        if (index >= 0) {
            // The first clip has no clip before it to transition from.
            if (index == 0) {
                MessageBar.make(
                                findViewById(2131296733),
                                2131887678,
                                -1)
                        .show();
                return;
            }
            // Example: an overlap of 80 is rejected with a snackbar, while 100 or more opens the
            // picker with that value passed as "max".
            long max = Project.computeCrossfadeOverlap(project.getFirstTrack(), index);
            if (max < 100L) {
                MessageBar.make(
                                findViewById(2131296733),
                                2131887686,
                                -1)
                        .show();
                return;
            }
            if (!transitionPickerOpen
                    && getSupportFragmentManager().findFragmentByTag("transition-picker") == null) {
                transitionPickerOpen = true;
                // Selecting the key and pausing playback happen before the dialog is created, so
                // the preview stops on the clip being edited.
                viewModel.selectedKeyHolder.i(key);
                viewModel.pausePreview();
                Transition transition = clip.transition;
                TransitionPickerDialog transitionPickerDialog = new TransitionPickerDialog();
                Bundle bundle = new Bundle();
                bundle.putString("asset", key);
                if (transition != null) {
                    // An existing transition is passed as JSON under "original". If serialising
                    // fails, the error goes to x1.m and no dialog is shown.
                    try {
                        bundle.putString("original", transition.toJson().toString());
                    } catch (JSONException exception2) {
                        Logger4.logException(exception2);
                        transitionPickerOpen = false;
                        return;
                    }
                }
                bundle.putLong("max", max);
                transitionPickerDialog.setArguments(bundle);
                transitionPickerDialog.show(getSupportFragmentManager(), "transition-picker");
            }
        }
    }

    /**
     * The checks run in order: no loaded project returns silently, then missing assets and then an
     * empty first track each show a snackbar. Only when all pass is playback paused and the
     * project saved. The DispatchTask4 carrying the uuid is handed to saveAndPreview.
     */
    public final void exportProject() {
        Set errors = (Set) this.viewModel.engine.activeIdsState.d();
        Project project = (Project) this.viewModel.projectState.d();
        String uuid = project != null ? project.uuid : null;
        if (uuid == null) {
            return;
        }
        if (errors != null && !errors.isEmpty()) {
            MessageBar.make(findViewById(2131296733), 2131887590, 0).show();
            return;
        }
        Project state = (Project) viewModel.projectState.d();
        if (state == null || state.getFirstTrack().clips.isEmpty()) {
            MessageBar.make(findViewById(2131296733), 2131887589, 0).show();
            return;
        }
        viewModel.pausePreview();
        viewModel.saveAndPreviewSync(new DispatchTask4(this, uuid, (byte) 5));
    }

    public final void populateToolbar(String assetKey) {
        Project project = (Project) viewModel.projectState.d();
        Clip clip = (project != null && assetKey != null) ? project.findAsset(assetKey) : null;
        Set errors = (Set) viewModel.engine.activeIdsState.d();
        boolean missing = clip != null && errors != null && errors.contains(clip.id);
        // Checks run in order: no clip, missing media, type 4, 2, 3, then position. Example: a
        // type-3 clip at index 2 gets videoTools, a type-1 clip at index 2 gets indexedClipTools,
        // and the same clip at index 0 gets clipTools.
        EditorTool[] tools = clip == null ? mainTools
                : missing ? missingMediaTools
                : clip.type == 4 ? textTools
                : clip.type == 2 ? imageTools
                : clip.type == 3 ? videoTools
                : project.getFirstTrack().clips.indexOf(clip) > 0 ? indexedClipTools : clipTools;
        if (clip != null && viewModel.canProxy(clip.id)) {
            // Arrays.copyOf makes a new array, so the static tool sets are never changed by the
            // appends.
            tools = Arrays.copyOf(tools, tools.length + 1);
            tools[tools.length - 1] = EditorTool.PROXY;
        }
        // INFO is added for clips of type 1 or 3 that have a source. It is skipped while tools is
        // still the missingMediaTools array itself.
        if (clip != null && clip.srcPath != null && tools != missingMediaTools && (clip.type == 1 || clip.type == 3)) {
            tools = Arrays.copyOf(tools, tools.length + 1);
            tools[tools.length - 1] = EditorTool.INFO;
        }
        // The row is rebuilt from scratch on every call. Each button carries its tool and the
        // clip, which is null in the main set.
        toolContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final EditorTool tool : tools) {
            View view = inflater.inflate(2131492987, toolContainer, false);
            ImageView icon = (ImageView) view.findViewById(2131297434);
            int iconRes = tool.iconRes;
            int labelRes = tool.labelRes;
            icon.setImageResource(iconRes);
            ((TextView) view.findViewById(2131297435)).setText(labelRes);
            view.setContentDescription(getString(labelRes));
            view.setOnClickListener(new ClickHandler2(this, tool, clip, (byte) 0));
            toolContainer.addView(view);
        }
    }

    public final void updateTimeText(long positionUs) {
        Project project = (Project) viewModel.projectState.d();
        // The project's duration is multiplied by 1000 to compare with positionUs. The floor of 1
        // keeps the total from being zero when there is no project or it is empty.
        long totalUs = project != null ? Math.max(1L, project.computeDuration() * 1000L) : 1L;
        timeText.setText(getString(
                2131887665, formatTime(positionUs), formatTime(totalUs)));
        if (!scrubbing) {
            // Skipped while scrubbing so the user's drag is not overridden; otherwise clamped so
            // the playhead never passes the end.
            timeline.setPlayheadUs(Math.min(positionUs, totalUs));
        }
    }

    public static String formatTime(long us) {
        // Rounded to the tenth of a second it displays.
        long tenths = (us + 50_000L) / 100_000L;
        long sec = tenths / 10;
        // Example: 3,725,000,000 us gives 37,250 tenths and 3725 seconds, reaching the hour form
        // as 1:02:05.0.
        return sec >= 3600
                ? String.format(Locale.ROOT, "%d:%02d:%02d.%d",
                        sec / 3600, (sec / 60) % 60, sec % 60, tenths % 10)
                : String.format(Locale.ROOT, "%d:%02d.%d", sec / 60, sec % 60, tenths % 10);
    }

    public final void updateSoundButton() {
        View view = this.soundToggleButton;
        ArrayList rows = timeline.rows;
        int rowCnt = rows.size();
        // Shown only while some row holds a clip of type 1.
        int visibility = 8;
        int row = 0;
        while (row < rowCnt) {
            RowState rowState = (RowState) rows.get(row);
            boolean hasVideo = false;
            for (Clip clip : rowState.group.clips) {
                hasVideo |= clip.type == 1;
            }
            if (hasVideo) {
                visibility = 0;
                break;
            } else {
                row++;
            }
        }
        view.setVisibility(visibility);
        // Icon and description follow the timeline's compactOverlays flag, and x24.n applies the
        // description as the button's tooltip as well.
        boolean isCompact = timeline.compactOverlays;
        int iconRes = 2131231098;
        if (isCompact) { iconRes = 2131231099; }
        this.soundToggleButton.setImageResource(iconRes);
        String desc = getString(
                !isCompact ? 2131887577 : 2131887586);
        this.soundToggleButton.setContentDescription(desc);
        TooltipCompat.setTooltipText(this.soundToggleButton, desc);
    }
}
