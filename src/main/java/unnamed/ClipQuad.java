package unnamed;

/** The four corners of a clip on the canvas (GeometryUtil.computeQuad), in canvas pixels. */
public final class ClipQuad {
    /** x and y of the corners: top-left, top-right, bottom-left, bottom-right before rotation. */
    public final float[] cornerX;
    public final float[] cornerY;

    public ClipQuad(float[] cornerX, float[] cornerY) {
        this.cornerX = cornerX;
        this.cornerY = cornerY;
    }

    public final float minX() {
        return Math.min(Math.min(cornerX[0], cornerX[1]), Math.min(cornerX[2], cornerX[3]));
    }

    public final float maxX() {
        return Math.max(Math.max(cornerX[0], cornerX[1]), Math.max(cornerX[2], cornerX[3]));
    }

    public final float minY() {
        return Math.min(Math.min(cornerY[0], cornerY[1]), Math.min(cornerY[2], cornerY[3]));
    }

    public final float maxY() {
        return Math.max(Math.max(cornerY[0], cornerY[1]), Math.max(cornerY[2], cornerY[3]));
    }

    /** Whether the point lies inside the quad (corners in the order 0, 1, 3, 2 around it). */
    public final boolean contains(float x, float y) {
        int[] order = {0, 1, 3, 2};
        boolean inside = false;
        for (int i = 0, j = 3; i < 4; j = i++) {
            float xi = cornerX[order[i]], yi = cornerY[order[i]];
            float xj = cornerX[order[j]], yj = cornerY[order[j]];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
