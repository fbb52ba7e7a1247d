package unnamed;

/** One drawing step of a shape, made with the kind tag of its variant. */
public abstract class DrawCommand {
    public final byte kind;

    protected DrawCommand(byte kind) {
        this.kind = kind;
    }

    /** Whether the step is drawn shifted by an offset. */
    public boolean isOffsetEnabled() {
        return false;
    }

    public abstract void draw(float x, float y, float z, DrawTarget target);
}
