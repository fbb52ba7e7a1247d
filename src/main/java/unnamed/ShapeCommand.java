package unnamed;

/** Draws a shape at a position onto a target. */
public interface ShapeCommand {
    void draw(float x, float y, float z, DrawTarget target);
}
