package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The picture at the top of the delay and reverb sheets: for a delay, the dry signal and its
 * echoes at each interval fading by the feedback; for a reverb, its decay over time.
 */
public final class DelayView extends View {
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint();
    public final float density;
    public AudioSettings2 delay;
    public ToneParams reverb;

    public DelayView(Context context) {
        super(context, null);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(context.getColor(R.color.text_accent));
        gridPaint.setColor(context.getColor(R.color.text_tertiary));
        gridPaint.setStrokeWidth(density);
        setBackgroundColor(context.getColor(R.color.background_deep));
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public final void setDelay(AudioSettings2 settings) {
        delay = settings;
        reverb = null;
        invalidate();
    }

    public final void setReverb(ToneParams settings) {
        reverb = settings;
        delay = null;
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                Math.round(72 * density));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 8 * density;
        float left = pad;
        float right = getWidth() - pad;
        float bottom = getHeight() - pad;
        float height = bottom - pad;
        canvas.drawLine(left, bottom, right, bottom, gridPaint);
        float barWidth = 3 * density;
        if (delay != null) {
            // The time axis spans 2 seconds: the dry hit at 0, then echo n at n intervals with
            // the mix level times feedback^(n-1).
            float level = (float) delay.mix;
            canvas.drawRect(left, bottom - height, left + barWidth, bottom, barPaint);
            for (int n = 1; n < 16 && level > 0.01f; n++) {
                float x = left + (float) (n * delay.delayMs / 2000.0) * (right - left);
                if (x > right) break;
                canvas.drawRect(x, bottom - height * level, x + barWidth, bottom, barPaint);
                level *= (float) delay.feedback;
            }
        } else if (reverb != null) {
            // An exponential decay whose length follows the room size and whose height the wet level.
            double decaySeconds = 0.3 + reverb.roomSize * 3.0;
            int steps = 40;
            for (int i = 0; i < steps; i++) {
                double t = i * 2.0 / steps;
                float x = left + (float) (t / 2.0) * (right - left);
                float h = (float) (height * reverb.wetLevel * Math.exp(-t * 6.9 / decaySeconds));
                canvas.drawRect(x, bottom - h, x + barWidth, bottom, barPaint);
            }
        }
    }
}
