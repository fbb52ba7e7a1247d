/*
 * Implements a dozen single-method callback interfaces with one class, each instance holding a
 * byte kind plus two untyped objects. Each interface method casts first and second to the types
 * its caller supplied, and where several callers share an interface it switches on kind. The work
 * covers loading batched events and their metadata from SQLite, edits to draft and audio projects,
 * recording fetch outcomes and running one realtime connection attempt, building component info,
 * menu actions, inset padding and a play button icon. Instances carry no mutable state of their
 * own. A kind or object type that does not match the method being called only fails at run time
 * with a ClassCastException.
 */
package unnamed;

import androidx.appcompat.widget.PopupMenu;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

import org.json.JSONObject;

public final class TaskDispatcher implements OnApplyWindowInsetsListener, Observer, AudioSampleConsumer, PopupMenu.OnMenuItemClickListener, ComponentFactory<Object>, SuccessContinuation<Object, Object>, Continuation<Object, Object>, Presenter, TrackFilter, StoreFunction, Task2 {
    /**
     * Selects the branch in methods that switch on it; methods without a switch ignore it.
     */
    public final byte kind;
    public final Object second;
    public final Object first;

    /**
     * Stores its arguments swapped compared with the constructor at the bottom: the View goes to
     * first and the owner to second. Java picks this overload whenever the second argument's
     * static type is View, so a call site's argument order does not always match the field order.
     */
    public TaskDispatcher(Object owner, View view, byte kind) {
        this.kind = kind;
        this.second = owner;
        this.first = view;
    }

    /**
     * Builds one batch of the store's events for the context: up to batchSize events of the
     * context's own priority, then events of the other priorities in enum order until the batch is
     * full, each with its event_metadata name/value pairs. For example, with batchSize 50 and 30
     * events found for the own priority, the next priority is asked for at most 20.
     */
    @Override
    public Object apply(Object o) {
        SQLiteEventStore store = (SQLiteEventStore) first;
        TransportContext context = (TransportContext) second;
        // The store loads up to its batch size of the context's events, tops the batch up with
        // the other priorities and attaches each event's metadata.
        return store.loadBatch(context);
    }

    /**
     * Applies one edit to the draft project, with first always the target asset id and second
     * typed by kind. The boolean result is true only for the duplicate branch when the copy's type
     * is 4 or 2, and for the default branch when a type-4 asset was found. In every other case it
     * is false.
     */
    @Override
    public boolean apply(Project draftProject) {
        String assetId = (String) this.first;
        switch (kind) {
            // Duplicates the asset directly after itself: the copy starts at the original's end.
            // The new id is written to ids[0], so the caller must pass an array of at least one
            // element.
            case 18: {
                String[] ids = (String[]) second;
                Clip findAsset = draftProject.findAsset(assetId);
                ClipGroup rdVar = findAsset != null ? draftProject.findTrackOf(findAsset) : null;
                JsonPayload vdVar = findAsset != null ? draftProject.findLayerOf(findAsset) : null;
                // Nothing happens and ids[0] is left untouched unless both rdVar and vdVar were
                // found.
                if (rdVar != null) {
                    ArrayList items = rdVar.clips;
                    if (vdVar != null) {
                        Clip copy = EditorViewModel.cloneClip(findAsset);
                        copy.beginMs = findAsset.endMs();
                        int indexOf = items.indexOf(findAsset) + 1;
                        // With mode 0 the copy goes right after the original in the same item
                        // list, and clampTransitions then runs on that list. Otherwise, if the
                        // next item starts before the copy ends, the copy gets a new ClipGroup
                        // inserted right after the current one. For example, an original at 0–5
                        // gives a copy at 5–10, and a next item starting at 7 would overlap it. If
                        // nothing overlaps, the copy is inserted in place.
                        if (vdVar.retryCount == 0) {
                            items.add(indexOf, copy);
                            Project.clampTransitions(rdVar);
                        } else if (indexOf < items.size() && ((Clip) items.get(indexOf)).beginMs < copy.endMs()) {
                            ClipGroup rdVar2 = new ClipGroup();
                            rdVar2.clips.add(copy);
                            ArrayList clips = vdVar.pendingItems;
                            clips.add(clips.indexOf(rdVar) + 1, rdVar2);
                        } else {
                            items.add(indexOf, copy);
                        }
                        ids[0] = copy.id;
                        int type = copy.type;
                        if (type == 4 || type == 2) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case 19: {
                AssetTransform transform = (AssetTransform) second;
                Clip findAsset2 = draftProject.findAsset(assetId);
                if (findAsset2 != null) {
                    // Assigns the given transform object itself, so later changes the caller makes
                    // to it show on the asset.
                    findAsset2.transform = transform;
                }
                return false;
            }
            case 20: {
                TrimEffect timing = (TrimEffect) second;
                Clip findAsset3 = draftProject.findAsset(assetId);
                if (findAsset3 != null) {
                    int type = findAsset3.type;
                    // Only assets of type 1 or 3 take these settings; for any other type the edit
                    // is ignored.
                    if (type == 1 || type == 3) {
                        TrimEffect equalizerSettings = findAsset3.volumeData;
                        // Volume is clamped to 0–2, so a request of 3.5 stores 2.0.
                        equalizerSettings.volume = Math.max(0.0, Math.min(2.0, timing.volume));
                        equalizerSettings.isMuted = timing.isMuted;
                        // Negative infinity is kept as is, everything else is clamped
                        double pitch = timing.gainDb;
                        // Clamps pitch to ±24 unless it is negative infinity, which passes
                        // unchanged. Positive infinity becomes 24, and 30 also becomes 24.
                        if (!Double.isInfinite(pitch) || !(pitch < 0.0)) {
                            pitch = Math.max(-24.0, Math.min(24.0, timing.gainDb));
                        }
                        equalizerSettings.gainDb = pitch;
                        equalizerSettings.pan = Math.max(-1.0, Math.min(1.0, timing.pan));
                        long fadeIn = timing.fadeInMs;
                        long currentFadeIn = equalizerSettings.fadeInMs;
                        long fadeInOffset;
                        // Fade-in is recomputed, clamped to 0..duration and given a zero offset
                        // when the requested value differs or the stored offset is zero. If the
                        // value is unchanged and the offset is non-zero, both are kept.
                        if (fadeIn != currentFadeIn || (fadeInOffset = equalizerSettings.fadeInOffsetUs) == 0L) {
                            currentFadeIn = Math.max(0L, Math.min(findAsset3.durationMs, fadeIn));
                            equalizerSettings.fadeInMs = currentFadeIn;
                            equalizerSettings.fadeInOffsetUs = 0L;
                            fadeInOffset = 0L;
                        }
                        if (timing.fadeOutMs != equalizerSettings.fadeOutMs || equalizerSettings.fadeOutOffsetUs == 0L) {
                            // Fade-out may use at most the duration left after the effective
                            // fade-in, which is fade-in minus offset/1000. With duration 10000,
                            // fade-in 3000 and offset 0, a request of 9000 becomes 7000.
                            equalizerSettings.fadeOutMs = Math.max(0L, Math.min(findAsset3.durationMs - Math.max(0L, currentFadeIn - fadeInOffset / 1000L), timing.fadeOutMs));
                            equalizerSettings.fadeOutOffsetUs = 0L;
                        }
                        equalizerSettings.fadeInCurve = timing.fadeInCurve;
                        equalizerSettings.fadeOutCurve = timing.fadeOutCurve;
                    }
                }
                return false;
            }
            default: {
                ConfigProvider provider = (ConfigProvider) second;
                Clip findAsset4 = draftProject.findAsset(assetId);
                if (findAsset4 != null && findAsset4.type == 4) {
                    // The provider runs first and source is then reset to originalSource, so any
                    // change the provider made to source is overwritten.
                    provider.accept(findAsset4);
                    findAsset4.source = findAsset4.originalSource;
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Writes the index into indices[1] when swapped is false and into indices[0] when it is true,
     * then tells the listener. The indices array needs at least two slots.
     */
    public void setIndex(int index) {
        IndexState state = (IndexState) first;
        IndexListener listener = (IndexListener) second;
        int[] indices = state.indices;
        int swapped = state.swapped ? 1 : 0;
        indices[swapped ^ 1] = index;
        listener.onIndexChanged(index, swapped != 0);
    }

    /**
     * Runs one change on the audio project, chosen by kind. Most branches take clip ids from first
     * and parameters from second. The default branch duplicates a clip and reports the new id
     * through a one-element array.
     */
    @Override
    public void apply(AudioProject audioProject) {
        String result = null;
        switch (kind) {
            case 2: {
                String str = (String) first;
                FxParam params = (FxParam) second;
                // The lane's curve is reset through the project with a fresh EffectFilter each
                // time.
                audioProject.testParam(str, params, new EffectFilter());
                return;
            }
            case 3: {
                String str2 = (String) first;
                DuckingSettings ducking = (DuckingSettings) second;
                audioProject.setDucking(str2, ducking);
                return;
            }
            case 4: {
                String str3 = (String) first;
                AudioFile replacement = (AudioFile) second;
                Map sources = audioProject.sources;
                AudioClip asset = audioProject.findAsset(str3);
                EditorState group = asset != null ? audioProject.findSubLayerOf(asset) : null;
                long length = asset != null ? AudioProject.importLength(asset, replacement) : 0L;
                // A source replacement is applied only when the clip belongs to a group and
                // replacementLength yields at least 100000; otherwise the clip is untouched.
                if (group != null && length >= 100000L) {
                    String oldSource = asset.sourcePath;
                    long oldLength = asset.length;
                    // Playback restarts at offset 0 of the new source, and the length is capped at
                    // the old length so the clip never grows.
                    asset.baseOffset = 0L;
                    long sourceLength = replacement.durationUs;
                    String newSource = replacement.path;
                    asset.cachedSize = sourceLength;
                    asset.sourcePath = newSource;
                    asset.label = replacement.label;
                    asset.anchor = replacement.size;
                    asset.trimStart = replacement.mtime;
                    asset.length = Math.min(oldLength, length);
                    // Rescaling uses the old length and must run before clamp, which then works on
                    // the rescaled values.
                    AudioProject.clampFadesTo(asset, oldLength);
                    AudioProject.clampAssetFades(asset);
                    AudioFormat2 sourceInfo = replacement.format;
                    if (sourceInfo != null) {
                        sources.put(newSource, sourceInfo);
                    }
                    // A mono source takes the default channel mode (1); it is never changed
                    // otherwise here.
                    if (audioProject.isMono(asset)) {
                        asset.gainCurve = 1;
                    }
                    // isSourceUsed runs after this clip already points at the new source, so the
                    // clip no longer counts as a user of the old one. The old entry is removed
                    // only when no other clip still uses it.
                    if (oldSource != null && !oldSource.equals(newSource) && !audioProject.hasSourcePath(oldSource)) {
                        sources.remove(oldSource);
                    }
                    AudioProject.relayoutAssets(group);
                }
                return;
            }
            case 5: {
                String str5 = (String) first;
                VolumeRequest mixSettings = (VolumeRequest) second;
                // Sets the clip's volume, keeping its gain, pan and mute.
                AudioClip mixed = audioProject.findAsset(str5);
                if (mixed != null) {
                    audioProject.setVolumeData(str5, mixSettings.volume, mixed.gainDb, mixed.pan, mixed.silenced);
                }
                return;
            }
            case 6: {
                List list = (List) first;
                String str6 = (String) second;
                // Ids with no matching clip are skipped, and the tag is only written when the
                // normalized value differs from the current one.
                for (String str7 : (List<String>) list) {
                    AudioClip asset = audioProject.findAsset(str7);
                    String tag = AudioProject.validHexColor(str6);
                    if (asset != null && !Objects.equals(tag, asset.mimeType)) {
                        asset.mimeType = tag;
                    }
                }
                return;
            }
            case 7: {
                AudioEditorViewModel viewModel = (AudioEditorViewModel) first;
                Observer observer = (Observer) second;
                // Runs the wrapped observer's edit and keeps clips in other groups attached to the
                // active group's clips. Before the edit it records how each clip relates to the
                // active group; afterwards it moves or drops clips so those relations still hold.
                // The number of dropped clips ends up in viewModel.limitedCount.
                EditorState activeGroup = audioProject.mainLayer();
                ByteHolder snapshot;
                // Remember how clips of other groups relate to the active group before the change
                if (audioProject.linkMode && !activeGroup.items.isEmpty()) {
                    // Holds the snapshot id in first, the relation list in second and, in third,
                    // the ids of the clips that were in the active group before the edit.
                    snapshot = new ByteHolder(audioProject.mainLayerSignature(), (byte) 1);
                    ArrayList relations = (ArrayList) snapshot.second;
                    for (Object item : activeGroup.items) {
                        AudioClip asset = (AudioClip) item;
                        ((HashSet) snapshot.third).add(asset.title);
                    }
                    for (Object groupItem : audioProject.allSubLayers()) {
                        EditorState group = (EditorState) groupItem;
                        // Hidden or locked groups are not tracked, so their clips never move here.
                        if (!audioProject.isMainLayer(group) && !group.locked) {
                            for (Object assetItem : group.items) {
                                AudioClip asset = (AudioClip) assetItem;
                                long start = asset.timelineStart;
                                AudioClip overlapping = null;
                                for (Object candidateItem : audioProject.mainLayer().items) {
                                    AudioClip candidate = (AudioClip) candidateItem;
                                    // The overlapping clip is the active clip whose half-open
                                    // range holds this clip's start; if several qualify, the last
                                    // in list order wins.
                                    if (candidate.timelineStart <= start && start < candidate.getEndTime()) {
                                        overlapping = candidate;
                                    }
                                }
                                AudioClip previous = null;
                                if (overlapping == null) {
                                    for (Object candidateItem : audioProject.mainLayer().items) {
                                        AudioClip candidate = (AudioClip) candidateItem;
                                        // The previous clip is searched only when nothing
                                        // overlaps. It is the active clip ending at or before the
                                        // start, with the greatest end; ties go to the later clip
                                        // in the list.
                                        if (candidate.getEndTime() <= start && (previous == null || candidate.getEndTime() >= previous.getEndTime())) {
                                            previous = candidate;
                                        }
                                    }
                                }
                                if (overlapping != null || previous != null) {
                                    AudioClip next = null;
                                    // The next clip is the earliest active clip starting after
                                    // this one. With active clips at 0–10 and 20–30, a clip
                                    // starting at 15 gets previous 0–10 and next 20–30, while a
                                    // clip starting at 25 just overlaps 20–30.
                                    if (overlapping == null) {
                                        for (Object candidateItem : audioProject.mainLayer().items) {
                                            AudioClip candidate = (AudioClip) candidateItem;
                                            long candidateStart = candidate.timelineStart;
                                            if (candidateStart > start && (next == null || candidateStart < next.timelineStart)) {
                                                next = candidate;
                                            }
                                        }
                                    }
                                    relations.add(new ClipRelation(asset, group, overlapping, previous, next));
                                }
                            }
                        }
                    }
                    // Without any relation there is nothing to restore, so the snapshot is
                    // dropped.
                    if (relations.isEmpty()) {
                        snapshot = null;
                    }
                } else {
                    snapshot = null;
                }
                // The actual edit must run between taking the snapshot and restoring relations.
                observer.apply(audioProject);
                int dropped = 0;
                if (snapshot != null) {
                    ArrayList relations = (ArrayList) snapshot.second;
                    // Relinking runs only when snapshotId changed across the edit.
                    if (!((String) snapshot.first).equals(audioProject.mainLayerSignature())) {
                        EditorState currentGroup = audioProject.mainLayer();
                        ArrayList moved = new ArrayList<>();
                        HashMap newStarts = new HashMap<>();
                        HashSet touched = new HashSet<>();
                        HashMap assetsById = new HashMap<>();
                        HashMap groupOf = new HashMap<>();
                        // The lookups reflect the project after the edit, across all groups.
                        for (Object groupItem : audioProject.allSubLayers()) {
                            EditorState group = (EditorState) groupItem;
                            for (Object assetItem : group.items) {
                                AudioClip asset = (AudioClip) assetItem;
                                assetsById.put(asset.title, asset);
                                groupOf.put(asset, group);
                            }
                        }
                        for (Object relationItem : relations) {
                            ClipRelation relation = (ClipRelation) relationItem;
                            String relationAssetId = relation.clipId;
                            double sourcePosition = relation.previousFraction;
                            AudioClip asset = (AudioClip) assetsById.get(relationAssetId);
                            EditorState group = asset != null ? (EditorState) groupOf.get(asset) : null;
                            // A relation is used only if the clip still exists in an unlocked
                            // group with the same id, start and length as recorded. Clips that the
                            // edit itself moved are left where it put them.
                            if (group != null && !group.locked && (group.sessionId.equals(relation.trackId) && asset.timelineStart == relation.startTime && asset.length == relation.endTime - relation.startTime)) {
                                String anchorId = relation.previousId;
                                long newStart;
                                // A clip that overlapped nothing is placed by its recorded gap to
                                // the previous clip, if that is still active, or else to the next
                                // clip. For example, a previous clip now ending at 40 with gap 5
                                // gives a start of 45. If neither is still in the active group,
                                // the clip stays put.
                                if (anchorId == null) {
                                    String previousId = relation.nextId;
                                    AudioClip previous = previousId != null ? (AudioClip) assetsById.get(previousId) : null;
                                    String nextId = relation.nextNeighborId;
                                    AudioClip next = nextId != null ? (AudioClip) assetsById.get(nextId) : null;
                                    if (previous != null && groupOf.get(previous) == currentGroup) {
                                        newStart = previous.getEndTime() + relation.nextGap;
                                    } else {
                                        if (next == null || groupOf.get(next) != currentGroup) {
                                            continue;
                                        }
                                        newStart = next.timelineStart - relation.previousGap;
                                    }
                                } else {
                                    AudioClip anchor = (AudioClip) assetsById.get(anchorId);
                                    boolean anchorActive = anchor != null && groupOf.get(anchor) == currentGroup;
                                    // An anchor that still exists but left the active group leaves
                                    // the clip untouched. A missing anchor leads to NaN below,
                                    // which removes the clip.
                                    if (anchor != null && !anchorActive) {
                                        continue;
                                    }
                                    double position;
                                    // When the anchor's direction or source changed, the clip
                                    // keeps its remembered offset into the anchor, capped at the
                                    // anchor's last position. An offset of 50 into an anchor now
                                    // 30 long gives anchor.timelineStart + 29.
                                    if (anchorActive && (anchor.reversed != relation.previousFlag || !Objects.equals(anchor.sourcePath, relation.previousKind))) {
                                        long anchorStart = anchor.timelineStart;
                                        position = Math.min(relation.previousDistance, Math.max(0L, anchor.length - 1L)) + anchorStart;
                                    } else if (anchorActive) {
                                        // Find the clip of the same source that plays the remembered source position
                                        ArrayList candidates = new ArrayList<>();
                                        candidates.add(anchor);
                                        for (Object candidateItem : currentGroup.items) {
                                            AudioClip candidate = (AudioClip) candidateItem;
                                            if (!((HashSet) snapshot.third).contains(candidate.title) && Objects.equals(anchor.sourcePath, candidate.sourcePath)) {
                                                candidates.add(candidate);
                                            }
                                        }
                                        double nearestDistance = Double.MAX_VALUE;
                                        double nearest = Double.NaN;
                                        position = Double.NaN;
                                        for (Object candidateItem : candidates) {
                                            AudioClip candidate = (AudioClip) candidateItem;
                                            long offset = candidate.baseOffset;
                                            double sourceStart = offset;
                                            double sourceEnd = candidate.getScaledLength() + offset;
                                            double speed = candidate.speed;
                                            // A candidate that plays the remembered source
                                            // position gives the timeline position directly. With
                                            // offset 100, span 200, speed 2, start 1000 and
                                            // position 160, a forward clip gives 1030 and a
                                            // reversed clip gives 1070. The first hit wins, and
                                            // the anchor is checked first.
                                            if (!(sourcePosition < sourceStart) && !(sourcePosition >= sourceEnd) && !(speed <= 0.0)) {
                                                double candidateStart = candidate.timelineStart;
                                                position = (candidate.reversed ? sourceEnd - sourcePosition : sourcePosition - sourceStart) / speed + candidateStart;
                                            } else {
                                                position = Double.NaN;
                                            }
                                            if (!Double.isNaN(position)) {
                                                break;
                                            }
                                            // If no candidate plays the position, the nearest one
                                            // by source distance is used, placing the clip at the
                                            // candidate edge that faces the position given the
                                            // candidate's direction.
                                            boolean before = sourcePosition < sourceStart;
                                            double distance = before ? sourceStart - sourcePosition : sourcePosition - sourceEnd;
                                            if (distance < nearestDistance) {
                                                nearest = before != candidate.reversed ? candidate.timelineStart : candidate.getEndTime();
                                                nearestDistance = distance;
                                            }
                                        }
                                        if (Double.isNaN(position)) {
                                            position = nearest;
                                        }
                                    } else {
                                        position = Double.NaN;
                                    }
                                    // A clip whose position cannot be found is removed from its
                                    // group and counted as dropped.
                                    if (Double.isNaN(position)) {
                                        group.items.remove(asset);
                                        touched.add(group);
                                        dropped++;
                                        continue;
                                    }
                                    newStart = Math.round(position);
                                }
                                // Negative starts are clamped to 0, and only clips whose start
                                // actually changes are moved.
                                if (Math.max(0L, newStart) != asset.timelineStart) {
                                    moved.add(asset);
                                    newStarts.put(asset, Math.max(0L, newStart));
                                }
                            }
                        }
                        HashMap relationsById = new HashMap<>();
                        for (Object relationItem : relations) {
                            ClipRelation relation = (ClipRelation) relationItem;
                            relationsById.put(relation.clipId, relation);
                        }
                        HashMap originalGroups = new HashMap<>();
                        // Moved clips leave their groups first, so the fit check below never sees
                        // a clip colliding with its own old place.
                        for (Object assetItem : moved) {
                            AudioClip asset = (AudioClip) assetItem;
                            EditorState group = (EditorState) groupOf.get(asset);
                            originalGroups.put(asset, group);
                            group.items.remove(asset);
                            touched.add(group);
                        }
                        moved.sort(new MultiComparator(newStarts, (byte) 0));
                        for (Object assetItem : moved) {
                            AudioClip asset = (AudioClip) assetItem;
                            asset.timelineStart = (Long) newStarts.get(asset);
                            EditorState target = (EditorState) originalGroups.get(asset);
                            long start = asset.timelineStart;
                            long end = asset.getEndTime();
                            // Every moved clip came from a relation, so this lookup finds an
                            // entry.
                            HashSet overlappingIds = ((ClipRelation) relationsById.get(asset.title)).overlappingIds;
                            ArrayList groups = audioProject.allSubLayers();
                            // Move to the first following group where the clip does not overlap anything
                            for (int indexOf = groups.indexOf(target); indexOf < groups.size(); indexOf++) {
                                EditorState candidate = (EditorState) groups.get(indexOf);
                                if (!audioProject.isMainLayer(candidate) && !candidate.locked) {
                                    boolean fits = true;
                                    for (Object otherItem : candidate.items) {
                                        AudioClip other = (AudioClip) otherItem;
                                        fits &= !(other.timelineStart < end && other.getEndTime() > start && (candidate != target || !overlappingIds.contains(other.title)));
                                    }
                                    if (fits) {
                                        target = candidate;
                                        break;
                                    }
                                }
                            }
                            target.items.add(asset);
                            touched.add(target);
                        }
                        // Each group that lost or gained clips is sorted once, after all moves.
                        for (EditorState group : (HashSet<EditorState>) touched) {
                            AudioProject.relayoutAssets(group);
                        }
                    }
                }
                // The count is always written, so it is 0 when no relinking happened.
                viewModel.limitedCount = dropped;
                return;
            }
            case 8: {
                List list = (List) first;
                BiConsumer biConsumer = (BiConsumer) second;
                // The consumer runs once per id that resolves to a clip; unknown ids are skipped.
                for (String str12 : (List<String>) list) {
                    AudioClip asset = audioProject.findAsset(str12);
                    if (asset != null) {
                        biConsumer.accept(audioProject, asset);
                    }
                }
                return;
            }
            default: {
                String[] ids = (String[]) first;
                AudioClip source = (AudioClip) second;
                AudioClip asset = audioProject.findAsset(source.title);
                EditorState group = asset != null ? audioProject.findSubLayerOf(asset) : null;
                if (group != null) {
                    // The copy loses its crossfade and starts at the original's end. copy.getEndTime() is read
                    // after the new start is set, so it spans the copy's own length at its new
                    // place.
                    AudioClip copy = AudioProject.copyAsset(asset);
                    copy.mediaSource = null;
                    long start = copy.timelineStart = asset.getEndTime();
                    EditorState target = audioProject.findSubLayer(audioProject.findFreeSubLayer(group.sessionId, start, copy.getEndTime(), Collections.EMPTY_SET));
                    target.items.add(copy);
                    AudioProject.relayoutAssets(target);
                    result = copy.title;
                }
                // The array receives the copy's id, or null when the clip or its group was not
                // found.
                ids[0] = result;
                return;
            }
        }
    }

    /**
     * Under the cache's lock, stores a completed task holding the snapshot as the pending result,
     * then returns another completed task with the same snapshot.
     */
    @Override
    public Task<Object> then(Object o) {
        ConfigCache cache = (ConfigCache) first;
        Object snapshot = second;
        synchronized (cache) {
            cache.pending = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    /**
     * Deletes all listed event rows with one statement. The iterable is walked twice, once for the
     * empty check and once to build the IN clause, so it must support repeated iteration.
     */
    @Override
    public Object execute() {
        EventStore store = (EventStore) first;
        Iterable events = (Iterable) second;
        // The store deletes the listed event rows with one statement; with no events nothing is
        // deleted.
        store.recordSuccess(events);
        return null;
    }

    /**
     * Continues a fetch task chain, chosen by kind. One branch records the fetch outcome, one
     * delegates to fetchIfNeeded, and the default runs one realtime connection attempt.
     */
    @Override
    public Object then(Task om) {
        switch (kind) {
            case 14: {
                ConsentAdController ay1 = (ConsentAdController) first;
                Date date = (Date) second;
                // A success stores status -1 with the given time; a throttled failure stores 2 and
                // any other failure 1. A failure without an exception writes nothing. Writes hold
                // the store's lock, and the same task is returned so the chain sees the original
                // result.
                if (om.isSuccessful()) {
                    RemoteConfigStore store = (RemoteConfigStore) ay1.state;
                    synchronized (store.fetchLock) {
                        store.preferences.edit().putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = om.getException();
                    if (exception != null) {
                        boolean throttled = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                        RemoteConfigStore store = (RemoteConfigStore) ay1.state;
                        Object lock = store.fetchLock;
                        if (throttled) {
                            synchronized (lock) {
                                store.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            synchronized (lock) {
                                store.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return om;
            }
            case 15:
                return ((ConsentAdController) first).fetchIfNeeded(om, 0L, (HashMap) second);
            default: {
                RealtimeConnection connection = (RealtimeConnection) first;
                Task connectionTask = (Task) second;
                InputStream input = null;
                InputStream error = null;
                Integer responseCode = null;
                try {
                    try {
                        // A failed connection task is turned into an IOException, so it takes the
                        // same catch path as a failed read.
                        if (!connectionTask.isSuccessful()) {
                            throw new IOException(connectionTask.getException());
                        }
                        connection.connection = (HttpURLConnection) connectionTask.getResult();
                        input = connection.connection.getInputStream();
                        error = connection.connection.getErrorStream();
                        responseCode = connection.connection.getResponseCode();
                        // Only status 200 marks the connection state 8, resets the backoff and
                        // reads the stream body.
                        if (responseCode == 200) {
                            synchronized (connection) {
                                connection.state = 8;
                            }
                            connection.metadata.setBackoffMetadata(0, RemoteConfigStore.NO_BACKOFF);
                            ConsentAdController stream = connection.openStream(connection.connection);
                            URLConnection streamConnection = (HttpURLConnection) stream.activity;
                            if (streamConnection != null) {
                                InputStream body = null;
                                try {
                                    body = streamConnection.getInputStream();
                                    stream.readRealtimeStream(body);
                                } catch (IOException ignored) {
                                } finally {
                                    // The body is closed in its own finally, and errors while
                                    // closing are swallowed so they do not skip the cleanup below.
                                    if (body != null) {
                                        try {
                                            body.close();
                                        } catch (IOException ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A read failure sets state 8 only when the connection was already
                        // stopped.
                        if (connection.stopped) {
                            synchronized (connection) {
                                connection.state = 8;
                            }
                        }
                    }
                } finally {
                    // Streams are closed and inProgress is cleared whatever happened above.
                    connection.closeStreams(input, error);
                    synchronized (connection) {
                        connection.inProgress = false;
                    }
                    // A retry is scheduled unless the connection was stopped or the response code
                    // is known and isRetryable rejects it. When no response code was received, the
                    // attempt counts as retryable.
                    boolean retryable = !(connection.stopped || responseCode != null && !RealtimeConnection.isRetryable(responseCode));
                    if (retryable) {
                        connection.scheduleRetry(new Date(System.currentTimeMillis()));
                    }
                    // Without a retry and with a status other than 200, handleFailure runs; in
                    // every other case the connection restarts. For status 403 the detail text is
                    // read from the server's error stream.
                    if (!retryable && responseCode != null && responseCode.intValue() != 200) {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                responseCode);
                        String detail = responseCode.intValue() == 403 ? RealtimeConnection.readError(connection.connection.getErrorStream()) : message;
                        new FirebaseRemoteConfigServerException(responseCode.intValue(), detail, null);
                        connection.handleFailure();
                    } else {
                        connection.restart();
                    }
                }
                // Cleared after the finally block, so the connection does not keep the finished
                // HttpURLConnection.
                connection.connection = null;
                return Tasks.forResult(null);
            }
        }
    }

    /**
     * Passes the samples on first, then, if no job is running, starts the oldest pending task on
     * this thread. At most one task starts per callback.
     */
    @Override
    public void consume(double[] dArr) {
        AudioEditorViewModel viewModel = (AudioEditorViewModel) first;
        AudioSampleConsumer consumer = (AudioSampleConsumer) second;
        consumer.consume(dArr);
        ArrayList list = viewModel.pendingRunnables;
        if (viewModel.loudnessJob == null && !list.isEmpty()) {
            ((Runnable) list.remove(0)).run();
        }
    }

    /**
     * Builds component info named by first, chosen by kind. One branch runs a delegate inside a
     * trace section, and the other returns a LibraryVersion whose value comes from the app or
     * device.
     */
    @Override
    public Object create(ComponentContainer j) {
        String str = (String) first;
        switch (kind) {
            case 12: {
                Component component = (Component) second;
                try {
                    // endSection sits in finally, so the section closes even when the delegate
                    // throws.
                    Trace.beginSection(str);
                    return component.getFactory().create(j);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                LibraryVersionKind sm = (LibraryVersionKind) second;
                // The served version component reads the context from the container, runs this
                // lookup on it and builds the library version from the name and the value.
                return LibraryVersionComponent.fromContext(str, context -> {
                // The value stays empty when the matching lookup finds nothing.
                String str2 = "";
                switch (sm.type) {
                    case 1: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            str2 = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 2: {
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            str2 = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        break;
                    }
                    case 3:
                        // The first matching feature wins, so a device reporting both television
                        // and watch is reported as tv.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            str2 = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            str2 = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            str2 = "auto";
                            break;
                        }
                        // The embedded feature is checked only on API 26 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            str2 = "embedded";
                        }
                        break;
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // With no installer package, the value stays empty.
                        if (installerPackageName != null) {
                            // Spaces and slashes are replaced, as the version value allows neither.
                            str2 = installerPackageName.replace(' ', '_').replace('/', '_');
                        }
                        break;
                    }
                }
                return str2;
                }).getFactory().create(j);
            }
        }
    }

    /**
     * Handles one popup menu choice, chosen by kind; every branch returns true.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (kind) {
            case 11: {
                AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) first;
                List list = (List) second;
                // The item id is used as an index into list, so items must have been added with
                // ids equal to their list positions.
                activity.startOperation((OperationKind) list.get(menuItem.getItemId()));
                return true;
            }
            case 22: {
                PresetFragment bg = (PresetFragment) first;
                View view = (View) second;
                if (menuItem.getItemId() == 1) {
                    // Item 1 opens a second menu anchored to the same view, with presets listed by
                    // index and handled by MenuClickHandler kind 1.
                    ArrayList presets = new EffectPresetProvider(bg.requireContext(), (byte) 0).load();
                    PopupMenu hv1 = new PopupMenu(bg.requireContext(), view);
                    for (int i2 = 0; i2 < presets.size(); i2++) {
                        hv1.getMenu().add(0, i2, i2, ((PresetCategory) presets.get(i2)).name);
                    }
                    hv1.setOnMenuItemClickListener(new MenuClickHandler(bg, presets, (byte) 1));
                    hv1.show();
                } else if (menuItem.getItemId() == 2) {
                    FragmentManager ls = bg.getParentFragmentManager();
                    String groupId = bg.getCurrentLayerKey();
                    Checks.show(ls, new PresetNameDialog(), groupId, "preset_name");
                } else {
                    // Any other item lists every group except the selected one. Each menu id
                    // equals the group's position in arrayList, so MenuClickHandler kind 0 can map
                    // a choice back to a group id.
                    AudioProject project = bg.viewModel.activeDraft;
                    if (project != null) {
                        PopupMenu hv12 = new PopupMenu(bg.requireContext(), view);
                        ArrayList arrayList = new ArrayList<>();
                        for (Object groupItem : project.allSubLayers()) {
                            EditorState group = (EditorState) groupItem;
                            String label = AppPrefs.groupLabel(bg.getContext(), project, group);
                            if (!group.sessionId.equals(bg.getCurrentLayerKey())) {
                                hv12.getMenu().add(0, arrayList.size(), arrayList.size(), label);
                                arrayList.add(group.sessionId);
                            }
                        }
                        hv12.setOnMenuItemClickListener(new MenuClickHandler(bg, arrayList, (byte) 0));
                        hv12.show();
                    }
                }
                return true;
            }
            default: {
                Refresher yk = (Refresher) first;
                String str = (String) second;
                if (menuItem.getItemId() == 1) {
                    // Item 1 saves the current history state under str only when there is one,
                    // then refreshes; any id other than 1 or 2 deletes str.
                    JSONObject current = yk.source.current();
                    if (current != null) {
                        yk.store().save(current, str);
                        yk.refresh();
                    }
                } else if (menuItem.getItemId() == 2) {
                    PresetNameDialog.show(yk.fragment, yk.kind, str, new ArrayList<String>());
                } else {
                    yk.delete(str);
                }
                return true;
            }
        }
    }

    /**
     * Turns system insets into padding or margins, chosen by kind. Each value replaces the earlier
     * one rather than adding to it, so insets applied again do not pile up, and sides not driven
     * by insets keep their existing padding.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsOwner) {
        switch (kind) {
            case 0: {
                View view2 = (View) first;
                View view3 = (View) second;
                Insets g = insetsOwner.getInsets(647);
                // The top inset pads the first view, the bottom inset becomes the second view's
                // bottom margin, and the left and right insets pad the view being dispatched.
                view2.setPadding(view2.getPaddingLeft(), g.top, view2.getPaddingRight(), view2.getPaddingBottom());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
                layoutParams.bottomMargin = g.bottom;
                view3.setLayoutParams(layoutParams);
                view.setPadding(g.left, view.getPaddingTop(), g.right, view.getPaddingBottom());
                return WindowInsetsCompat.CONSUMED;
            }
            default: {
                AppCompatActivity billingActivity = (ActivityBilling) second;
                View content = (View) first;
                Insets g2 = insetsOwner.getInsets(647);
                Toolbar toolbar = (Toolbar) billingActivity.findViewById(R.id.toolbar);
                // The toolbar gets the top inset only if the activity has one; the content view
                // takes the left, right and bottom insets.
                if (toolbar != null) {
                    toolbar.setPadding(toolbar.getPaddingLeft(), g2.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
                }
                content.setPadding(g2.left, content.getPaddingTop(), g2.right, g2.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        // Kind 17, built through the (owner, View) constructor: the play button is first.
        BaseAudioSheetFragment fragment = (BaseAudioSheetFragment) second;
        ImageButton imageButton = (ImageButton) first;
        Boolean bool = (Boolean) obj;
        // Only Boolean.TRUE selects the pause icon and label; null and false both show play.
        boolean equals = Boolean.TRUE.equals(bool);
        imageButton.setImageResource(equals ? R.drawable.ic_pause_play_circled : R.drawable.ic_play_circled);
        imageButton.setContentDescription(fragment.getString(equals ? R.string.btn_pause_play : R.string.btn_play));
    }

    /**
     * Keeps the arguments in order; kind picks the branch in the switching methods.
     */
    public TaskDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
