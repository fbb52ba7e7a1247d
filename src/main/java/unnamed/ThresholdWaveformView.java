package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The silence sheet's picture: the clip's level per column (dB), the threshold line (-80..-20 dB)
 * that the user can drag, and the found silences as shaded regions (pairs of fractions of the
 * clip in regionEdges). While levels are read or missing, a message or nothing is drawn.
 */
public final class ThresholdWaveformView extends View {
    public static final double MIN_DB = -80.0;
    public static final double MAX_DB = -20.0;

    public double threshold = -50.0;
    /** Levels in dB, one per column, or null while unknown. */
    public float[] waveform;
    /** A message shown instead of the waveform (e.g. no silence found), or null. */
    public String zeroCrossingSnap;
    public boolean reading;
    /** Spoken state: the threshold and the summary. */
    public String stateText;
    public ThresholdChangeListener listener;
    public float[] regionEdges = new float[0];
    public int regionCount;
    public final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint regionPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public ThresholdWaveformView(Context context) {
        super(context, null);
        density = getResources().getDisplayMetrics().density;
        levelPaint.setColor(context.getColor(R.color.text_secondary));
        linePaint.setColor(context.getColor(R.color.text_accent));
        linePaint.setStrokeWidth(2 * density);
        regionPaint.setColor(context.getColor(R.color.muteRed));
        regionPaint.setAlpha(70);
        textPaint.setColor(context.getColor(R.color.text_secondary));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(context.getColor(R.color.background_deep));
        setFocusable(true);
        ViewCompat.setAccessibilityDelegate(this, new ViewAccessibilityDelegate(this, (byte) 8));
    }

    public final void setListener(ThresholdChangeListener listener) {
        this.listener = listener;
    }

    public final void setThreshold(double db) {
        if (db != threshold) {
            threshold = db;
            invalidate();
        }
    }

    public final void setMessage(String message) {
        zeroCrossingSnap = message;
        invalidate();
    }

    public final void setReading(boolean reading) {
        this.reading = reading;
        invalidate();
    }

    public final void setLevels(float[] levels) {
        waveform = levels;
        invalidate();
    }

    public final void setSpoken(String text) {
        stateText = text;
    }

    /** The y of a level in dB, from -96 dB at the bottom to 0 dB at the top. */
    public final float yOf(double db) {
        double t = (Math.max(-96.0, Math.min(0.0, db)) + 96.0) / 96.0;
        return (float) (getHeight() - t * getHeight());
    }

    public final double dbAt(float y) {
        return (1.0 - y / Math.max(1f, getHeight())) * 96.0 - 96.0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (zeroCrossingSnap != null) {
            canvas.drawText(zeroCrossingSnap, w / 2f, h / 2f, textPaint);
            return;
        }
        float[] levels = waveform;
        if (levels == null || levels.length == 0) {
            return;
        }
        for (int i = 0; i < regionCount; i++) {
            canvas.drawRect(regionEdges[i * 2] * w, 0, regionEdges[i * 2 + 1] * w, h, regionPaint);
        }
        float column = w / (float) levels.length;
        for (int i = 0; i < levels.length; i++) {
            float x = i * column;
            canvas.drawRect(x, yOf(levels[i]), x + Math.max(1f, column - density), h, levelPaint);
        }
        float y = yOf(threshold);
        canvas.drawLine(0, y, w, y, linePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (zeroCrossingSnap != null || waveform == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE: {
                double db = Math.max(MIN_DB, Math.min(MAX_DB, Math.round(dbAt(event.getY()))));
                if (db != threshold) {
                    setThreshold(db);
                    if (listener != null) {
                        listener.onThresholdChanged(db);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }
}
