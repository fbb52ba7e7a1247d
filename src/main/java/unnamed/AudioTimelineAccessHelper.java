/*
 * Exposes the audio timeline's drawn elements as virtual accessibility nodes and carries out the
 * actions a screen reader sends to them. Each element gets a stable integer id from idFor, keyed
 * by a kind character plus the element's identity. resolveTarget turns an id back into a ScanToken
 * by finding the element again in the current view state, so every query sees live data and stale
 * ids resolve to null. getVisibleVirtualViews and getVirtualViewAt hand out ids,
 * populateVirtualViewNode fills in each node's text, bounds and offered actions, and
 * performVirtualViewAction sends those actions to the editor controller or the project editor. Id
 * 0 is a SeekBar over the ruler that moves the playhead, while host-level scroll actions page the
 * view vertically.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.timeline.AudioTimelineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Exposes the elements of the audio timeline (clips, markers, regions, track header buttons,
 * effect segments and their points, the selection range and crossfades) as virtual accessibility
 * nodes, and performs their accessibility actions.
 */
public final class AudioTimelineAccessHelper extends ExploreByTouchHelper {
    // Virtual node ids are assigned lazily per element key: a kind character followed by the
    // element's identity.
    public final HashMap<String, Integer> idsByKey = new HashMap<>();
    /**
     * Reverse of idsByKey. idFor writes both maps together and the pruning step in
     * getVisibleVirtualViews removes from both together, so each key maps to exactly one id and
     * each id back to one key.
     */
    public final HashMap<Integer, String> keysById = new HashMap<>();
    /**
     * Only ever incremented, never reset. An id is therefore never reused for a different element,
     * even after point entries are pruned; a pruned point that becomes visible again gets a fresh,
     * higher id.
     */
    public int nextId = 1; // 0 is the host node
    /**
     * Source of all live view state (its target is cast to AudioTimelineView throughout), and of
     * the rectangles, names and clip lists used for hit testing, bounds and descriptions.
     */
    public final TaggedDelegate controller;
    /**
     * Taken from the timeline once and used for every label, plural and the locale lookup.
     */
    public final Resources resources;

    public AudioTimelineAccessHelper(AudioTimelineView timeline, TaggedDelegate controller) {
        super(timeline);
        this.controller = controller;
        this.resources = timeline.getResources();
    }

    /** Adds a custom action with the given id and label. */
    public final void addAction(int id, int labelRes, AccessibilityNodeInfoCompat info) {
        // The label is resolved to text when the action is added, so it follows the current
        // configuration each time a node is populated.
        CharSequence label = resources.getString(labelRes);
        info.addAction(new AccessibilityActionCompat(id, label));
    }

    /**
     * For example, kind 'c' with clip id "a7" gives key "ca7". The first call takes nextId and
     * records both directions; later calls with the same pair return that same id. Because the
     * kind is always the first character, resolveTarget can split a key back into charAt(0) and
     * substring(1).
     */
    public final int idFor(char kind, String identity) {
        String key = kind + identity;
        Integer id = idsByKey.get(key);
        if (id == null) {
            id = nextId++;
            idsByKey.put(key, id);
            keysById.put(id, key);
        }
        return id;
    }

    /**
     * The key holds only the effect type key and the track id, so a track has one segment node per
     * effect type however many points it has. resolveTarget splits this identity on "|" with the
     * type at field 0 and the track at field 1.
     */
    public final int clipId(SegmentRef ref) {
        return idFor('l', ref.type.key() + "|" + ref.clipId);
    }

    /**
     * Takes the first entry of the configuration's locale list; every formatted time, count and
     * value in the node texts uses it.
     */
    public final Locale locale() {
        return resources.getConfiguration().getLocales().get(0);
    }

    /**
     * Null and empty names both fall back to the generic label, so clip, volume and crossfade
     * descriptions never start with an empty name.
     */
    public final String clipName(AudioClip clip) {
        return clip.label == null || clip.label.isEmpty() ? resources.getString(R.string.label_clip_fallback) : clip.label;
    }

    /**
     * The point's time leads the key, as in "p1500000|<type>|<track>". Moving a point therefore
     * changes its key and gives it a new id, and the old id then fails the exact-time check in
     * resolveTarget.
     */
    public final int segmentId(SegmentRef ref, int index) {
        return idFor('p', ref.envelope.get(index).time + "|" + ref.type.key() + "|" + ref.clipId);
    }

    /**
     * Resolves a virtual-view id back to the element it was created for. Returns null when that
     * element no longer exists or no longer qualifies for a node.
     */
    public final ScanToken resolveTarget(int virtualViewId) {
        // Null for ids that were never assigned or whose point entry was pruned.
        String key = keysById.get(virtualViewId);
        if (key == null) return null;
        char kind = key.charAt(0);
        String identity = key.substring(1);
        // Every kind other than segment and point is handled in this branch, matching the identity
        // against the live view rather than against anything cached.
        if (kind != 'l' && kind != 'p') {
            if (kind == 'v') {
                // Only the active clip carries a volume node, so an id for any other clip means
                // the handle has gone and the node resolves to null.
                AudioClip clip = controller.getActiveClip();
                if (clip == null || !clip.title.equals(identity)) {
                    return null;
                }
                ScanToken t = new ScanToken();
                t.symbol = 'v';
                t.clip = clip;
                return t;
            }
            if (kind == 'd') {
                // The drop zone node exists only while the controller reports a drop zone rect.
                if (controller.getDropZoneRect() == null) return null;
                ScanToken t = new ScanToken();
                t.symbol = 'd';
                return t;
            }
            if (kind == 'r') {
                if (((AudioTimelineView) controller.target).range == null) return null;
                ScanToken t = new ScanToken();
                t.symbol = 'r';
                return t;
            }
            if (kind == 'k' || kind == 'g') {
                AudioProject tr = ((AudioTimelineView) controller.target).project;
                // A missing marker track counts as zero items. index is one-based (i + 1) and is
                // later used as the label when the marker or region has no label of its own.
                int count = tr == null ? 0 : (kind == 'k' ? tr.markers : tr.regions).size();
                for (int i = 0; i < count; i++) {
                    ScanToken t = new ScanToken();
                    t.symbol = kind;
                    t.stateIndex = i + 1;
                    if (kind == 'k' && tr.markers.get(i).id.equals(identity)) {
                        t.marker = tr.markers.get(i);
                        return t;
                    }
                    if (kind == 'g' && tr.regions.get(i).id.equals(identity)) {
                        t.region = tr.regions.get(i);
                        return t;
                    }
                }
                return null;
            }
            if (kind == 'e') {
                // An effectsTarget of 0 means the strip is not shown; getVisibleVirtualViews
                // applies the same test.
                if (((AudioTimelineView) controller.target).masterEffectCount == 0) return null;
                ScanToken t = new ScanToken();
                t.symbol = 'e';
                return t;
            }
            AudioTimelineView view = (AudioTimelineView) controller.target;
            for (TrackLane lane : (ArrayList<TrackLane>) view.rows) {
                // Lane button kinds store the track id. 'f' and 'w' repeat the visibility tests
                // from getVisibleVirtualViews, so a button that has since been hidden (no fx
                // state, no instrument, or compact lane) resolves to null.
                if (kind == 'm' || kind == 's' || kind == 'h' || kind == 'f' || kind == 'w') {
                    if (lane.track.sessionId.equals(identity)) {
                        if (kind == 'f' && (lane.effectCount == 0
                                || view.isCompact(lane))) return null;
                        if (kind == 'w' && (!lane.hasAutomation
                                || view.isCompact(lane))) return null;
                        ScanToken t = new ScanToken();
                        t.symbol = kind;
                        t.lane = lane;
                        t.clip = null;
                        return t;
                    }
                } else {
                    // Clip kinds 'c' and 'j' store the clip id and are searched across every lane.
                    for (int i = 0; i < lane.track.items.size(); i++) {
                        AudioClip clip = lane.track.items.get(i);
                        if (clip.title.equals(identity)) {
                            // A crossfade node belongs to the clip after the fade, so it needs a
                            // previous clip in the same track and a crossfade between the two; the
                            // first clip of a track never qualifies.
                            if (kind == 'j' && (i == 0 || !AudioTimelineView.clipReachesNext(lane.track.items.get(i - 1), lane.track.items.get(i)))) return null;
                            ScanToken t = new ScanToken();
                            t.symbol = kind;
                            t.lane = lane;
                            t.clip = clip;
                            return t;
                        }
                    }
                }
            }
            return null;
        }
        // Point identities carry the time as an extra leading field, so the type and track fields
        // start one position later for 'p' than for 'l'.
        String[] parts = identity.split("\\|");
        int f = kind == 'p' ? 1 : 0;
        FxParam type = FxParam.parse(parts[f]);
        String trackId = parts[f + 1];
        // Picks the current segment with the same type and track; if the segment no longer exists
        // the loop ends and null is returned.
        for (SegmentRef ref : ((ArrayList<SegmentRef>) ((AudioTimelineView) controller.target).clipHits)) {
            if (ref.type.equals(type) && ref.clipId.equals(trackId)) {
                ScanToken t = new ScanToken();
                t.symbol = kind;
                t.segment = ref;
                if (kind == 'p') {
                    long timeUs = Long.parseLong(parts[0]);
                    // The point is found again by its stored time. If no point sits at exactly
                    // that time any more, the id is treated as stale.
                    int idx = ref.envelope.findPointIndex(timeUs);
                    t.stateIndex = idx;
                    if (idx < 0 || ref.envelope.get(idx).time != timeUs) return null; // point moved away
                }
                return t;
            }
        }
        return null;
    }

    public final void seekTo(long timeUs, TimelineListener2 listener) {
        // Clamps to [0, duration]. For example, with the playhead at 400,000 a step back of
        // 1,000,000 gives -600,000, which becomes 0.
        long clamped = Math.max(0, Math.min(((AudioTimelineView) controller.target).maxClipEndUs(), timeUs));
        AudioTimelineView view = (AudioTimelineView) controller.target;
        // The pacer gets both position and duration before its offset is recomputed from them,
        // then the view redraws with the new playhead.
        view.viewport.playheadUs = clamped;
        view.viewport.maxUs = view.maxClipEndUs();
        view.viewport.scrollToUs(clamped);
        view.invalidate();
        ((EditorController) listener).onTimelineScroll(clamped, true);
        // Refreshes node 0 so its spoken time and range value follow the new playhead.
        invalidateVirtualView(0, 0);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        // At host level, scroll actions page the timeline vertically by one page; they are only
        // offered when populateHostNode found the view able to scroll that way.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == android.R.id.accessibilityActionScrollDown) {
            return controller.scrollPage(1);
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD || action == android.R.id.accessibilityActionScrollUp) {
            return controller.scrollPage(-1);
        }
        return super.performAccessibilityAction(host, action, arguments);
    }

    @Override
    protected final int getVirtualViewAt(float x, float y) {
        AudioTimelineView view = (AudioTimelineView) controller.target;
        // Anything in the ruler band is the playhead node, whatever lies beneath it.
        if (y < view.metrics.rulerHeight) {
            return 0;
        }
        // Hit testing runs in a fixed priority order: markers, regions, effects strip, drop zone,
        // lane header parts, effect segments, crossfades, the volume handle, and finally clips.
        Marker marker = view.markerAt(x, y);
        if (marker != null) return idFor('k', marker.id);
        Region region = view.regionAt(x, y);
        if (region != null) return idFor('g', region.id);
        if (view.isOnMasterEffectsBadge(x, y)) return idFor('e', "");
        if (view.isOnDivider(y)) return idFor('d', "");
        TrackLane laneAt = view.laneAt(x, y);
        if (laneAt != null) {
            if (view.isOnEffectsBadge(laneAt, x, y)) return idFor('f', laneAt.track.sessionId);
            if (view.isOnAutomationBadge(laneAt, x, y)) return idFor('w', laneAt.track.sessionId);
            // headerPartAt 0 maps to the mute button, 1 to solo, and any other value to the header
            // button.
            int region2 = view.rowZoneAt(laneAt, x, y);
            return idFor(region2 == 0 ? 'm' : region2 == 1 ? 's' : 'h', laneAt.track.sessionId);
        }
        SegmentRef band = view.segmentAt(x, y);
        if (band != null) {
            // A point under the finger wins over the segment that contains it.
            int idx = view.pointIndexAt(band, x, y);
            return idx >= 0 ? segmentId(band, idx) : clipId(band);
        }
        // Crossfades and the volume handle are tested before clipAt because they lie over clip
        // areas and would otherwise be reported as the clip.
        for (AudioClip ghost : controller.getCrossfadeClips()) {
            if (controller.crossfadeRect(ghost).contains((int) x, (int) y)) return idFor('j', ghost.title);
        }
        AudioClip cf = controller.getActiveClip();
        if (cf != null && controller.volumeRect(cf).contains((int) x, (int) y)) return idFor('v', controller.getActiveClip().title);
        AudioClip clip = view.findClipAt(x, y);
        // Integer.MIN_VALUE is the value returned when nothing is under the point.
        return clip != null ? idFor('c', clip.title) : Integer.MIN_VALUE;
    }

    @Override
    protected final void getVisibleVirtualViews(List<Integer> ids) {
        ids.add(0); // the host node itself
        AudioTimelineView view = (AudioTimelineView) controller.target;
        // Ids are listed in a fixed order: the selection range, markers, regions, the effects
        // strip, then each lane with its buttons and clips, crossfades, and finally segments and
        // their points.
        if (view.range != null) {
            ids.add(idFor('r', ""));
        }
        if (view.project != null) {
            List<Region> regions = view.project.regions;
            List<Marker> markers = view.project.markers;
            for (Marker m : markers) ids.add(idFor('k', m.id));
            for (Region r : regions) ids.add(idFor('g', r.id));
        }
        if (view.masterEffectCount != 0) {
            ids.add(idFor('e', ""));
        }
        for (TrackLane lane : (ArrayList<TrackLane>) view.rows) {
            // The drop zone id is placed just before the ids of the lane whose position is 1, and
            // only while a drop zone rect exists.
            if (lane.position == 1 && controller.getDropZoneRect() != null) ids.add(idFor('d', ""));
            // Mute and solo buttons are listed only when the view shows them.
            if (view.splitsRows()) {
                ids.add(idFor('m', lane.track.sessionId));
                ids.add(idFor('s', lane.track.sessionId));
            }
            ids.add(idFor('h', lane.track.sessionId));
            // These are the same conditions resolveTarget checks for 'f' and 'w'.
            if (lane.effectCount != 0 && !view.isCompact(lane)) {
                ids.add(idFor('f', lane.track.sessionId));
            }
            if (lane.hasAutomation && !view.isCompact(lane)) {
                ids.add(idFor('w', lane.track.sessionId));
            }
            for (AudioClip clip : lane.track.items) {
                ids.add(idFor('c', clip.title));
                // The volume node follows directly after the selected clip, and only while the
                // controller has an active clip.
                if (clip.title.equals(view.selectedClipId) && controller.getActiveClip() != null) {
                    ids.add(idFor('v', clip.title));
                }
            }
        }
        // Crossfade ids come after all lanes, one per clip the controller reports as having a
        // crossfade.
        for (AudioClip ghost : controller.getCrossfadeClips()) ids.add(idFor('j', ghost.title));
        // Envelope point ids are discarded once the table grows large, so it stays bounded.
        if (idsByKey.size() >= 4096) {
            // Only keys starting with 'p' are removed, and both maps are trimmed in step. Pruning
            // runs before this pass emits segment points, so points visible now are assigned fresh
            // ids just below; nodes still holding a pruned id resolve to an empty node.
            Iterator<Map.Entry<String, Integer>> it = idsByKey.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> e = it.next();
                if (e.getKey().charAt(0) == 'p') {
                    keysById.remove(e.getValue());
                    it.remove();
                }
            }
        }
        // Each segment contributes its own node first, then its visible points.
        for (SegmentRef ref : (ArrayList<SegmentRef>) view.clipHits) {
            ids.add(clipId(ref));
            // Points are exposed only where they are on screen, at most 200 per segment.
            int first = Math.max(0, ref.envelope.findPointIndex(view.viewport.toTimeUs(view.metrics.headerWidth) - ref.startUs()));
            // The starting index comes from the time at the left content edge (headerWidth) minus
            // the segment offset, which is that edge in segment-local time. A negative index from
            // indexAt becomes 0.
            int emitted = 0;
            // Points before the visible area are skipped. The loop ends at the first off-screen
            // point after a visible one, or after 200 points.
            for (int i = first; i < ref.envelope.points.size() && emitted < 200; i++) {
                float px = view.pointX(ref, i);
                if (px < view.metrics.headerWidth || px > view.getWidth()) {
                    if (emitted > 0) break; // past the right edge once visible points were found
                    continue;
                }
                ids.add(segmentId(ref, i));
                emitted++;
            }
        }
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int vid, int action, Bundle args) {
        AudioTimelineView view = (AudioTimelineView) controller.target;
        TimelineListener2 listener = view.listener;
        // Without a listener nothing can be changed, so every virtual action fails.
        if (listener == null) {
            return false;
        }
        if (vid == 0) {
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                // One second per scroll step: 1,000,000 units, matching the 1E06 divisor the range
                // info uses to show seconds.
                seekTo(controller.getPlayhead() + 1000000L, listener);
                return true;
            }
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                seekTo(controller.getPlayhead() - 1000000L, listener);
                return true;
            }
            if (action == android.R.id.accessibilityActionSetProgress
                    && args != null && args.containsKey(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE)) {
                // The progress value arrives in seconds and is scaled back, so 2.5 becomes
                // 2,500,000 before clamping.
                seekTo(Math.round(args.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE) * 1E06), listener);
                return true;
            }
            if (action == R.id.audacity_action_play) {
                ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel.togglePlayback();
                return true;
            }
            return false;
        }
        // A stale or pruned id gets no action.
        ScanToken t = resolveTarget(vid);
        if (t == null) {
            return false;
        }
        char kind = t.symbol;
        // The drop zone offers no actions.
        if (kind == 'd') {
            return false;
        }
        if (kind == 'k' || kind == 'g') {
            Marker m = t.marker;
            Region r = t.region;
            String id = m != null ? m.id : r.id;
            // Clicking selects the marker or region through the project editor. This is always
            // allowed, unlike the move actions below.
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel.selectClip(id);
                return true;
            }
            if (!id.equals(view.selectedClipId)) { // moving requires the marker or region to be selected
                return false;
            }
            if (m != null) {
                if (action == R.id.audacity_action_move_backward) {
                    // Markers move in steps of 500,000 units (half a second). Moving backward
                    // stops at 0, for example 300,000 becomes 0.
                    long moved = Math.max(0, m.timeUs - 500000L);
                    ((EditorController) listener).requestEffectChange(moved, id, true);
                    return true;
                }
                if (action == R.id.audacity_action_move_forward) {
                    long moved = m.timeUs + 500000L;
                    ((EditorController) listener).requestEffectChange(moved, id, true);
                    return true;
                }
            } else {
                // The two window actions change only the region start and keep the end, while the
                // size actions change only the end and keep the start; each step is 500,000.
                if (action == R.id.audacity_action_move_window_backward) {
                    long ns = Math.max(0, r.fromUs - 500000L);
                    ((EditorController) listener).requestSplit(id, ns, r.toUs, true);
                    return true;
                }
                if (action == R.id.audacity_action_move_window_forward) {
                    long ns = r.fromUs + 500000L;
                    ((EditorController) listener).requestSplit(id, ns, r.toUs, true);
                    return true;
                }
                if (action == R.id.audacity_action_decrease_window) {
                    long ne = r.toUs - 500000L;
                    ((EditorController) listener).requestSplit(id, r.fromUs, ne, true);
                    return true;
                }
                if (action == R.id.audacity_action_increase_window) {
                    long ne = r.toUs + 500000L;
                    ((EditorController) listener).requestSplit(id, r.fromUs, ne, true);
                    return true;
                }
            }
            return false;
        }
        if (kind == 'r') {
            SelectionRange rng = view.range;
            long ns = rng.startUs;
            long ne = rng.endUs;
            if (action == R.id.audacity_action_move_window_backward) {
                ns = Math.max(0, rng.startUs - 500000L);
            } else if (action == R.id.audacity_action_move_window_forward) {
                // Start and end are clamped so the range never inverts. For a range of
                // 1,000,000–1,300,000, moving forward gives a start of min(1,300,000, 1,500,000) =
                // 1,300,000, which is an empty range rather than a reversed one.
                ns = Math.min(rng.endUs, rng.startUs + 500000L);
            } else if (action == R.id.audacity_action_decrease_window) {
                ne = Math.max(rng.startUs, rng.endUs - 500000L);
            } else if (action == R.id.audacity_action_increase_window) {
                // Growing the range stops at the timeline duration.
                ne = Math.min(view.maxClipEndUs(), rng.endUs + 500000L);
            } else {
                return false;
            }
            // A new range object is built with the same track ids and handed to the project
            // editor; rng itself is not modified.
            SelectionRange out = new SelectionRange(rng.ids, ns, ne);
            ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel.setSelectionRange(out);
            return true;
        }
        if (kind == 'm' || kind == 's') {
            TrackLane lane = t.lane;
            String id = lane.track.sessionId;
            // The track menu action opens the menu for this lane's track from either the mute or
            // the solo node.
            if (action == R.id.audacity_action_track_menu) {
                ((EditorController) listener).showTrackMenu(id);
                return true;
            }
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                if (kind == 'm') {
                    // Mute is flipped from the track's current state and applied as an edit run
                    // through the project editor with the toggle-mute label.
                    boolean muted = !lane.track.enabled;
                    AudioEditorViewModel editor = ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel;
                    editor.runCommand(R.string.action_toggle_mute, null, new TrackAction(id, muted, (byte) 4));
                } else {
                    boolean solo = !lane.track.visible;
                    AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) ((EditorController) listener).target;
                    AudioEditorViewModel editor = activity.viewModel;
                    if (editor.activeDraft != null) {
                        // Pending edits are flushed before the project copy is taken, so the copy
                        // starts from the flushed state. The new solo flag is then applied to the
                        // copy and the whole project is reapplied.
                        editor.commitPendingDraft();
                        AudioProject project = editor.activeDraft.copy();
                        EditorState track = project.findSubLayer(id);
                        if (track != null) {
                            track.visible = solo;
                        }
                        editor.applyDraft(project, true);
                    }
                    // The activity is told about the new solo state even when there is no session
                    // to apply it to.
                    activity.setTrackSolo(id, solo);
                }
                // Refreshes this node so its checked state is read again.
                invalidateVirtualView(vid, 0);
                return true;
            }
            return false;
        }
        if (kind == 'h') {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                String id = t.lane.track.sessionId;
                ((EditorController) listener).showTrackMenu(id);
                return true;
            }
            return false;
        }
        if (kind == 'w') {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                String id = t.lane.track.sessionId;
                // Opens the instrument dialog for this track with false as the final flag.
                SplitChannelsDialog.show(((AudioTimelineEditorActivity) ((EditorController) listener).target).fragmentHost(), id, false);
                return true;
            }
            return false;
        }
        if (kind == 'f') {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                String id = t.lane.track.sessionId;
                AudioTimelineEditorActivity activity = ((AudioTimelineEditorActivity) ((EditorController) listener).target);
                PresetFragment fx = new PresetFragment();
                // Opens a new effects panel tied to this lane's track.
                activity.showPanel(fx, id, "effects");
                return true;
            }
            return false;
        }
        if (kind == 'e') {
            if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                return false;
            }
            AudioTimelineEditorActivity activity = ((AudioTimelineEditorActivity) ((EditorController) listener).target);
            PresetFragment fx = new PresetFragment();
            // The strip opens the same effects panel, but with an empty track id instead of a
            // lane's.
            activity.showPanel(fx, "", "effects");
            return true;
        }
        if (kind == 'v') {
            AudioClip volumeClip = t.clip;
            double value;
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                // Scrolling moves one volume step up or down through CurveMath.stepVolume.
                value = CurveMath.stepVolume(volumeClip.linearGain, 1);
            } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                value = CurveMath.stepVolume(volumeClip.linearGain, -1);
            } else if (action == R.id.audacity_action_jump_to_zero) {
                // Reset returns the volume to 1.0, the value at which populateVirtualViewNode
                // stops offering reset.
                value = 1.0;
            } else if (action == android.R.id.accessibilityActionSetProgress
                    && args != null && args.containsKey(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE)) {
                float progress = args.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE);
                // The progress value is read as decibels. It is floored at -24 dB and the linear
                // result is capped at 2.0. For example, -6 gives about 0.501, -40 is treated as
                // -24 and gives about 0.063, and +10 would give 3.16 but is capped to 2.0.
                value = Math.min(2.0, Math.pow(10.0, Math.max(-24.0, progress) / 20.0));
            } else {
                return false;
            }
            // A step that leaves the volume unchanged, such as at either end of the range, reports
            // failure and sends no edit.
            if (value == volumeClip.linearGain) return false;
            String clipId = volumeClip.title;
            ((EditorController) listener).requestVolumeChange(clipId, value, true);
            invalidateVirtualView(vid, 64); // state description changed
            return true;
        }
        if (kind == 'l' || kind == 'p') {
            SegmentRef ref = t.segment;
            Envelope env = ref.envelope;
            if (kind == 'l') {
                // Only segments not bound to a clip can be opened for editing.
                if (action == R.id.audacity_action_edit_segment && !(ref.clip != null)) {
                    String trackId = ref.clipId;
                    FxParam type = ref.type;
                    ((EditorController) listener).showLaneMenu(trackId, type);
                    return true;
                }
                // A point can be added only while the playhead lies inside the segment;
                // populateVirtualViewNode offers the action under the same condition.
                if (action == R.id.audacity_action_add_point
                        && ref.contains(controller.getPlayhead())) {
                    // Converts the playhead to segment-local time, with a floor of 0. For example,
                    // a playhead at 3,000,000 on a segment with offset 1,200,000 adds the point at
                    // 1,800,000, seeded with the segment's value at that time.
                    long local = Math.max(0, controller.getPlayhead() - ref.startUs());
                    String trackId = ref.clipId;
                    FxParam type = ref.type;
                    double injected = ref.valueAt(local);
                    ((EditorController) listener).addLaneAutomationPoint(trackId, type, local, injected);
                    return true;
                }
                return false;
            }
            // t.index was checked against the stored time in resolveTarget, so it points at the
            // same point the id was made for.
            int pi = t.stateIndex;
            EnvelopePoint point = env.get(pi);
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                // Clicking pins the point; populateVirtualViewNode reports the pinned point as
                // selected.
                view.setPendingClip(ref.clipId, ref.type, pi);
                return true;
            } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                int steps = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? 1 : -1;
                FxParam type = ref.type;
                double value = point.value;
                double target;
                if (type.equals(FxParam.PAN_CURVE)) {
                    // Pan moves by 0.05 per step, rounded to hundredths and clamped to [-1, 1].
                    // For example, 0.97 forward gives 1.02, which is clamped to 1.0.
                    target = Math.max(-1.0, Math.min(1.0, Math.round((steps * 0.05 + value) * 100.0) / 100.0));
                } else if (TimelineUtil.isLogScale(type)) {
                    // Log-scale types are multiplied by 2^(1/6), about 1.1225, per step, so six
                    // steps double the value (440 forward gives about 493.9). The result is then
                    // clamped to the type's range and rounded.
                    target = TimelineUtil.roundValue(type,
                            Math.max(TimelineUtil.minValue(type), Math.min(TimelineUtil.maxValue(type), Math.pow(2.0, steps / 6.0) * value)));
                } else if (type.equals(FxParam.VOLUME_CURVE)) {
                    // Volume in dB steps 1 dB at a time. From negative infinity, forward jumps to
                    // -60 and backward stays put. At or below -60, backward drops to negative
                    // infinity.
                    if (Double.isInfinite(value)) {
                        target = steps <= 0 ? value : -60.0;
                    } else if (value <= -60.0 && steps < 0) {
                        target = Double.NEGATIVE_INFINITY;
                    } else {
                        // Finite volume values move one unit and are clamped to the type's bounds;
                        // other types follow the same rule below.
                        target = Math.max(TimelineUtil.minValue(type), Math.min(TimelineUtil.maxValue(type), value + steps));
                    }
                } else {
                    target = Math.max(TimelineUtil.minValue(type), Math.min(TimelineUtil.maxValue(type), value + steps));
                }
                // Double.compare treats negative infinity as equal to itself, so a step that
                // cannot change the value returns false without an edit.
                if (Double.compare(target, point.value) == 0) return false;
                String trackId = ref.clipId;
                long time = point.time;
                ((EditorController) listener).requestLaneUpdate(trackId, type, pi, time, target, true);
                return true;
            } else if (action == R.id.audacity_action_move_backward
                    || action == R.id.audacity_action_move_forward) {
                // Points move in time by 100,000 units (a tenth of a second). Moving backward
                // stops at 0; the value is kept.
                long poff = action == R.id.audacity_action_move_backward
                        ? Math.max(0, point.time - 100000L)
                        : point.time + 100000L;
                String trackId = ref.clipId;
                FxParam type = ref.type;
                double value = point.value;
                ((EditorController) listener).requestLaneUpdate(trackId, type, pi, poff, value, true);
                return true;
            } else if (action == R.id.audacity_action_curve_shape) {
                String trackId = ref.clipId;
                FxParam type = ref.type;
                AudioEditorViewModel editor = ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel;
                // The curve-shape change goes through the project editor as an edit labelled "edit
                // point" rather than through the controller.
                editor.runCommand(R.string.action_edit_point, null, new PointEdit(trackId, pi, type));
                return true;
            } else if (action == R.id.audacity_action_delete_point) {
                String trackId = ref.clipId;
                FxParam type = ref.type;
                ((EditorController) listener).deletePoint(trackId, type, pi);
                return true;
            }
            return false;
        }
        AudioClip clip = t.clip;
        // Clicking a crossfade selects it by the clip's id and opens the crossfade panel for that
        // id.
        if (kind == 'j') {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                String crossfadeId = clip.title;
                AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) ((EditorController) listener).target;
                activity.viewModel.selectClip(crossfadeId);
                activity.showPanel(new EditorFragment(), crossfadeId, "crossfade");
                return true;
            }
            return false;
        }
        // With a multi-selection active, activating a clip goes to the controller; otherwise it
        // selects the clip.
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            // A non-empty multi-selection changes what a click means: the clip is added to or
            // removed from the selection instead of becoming the sole selection.
            if (!view.selectedClipIds.isEmpty()) {
                ((EditorController) listener).toggleTrackSelection(clip.title);
            } else {
                ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel.selectClip(clip.title);
            }
            return true;
        }
        // The remaining actions apply only to the selected clip. Trims pass true for the start
        // edge and false for the end edge, moving it by 500,000. Fade actions pass true for
        // fade-in and false for fade-out, with a length 500,000 away from the current one, floored
        // at 0 where it is reduced.
        if (clip.title.equals(view.selectedClipId)) {
            if (action == R.id.audacity_action_move_window_backward) {
                long pos = clip.timelineStart - 500000L;
                ((EditorController) listener).moveClip(clip.title, true, pos, true);
                return true;
            }
            if (action == R.id.audacity_action_move_window_forward) {
                long pos = clip.timelineStart + 500000L;
                ((EditorController) listener).moveClip(clip.title, true, pos, true);
                return true;
            }
            if (action == R.id.audacity_action_decrease_window) {
                long end = clip.getEndTime() - 500000L;
                ((EditorController) listener).moveClip(clip.title, false, end, true);
                return true;
            }
            if (action == R.id.audacity_action_increase_window) {
                long end = clip.getEndTime() + 500000L;
                ((EditorController) listener).moveClip(clip.title, false, end, true);
                return true;
            }
            if (action == R.id.audacity_action_decrease_fade_in) {
                long fade = Math.max(0, clip.getFadeInSpan() - 500000L);
                ((EditorController) listener).requestPlacement(clip.title, true, fade, true);
                return true;
            }
            if (action == R.id.audacity_action_increase_fade_in) {
                long fade = clip.getFadeInSpan() + 500000L;
                ((EditorController) listener).requestPlacement(clip.title, true, fade, true);
                return true;
            }
            if (action == R.id.audacity_action_decrease_fade_out) {
                long fade = Math.max(0, clip.getFadeOutSpan() - 500000L);
                ((EditorController) listener).requestPlacement(clip.title, false, fade, true);
                return true;
            }
            if (action == R.id.audacity_action_increase_fade_out) {
                long fade = clip.getFadeOutSpan() + 500000L;
                ((EditorController) listener).requestPlacement(clip.title, false, fade, true);
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onPopulateNodeForHost(AccessibilityNodeInfoCompat info) {
        AudioTimelineView view = (AudioTimelineView) controller.target;
        // Scroll actions on the host follow the view's actual vertical scrollability in each
        // direction, and performHostAction turns them into page scrolls.
        boolean canUp = view.canScrollVertically(-1);
        boolean canDown = view.canScrollVertically(1);
        info.setScrollable(canUp || canDown);
        if (canUp) {
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
        }
        if (canDown) {
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
        }
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int vid, AccessibilityNodeInfoCompat info) {
        AudioTimelineView view = (AudioTimelineView) controller.target;
        AccessibilityNodeInfo node = info.unwrap();
        if (vid == 0) {
            // Node 0 is presented as a SeekBar over the ruler, giving the playhead time both in
            // its text and as a float range in seconds.
            info.setClassName("android.widget.SeekBar");
            info.setContentDescription(resources.getString(R.string.timeline_canvas,
                    AudioTimelineView.formatTime(controller.getPlayhead(), locale())));
            // Duration and playhead are divided by 1E06, so a 90,000,000 duration is reported as a
            // 0–90 range.
            node.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                    AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
                    0.0f, view.maxClipEndUs() / 1E06F, controller.getPlayhead() / 1E06F));
            // Width and height are at least 1, so the rect stays non-empty even before the view
            // has been laid out.
            info.setBoundsInParent(new Rect(0, 0, Math.max(1, view.getWidth()), Math.max(1, view.metrics.rulerHeight)));
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            info.addAction(AccessibilityActionCompat.ACTION_SET_PROGRESS);
            addAction(R.id.audacity_action_play, R.string.toggle_play, info);
            return;
        }
        ScanToken t = resolveTarget(vid);
        if (t == null) {
            // The element is gone; expose an empty node with a non-empty rect.
            info.setContentDescription("");
            info.setBoundsInParent(new Rect(0, 0, 1, 1));
            return;
        }
        char kind = t.symbol;
        if (kind == 'k' || kind == 'g') {
            Marker m = t.marker;
            Region r = t.region;
            String id = m != null ? m.id : r.id;
            if (m != null) {
                // An unlabeled marker is named by its one-based position from resolveTarget, for
                // example "3".
                String label = m.name.isEmpty() ? String.format(locale(), "%d", t.stateIndex) : m.name;
                info.setContentDescription(resources.getString(R.string.timeline_marker, label,
                        AudioTimelineView.formatTime(t.marker.timeUs, locale())));
                // A marker spans a single time, so its rect is built from the same start and end
                // time.
                info.setBoundsInParent(controller.markerRect(t.marker.timeUs, t.marker.timeUs));
            } else {
                String label = r.name.isEmpty() ? String.format(locale(), "%d", t.stateIndex) : r.name;
                info.setContentDescription(resources.getString(R.string.timeline_region, label,
                        AudioTimelineView.formatTime(t.region.fromUs, locale()),
                        AudioTimelineView.formatTime(t.region.toUs, locale())));
                info.setBoundsInParent(controller.markerRect(t.region.fromUs, t.region.toUs));
            }
            // Move actions are offered only to the selected item, matching the selection check in
            // performVirtualViewAction.
            boolean selected = id.equals(view.selectedClipId);
            info.setSelected(selected);
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            if (selected) {
                if (t.marker != null) {
                    addAction(R.id.audacity_action_move_backward, R.string.audacity_move_backward, info);
                    addAction(R.id.audacity_action_move_forward, R.string.audacity_move_forward, info);
                } else {
                    addAction(R.id.audacity_action_move_window_backward, R.string.audacity_move_window_backward, info);
                    addAction(R.id.audacity_action_move_window_forward, R.string.audacity_move_window_forward, info);
                    addAction(R.id.audacity_action_decrease_window, R.string.audacity_decrease_window, info);
                    addAction(R.id.audacity_action_increase_window, R.string.audacity_increase_window, info);
                }
            }
            return;
        }
        if (kind == 'd') {
            info.setContentDescription(resources.getString(R.string.track_drop_zone));
            // The heading flag is set through the node on newer platforms and through the boolean
            // property elsewhere.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                node.setHeading(true);
            } else {
                info.setHeading(true); // AccessibilityNodeInfoCompat keeps the heading flag on older platforms
            }
            info.setBoundsInParent(controller.getDropZoneRect());
            return;
        }
        if (kind == 'l' || kind == 'p') {
            SegmentRef ref = t.segment;
            Envelope env = ref.envelope;
            if (kind == 'l') {
                // Clip-bound segments are described by name only; track segments also give the
                // effect label and a point count that picks the plural form.
                if ((ref.clip != null)) {
                    String fxName = controller.segmentName(ref);
                    info.setContentDescription(resources.getString(R.string.segment_master_canvas, fxName));
                } else {
                    int points = env.points.size();
                    String fxName = controller.segmentName(ref);
                    info.setContentDescription(resources.getQuantityString(R.plurals.segment_canvas_text, points, TimelineUtil.effectLabel(resources, view.project, ref.row.track.sessionId, ref.type), fxName, points));
                }
                PlaybackPacer pacer = view.viewport;
                // Clip-bound segments span their clip's x range; track segments span from the
                // header edge to the view's right edge.
                float left = (ref.clip != null) ? pacer.toX(ref.clip.timelineStart) : view.metrics.headerWidth;
                float right = (ref.clip != null) ? pacer.toX(ref.clip.getEndTime()) : view.getWidth();
                info.setBoundsInParent(view.segmentBounds(ref, left, right));
                // Adding a point is offered only while the playhead is inside the segment, the
                // same test performVirtualViewAction applies.
                if (ref.contains(controller.getPlayhead())) {
                    addAction(R.id.audacity_action_add_point, R.string.audacity_add_point, info);
                }
                if (!(ref.clip != null)) {
                    addAction(R.id.audacity_action_edit_segment, R.string.audacity_edit_segment, info);
                }
                return;
            }
            // point
            int pi = t.stateIndex;
            EnvelopePoint p = env.get(pi);
            String segName = TimelineUtil.effectLabel(resources, view.project, ref.row.track.sessionId, ref.type);
            // The spoken position is absolute: the segment offset plus the point's local time.
            String position = AudioTimelineView.formatTime(ref.startUs() + p.time, locale());
            String valueText = TimelineUtil.formatValue(resources, ref.type, p.value, locale());
            info.setClassName("android.widget.SeekBar");
            info.setContentDescription(resources.getString(R.string.pt_canvas_text, segName, pi + 1, env.points.size(), position, valueText));
            // The point value is normalized and reported as a percentage, so a value halfway
            // through its type's range reads as 50.
            node.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                    AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_PERCENT,
                    0.0f, 100.0f, TimelineUtil.normalize(ref.type, p.value) * 100.0F));
            info.setStateDescription(TimelineUtil.formatValue(resources, ref.type, p.value, locale()));
            // Hit extent around the point marker, narrowed vertically when the segment is tall enough.
            float px = view.pointX(ref, pi);
            float py = view.pointY(ref, pi);
            float half = view.metrics.dp(20.0F);
            Rect hit = view.segmentBounds(ref, px - half, px + half);
            // The hit box is 20dp either side of the point. When the segment is taller than one
            // pixel, it is also cut to 20dp above and below the point while keeping at least one
            // pixel. For example, with a segment rect of 100–300, py 120 and half 40, the box
            // becomes 100–160.
            if (hit.height() > 1) {
                hit.top = Math.max(hit.top, Math.round(py - half));
                hit.bottom = Math.max(hit.top + 1, Math.min(hit.bottom, Math.round(py + half)));
            }
            info.setBoundsInParent(hit);
            // A point counts as selected only if the view's pinned track, effect type and index
            // all match this point.
            int pinned = ref.clipId.equals(view.pendingClipId) && ref.type.equals(view.pendingClipRef) ? view.pendingClipIndex : -1;
            info.setSelected(pinned == pi);
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            addAction(R.id.audacity_action_move_backward, R.string.audacity_move_backward, info);
            addAction(R.id.audacity_action_move_forward, R.string.audacity_move_forward, info);
            addAction(R.id.audacity_action_curve_shape, R.string.point_menu_curve_shape, info);
            addAction(R.id.audacity_action_delete_point, R.string.delete_point, info);
            return;
        }
        AudioClip clip = t.clip;
        if (kind == 'v') {
            double volume = clip.linearGain;
            info.setClassName("android.widget.SeekBar");
            info.setContentDescription(resources.getString(R.string.clip_volume, clipName(clip)));
            info.setStateDescription(CurveMath.formatVolume(resources, locale(), volume));
            // Range in dB from -24 up to the cap.
            double cap = CurveMath.MAX_DB;
            // The range is reported in dB, computed as 20·log10(volume) and clamped to [-24,
            // MAX_DB]. A volume of 0.5 reads as about -6.02. Zero or negative volume reads as -24,
            // which avoids taking log10 of zero.
            node.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                    AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
                    -24.0F, (float) cap,
                    (float) (volume <= 0.0 ? -24.0 : Math.max(-24.0, Math.min(cap, Math.log10(volume) * 20.0)))));
            info.setBoundsInParent(controller.volumeRect(clip));
            // Scroll forward is offered only when one step would actually change the volume, and
            // scroll backward only while the volume is above zero.
            if (CurveMath.stepVolume(volume, 1) != volume) {
                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (volume > 0.0) {
                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
            info.addAction(AccessibilityActionCompat.ACTION_SET_PROGRESS);
            // Reset is offered only when the volume differs from 1.0, the value it resets to.
            if (volume != 1.0) {
                addAction(R.id.audacity_action_jump_to_zero, R.string.output_fader_reset, info);
            }
            return;
        }
        if (kind == 'r') {
            SelectionRange rng = view.range;
            long ns = rng.startUs;
            long ne = rng.endUs;
            // The number of tracks in the range picks the plural form and is spoken with the start
            // and end times.
            int count = rng.ids.size();
            info.setContentDescription(resources.getQuantityString(R.plurals.timeline_range_selection, count,
                    count, AudioTimelineView.formatTime(ns, locale()), AudioTimelineView.formatTime(ne, locale())));
            int w = view.getWidth();
            // The horizontal extent is clipped to the visible area, from the pacer's minX to the
            // view width.
            int x0 = Math.round(Math.max(view.viewport.left, view.viewport.toX(ns)));
            int x1 = Math.round(Math.min(w, view.viewport.toX(ne)));
            // Vertical extent spans every lane inside the selection range.
            int top0 = Integer.MAX_VALUE;
            int bot0 = Integer.MIN_VALUE;
            for (TrackLane cover : (ArrayList<TrackLane>) view.rows) {
                if (!view.isRowInRange(cover)) continue;
                Rect rectCover = view.rowBounds(cover, 0, 1);
                top0 = Math.min(top0, rectCover.top);
                bot0 = Math.max(bot0, rectCover.bottom);
            }
            // If no lane lies in the range, top0 and bot0 keep their initial extremes and fail
            // this test, so the rect falls back to the ruler band.
            if (top0 >= bot0) {
                top0 = 0;
                bot0 = view.metrics.rulerHeight;
            }
            // A range that is entirely off screen gets a 1px rect just outside the visible edge.
            Rect r;
            // When clipping leaves no width, the range is entirely off screen. It gets a 1px-wide
            // rect just left of the view (x = -2) if it ends before minX, or just right of it (x =
            // w + 1) otherwise.
            if (x1 <= x0) {
                int edge;
                if (view.viewport.toX(ne) < view.viewport.left) {
                    edge = -2; // range ends left of the visible area
                } else {
                    edge = w + 1; // range begins past the right edge
                }
                r = new Rect(edge, top0, edge + 1, bot0);
            } else {
                r = new Rect(x0, top0, x1, bot0);
            }
            info.setBoundsInParent(r);
            info.setSelected(true);
            addAction(R.id.audacity_action_move_window_backward, R.string.audacity_move_window_backward, info);
            addAction(R.id.audacity_action_move_window_forward, R.string.audacity_move_window_forward, info);
            addAction(R.id.audacity_action_decrease_window, R.string.audacity_decrease_window, info);
            addAction(R.id.audacity_action_increase_window, R.string.audacity_increase_window, info);
            return;
        }
        if (kind == 'e') {
            info.setClassName("android.widget.Button");
            // The strip is labelled as the master track when effectsTarget is 1 and as the default
            // track otherwise; 0 never reaches here because resolveTarget rejects it.
            info.setContentDescription(resources.getString(view.masterEffectCount == 1
                    ? R.string.master_track_heading : R.string.default_track_heading));
            // The strip occupies the corner where the header column meets the ruler band.
            info.setBoundsInParent(new Rect(0, 0, view.metrics.headerWidth, view.metrics.rulerHeight));
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            return;
        }
        if (kind == 'f') {
            info.setClassName("android.widget.Button");
            TrackLane lane = t.lane;
            info.setContentDescription(resources.getString(lane.effectCount == 1
                    ? R.string.end_chain_heading : R.string.fx_chain_node,
                    controller.laneName(lane)));
            TrackLane lane2 = t.lane;
            // The button box is 12dp either side of its center. The center sits 9dp from the
            // lane's left edge, plus 18dp per slot when the lane is compact; for example, slot 2
            // in a compact lane is centered at 45dp.
            float sz = view.metrics.dp(12.0F);
            int slot = AudioTimelineView.badgeIndex(lane2, 1);
            float bx = view.metrics.dp(9.0F) + (view.isCompact(lane2) ? view.metrics.dp(18.0F) * slot : 0);
            float byc = view.badgeCenterY(lane2, AudioTimelineView.badgeIndex(lane2, 1));
            Rect r2 = view.rowBounds(lane2, Math.round(bx - sz), Math.round(bx + sz));
            // The vertical edges are clamped into the lane rect while keeping at least one pixel
            // of height, so the box can never invert or vanish.
            r2.top = Math.min(r2.bottom - 1, Math.max(r2.top, Math.round(byc - sz)));
            r2.bottom = Math.max(r2.top + 1, Math.min(r2.bottom, Math.round(byc + sz)));
            info.setBoundsInParent(r2);
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            return;
        }
        if (kind == 'w') {
            info.setClassName("android.widget.Button");
            info.setContentDescription(resources.getString(R.string.inst_button,
                    controller.laneName(t.lane)));
            TrackLane lane2 = t.lane;
            float sz = view.metrics.dp(12.0F);
            int slot = AudioTimelineView.badgeIndex(lane2, 2);
            float bx = view.metrics.dp(9.0F) + (view.isCompact(lane2) ? view.metrics.dp(18.0F) * slot : 0);
            float byc = view.badgeCenterY(lane2, AudioTimelineView.badgeIndex(lane2, 2));
            Rect r2 = view.rowBounds(lane2, Math.round(bx - sz), Math.round(bx + sz));
            r2.top = Math.min(r2.bottom - 1, Math.max(r2.top, Math.round(byc - sz)));
            r2.bottom = Math.max(r2.top + 1, Math.min(r2.bottom, Math.round(byc + sz)));
            info.setBoundsInParent(r2);
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            return;
        }
        if (kind == 'h') {
            info.setClassName("android.widget.Button");
            String label = resources.getString(R.string.fx_button,
                    controller.laneName(t.lane));
            TrackLane lane = t.lane;
            // On a compact lane that has an instrument, the header label is wrapped in the limited
            // form.
            boolean blocked = lane.hasAutomation
                    && ((AudioTimelineView) controller.target).isCompact(lane);
            info.setContentDescription(blocked ? resources.getString(R.string.fx_button_limited, label) : label);
            // Header button slots are 0 for mute, 1 for solo and 2 for the header button.
            info.setBoundsInParent(controller.headerButtonRect(t.lane, 2));
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            return;
        }
        if (kind == 'm' || kind == 's') {
            boolean mute = kind == 'm';
            info.setClassName("android.widget.ToggleButton");
            info.setContentDescription(resources.getString(mute ? R.string.mute_button : R.string.solo_button,
                    controller.laneName(t.lane)));
            // Mute and solo are checkable toggles whose checked state is read straight from the
            // track's muted or solo flag.
            node.setCheckable(true);
            EditorState m = t.lane.track;
            node.setChecked(mute ? m.enabled : m.visible);
            info.setBoundsInParent(controller.headerButtonRect(t.lane, mute ? 0 : 1));
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            addAction(R.id.audacity_action_track_menu, R.string.track_menu, info);
            return;
        }
        if (kind == 'j') {
            String name = clipName(clip);
            // The crossfade duration is divided by 1000 and rounded, so 250,400 becomes 250. It is
            // spoken only when the clip has its own crossfade; a null crossfade uses the automatic
            // wording.
            int amount = (int) Math.round((clip.mediaSource != null ? clip.mediaSource.durationUs : 0L) / 1000.0);
            info.setContentDescription(clip.mediaSource == null
                    ? resources.getString(R.string.timeline_crossfade_auto, name)
                    : resources.getQuantityString(R.plurals.timeline_crossfade_manual, amount, name, amount));
            info.setBoundsInParent(controller.crossfadeRect(clip));
            info.addAction(AccessibilityActionCompat.ACTION_CLICK);
            return;
        }
        // Clip description: name, lane and extent, followed by clauses for the clip's state.
        String base = resources.getString(!view.isSourceMissing(clip)
                ? R.string.timeline_audio_clip : R.string.timeline_clip,
                clipName(clip), controller.laneName(t.lane),
                AudioTimelineView.formatTime(clip.timelineStart, locale()),
                AudioTimelineView.formatTime(clip.getEndTime(), locale()));
        // Clauses are chained through auto_clause, each wrapping the text built so far. Gain is
        // written with two decimals, for example 0.75.
        if (clip.linearGain != 1.0) {
            base = resources.getString(R.string.auto_clause, base,
                    resources.getString(R.string.gain_clause,
                            String.format(locale(), "%.2f", clip.linearGain)));
            if (clip.repeatCount == 2) {
                base = resources.getString(R.string.auto_clause, base,
                        resources.getString(R.string.loop_clause));
            }
        }
        if (clip.silenced) {
            base = resources.getString(R.string.auto_clause, base,
                    resources.getString(R.string.mute_flag));
        }
        // A mode other than 1 adds the label looked up through BandUtils.labelIndex.
        if (clip.gainCurve != 1) {
            base = resources.getString(R.string.auto_clause, base,
                    resources.getString(Checks.CLIP_MODE_LABELS[BandUtils.labelIndex(clip.gainCurve)]));
        }
        if (clip.looping) {
            base = resources.getString(R.string.auto_clause, base,
                    resources.getString(R.string.solo_flag));
        }
        // Locked clips get a flag in their text and, further down, are offered no trim or fade
        // actions.
        boolean gated = view.isClipLocked(clip);
        if (gated) {
            base = resources.getString(R.string.flag_gates_view, base);
        }
        if (clip.reversed) {
            base = resources.getString(R.string.flag_reversed, base);
        }
        if (view.project != null && clip.metadata.has("noiseReduction")) {
            base = resources.getString(R.string.flag_denoised, base);
        }
        // Without a marker track the clip is treated as having no effects; otherwise the effect
        // count picks the plural form.
        int nfx = view.project != null ? TimelineUtil.effectsOfClip(view.project, clip.title).size() : 0;
        if (nfx > 0) {
            base = resources.getQuantityString(R.plurals.flag_fx, nfx, base, nfx);
        }
        info.setContentDescription(base);
        PlaybackPacer pacer = view.viewport;
        // The bounds run from the clip's start x to its end x in its own lane.
        info.setBoundsInParent(view.rowBoundsBetween(view.findRowForClip(clip), pacer.toX(clip.timelineStart), pacer.toX(clip.getEndTime())));
        boolean sel = clip.title.equals(view.selectedClipId);
        // A clip reads as selected when it is the primary selection or part of the
        // multi-selection.
        info.setSelected(sel || view.selectedClipIds.contains(clip.title));
        info.addAction(AccessibilityActionCompat.ACTION_CLICK);
        // Trim and fade actions are offered only to the primary selected clip when it is not
        // locked.
        if (sel && !gated) {
            addAction(R.id.audacity_action_move_window_backward, R.string.audacity_move_window_backward, info);
            addAction(R.id.audacity_action_move_window_forward, R.string.audacity_move_window_forward, info);
            addAction(R.id.audacity_action_decrease_window, R.string.audacity_decrease_window, info);
            addAction(R.id.audacity_action_increase_window, R.string.audacity_increase_window, info);
            addAction(R.id.audacity_action_decrease_fade_in, R.string.audacity_decrease_fade_in, info);
            addAction(R.id.audacity_action_increase_fade_in, R.string.audacity_increase_fade_in, info);
            addAction(R.id.audacity_action_decrease_fade_out, R.string.audacity_decrease_fade_out, info);
            addAction(R.id.audacity_action_increase_fade_out, R.string.audacity_increase_fade_out, info);
        }
    }

}
