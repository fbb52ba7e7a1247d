/*
 * Applies one of three edits, chosen by the action byte, to a clip found by key in an
 * AudioProject: a crossfade with the previous clip, a trim at one edge, or new fade spans. amount
 * is the time value for the edit, and flag picks the variant: equal power for a crossfade, start
 * rather than end for a trim, fade-in rather than fade-out for fades. The three-argument
 * constructor always makes a crossfade action.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class SizeUpdateAction implements Observer {
    public final long amount;
    public final String key;
    public final boolean flag;
    public final byte action;

    public SizeUpdateAction(long j, String str, boolean z) {
        this.action = 0;
        this.key = str;
        this.amount = j;
        this.flag = z;
    }

    @Override
    public final void apply(AudioProject audioProject) {
        long max;
        byte action = this.action;
        EditorState editorState = null;
        String str = this.key;
        long j = this.amount;
        boolean z = this.flag;
        switch (action) {
            case 0:
                // Sets or clears the crossfade with the preceding clip
                HashSet hashSet = AudioEditorViewModel.undoableActionIds;
                AudioClip clip = audioProject.findAsset(str);
                if (clip != null) {
                    editorState = audioProject.findSubLayerOf(clip);
                }
                if (editorState != null) {
                    ArrayList items = editorState.items;
                    int indexOf = items.indexOf(clip);
                    // The first clip in its layer has no predecessor to overlap, so it, like a
                    // zero or negative amount, clears any crossfade; with none set, the method
                    // returns before any relayout.
                    if (indexOf == 0 || j <= 0) {
                        if (clip.mediaSource == null) {
                            return;
                        }
                        if (indexOf > 0) {
                            indexOf--;
                            // Dropping the overlap moves the clip to start exactly at the previous
                            // clip's end.
                            clip.timelineStart = ((AudioClip) items.get(indexOf)).getEndTime();
                        }
                        clip.mediaSource = null;
                    } else {
                        int previousIndex = indexOf - 1;
                        AudioClip audioClip = (AudioClip) items.get(previousIndex);
                        long crossfadeMax = AudioProject.crossfadeMax(audioClip, clip);
                        // If the two clips cannot overlap by at least 100000, the edit is dropped
                        // and nothing changes.
                        if (crossfadeMax < 100000L) {
                            return;
                        }
                        // Clamps the request into the range 100000 to crossfadeMax; with
                        // crossfadeMax 500000, an amount of 800000 gives 500000 and 50000 gives
                        // 100000.
                        long max2 = Math.max(100000L, Math.min(crossfadeMax, j));
                        Crossfade crossfade = clip.mediaSource;
                        if (crossfade == null) {
                            clip.mediaSource = new Crossfade(max2, z);
                        } else {
                            crossfade.durationUs = max2;
                            crossfade.equalPower = z;
                        }
                        // The clip is pulled back so it overlaps the previous clip by exactly the
                        // crossfade length.
                        clip.timelineStart = audioClip.getEndTime() - max2;
                    }
                    AudioProject.relayoutAssets(editorState);
                }
                return;
            case 1:
                // Trims the clip at its start (flag set) or at its end
                HashSet hashSet2 = AudioEditorViewModel.undoableActionIds;
                // The requested edge time is limited first by neighbouring clips and then by
                // clampAssetStart before anything changes.
                long j2 = audioProject.clampTimeToNeighbors(j, str, z);
                AudioClip trimmedClip = audioProject.findAsset(str);
                if (trimmedClip != null) {
                    editorState = audioProject.findSubLayerOf(trimmedClip);
                }
                if (editorState != null) {
                    long j3 = trimmedClip.timelineStart;
                    long j4 = trimmedClip.length;
                    long clampAssetStart = AudioProject.clampAssetStart(editorState, trimmedClip, z, j2);
                    if (z) {
                        // j5 is how far the start moved, and length shrinks by the same amount so
                        // the end stays put; moving the start from 1000 to 1400 turns length 5000
                        // into 4600.
                        long j5 = clampAssetStart - trimmedClip.timelineStart;
                        trimmedClip.timelineStart = clampAssetStart;
                        trimmedClip.length -= j5;
                        trimmedClip.extendSilence(j5);
                        if (!trimmedClip.reversed) {
                            long j6 = trimmedClip.baseOffset;
                            // Forward clips advance their source offset by the moved time times
                            // speed, never below 0; reversed clips keep baseOffset here.
                            trimmedClip.baseOffset = Math.max(0, Math.round(j5 * trimmedClip.speed) + j6);
                        }
                    } else {
                        long j7 = trimmedClip.baseOffset;
                        // Reversed clips keep the source end point (baseOffset plus scaled
                        // length), so baseOffset is recomputed from it after length changes,
                        // floored at 0.
                        long scaledLength = j7 + trimmedClip.getScaledLength();
                        trimmedClip.length = clampAssetStart - trimmedClip.timelineStart;
                        if (trimmedClip.reversed) {
                            trimmedClip.baseOffset = Math.max(0, scaledLength - trimmedClip.getScaledLength());
                        }
                    }
                    // Fades are limited using j4, the length from before the trim.
                    AudioProject.clampFadesTo(trimmedClip, j4);
                    AudioProject.relayoutAssets(editorState);
                }
                return;
            default:
                // Sets the fade-in span (flag set) or the fade-out span
                HashSet hashSet3 = AudioEditorViewModel.undoableActionIds;
                AudioClip fadedClip = audioProject.findAsset(str);
                if (fadedClip != null) {
                    // Only the chosen span changes; the other span and both curves are read back
                    // from the clip and passed on unchanged.
                    if (z) {
                        max = j;
                    } else {
                        max = fadedClip.getFadeInSpan();
                    }
                    int i4 = fadedClip.fadeInCurve;
                    long fadeOutSpan = z ? fadedClip.getFadeOutSpan() : j;
                    int i5 = fadedClip.fadeOutCurve;
                    audioProject.setFadeCurves(str, max, fadeOutSpan, i4, i5);
                }
                return;
        }
    }

    public SizeUpdateAction(String str, boolean z, long j, byte action) {
        this.action = action;
        this.key = str;
        this.flag = z;
        this.amount = j;
    }
}
