/*
 * Takes a snapshot of one clip in an EditorState: its times, facts about the previous clip, or
 * about the next clips when there is no previous one, and the ids of every clip whose time range
 * overlaps it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ClipRelation {
    public final String clipId;
    public final String trackId;
    public final long startTime;
    public final long endTime;
    public final String previousId;
    public final double previousFraction;
    public final String nextId;
    public final long nextGap;
    public final String nextNeighborId;
    public final long previousGap;
    public final long previousDistance;
    public final boolean previousFlag;
    public final String previousKind;
    public final HashSet overlappingIds = new HashSet();

    public ClipRelation(AudioClip clip, EditorState state, AudioClip previous, AudioClip next, AudioClip nextNeighbor) {
        this.clipId = clip.id;
        this.trackId = state.id;
        this.startTime = clip.start;
        this.endTime = clip.endTime;
        this.previousId = previous != null ? previous.id : null;
        this.previousFraction = previous != null ? previous.fractionAt(clip.start) : 0.0d;
        // The next clip and the next neighbour are recorded only when there is no previous clip;
        // otherwise their ids stay null and their gaps stay 0.
        this.nextId = previous == null && next != null ? next.id : null;
        // e.g. a clip starting at 500 after a next clip ending at 300 gives 200.
        this.nextGap = this.nextId != null ? clip.start - next.timelineEnd() : 0L;
        this.nextNeighborId = previous == null && nextNeighbor != null ? nextNeighbor.id : null;
        // e.g. a neighbour starting at 800 and a clip starting at 500 give 300.
        this.previousGap = this.nextNeighborId != null ? nextNeighbor.start - clip.start : 0L;
        this.previousDistance = previous != null ? clip.start - previous.start : 0L;
        this.previousFlag = previous != null && previous.marked;
        this.previousKind = previous != null ? previous.type : null;
        ArrayList clips = state.clips;
        int size = clips.size();
        // Collect every other clip whose time range overlaps this one.
        for (int i = 0; i < size; i++) {
            AudioClip audioClip = (AudioClip) clips.get(i);
            // Identity comparison skips the clip itself, and the strict comparisons mean clips
            // that only touch do not count: ranges 0–100 and 100–200 do not overlap.
            if (audioClip != clip && audioClip.start < clip.timelineEnd() && clip.start < audioClip.timelineEnd()) {
                this.overlappingIds.add(audioClip.id);
            }
        }
    }
}
