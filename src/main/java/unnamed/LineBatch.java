package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;

/** Collects line segments (or single points) as x,y floats and draws them with one canvas call. */
public final class LineBatch {
    public final byte kind;
    public float[] points = new float[256];
    public int size;

    public LineBatch(byte kind) {
        this.kind = kind;
    }

    public void addLine(float x1, float y1, float x2, float y2) {
        if (size + 4 > points.length) points = Arrays.copyOf(points, Math.max(points.length * 2, size + 4));
        points[size++] = x1;
        points[size++] = y1;
        points[size++] = x2;
        points[size++] = y2;
    }

    /** Draws the collected floats as points when asPoints is set, else as line segments. */
    public void draw(Canvas canvas, Paint paint, boolean asPoints) {
        if (size == 0) return;
        if (asPoints) canvas.drawPoints(points, 0, size, paint);
        else canvas.drawLines(points, 0, size, paint);
    }
}
