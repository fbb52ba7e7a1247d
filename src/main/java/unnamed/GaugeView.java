/*
 * Draws a square input-versus-output level chart for a compressor over -60..0 dB. The background
 * grid, the 1:1 diagonal, the threshold marker, the transfer curve, a dot for the current level
 * and a side bar for the alarm value all go through xToScreen and yToScreen, which share one plot
 * square centred horizontally. setCompressor swaps the model and asks for a redraw. With no model,
 * only the grid and diagonal appear.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Locale;

public final class GaugeView extends View {
    public CompressorSettings2 model;
    public final Paint axisPaint;
    public final Paint idealPaint;
    public final Paint curvePaint;
    public final Paint markerPaint;
    public final Paint labelPaint;
    public final Path curvePath;
    public final String[] labels;
    public float currentValue;
    public float alarmValue;
    public final Paint pointPaint;
    public final Paint reservePaint;
    public final float density;

    public GaugeView(Context context) {
        super(context, null);
        this.axisPaint = new Paint();
        this.idealPaint = new Paint(1);
        this.curvePaint = new Paint(1);
        this.markerPaint = new Paint(1);
        this.labelPaint = new Paint(1);
        this.curvePath = new Path();
        this.labels = new String[4];
        // NaN means "no value", and onDraw then skips the dot or the bar.
        this.currentValue = Float.NaN;
        this.alarmValue = Float.NaN;
        this.pointPaint = new Paint(1);
        this.reservePaint = new Paint();
        float f = getResources().getDisplayMetrics().density;
        this.density = f;
        this.axisPaint.setColor(context.getColor(2131099749));
        this.axisPaint.setStrokeWidth(f);
        this.idealPaint.setColor(context.getColor(2131099766));
        this.idealPaint.setStyle(Paint.Style.STROKE);
        this.idealPaint.setStrokeWidth(f);
        this.curvePaint.setColor(context.getColor(2131099742));
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setStrokeWidth(2.0f * f);
        this.markerPaint.setColor(context.getColor(2131099771));
        this.markerPaint.setStrokeWidth(f);
        this.labelPaint.setColor(context.getColor(2131099766));
        this.labelPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10.0f);
        setBackgroundColor(context.getColor(2131099775));
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this purely graphic
        // view.
        setImportantForAccessibility(2);
        for (int i = 0; i < 4; i++) {
            // Gives the labels -48, -36, -24 and -12, matching the grid lines drawn in onDraw.
            this.labels[i] = String.format(Locale.getDefault(), "%d", Integer.valueOf((i * 12) - 48));
        }
        this.pointPaint.setColor(context.getColor(2131099765));
        this.reservePaint.setColor(context.getColor(2131099771));
    }

    public final float getPlotSize() {
        // The side of the plot square: the smaller view dimension minus a 12dp margin on each
        // side. At density 2 in a 500x400 view this is 400 - 48 = 352.
        return Math.min(getWidth(), getHeight()) - ((this.density * 12.0f) * 2.0f);
    }

    // Maps a level in [-60, 0] dB to a horizontal pixel position
    public final float xToScreen(double value) {
        // Unlike yToScreen, this does not clamp. With the sizes above, offset = (500 - 352) / 2 =
        // 74, so -30 dB maps to 352 * 0.5 + 74 = 250.
        float offset = (getWidth() - getPlotSize()) / 2.0f;
        return getPlotSize() * (float) ((value - (-60.0d)) / 60.0d) + offset;
    }

    // Maps a level to a vertical pixel position, clamped to [-60, 0] dB; higher levels are drawn higher up
    public final float yToScreen(double value) {
        float margin = this.density * 12.0f;
        float bottom = getPlotSize() + margin;
        // Out-of-range levels stick to the plot edge. For example, +5 dB clamps to 0, fraction 1,
        // which is the top edge at the margin.
        float fraction = (float) ((Math.max(-60.0d, Math.min(0.0d, value)) - (-60.0d)) / 60.0d);
        return bottom - getPlotSize() * fraction;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each pass draws one vertical and one horizontal grid line at the same level, plus that
        // level's label along the bottom edge.
        for (int i = 0; i < 4; i++) {
            double d = (i * 12) - 48;
            float xToScreen = xToScreen(d);
            float yToScreen = yToScreen(-60.0d);
            float xToScreen2 = xToScreen(d);
            float yToScreen2 = yToScreen(0.0d);
            Paint paint = this.axisPaint;
            canvas.drawLine(xToScreen, yToScreen, xToScreen2, yToScreen2, paint);
            canvas.drawLine(xToScreen(-60.0d), yToScreen(d), xToScreen(0.0d), yToScreen(d), paint);
            canvas.drawText(this.labels[i], xToScreen(d) + (this.density * 2.0f), yToScreen(-60.0d) - (this.density * 2.0f), this.labelPaint);
        }
        // The 1:1 diagonal, where output equals input, for comparison with the curve.
        canvas.drawLine(xToScreen(-60.0d), yToScreen(-60.0d), xToScreen(0.0d), yToScreen(0.0d), this.idealPaint);
        CompressorSettings2 compressorEffect = this.model;
        if (compressorEffect != null) {
            float thresholdX = xToScreen(compressorEffect.thresholdDb);
            canvas.drawLine(thresholdX, yToScreen(-60.0d), thresholdX, yToScreen(0.0d), this.markerPaint);
            CompressorSettings2 compressorEffect2 = this.model;
            // Automatic makeup lifts the curve so that an -18 dB input comes out near -18 dB,
            // capped at 24 dB. If outputLevel gives -26 at -18, the gain is min(24, 8) = 8.
            double min = compressorEffect2.autoMakeup ? Math.min(24.0d, -(AppPrefs.outputLevel(compressorEffect2, -18.0d) + 18.0d)) : compressorEffect2.makeupGain;
            Path path = this.curvePath;
            path.reset();
            // Samples 121 inputs in 0.5 dB steps from -60 to 0. The first point starts the path
            // and the rest extend it.
            for (int step = 0; step <= 120; step++) {
                double offset = (step * 60.0d) / 120.0d;
                double input = offset + -60.0d;
                float pointX = xToScreen(input);
                float pointY = yToScreen(AppPrefs.outputLevel(this.model, input) + min);
                if (step == 0) {
                    path.moveTo(pointX, pointY);
                } else {
                    path.lineTo(pointX, pointY);
                }
            }
            canvas.drawPath(path, this.curvePaint);
            if (!Float.isNaN(this.currentValue)) {
                float current = this.currentValue;
                // Levels at or below -60 are not drawn; above 0 they are pinned to 0.
                if (current > -60.0f) {
                    double clamped = Math.min(0.0f, current);
                    float pointX = xToScreen(clamped);
                    float pointY = yToScreen(AppPrefs.outputLevel(this.model, clamped) + min);
                    float radius = 5.0f * this.density;
                    Paint paint2 = this.pointPaint;
                    canvas.drawCircle(pointX, pointY, radius, paint2);
                }
            }
            if (!Float.isNaN(this.alarmValue)) {
                float alarm = this.alarmValue;
                // Only negative alarm values draw a bar. It sits 8dp right of the plot, is 6dp
                // wide, and grows down from the top in proportion to -alarm/24, capped at full
                // height, so -12 fills half.
                if (alarm < 0.0f) {
                    float width = (getWidth() - getPlotSize()) / 2.0f;
                    float left = (8.0f * this.density) + (getPlotSize() + width);
                    float fraction = Math.min(1.0f, -alarm / 24.0f);
                    float top = this.density * 12.0f;
                    float right = (6.0f * this.density) + left;
                    float bottom = (getPlotSize() * fraction) + top;
                    Paint paint3 = this.reservePaint;
                    canvas.drawRect(left, top, right, bottom, paint3);
                }
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthSpec, int heightSpec) {
        int size = View.MeasureSpec.getSize(widthSpec);
        // Height asks for the smaller of 200dp and 60% of the given width, and the parent's height
        // spec has the final say.
        setMeasuredDimension(size, resolveSize(Math.round(Math.min(this.density * 200.0f, size * 0.6f)), heightSpec));
    }

    public void setCompressor(CompressorSettings2 compressorEffect) {
        this.model = compressorEffect;
        invalidate();
    }
}
