/*
 * Draws stereo master meters fed by set(), which copies peak, RMS, short-term LUFS and clip values
 * from a meters object and then invalidates. set() keeps a peak hold per channel and a running
 * maximum overshoot, overPeak, which only grows. Once overPeak is above zero, the view becomes
 * clickable and announces the overshoot to accessibility. onDraw lays out, from right to left, the
 * LUFS text, the clip pill and the two bars, and it posts clearClipRunnable so the pill repaints
 * when its bright period ends. Only overPeak survives instance-state saving.
 */
package editorkit.audioeditor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.admob.ads.editor.PreviewMeters;

import java.util.Locale;

import unnamed.EditorCallback;
import unnamed.ResetClickListener;

/** Global level meters: peak/RMS bars with peak hold, LUFS readout, and a clip pill. */
public final class AudioMetersView extends View {

    /**
     * A hold marker stays at a peak for this long unless an equal or higher peak arrives.
     */
    private static final long PEAK_HOLD_MILLIS = 1500;
    /**
     * The clip pill stays bright for this long after the last clip.
     */
    private static final long CLIP_CLEAR_MILLIS = 600;
    /**
     * Bottom of the meter scale: amplitudes at or below -60 dBFS draw as empty bars.
     */
    private static final double FLOOR_DB = -60.0;

    public final Paint trackPaint = new Paint();
    public final Paint rmsPaint = new Paint();
    public final Paint peakPaint = new Paint();
    public final Paint clipPeakPaint = new Paint();
    public final Paint peakHoldPaint = new Paint();
    public final Paint lufsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final float[] peaks = new float[2];
    public final float[] rms = new float[2];
    public final float[] peakHolds = new float[2];
    public final long[] peakHoldTimes = new long[2];
    /**
     * Negative infinity until the first set(); the readout shows it as a dash.
     */
    public double lufs = Double.NEGATIVE_INFINITY;
    public final float lufsTextWidth;
    public final float clipLabelWidth;
    public final float labelTextSize;
    public final float barGap;
    public final float cornerRadius;
    public final float labelPadding;
    public final int clipColor;
    public final int clipDimColor;
    public final int clipIdleColor;
    public final int clipLabelBrightColor;
    public final int clipLabelDimColor;
    public final StringBuilder lufsTextBuilder = new StringBuilder(12);
    public final StringBuilder clipLabelBuilder = new StringBuilder(8);
    public final RectF clipRect = new RectF();

    // > 0 once clipping was seen: the loudest overshoot (linear amplitude).
    public float overPeak;
    // Far in the past, yet safe from overflow when subtracted from uptime.
    public long lastClipTime = -4611686018427387904L;
    /**
     * Posted from onDraw while the pill is bright, and removed on detach.
     */
    public final EditorCallback clearClipRunnable = new EditorCallback(this, (byte) 13);

    public AudioMetersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barGap = 2f * density;
        cornerRadius = 4f * density;
        labelPadding = 8f * density;
        trackPaint.setColor(context.getColor(R.color.surface_variant));
        peakPaint.setColor(context.getColor(R.color.content_secondary));
        rmsPaint.setColor(context.getColor(R.color.content_primary));
        clipColor = context.getColor(R.color.status_error);
        clipDimColor = context.getColor(R.color.status_error_dim);
        clipIdleColor = context.getColor(R.color.outline);
        clipLabelBrightColor = context.getColor(R.color.label_on_status_bright);
        clipLabelDimColor = context.getColor(R.color.content_primary);
        clipPeakPaint.setColor(clipColor);
        peakHoldPaint.setColor(context.getColor(R.color.content_primary));
        lufsPaint.setColor(context.getColor(R.color.content_on_primary));
        lufsPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, getResources().getDisplayMetrics()));
        lufsPaint.setTextAlign(Paint.Align.RIGHT);
        // Measured once on a sample string, so the bars keep their width as the reading changes.
        lufsTextWidth = lufsPaint.measureText("-00.0 LUFS") + labelPadding;
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics());
        clipLabelPaint.setTextSize(labelTextSize);
        clipLabelPaint.setFakeBoldText(true);
        clipLabelPaint.setTextAlign(Paint.Align.CENTER);
        // The same for the pill label, which is sized for a five-character overshoot such as
        // +12.3.
        clipLabelWidth = clipLabelPaint.measureText("+00.0") + labelPadding;
        clipStrokePaint.setStyle(Paint.Style.STROKE);
        clipStrokePaint.setStrokeWidth(density);
        setOnClickListener(new ResetClickListener(this, (byte) 3));
        // Clicks stay off until the first clip is recorded in set() or restored from saved state.
        setClickable(false);
        updateAccessibility();
    }

    /**
     * Maps a linear amplitude to a 0..1 bar fraction on a dB scale from -60 to 0. Amplitude 0.1 is
     * -20 dB, which gives (-20 + 60) / 60 ≈ 0.667. Amplitudes of 1 or more give 1, and zero or
     * negative input returns 0 before log10 could yield -infinity or NaN.
     */
    public static float toMeterFraction(float amplitude) {
        if (amplitude <= 0f) return 0f;
        double db = 20.0 * Math.log10(amplitude);
        return (float) Math.max(0.0, Math.min(1.0, (db - FLOOR_DB) / -FLOOR_DB));
    }

    public void set(PreviewMeters meters) {
        long now = SystemClock.uptimeMillis();
        for (int channel = 0; channel < 2; channel++) {
            peaks[channel] = meters.masterPeak(channel);
            rms[channel] = meters.masterRms(channel);
            // A hold moves when the new peak reaches it, or when it is older than 1500 ms. In the
            // second case it drops at once to the current peak rather than falling gradually.
            if (peaks[channel] >= peakHolds[channel]
                    || now - peakHoldTimes[channel] > PEAK_HOLD_MILLIS) {
                peakHolds[channel] = peaks[channel];
                peakHoldTimes[channel] = now;
            }
        }
        lufs = meters.shortTermLufs();
        float framePeak = meters.clipPeak();
        float runPeak = meters.runClipPeak();
        float previousRunPeak = lastRunClipPeak;
        // For example, if the previous running peak was 1.3 and the new one is 0.8, tracking
        // restarts from zero and 0.8 adds nothing. A drop to 1.2 instead counts as a new clip of
        // 1.2.
        if (runPeak < lastRunClipPeak) lastRunClipPeak = previousRunPeak = 0f; // running peak went down: track afresh
        float clipPeak = framePeak > 1f ? framePeak : 0f;
        // a rising running peak above full scale also counts as clipping
        if (runPeak > previousRunPeak && runPeak > 1f) clipPeak = Math.max(clipPeak, runPeak);
        // Stored after the comparison so the next call can detect a rise. A running peak that
        // stays at 1.5 counts only on the call where it rose.
        lastRunClipPeak = runPeak;
        // clipped follows only the frame peak and sets the bar colours in onDraw, whereas clipPeak
        // can also come from the running peak.
        boolean newClipped = framePeak > 1f;
        if (clipped != newClipped) {
            clipped = newClipped;
        }
        if (clipPeak > 0f) {
            lastClipTime = now;
            // The view turns clickable only on the first overshoot, while overPeak is still zero.
            if (overPeak == 0f) setClickable(true);
            if (clipPeak > overPeak) { // running maximum: the loudest overshoot stays readable
                overPeak = clipPeak;
                updateAccessibility();
            }
        }
        invalidate();
    }

    // Whether the current frame peak is above full scale.
    public boolean clipped;
    // Running master peak (linear) of the previous set().
    public float lastRunClipPeak;

    /**
     * Announces the overshoot rounded to 0.1 dB, with a minimum of 0.1, matching the pill text.
     * With nothing recorded, the view is hidden from accessibility services.
     */
    public void updateAccessibility() {
        if (overPeak > 0f) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            // For example, overPeak 1.2: log10 gives 0.0792, times 200 is 15.8, which rounds to 16
            // tenths, so 1.6 dB.
            double db = Math.max(0.1, Math.round(Math.log10(overPeak) * 20.0 * 10.0) / 10.0);
            setContentDescription(getResources().getString(R.string.unconfirmed_clip_warning,
                    String.format(Locale.getDefault(), "%.1f", db)));
        } else {
            setContentDescription(null);
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops any pending repaint, so no callback stays queued for a detached view.
        removeCallbacks(clearClipRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The click action is offered only while there is an overshoot, matching setClickable in
        // set() and onRestoreInstanceState.
        if (overPeak > 0f) {
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK,
                    getResources().getString(2131886411)));
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        var bundle = new Bundle();
        // Wraps the superclass state in a Bundle together with overPeak. Peaks, holds, LUFS and
        // clip time are not kept; they come back with the next set().
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putFloat("over", overPeak);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes to the superclass unchanged.
        if (state instanceof Bundle bundle) {
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            overPeak = bundle.getFloat("over");
            setClickable(overPeak > 0f); // pill re-armed after restore
            updateAccessibility();
            invalidate();
        } else super.onRestoreInstanceState(state);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The label must fit in the padded height minus the stroke on both edges.
        float available = h - getPaddingTop() - getPaddingBottom() - 2f * clipStrokePaint.getStrokeWidth();
        clipLabelPaint.setTextSize(labelTextSize); // measure at the base size first
        float textHeight = clipLabelPaint.descent() - clipLabelPaint.ascent();
        // For example, 20 px available and 25 px of text at the base size scale the size by 0.8.
        // The base size is restored first on every resize, so the label can grow again.
        if (available > 0f && textHeight > available) { // shrink the label to fit the pill
            clipLabelPaint.setTextSize(labelTextSize * available / textHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Horizontal layout from the right: the LUFS text area, then the clip pill, then
        // labelPadding, then the bars running from the left padding.
        float clipRight = getWidth() - getPaddingRight() - lufsTextWidth;
        float clipLeft = clipRight - clipLabelWidth;
        float barRight = clipLeft - labelPadding;
        float barLeft = getPaddingLeft();
        // The two channel bars share the padded height, separated by one barGap.
        float usableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - barGap;
        float barHeight = usableHeight / 2f;
        // bright while the last clip is within CLIP_CLEAR_MILLIS
        boolean clipRunningBright = overPeak > 0f
                && SystemClock.uptimeMillis() - lastClipTime < CLIP_CLEAR_MILLIS;
        for (int channel = 0; channel < 2; channel++) {
            float top = getPaddingTop() + channel * (barHeight + barGap);
            float bottom = top + barHeight;
            canvas.drawRect(barLeft, top, barRight, bottom, trackPaint);
            float width = barRight - barLeft;
            boolean atClip = clipped;
            canvas.drawRect(barLeft, top, barLeft + width * toMeterFraction(peaks[channel]), bottom,
                    atClip ? clipPeakPaint : peakPaint);
            // The RMS bar is drawn over the middle third of the peak bar.
            canvas.drawRect(barLeft, top + barHeight / 3f,
                    barLeft + width * toMeterFraction(rms[channel]), top + 2f * barHeight / 3f, rmsPaint);
            float hold = barLeft + width * toMeterFraction(peakHolds[channel]);
            // The hold marker is barGap wide, centred on the hold position, and skipped while the
            // hold is zero.
            if (peakHolds[channel] > 0f) {
                canvas.drawRect(hold - barGap / 2f, top, hold + barGap / 2f, bottom,
                        atClip ? clipPeakPaint : peakHoldPaint);
            }
        }
        // clip pill: idle outline, or a filled pill with the overshoot in dB
        float clipTop = getPaddingTop() + clipStrokePaint.getStrokeWidth() / 2f;
        // The stroke is centred on the rect edge, so the rect is inset by half the stroke width to
        // keep it inside the padding.
        float clipBottom = getHeight() - getPaddingBottom() - clipStrokePaint.getStrokeWidth() / 2f;
        clipRect.set(clipLeft + clipStrokePaint.getStrokeWidth() / 2f, clipTop,
                clipRight - clipStrokePaint.getStrokeWidth() / 2f, clipBottom);
        if (overPeak > 0f) {
            int fillColor = clipRunningBright ? clipColor : clipDimColor;
            clipFillPaint.setColor(fillColor);
            canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, clipFillPaint);
            clipStrokePaint.setColor(clipColor);
            canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, clipStrokePaint);
            clipLabelBuilder.setLength(0);
            // overshoot in dB at 0.1 dB resolution, at least +0.1
            double db = Math.max(0.1, Math.round(Math.log10(overPeak) * 20.0 * 10.0) / 10.0);
            // Formatted with integer arithmetic: overPeak 1.2 gives 1.6 dB, which is 16 tenths and
            // prints as "+1.6".
            long tenths = Math.round(db * 10.0);
            clipLabelBuilder.append('+').append(tenths / 10).append('.').append(tenths % 10);
            clipLabelPaint.setColor(clipRunningBright ? clipLabelBrightColor : clipLabelDimColor);
            canvas.drawText(clipLabelBuilder, 0, clipLabelBuilder.length(),
                    clipRect.centerX(), clipRect.centerY()
                            - (clipLabelPaint.ascent() + clipLabelPaint.descent()) / 2f, clipLabelPaint);
            if (clipRunningBright) { // redraw once the bright window has passed
                removeCallbacks(clearClipRunnable);
                // The delay is what remains of the 600 ms window, and at least 1 ms. A clip at
                // uptime 1000 drawn at 1200 schedules 400 ms. Removing the callback first keeps
                // only one post pending.
                postDelayed(clearClipRunnable, Math.max(1,
                        lastClipTime + CLIP_CLEAR_MILLIS - SystemClock.uptimeMillis()));
            }
        } else {
            clipStrokePaint.setColor(clipIdleColor);
            canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, clipStrokePaint);
        }
        // LUFS readout: "-12.3 LUFS", or a dash when unavailable or below -99
        lufsTextBuilder.setLength(0);
        if (Double.isInfinite(lufs) || Double.isNaN(lufs) || lufs < -99.0) {
            lufsTextBuilder.append("\u2014 LUFS");
        } else {
            // For example, -12.34 gives -123 tenths and prints as "-12.3 LUFS". The sign is
            // written separately, so the tenths digit is never negative.
            long tenths = Math.round(lufs * 10.0);
            if (tenths < 0) { lufsTextBuilder.append('-'); tenths = -tenths; }
            lufsTextBuilder.append(tenths / 10).append('.').append(tenths % 10).append(" LUFS");
        }
        // The right-aligned paint draws at the right padding edge. Subtracting half of ascent plus
        // descent centres the text vertically.
        canvas.drawText(lufsTextBuilder, 0, lufsTextBuilder.length(),
                getWidth() - getPaddingRight(), getHeight() / 2f
                        - (lufsPaint.ascent() + lufsPaint.descent()) / 2f, lufsPaint);
    }
}
