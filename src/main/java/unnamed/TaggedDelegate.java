package unnamed;

import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import editorkit.audioeditor.timeline.AudioTimelineView;

/**
 * One class for several small callbacks; kind says which one (4: the fades sheet's apply callback,
 * 5: the audio timeline's accessibility helper asks its view through it). target is the object
 * the callback acts on.
 */
public final class TaggedDelegate implements ActionMode.Callback, ListUpdateCallback, RangeChangeListener, Runnable {
    public final Object target;
    public final byte kind;

    public TaggedDelegate(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 4: the fades sheet's apply callback. The side that the panel edits takes the panel's
     * length, so the sheet shows it instead of the mixed label; each selected clip takes the
     * lengths the user set (keeping its own for a side not set) and each side's curve, unless the
     * clips' curves differ and none is chosen, as one undoable step under the sheet's key.
     */
    @Override
    public void run() {
        TrimFragment sheet = (TrimFragment) this.target;
        TrimmerPanel panel = sheet.trimmer;
        long micros = Math.round(panel.getTime(panel.editingIn) * 1000000.0);
        if (panel.editingIn) {
            sheet.inMicros = micros;
            sheet.inTimeAdjusted = false;
        } else {
            sheet.outMicros = micros;
            sheet.outTimeAdjusted = false;
        }
        Long in = sheet.inMicros;
        Long out = sheet.outMicros;
        int inCurve = panel.getCurve(true);
        int outCurve = panel.getCurve(false);
        AudioEditorViewModel viewModel = sheet.viewModel;
        viewModel.runCommand(sheet.getTitleResId(), sheet.getStorageKey(), project -> {
            for (AudioClip clip : Checks.selectedClips(viewModel, project)) {
                long[] own = (long[]) sheet.segmentTimes.get(clip.title);
                project.setFadeCurves(clip.title, in != null ? in : own[0], out != null ? out : own[1],
                        inCurve >= 0 ? inCurve + 1 : clip.fadeInCurve, outCurve >= 0 ? outCurve + 1 : clip.fadeOutCurve);
            }
        });
        sheet.updateSliders();
    }

    /**
     * The noise reduction sheet's range view: the chosen range, shifted from clip time to
     * timeline time, is learned as the clip's noise profile.
     */
    @Override
    public void onRangeChanged(long selectionStart, long selectionEnd) {
        NoiseReductionEffect effect = (NoiseReductionEffect) this.target;
        AudioClip clip = effect.currentClip();
        if (clip != null) {
            effect.pendingRange = null;
            long clipStart = clip.timelineStart;
            effect.applyRange(new long[]{selectionStart + clipStart, clipStart + selectionEnd});
        }
    }

    // Kind 22: the selection mode of a SpectrumListFragment, run like the file list's mode.
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(2131623937, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /** The selected items are collected in position order and the clicked action runs on them. */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        SpectrumListFragment fragment = (SpectrumListFragment) this.target;
        VideoListAdapter adapter = fragment.adapter;
        ArrayList selected = new ArrayList();
        SparseBooleanArray selection = adapter.selection;
        for (int i = 0; i < selection.size(); i++) {
            selected.add(adapter.items.get(selection.keyAt(i)));
        }
        FileUtils.handleMenuItem(fragment.getActivity(), selected, item.getItemId(), null);
        return true;
    }

    /** The fragment's mode reference is dropped, then the selected rows are cleared and redrawn. */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        SpectrumListFragment fragment = (SpectrumListFragment) this.target;
        fragment.viewModel.selectionMode = null;
        VideoListAdapter adapter = fragment.adapter;
        if (adapter != null) {
            SparseBooleanArray selection = adapter.selection;
            for (int i = 0; i < selection.size(); i++) {
                adapter.notifyItemChanged(selection.keyAt(i));
            }
            selection.clear();
        }
    }

    // Kind 5: what the audio timeline's accessibility helper reads from its view (the target).

    /** The clip whose gain line carries the volume handle: the selected clip, while the line shows. */
    public final AudioClip getActiveClip() {
        AudioTimelineView view = (AudioTimelineView) target;
        return view.volumeLineShown ? view.gestures.activeClip() : null;
    }

    /** The divider between the main row and the other tracks, or null while it is hidden. */
    public final Rect getDropZoneRect() {
        AudioTimelineView view = (AudioTimelineView) target;
        if (view.dividerHeight <= 0) {
            return null;
        }
        return new Rect(0, view.dividerTop, Math.max(1, view.getWidth()), view.dividerTop + view.dividerHeight);
    }

    /** Scrolls the rows by one page of the scrolling area; false when already at that end. */
    public final boolean scrollPage(int direction) {
        AudioTimelineView view = (AudioTimelineView) target;
        int before = view.rowScroll;
        view.setRowScroll(before + direction * Math.max(1, view.getHeight() - view.rowsTop));
        return view.rowScroll != before;
    }

    public final long getPlayhead() {
        return ((AudioTimelineView) target).viewport.playheadUs;
    }

    /** The later clip of each crossfade the view draws (touching neighbours wide enough on screen). */
    public final ArrayList<AudioClip> getCrossfadeClips() {
        AudioTimelineView view = (AudioTimelineView) target;
        ArrayList<AudioClip> out = new ArrayList<>();
        for (Object row : view.rows) {
            ArrayList clips = ((TrackLane) row).track.items;
            for (int i = 1; i < clips.size(); i++) {
                AudioClip previous = (AudioClip) clips.get(i - 1);
                AudioClip clip = (AudioClip) clips.get(i);
                if (AudioTimelineView.clipReachesNext(previous, clip) && view.isCrossfadeWideEnough(previous, clip)) {
                    out.add(clip);
                }
            }
        }
        return out;
    }

    /** 20dp either side of the crossfade's centre, in the clip's row (as crossfadeAt hits it). */
    public final Rect crossfadeRect(AudioClip clip) {
        AudioTimelineView view = (AudioTimelineView) target;
        long centerUs = (clip.mediaSource != null ? clip.mediaSource.durationUs : 0L) / 2L + clip.timelineStart;
        float x = view.viewport.toX(centerUs);
        float radius = view.metrics.dp(20.0F);
        return view.rowBoundsBetween(view.findRowForClip(clip), x - radius, x + radius);
    }

    /** The clip's gain line, 12dp above and below it (as the touch controller hits it). */
    public final Rect volumeRect(AudioClip clip) {
        AudioTimelineView view = (AudioTimelineView) target;
        TrackLane lane = view.findRowForClip(clip);
        Rect rect = view.rowBoundsBetween(lane, view.viewport.toX(clip.timelineStart), view.viewport.toX(clip.getEndTime()));
        if (lane != null && rect.height() > 1) {
            float y = CurveMath.gainToY(clip.linearGain, lane, view.metrics);
            float reach = view.metrics.dp(12.0F);
            rect.top = Math.min(rect.bottom - 1, Math.max(rect.top, Math.round(y - reach)));
            rect.bottom = Math.max(rect.top + 1, Math.min(rect.bottom, Math.round(y + reach)));
        }
        return rect;
    }

    /** A marker (16dp either side, its hit reach) or a region in the marker strip. */
    public final Rect markerRect(long fromUs, long toUs) {
        AudioTimelineView view = (AudioTimelineView) target;
        Metrics metrics = view.metrics;
        float left = view.viewport.toX(fromUs);
        float right = view.viewport.toX(toUs);
        if (fromUs == toUs) {
            left -= metrics.dp(16.0F);
            right += metrics.dp(16.0F);
        }
        int l = Math.round(Math.max(view.viewport.left, left));
        int r = Math.max(l + 1, Math.round(Math.min(view.getWidth(), right)));
        return new Rect(l, metrics.rulerHeight, r, metrics.rulerHeight + metrics.markerStripHeight);
    }

    /** The owner of an automation curve: the clip's name, or the track's. */
    public final String segmentName(SegmentRef ref) {
        AudioTimelineView view = (AudioTimelineView) target;
        if (ref.clip != null) {
            String label = ref.clip.label;
            return label == null || label.isEmpty() ? view.getResources().getString(R.string.label_clip_fallback) : label;
        }
        return laneName(ref.row);
    }

    public final String laneName(TrackLane lane) {
        AudioTimelineView view = (AudioTimelineView) target;
        return ExecutorHub.layerDisplayName(view.getResources(), view.project, lane.track);
    }

    /** A header zone of the row: 0 mute, 1 solo, 2 the rest (as rowZoneAt divides it). */
    public final Rect headerButtonRect(TrackLane lane, int zone) {
        AudioTimelineView view = (AudioTimelineView) target;
        Rect rect = view.rowBounds(lane, Math.round(view.zoneLeft(zone)), Math.round(view.zoneRight(zone)));
        rect.top = Math.min(rect.bottom - 1, Math.max(rect.top, Math.round(view.zoneTop(lane, zone))));
        rect.bottom = Math.max(rect.top + 1, Math.min(rect.bottom, Math.round(view.zoneBottom(lane, zone))));
        return rect;
    }

    // Kind 2: hands the projects list's diff updates to its adapter (target).
    @Override
    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) target).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) target).notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) target).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) target).notifyItemRangeChanged(position, count, payload);
    }
}
