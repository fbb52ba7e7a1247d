package unnamed;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/** Opens one of the editor's panels for an item. Kind 9: the curves panel of a track. */
public final class ManagerAction implements Runnable {
    public final AudioTimelineEditorActivity navigator;
    public final String owner;
    public final byte kind;

    public ManagerAction(AudioTimelineEditorActivity navigator, String owner, byte kind) {
        this.navigator = navigator;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        navigator.showPanel(new CurvesFragment(), owner, "track");
    }
}
