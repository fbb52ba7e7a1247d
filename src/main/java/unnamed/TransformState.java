package unnamed;

/** A 3x3 transform: its nine values in row order. */
public final class TransformState {
    public final float[] values = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
}
