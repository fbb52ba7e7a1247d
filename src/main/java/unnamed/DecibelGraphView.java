/*
 * Draws a horizontal gain-reduction meter: a bordered box with the reduction label at its left,
 * grid lines every 6 dB across a fixed 24 dB span, and a filled bar that grows leftward from the
 * right edge. setReduction stores a new value and invalidates only when it changed, which leads to
 * onDraw. onMeasure takes the full offered width and asks for a 44 dp height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Locale;

public final class DecibelGraphView extends View {
    public final Paint gridPaint;
    public final Paint borderPaint;
    public final Paint reductionPaint;
    public final Paint textPaint;

    /**
     * NaN means no value yet, and onDraw then draws neither bar nor text; only a negative value
     * produces a bar.
     */
    public float reduction = Float.NaN;
    public final float density;

    public DecibelGraphView(Context context) {
        super(context, null);
        reductionPaint = new Paint();
        borderPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        density = getResources().getDisplayMetrics().density;

        // Initialize paints
        reductionPaint.setColor(context.getColor(R.color.YellowProgress));
        borderPaint.setColor(context.getColor(2131099749));
        gridPaint.setColor(context.getColor(R.color.InactiveOnSurface));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(context.getColor(R.color.InactiveOnSurface));
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11f);

        setBackgroundColor(context.getColor(R.color.SurfaceColor));
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float horizontalPadding = density * 10;
        float verticalPadding = density * 10;
        // The plot starts after 64 dp reserved for the label plus the 10 dp padding, e.g. at
        // density 2 the left edge is 128 + 20 = 148 px.
        float left = 64 * density + horizontalPadding;
        float top = verticalPadding;
        float right = getWidth() - horizontalPadding;
        float bottom = getHeight() - verticalPadding;

        String reductionLabel = getContext().getString(R.string.reduction);
        // The baseline sits at the vertical middle of the box plus a third of the text size, which
        // roughly centres the label.
        canvas.drawText(reductionLabel, horizontalPadding, textPaint.getTextSize() / 3.0f + (verticalPadding + bottom) / 2.0f, textPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);

        float decibelStep = 6.0f;
        // Lines fall at 6, 12 and 18 dB; 24 is left out because it lands on the left border. For 6
        // dB, x = right - width * 6 / 24, a quarter of the width in from the right.
        for (float i = decibelStep; i < 24.0f; i += decibelStep) {
            float x = right - ((right - left) * i / 24.0f);
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }

        if (!Float.isNaN(reduction) && reduction < 0.0f) {
            // The negative value is flipped and capped at 24, so -6 dB fills a quarter of the
            // width and -30 dB fills all of it.
            float clampedReduction = Math.min(24.0f, -reduction);
            float value = (right - left) * (clampedReduction / 24.0f);
            canvas.drawRect(right - value, top, right, bottom, reductionPaint);

            textPaint.setTextAlign(Paint.Align.RIGHT);
            // The text keeps the sign and uses the default locale, so -6 gives "-6.0 dB" with a
            // locale decimal separator.
            String reductionText = String.format(Locale.getDefault(), "%.1f dB", reduction);
            canvas.drawText(reductionText, right - 4f * density, top - 2f * density + textPaint.getTextSize(), textPaint);
            // Alignment goes back to LEFT because the same paint draws the left-hand label on the
            // next frame.
            textPaint.setTextAlign(Paint.Align.LEFT);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // resolveSize keeps the 44 dp default unless the parent's spec is exact or caps it lower.
        int height = View.resolveSize(Math.round(density * 44F),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * @param reductionDb reduction to display in decibels. Negative for gain reduction,
     *                    zero or positive otherwise.
     */
    public void setReduction(float reductionDb) {
        // Float.compare treats NaN as equal to NaN and tells -0 from 0, so repeating the same
        // value never triggers a redraw.
        if (Float.compare(reductionDb, reduction) != 0) {
            reduction = reductionDb;
            invalidate();
        }
    }
}
