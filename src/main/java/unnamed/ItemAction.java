package unnamed;

import java.util.List;

/**
 * An action on all automation of a track. Kind 0: removes the points of every curve of the track
 * and of its clips' gain curves, as one undoable command. Kind 1: hides the track's curve lane.
 */
public final class ItemAction implements Runnable {
    public final AudioEditorViewModel model;
    public final String owner;
    public final byte kind;

    public ItemAction(AudioEditorViewModel model, String owner, byte kind) {
        this.model = model;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            model.toggleCurve(owner);
            return;
        }
        model.runCommand(2131886378, null, project -> {
            List<FxParam> curves = TimelineUtil.curveTypesOf(project, owner);
            for (FxParam curve : curves) {
                project.testParam(owner, curve, new EffectFilter());
            }
            for (AudioClip clip : TimelineUtil.getClips(project, owner)) {
                project.testParam(clip.title, FxParam.CLIP_CURVE, new EffectFilter());
            }
        });
    }
}
