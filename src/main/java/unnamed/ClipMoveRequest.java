package unnamed;

/**
 * Timeline edge edit of one clip, by kind: kind 1 trims the clip's left (leftEdge) or right edge
 * to timeUs, kind 2 sets its fade-in (leftEdge) or fade-out length to timeUs.
 */
public final class ClipMoveRequest implements Observer {
    public final String clipId;
    public final boolean leftEdge;
    public final long timeUs;
    public final byte kind;

    public ClipMoveRequest(String clipId, boolean leftEdge, long timeUs, byte kind) {
        this.clipId = clipId;
        this.leftEdge = leftEdge;
        this.timeUs = timeUs;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        AudioClip clip = project.findAsset(clipId);
        if (clip == null) {
            return;
        }
        if (kind == 2) {
            long fade = Math.max(0L, Math.min(clip.length, timeUs));
            // The other fade gives way so that both fit in the clip.
            if (leftEdge) {
                clip.setFadeIn(clip.fadeInCurve, fade, clip.fadeInOffset);
                clip.setFadeOut(clip.fadeOutCurve, Math.min(clip.fadeOutLength, clip.length - fade), clip.fadeOutOffset);
            } else {
                clip.setFadeOut(clip.fadeOutCurve, fade, clip.fadeOutOffset);
                clip.setFadeIn(clip.fadeInCurve, Math.min(clip.fadeInLength, clip.length - fade), clip.fadeInOffset);
            }
            return;
        }
        long us = project.clampTimeToNeighbors(timeUs, clipId, leftEdge);
        if (leftEdge) {
            long delta = us - clip.timelineStart;
            if (delta == 0L) {
                return;
            }
            // A forward clip's source start moves with its left edge; a reversed clip's source end
            // lies at the left edge, so its offset stays.
            if (!clip.reversed) {
                clip.baseOffset = Math.max(0L, clip.baseOffset + Math.round(delta * clip.speed));
            }
            clip.timelineStart = us;
            clip.length -= delta;
        } else {
            long delta = clip.getEndTime() - us;
            if (delta == 0L) {
                return;
            }
            AudioProject.trimAssetHead(clip, delta);
        }
        AudioProject.clampAssetFades(clip);
    }
}
