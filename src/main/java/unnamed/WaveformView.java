package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The gain sheet's picture of a clip: its peaks (linear, 0..1 per column) times the current gain,
 * with the part above full scale (clipping) in the warning colour; the fades sheet's picture too.
 */
public final class WaveformView extends View {
    public float[] peaks;
    public float gain = 1f;
    /** The fades' lengths as parts of the clip (the fades sheet); the bars ramp over them. */
    public float fadeIn;
    public float fadeOut;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public WaveformView(Context context) {
        super(context, null);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(context.getColor(R.color.text_secondary));
        clipPaint.setColor(context.getColor(R.color.muteRed));
        setBackgroundColor(context.getColor(R.color.background_deep));
    }

    public final void setPeaks(float[] peaks) {
        this.peaks = peaks;
        invalidate();
    }

    public final void setGain(float gain) {
        if (this.gain != gain) {
            this.gain = gain;
            invalidate();
        }
    }

    public final void setFades(float fadeIn, float fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] p = peaks;
        if (p == null || p.length == 0) return;
        float mid = getHeight() / 2f;
        float column = getWidth() / (float) p.length;
        for (int i = 0; i < p.length; i++) {
            float at = (i + 0.5f) / p.length;
            float ramp = Math.min(fadeIn > 0 ? Math.min(1f, at / fadeIn) : 1f, fadeOut > 0 ? Math.min(1f, (1f - at) / fadeOut) : 1f);
            float level = p[i] * gain * ramp;
            float h = Math.min(1f, level) * mid;
            float x = i * column;
            float w = Math.max(1f, column - density / 2f);
            canvas.drawRect(x, mid - h, x + w, mid + h, level > 1f ? clipPaint : barPaint);
        }
    }
}
