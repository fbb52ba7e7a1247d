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
        this.clipId = clip.title;
        this.trackId = state.sessionId;
        this.startTime = clip.timelineStart;
        this.endTime = clip.getEndTime();
        this.previousId = previous != null ? previous.title : null;
        this.previousFraction = previous != null ? previous.toSourcePosition(clip.timelineStart) : 0.0d;
        // The next clip and the next neighbour are recorded only when there is no previous clip;
        // otherwise their ids stay null and their gaps stay 0.
        this.nextId = previous == null && next != null ? next.title : null;
        // e.g. a clip starting at 500 after a next clip ending at 300 gives 200.
        this.nextGap = this.nextId != null ? clip.timelineStart - next.getEndTime() : 0L;
        this.nextNeighborId = previous == null && nextNeighbor != null ? nextNeighbor.title : null;
        // e.g. a neighbour starting at 800 and a clip starting at 500 give 300.
        this.previousGap = this.nextNeighborId != null ? nextNeighbor.timelineStart - clip.timelineStart : 0L;
        this.previousDistance = previous != null ? clip.timelineStart - previous.timelineStart : 0L;
        this.previousFlag = previous != null && previous.reversed;
        this.previousKind = previous != null ? previous.sourcePath : null;
        ArrayList clips = state.items;
        int size = clips.size();
        // Collect every other clip whose time range overlaps this one.
        for (int i = 0; i < size; i++) {
            AudioClip audioClip = (AudioClip) clips.get(i);
            // Identity comparison skips the clip itself, and the strict comparisons mean clips
            // that only touch do not count: ranges 0–100 and 100–200 do not overlap.
            if (audioClip != clip && audioClip.timelineStart < clip.getEndTime() && clip.timelineStart < audioClip.getEndTime()) {
                this.overlappingIds.add(audioClip.title);
            }
        }
    }
}
