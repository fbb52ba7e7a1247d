package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The gain sheet's picture of a clip: its peaks (linear, 0..1 per column) times the current gain,
 * with the part above full scale (clipping) in the warning colour.
 */
public final class WaveformView extends View {
    public float[] peaks;
    public float gain = 1f;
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

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] p = peaks;
        if (p == null || p.length == 0) return;
        float mid = getHeight() / 2f;
        float column = getWidth() / (float) p.length;
        for (int i = 0; i < p.length; i++) {
            float level = p[i] * gain;
            float h = Math.min(1f, level) * mid;
            float x = i * column;
            float w = Math.max(1f, column - density / 2f);
            canvas.drawRect(x, mid - h, x + w, mid + h, level > 1f ? clipPaint : barPaint);
        }
    }
}
