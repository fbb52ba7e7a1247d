package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The clean-up sheet's picture of a clip: its levels (dB per column), the silent ranges to trim
 * (fractions of the clip in rangeBounds), and, while a preview result is shown, the levels moved
 * by the applied gain and loudness change. A message replaces the picture when the clip cannot
 * be read.
 */
public final class LoudnessWaveformView extends View {
    public final Paint originalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint processedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trimRangePaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float[] levels;
    public String message;
    public boolean reading;
    public float[] rangeBounds = new float[0];
    public int rangeCount;
    public boolean showPreview;
    /** The measured loudness change of the preview, in dB. */
    public double loudnessDelta;
    /** The gain target's level (LUFS), 0 for none. */
    public double gainValue;
    /** The clip's measured loudness, NaN while unknown. */
    public double clipLoudness = Double.NaN;

    public LoudnessWaveformView(Context context) {
        super(context, null);
        originalPaint.setColor(context.getColor(R.color.text_secondary));
        processedPaint.setColor(context.getColor(R.color.text_accent));
        trimRangePaint.setColor(context.getColor(R.color.muteRed));
        trimRangePaint.setAlpha(70);
        textPaint.setColor(context.getColor(R.color.text_secondary));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(context.getColor(R.color.background_deep));
    }

    public final void setMessage(String message) {
        this.message = message;
        invalidate();
    }

    public final void setReading(boolean reading) {
        this.reading = reading;
        invalidate();
    }

    public final void setLevels(float[] levels) {
        this.levels = levels;
        invalidate();
    }

    public final float yOf(double db) {
        double t = (Math.max(-96.0, Math.min(0.0, db)) + 96.0) / 96.0;
        return (float) (getHeight() - t * getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (message != null) {
            canvas.drawText(message, w / 2f, h / 2f, textPaint);
            return;
        }
        float[] l = levels;
        if (l == null || l.length == 0) return;
        for (int i = 0; i < rangeCount; i++) {
            canvas.drawRect(rangeBounds[i * 2] * w, 0, rangeBounds[i * 2 + 1] * w, h, trimRangePaint);
        }
        // The processed levels move by the gain towards its target plus the loudness change.
        double shift = (gainValue != 0.0 && !Double.isNaN(clipLoudness) ? gainValue - clipLoudness : 0.0) + loudnessDelta;
        float column = w / (float) l.length;
        for (int i = 0; i < l.length; i++) {
            float x = i * column;
            float right = x + Math.max(1f, column - 1f);
            canvas.drawRect(x, yOf(l[i]), right, h, originalPaint);
            if (showPreview && shift != 0.0) {
                canvas.drawRect(x, yOf(l[i] + shift), right, yOf(l[i] + shift) + 2f, processedPaint);
            }
        }
    }
}
