package unnamed;

/**
 * An editor command on one item named by id. In the audio editor: kind 3 resets the clip, each
 * change its clip row lists going back as that change's own reset (CallbackWrapper kind 9) does;
 * kind 4 inserts a one-second pause before the clip, moving it and the clips after it on its
 * track. In the video editor (EditAction):
 * kind 7 turns the clip a quarter to the right, 8 puts it back in place (no move, scale or
 * rotation), 9 switches it between fitting inside the canvas and filling it, 10 deletes it. On a
 * text clip (ConfigProvider, through EditorViewModel.commitText) id is the value: kind 15 sets the
 * text colour, 16 the background colour, 17 the font.
 */
public final class AssetAction implements Observer, EditAction, ConfigProvider {
    public final String id;
    public final byte kind;

    public AssetAction(String id, byte kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        AudioClip clip = project.findAsset(id);
        EditorState track = clip != null ? project.findSubLayerOf(clip) : null;
        switch (kind) {
            case 3:
                for (AudioParameter change : TimelineUtil.getClipParameters(project, id)) {
                    new CallbackWrapper(new AudioParameter(change.type, id), (byte) 9).apply(project);
                }
                return;
            case 4:
                if (track != null) {
                    AudioProject.shiftAssetsAfter(track, clip.timelineStart, 1000000L);
                }
        }
    }

    @Override
    public final boolean onEditPair(Project current, Project merged) {
        Clip clip = current.findAsset(id);
        if (clip == null) {
            return false;
        }
        switch (kind) {
            case 7:
                clip.rotation = (clip.rotation + 90) % 360;
                return true;
            case 8:
                clip.transform.translateX = 0.0;
                clip.transform.translateY = 0.0;
                clip.transform.scaleX = 1.0;
                clip.transform.scaleY = 1.0;
                clip.transform.rotate = 0.0;
                return true;
            case 9:
                clip.fit = "cover".equals(clip.fit) ? "contain" : "cover";
                return true;
            case 10: {
                ClipGroup group = current.findTrackOf(clip);
                if (group == null) {
                    return false;
                }
                JsonPayload layer = current.findLayerOf(clip);
                group.clips.remove(clip);
                // On the main track the clip that now follows the gap may need a shorter
                // transition, or none when it became the first.
                if (layer != null && layer.retryCount == 0) {
                    Project.clampTransitions(group);
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final void accept(Object value) {
        Clip clip = (Clip) value;
        switch (kind) {
            case 15:
                clip.color = id;
                return;
            case 16:
                clip.bgColor = id;
                return;
            case 17:
                clip.fontId = id;
                return;
            default:
                return;
        }
    }
}
