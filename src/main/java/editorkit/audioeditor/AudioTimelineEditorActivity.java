package editorkit.audioeditor;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Choreographer;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import editorkit.audioeditor.timeline.AudioTimelineView;
import editorkit.audioeditor.ui.AudioMetersView;
import editorkit.audioeditor.ui.TrackMixerView;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportPresets;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.AudioExportTask;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportState;
import com.admob.ads.editor.PeakPyramid;
import unnamed.ClipPeaks;
import unnamed.PeakLevels;
import unnamed.AudioClip;
import unnamed.AudioEditorViewModel;
import unnamed.AudioExportFragment;
import unnamed.AudioExportSheet;
import unnamed.CallbackWrapper;
import unnamed.PresetFragment;
import unnamed.TimelineEventObserver;
import unnamed.AudioTimelineListener;
import unnamed.EditorRefreshTask;
import unnamed.TimelineLayoutListener;
import unnamed.AudioProject;
import unnamed.DispatchTask6;
import unnamed.EditorController;
import unnamed.EditorState;
import unnamed.ExportOptions;
import unnamed.ExportRequest2;
import unnamed.SavedStateStore;
import unnamed.MediaPickerFragment;
import unnamed.PickerDialog;
import unnamed.AppPrefs;
import unnamed.OperationKind;
import unnamed.ExportDialogController;
import unnamed.ProjectLimitCallback;
import unnamed.RecordingItem;
import unnamed.PostSaveHost;
import unnamed.RecorderSession;
import unnamed.ResultContext;
import unnamed.ToolSelection;
import unnamed.TimelineHost;

/**
 * The multitrack audio editor. It is opened with the "audioeditor.files" list of paths
 * (MediaUtils.openMultiEditor, the post-save sheet's "edit again", a take's notification) and
 * imports them as a new project through its AudioEditorViewModel; with "audioeditor.draft" (a
 * draft id, from the projects list) it loads that saved draft.
 */
public class AudioTimelineEditorActivity extends AppCompatActivity implements TimelineHost, PostSaveHost {
    public AudioEditorViewModel viewModel;
    /** The message bar on screen, if any; AudioTimelineListener2 clears it when the bar goes. */
    public unnamed.MessageBar currentMessageBar;
    /** True while a timeline scroll gesture scrubs the preview. */
    public boolean scrubbing;
    /** The multitrack timeline of the editor's layout. */
    public AudioTimelineView timelineView;
    /** The view the timeline's right-click context menu opens on, at the pointer. */
    public View contextMenuAnchor;
    /** Peaks of the clips' sources, for the analysis sheets (silence, clean-up). */
    public ClipPeaks peakCache;
    /** The clips' waveforms the timeline draws; loadWaveforms asks for each source's peaks. */
    public unnamed.WaveformCache waveforms;
    /** Drives this editor's export dialogs (progress, post-save sheet, error notice); made in onCreate. */
    public ExportDialogController editorController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peakCache = new ClipPeaks(this);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(new AudioEditorViewModel(getApplication(), new SavedStateStore()));
            }
        }).get(AudioEditorViewModel.class);
        setContentView(R.layout.audio_timeline_editor);
        timelineView = findViewById(R.id.audio_timeline);
        waveforms = new unnamed.WaveformCache(timelineView::invalidate);
        timelineView.setWaveforms(waveforms);
        // The toolbar's menu (undo, redo, export) and the control row below the timeline.
        toolbar = findViewById(R.id.audio_editor_toolbar);
        toolbar.inflateMenu(R.menu.menu_audio_timeline_editor);
        toolbar.setOnMenuItemClickListener(new TimelineEventObserver(this, (byte) 0));
        undo = toolbar.getMenu().findItem(R.id.audio_editor_undo);
        redo = toolbar.getMenu().findItem(R.id.audio_editor_redo);
        contentActionItem = toolbar.getMenu().findItem(R.id.audio_editor_effects);
        contentActionItem2 = toolbar.getMenu().findItem(R.id.audio_editor_export);
        meterButton = findViewById(R.id.audio_editor_play);
        metersView = findViewById(R.id.audio_editor_meters);
        contentView = meterButton;
        meterButton.setOnClickListener(v -> viewModel.togglePlayback());
        findViewById(R.id.audio_editor_add_track).setOnClickListener(v -> addTrack());
        // The content bar's tools button lists the clip tools (ViewActionListener kind 6).
        contentBar = findViewById(R.id.audio_editor_content_bar);
        findViewById(R.id.audio_editor_tools).setOnClickListener(new unnamed.ViewActionListener(this, java.util.Arrays.asList(OperationKind.values()), (byte) 6));
        findViewById(R.id.audio_editor_record).setOnClickListener(v -> {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });
        // The view model's state on the screen: TimelineEventObserver applies each value by its kind.
        viewModel.canUndo.observe(this, new TimelineEventObserver(this, (byte) 12));
        viewModel.canRedo.observe(this, new TimelineEventObserver(this, (byte) 13));
        viewModel.undoLabel.observe(this, new TimelineEventObserver(this, (byte) 15));
        viewModel.redoLabel.observe(this, new TimelineEventObserver(this, (byte) 16));
        viewModel.curveEditEvents.observe(this, new TimelineEventObserver(this, (byte) 18));
        viewModel.errorMessage.observe(this, new TimelineEventObserver(this, (byte) 19));
        viewModel.actionMessage.observe(this, new TimelineEventObserver(this, (byte) 20));
        viewModel.pendingDialog.observe(this, new TimelineEventObserver(this, (byte) 22));
        viewModel.draftState.observe(this, new TimelineEventObserver(this, (byte) 23));
        viewModel.selectedClipIds.observe(this, new TimelineEventObserver(this, (byte) 25));
        viewModel.selectedRange.observe(this, new TimelineEventObserver(this, (byte) 27));
        viewModel.playbackController.playing.observe(this, new TimelineEventObserver(this, (byte) 5));
        getSupportFragmentManager().setFragmentResultListener("upgrade", this, new TimelineEventObserver(this, (byte) 0));
        timelineView.setListener(new EditorController(this));
        // The timeline shows the view model's draft and its selected clip.
        viewModel.currentDraft.observe(this, new TimelineEventObserver(this, (byte) 4));
        viewModel.currentDraft.observe(this, draft -> loadWaveforms());
        viewModel.selectedClipId.observe(this, new TimelineEventObserver(this, (byte) 24));
        // A retry asked for by the export error notice runs the export again.
        editorController = new ExportDialogController(this, new ResultContext(new RecorderSession(), () -> openExport(1)));
        // The audio picker's songs (ActionClickListener's result) are imported into the chosen track;
        // its browse row opens the system's file picker.
        getSupportFragmentManager().setFragmentResultListener("editorkit.audioPicker", this, new AudioTimelineListener(this, (byte) 1));
        // The playhead follows the preview; the timeline refreshes its rows before each draw.
        viewModel.playbackController.positionData.observe(this, new AudioTimelineListener(this, (byte) 0));
        timelineView.getViewTreeObserver().addOnPreDrawListener(new TimelineLayoutListener(this));
        if (savedInstanceState == null && getIntent().getStringArrayListExtra("audioeditor.files") != null) {
            // A new project counts against the free tier's draft limit first: RecordingItem opens
            // it, or the upgrade dialog once the stored drafts reach the limit.
            ProjectLimitCallback limit = new RecordingItem(this, getIntent())::accept;
            viewModel.backgroundExecutor.execute(new DispatchTask6(viewModel, limit, (byte) 17));
        } else if (savedInstanceState == null && getIntent().getStringExtra("audioeditor.draft") != null) {
            // A saved draft opened from the projects list (AudioDraftProvider) is loaded by its id.
            viewModel.loadDraft(getIntent().getStringExtra("audioeditor.draft"));
        }
    }

    /** The record button's microphone permission request; a grant opens the recorder (TimelineEventObserver kind 2). */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new TimelineEventObserver(this, (byte) 2)::onResult);
    /** The clip a picked file relinks (TimelineEventObserver's relink result); taken once read. */
    public String pendingClipId;
    /** Set when the upgrade dialog's premium action was chosen. */
    public boolean premiumRequested;
    /** Whether the draft has no clip; the content views and menu items are hidden then. */
    public boolean projectEmpty;
    /** Shown only while the draft has clips: the play button, the content bar (the tools button), and the effects and export items. */
    public View contentView;
    public View contentBar;
    public MenuItem contentActionItem;
    public MenuItem contentActionItem2;
    /** The play/pause button (its icon and label follow playback) and the level meters under the timeline. */
    public ImageButton meterButton;
    public AudioMetersView metersView;
    /** The mixer, its toggle and the busy indicator; this layout has none of them. */
    public TrackMixerView mixerView;
    public ImageButton toggleButton;
    public View indicatorView;
    /** Whether the meters follow the preview. */
    public boolean meteringActive;
    /** Redraws the meters each frame while metering is on. */
    public final Choreographer.FrameCallback meterFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (meteringActive && metersView != null) {
                metersView.invalidate();
                Choreographer.getInstance().postFrameCallbackDelayed(this, 16L);
            }
        }
    };

    /** What the file picker offers for import: audio of any format. */
    public static final String[] MIME_TYPES = {"audio/*"};
    /** The permission the take recorder needs. */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /** The tags of the analysis sheets EditorRefreshTask refreshes. */
    public static final String[] NAMES = {"strip_silence", "clean_up"};
    /** The system's file picker for audio to import; the picked documents are analysed into the chosen track (kind 3). */
    public final ActivityResultLauncher<String[]> pickFilesLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenMultipleDocuments(), new TimelineEventObserver(this, (byte) 3)::onResult);

    /** Shows the playhead at this time (µs) without moving the view, as while a scroll scrubs. */
    public final void showPlayhead(Long timeUs) {
        timelineView.viewport.playheadUs = timeUs;
        timelineView.invalidate();
    }

    /** Starts the peaks load of each clip source not asked for yet; DispatchTask kind 6 settles its entry. */
    public final void loadWaveforms() {
        if (timelineView.project == null) return;
        for (unnamed.EditorState track : timelineView.project.allSubLayers()) {
            for (AudioClip clip : track.items) {
                if (clip.sourcePath == null || waveforms.findEntry(0, clip.sourcePath) != null) continue;
                unnamed.WaveformKey key = new unnamed.WaveformKey(clip.sourcePath, 0);
                waveforms.entries.put(unnamed.WaveformCache.keyOf(key.variant, key.path), new unnamed.WaveformEntry());
                peakCache.cache.request(clip.sourcePath, ClipPeaks.spanOf(clip), new com.admob.ads.editor.PeakCache.Listener() {
                    @Override public void onReady(String span, PeakPyramid pyramid) {
                        new unnamed.DispatchTask(waveforms, key, pyramid, (byte) 6).run();
                    }
                    @Override public void onFailed(String span, EditorException reason) {
                        new unnamed.DispatchTask(waveforms, key, (unnamed.WaveformData) null, (byte) 6).run();
                    }
                });
            }
        }
    }

    /** Lays the timeline's rows out again for its current size (before each draw). */
    public final void refreshTimeline() {
        timelineView.layoutRows();
    }

    /** Reloads the timeline's rows from the draft, then redraws it and the open analysis sheets. */
    public final void refresh() {
        timelineView.reloadTracks();
        new EditorRefreshTask(this, (byte) 0).run();
    }

    /** The microphone may be used: the recorder opens for the selected track. */
    public final void onPermissionGranted() {
        onTrackSecondaryAction(viewModel.getPrimaryClipId());
    }

    public final void refreshMenu() {
        invalidateOptionsMenu();
    }

    /** Moves the timeline's playhead to this time (µs). */
    public final void updatePlayhead(long timeUs) {
        timelineView.setPlayheadUs(timeUs);
    }

    public final void onMeteringToggled() {
        timelineView.invalidate();
    }

    /** The selection changed: the timeline redraws its highlight. */
    public final void refreshSelection() {
        timelineView.invalidate();
    }

    public final void updateSelectionBar() {
        updateControls();
    }

    public final void onMultiSelectionChanged() {
        timelineView.invalidate();
    }

    /** The editor's toolbar; its menu holds undo, redo, effects and export. */
    public Toolbar toolbar;
    public MenuItem undo;
    public MenuItem redo;

    /** The toolbar's menu items: undo, redo, and export (the export screen). */
    public final boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.audio_editor_undo) {
            viewModel.undoLastEdit();
        } else if (id == R.id.audio_editor_redo) {
            viewModel.redoLastEdit();
        } else if (id == R.id.audio_editor_effects) {
            showPanel(new PresetFragment(), viewModel.getPrimaryClipId(), "effects");
        } else if (id == R.id.audio_editor_export) {
            openExport(0);
        } else {
            return false;
        }
        return true;
    }

    /** Adds an empty track to the draft as one undoable edit and makes it the selected track. */
    public final void addTrack() {
        String[] added = new String[1];
        if (viewModel.runCommand(R.string.command_add_track, null, new CallbackWrapper(added, (byte) 0))) {
            viewModel.setSelectedTrackName(added[0]);
        }
    }

    /** The controls act on the open draft: play, add track and record are enabled once it is open. */
    public final void updateControls() {
        boolean open = viewModel.activeDraft != null;
        meterButton.setEnabled(open);
        findViewById(R.id.audio_editor_add_track).setEnabled(open);
        findViewById(R.id.audio_editor_record).setEnabled(open);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openProject(intent);
    }

    /**
     * Imports the intent's files into a new draft on the view model's background queue; the draft
     * opens once its preview sources are ready.
     */
    public final void openProject(Intent intent) {
        ArrayList<String> files = intent != null ? intent.getStringArrayListExtra("audioeditor.files") : null;
        if (files != null && !files.isEmpty()) {
            viewModel.backgroundExecutor.execute(new DispatchTask6(viewModel, files, (byte) 15));
        }
    }

    /** The clip's highest level in dB (negative infinity when silent), or NaN while its peaks are not read. */
    public final double maxLevelDb(AudioClip clip) {
        PeakPyramid.Reader reader = peakCache.getReader(clip);
        return reader != null ? PeakLevels.maxDb(reader.pyramid(), clip) : Double.NaN;
    }

    /** The clip's silent stretches (timeline µs) below thresholdDb lasting minUs, or null while its peaks are not read. */
    public final ArrayList<long[]> findSilences(AudioClip clip, double thresholdDb, long minUs) {
        PeakPyramid.Reader reader = peakCache.getReader(clip);
        return reader != null ? PeakLevels.findSilences(reader.pyramid(), clip, thresholdDb, minUs) : null;
    }

    /** The span of the clip a gain target is measured over (the whole clip), or null while its peaks are not read. */
    public final long[] getAnalysisRange(AudioClip clip) {
        return peakCache.getReader(clip) != null ? new long[]{clip.timelineStart, clip.getEndTime()} : null;
    }

    /** Scrolls the timeline so the row of the first of these clips is in view. */
    public final void revealClips(List clipIds) {
        AudioTimelineView timeline = timelineView;
        AudioProject project = viewModel.activeDraft;
        if (timeline == null || project == null || clipIds == null) {
            return;
        }
        for (Object id : clipIds) {
            AudioClip clip = project.findAsset((String) id);
            if (clip != null && timeline.findRowForClip(clip) != null) {
                timeline.scrollRowIntoView(timeline.findRowForClip(clip), true);
                return;
            }
        }
    }

    /**
     * Opens one of the editor's panels (effects, crossfade, track) for an item: the id (a track,
     * a clip, or empty for the master bus) goes into the panel's arguments under "id", and the
     * panel replaces any open panel of the same kind.
     */
    public final void showPanel(Fragment panel, String id, String kind) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        Bundle args = panel.getArguments() != null ? panel.getArguments() : new Bundle();
        args.putString("id", id);
        panel.setArguments(args);
        Fragment open = manager.findFragmentByTag(kind);
        if (open != null) {
            manager.beginTransaction().remove(open).commitNow();
        }
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).show(manager, kind);
        } else {
            manager.beginTransaction().add(android.R.id.content, panel, kind).addToBackStack(kind).commit();
        }
    }

    /** The label of the primary track, shown beside the track picker; empty without a draft. */
    public final String getInfoText() {
        AudioProject project = viewModel.activeDraft;
        String trackId = viewModel.getPrimaryClipId();
        if (project == null || trackId == null) {
            return "";
        }
        EditorState track = project.findSubLayer(trackId);
        return track != null ? track.label : "";
    }

    /** The fragment manager the timeline's dialogs are shown with. */
    public final FragmentManager fragmentHost() {
        return getSupportFragmentManager();
    }

    /** A track's solo flag changed: the timeline recomputes which rows are audible. */
    public final void setTrackSolo(String trackId, boolean solo) {
        if (timelineView != null) {
            timelineView.reloadTracks();
            timelineView.invalidate();
        }
    }

    /**
     * A bottom sheet (tag, item id) changed: it covers this many pixels of the window bottom, or
     * -1 when it closed. The timeline keeps its rows scrollable above the sheet.
     */
    public final void onSheetStateChanged(int coveredPx, String tag, String id) {
        if (timelineView != null) {
            timelineView.setCoveredBottom(Math.max(0, coveredPx));
        }
    }

    /** The track the next added audio goes to (the track sheet's add button). */
    public String targetTrackId;

    /**
     * The track sheet's add button: the audio picker opens for this track; its result
     * ("editorkit.audioPicker", purpose "addFiles") imports the picked files there.
     */
    public final void onTrackPrimaryAction(String trackId) {
        targetTrackId = trackId;
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag("audio_picker") != null) {
            return;
        }
        MediaPickerFragment picker = new MediaPickerFragment();
        Bundle args = new Bundle();
        args.putString("purpose", "addFiles");
        picker.setArguments(args);
        picker.show(manager, "audio_picker");
    }

    /** The track sheet's record button: the take recorder, recording into this track. */
    public final void onTrackSecondaryAction(String trackId) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag("record") != null) {
            return;
        }
        PickerDialog recorder = new PickerDialog();
        Bundle args = new Bundle();
        args.putString("track", trackId);
        recorder.setArguments(args);
        recorder.show(manager, "record");
    }

    /** Opens a tool's sheet for the selected clip (nothing without a selected clip). */
    public final void openPanel(OperationKind tool) {
        String clipId = (String) viewModel.selectedClipId.getValue();
        if (clipId == null || viewModel.activeDraft == null || viewModel.activeDraft.findAsset(clipId) == null) {
            return;
        }
        showPanel(tool.createSheet(), clipId, tool.tag);
    }

    /** A tool chosen in the track options list. */
    public final void applyOperation(OperationKind tool) {
        openPanel(tool);
    }

    /** A tool chosen in a tools menu. */
    public final void startOperation(OperationKind tool) {
        openPanel(tool);
    }

    /** The tools whose sheet is open now; the tools menu marks them with a badge. */
    public final ToolSelection getSelection() {
        ToolSelection selection = new ToolSelection();
        FragmentManager manager = getSupportFragmentManager();
        for (OperationKind tool : OperationKind.values()) {
            if (manager.findFragmentByTag(tool.tag) != null) {
                selection.selectedItems.add(tool);
            }
        }
        return selection;
    }

    /** The dot a menu icon of an open tool carries, sizePx across. */
    public final Drawable getBadge(int sizePx) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF5722);
        dot.setSize(sizePx, sizePx);
        return dot;
    }

    /** The export choices asked for before the export starts (EditorBridge's tool requests). */
    public final ExportOptions exportOptions = new ExportOptions();

    /**
     * Opens the export screen (AudioExportFragment) over the editor for the active draft; its
     * Export button runs exportAudio. source tells who asked (1 a tool request).
     */
    public final void openExport(int source) {
        if (viewModel.activeDraft != null) {
            showPanel(new AudioExportFragment(), "", "export");
        }
    }

    /**
     * The export screen's settings for the active draft, starting from the chosen preset (music
     * HQ when none was chosen); null when the draft is empty or the capabilities cannot be read.
     */
    public final AudioExportSheet newExportSheet() {
        AudioProject project = viewModel.activeDraft;
        if (project == null) {
            return null;
        }
        AudioExportPresets.BuiltIn preset = exportOptions.audioPreset != null ? exportOptions.audioPreset
                : exportOptions.preset != null ? exportOptions.preset : AudioExportPresets.BuiltIn.MUSIC_HQ_CBR;
        try {
            AudioCapabilities capabilities = AudioCapabilities.ofThisDevice();
            String json = project.toJsonString();
            ExportRequest2 request = ExportRequest2.fromProjectRange(json, EditorEngine.projectDurationUs(json), project.sampleRate, null, null);
            return capabilities == null || request == null ? null : new AudioExportSheet(capabilities, request,
                    new AudioExportPresets(new File(getFilesDir(), "audioeditor/presets.json")).available(capabilities),
                    preset.spec(), preset.id);
        } catch (EditorException e) {
            return null;
        }
    }

    /** Exports the active draft as one audio file with this spec through EditorExportService. */
    public final void exportAudio(AudioExportSpec spec) {
        AudioProject project = viewModel.activeDraft;
        if (project == null) {
            return;
        }
        AudioExportTask task = new AudioExportTask(project.toJsonString(), spec,
                project.title != null ? project.title : getString(R.string.app_name));
        bindService(new Intent(this, EditorExportService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The service starts itself for the export, so the binding is not kept.
                EditorExportService service = ((EditorExportService.LocalBinder) binder).service();
                service.addListener(new ExportFollower(service, project.title != null ? project.title : getString(R.string.app_name)));
                service.exportAudio(task);
                unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * Follows one audio export for the export dialogs: progress while it runs, then the post-save
     * sheet with the saved file (a path, else its uri) or the error notice.
     */
    public final class ExportFollower implements EditorExportService.Listener {
        public final EditorExportService service;
        public final String title;

        public ExportFollower(EditorExportService service, String title) {
            this.service = service;
            this.title = title;
        }

        @Override
        public void onExportStateChanged(ExportState state) {
            if (!state.isAudio()) {
                return;
            }
            if (state.isRunning()) {
                editorController.updateExportProgress(title, Math.round(state.progress * 100f), 100);
                return;
            }
            service.removeListener(this);
            editorController.dismissProgress();
            if (state.phase == ExportState.Phase.COMPLETED) {
                Bundle args = editorkit.audioeditor.export.PostSaveBottomSheet.createArguments(
                        state.outputFile != null ? state.outputFile.getPath() : null, state.audio);
                if (state.outputFile == null) {
                    args.putString("document", String.valueOf(state.output));
                }
                editorController.showPostSave(args);
            } else if (state.phase == ExportState.Phase.FAILED) {
                editorController.showError(state.error);
            }
        }
    }

    /** The name of the track the editor works on (the selected track, else the main one). */
    public final String getLayerLabel() {
        AudioProject project = viewModel.activeDraft;
        String trackId = viewModel.getPrimaryClipId();
        EditorState track = project != null && trackId != null ? project.findSubLayer(trackId) : null;
        return track != null ? AppPrefs.groupLabel(this, project, track) : "";
    }
}
