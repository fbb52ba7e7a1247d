package editorkit.audioeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import editorkit.audioeditor.timeline.AudioTimelineView;

import com.admob.ads.editor.PeakPyramid;
import unnamed.ClipPeaks;
import unnamed.PeakLevels;
import unnamed.AudioClip;
import unnamed.AudioEditorViewModel;
import unnamed.AudioProject;
import unnamed.DispatchTask6;
import unnamed.EditorState;
import unnamed.SavedStateStore;
import unnamed.PickerDialog;
import unnamed.PostSaveHost;
import unnamed.TimelineHost;

/**
 * The multitrack audio editor. It is opened with the "audioeditor.files" list of paths
 * (MediaUtils.openMultiEditor, the post-save sheet's "edit again", a take's notification) and
 * imports them as a new project through its AudioEditorViewModel; without files it continues the
 * draft the view model restores.
 */
public class AudioTimelineEditorActivity extends AppCompatActivity implements TimelineHost, PostSaveHost {
    public AudioEditorViewModel viewModel;
    /** True while a timeline scroll gesture scrubs the preview. */
    public boolean scrubbing;
    /** The multitrack timeline of the editor's layout. */
    public AudioTimelineView timelineView;
    /** The view the timeline's right-click context menu opens on, at the pointer. */
    public View contextMenuAnchor;
    /** Peaks of the clips' sources, for the analysis sheets (silence, clean-up). */
    public ClipPeaks peakCache;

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
        if (savedInstanceState == null) {
            openProject(getIntent());
        }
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
    public final List<long[]> findSilences(AudioClip clip, double thresholdDb, long minUs) {
        PeakPyramid.Reader reader = peakCache.getReader(clip);
        return reader != null ? PeakLevels.findSilences(reader.pyramid(), clip, thresholdDb, minUs) : null;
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

    /** The track sheet's duplicate button: a new track below with copies of this track's clips and mix. */
    public final void onTrackPrimaryAction(String trackId) {
        viewModel.runCommand(2131886153, null, project -> {
            EditorState source = project.findSubLayer(trackId);
            if (source == null) {
                return;
            }
            EditorState copy = project.findSubLayer(project.addSubLayer());
            copy.label = source.label;
            copy.scale = source.scale;
            copy.minValue = source.minValue;
            copy.maxValue = source.maxValue;
            for (AudioClip clip : source.items) {
                AudioClip duplicate = AudioProject.copyAsset(clip);
                duplicate.title = AudioProject.newUuid();
                copy.items.add(duplicate);
            }
        });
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
}
