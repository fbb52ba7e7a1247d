/*
 * Wraps a ShapeCommand so it is drawn shifted by a fixed amount: draw passes x and z through,
 * subtracts offset from y, and isOffsetEnabled always reports true.
 */
package unnamed;

public final class OffsetDrawCommand extends DrawCommand {

    public final ShapeCommand delegate;
    public final float offset;

    public OffsetDrawCommand(ShapeCommand delegate, float offset) {
        super((byte) 0);
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public final boolean isOffsetEnabled() {
        return true;
    }

    @Override
    public final void draw(float x, float y, float z, DrawTarget context) {
        this.delegate.draw(x, y - this.offset, z, context);
    }
}
