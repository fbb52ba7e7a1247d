/*
 * Draws up to 48 level bars from a ring buffer that other code fills through the public levels,
 * headIndex and takeCount fields. onDraw reads only those fields, so callers change them and then
 * invalidate to repaint. Bars are right-aligned, with the oldest on the left and the newest in the
 * last slot.
 */
package editorkit.audioeditor.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Bar chart of the most recent levels, kept in a 48-slot ring buffer. */
public final class TakeLevelsView extends View {

    private static final int SLOTS = 48;

    public final float[] levels = new float[SLOTS];
    // Ring-buffer index one past the newest level.
    public int headIndex;
    // Number of filled slots; bars are drawn right-aligned.
    public int takeCount;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public final float density = getResources().getDisplayMetrics().density;

    public TakeLevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(context.getColor(R.color.content_tertiary));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float padding = 14f * density;
        float gap = 3f * density;
        // Bar width splits the width left after padding among 48 slots with 47 gaps, so it stays
        // the same however many slots are filled.
        float bar = (getWidth() - padding * 2 - gap * (SLOTS - 1)) / SLOTS;
        float maxHeight = getHeight() - padding * 2;
        float minHeight = 4f * density;

        for (int i = 0; i < takeCount; i++) {
            // Walks from the oldest filled slot forward: with headIndex 5 and takeCount 10 this
            // reads slots 43 to 47, then 0 to 4. Adding SLOTS keeps the index non-negative only
            // while takeCount is at most SLOTS.
            int slot = ((headIndex - takeCount + i) + SLOTS) % SLOTS;
            // The square root lifts quiet levels: a level of 0.25 gets half the span between
            // minHeight and maxHeight.
            float height = minHeight + (maxHeight - minHeight)
                    * (float) Math.sqrt(levels[slot]);
            float left = padding + (bar + gap) * (SLOTS - takeCount + i);
            float top = (getHeight() - height) / 2f;
            barRect.set(left, top, left + bar, top + height);
            // A radius of half the bar width rounds both ends fully.
            canvas.drawRoundRect(barRect, bar / 2f, bar / 2f, barPaint);
        }
    }
}
