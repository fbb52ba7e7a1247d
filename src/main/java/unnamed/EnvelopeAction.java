package unnamed;

/** An action on one automation curve of a track. Kind 0: removes the curve's points, undoably. */
public final class EnvelopeAction implements Runnable {
    public final AudioEditorViewModel model;
    public final String owner;
    public final FxParam kind;
    public final byte action;

    public EnvelopeAction(AudioEditorViewModel model, String owner, FxParam kind, byte action) {
        this.model = model;
        this.owner = owner;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void run() {
        model.runCommand(2131886379, null, new TaskDispatcher(owner, kind, (byte) 2));
    }
}
