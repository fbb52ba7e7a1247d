/*
 * Draws an equalizer graph: a log-frequency grid from 20 Hz to 20 kHz against a gain axis of ±24
 * dB, an optional 241-point level spectrum, five labelled frequency ranges, the summed response
 * curve of the model's bands, the selected band's own dashed curve, and numbered node circles.
 * Touch picks the nearest node and drags its frequency and, for types that have gain, its gain;
 * edits are written into the owning EqualizerFragment's bands through the listener. The curve
 * paths are cached, and curveDirty tells onDraw when to rebuild them. The mapping helpers read the
 * view's current width and height, so their results only make sense after layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.Locale;

public final class SpectrumView extends View {
    private static final int GRID_COUNT = 8;
    private static final int BAND_COUNT = 5;

    /**
     * Positions of the vertical grid lines; the constructor turns them into the labels "50",
     * "100", "200", "500", "1k", "2k", "5k" and "10k".
     */
    public static final double[] gridFrequencies = new double[]{50.0, 100.0, 200.0, 500.0, 1000.0, 2000.0, 5000.0, 10000.0};
    /**
     * Eight node colours; node i uses bandColors[i % 8], so a ninth band reuses the first colour.
     */
    public static final int[] bandColorIds = new int[]{
            R.color.editor_eq_band_1, R.color.editor_eq_band_2, R.color.editor_eq_band_3, R.color.editor_eq_band_4,
            R.color.editor_eq_band_5, R.color.editor_eq_band_6, R.color.editor_eq_band_7, R.color.editor_eq_band_8,
    };
    /**
     * findPointAt starts its search cutoff at twice this radius, which is 32 dp in pixels.
     */
    private static final int HIT_RADIUS_DP = 16;
    /**
     * Together with MAX_FREQ this fixes the horizontal axis at exactly three decades on a log
     * scale.
     */
    private static final double MIN_FREQ = 20.0;
    private static final double MAX_FREQ = 20000.0;
    private static final int GRID_LABEL_HEIGHT_DP = 20;
    private static final int BAND_LINE_TOP_INSET_DP = 4;
    private static final int BAND_LABEL_BASELINE_DP = 13;
    private static final int GRID_LABEL_INSET_DP = 2;
    /**
     * Six edges bound the five labelled ranges; range i is [bandEdges[i], bandEdges[i+1]), and
     * onDraw also counts exactly 20000 Hz as part of the last range.
     */
    public static final double[] bandEdges = new double[]{60.0, 250.0, 700.0, 2000.0, 6000.0, 20000.0};
    public static final int[] bandLabelIds = new int[]{
            R.string.audio_band_sub_bass, R.string.audio_band_low, R.string.audio_band_mid, R.string.audio_band_upper_mid, R.string.audio_band_presence
    };
    /**
     * Fitted label text is computed in onSizeChanged; it stays null until the first size change,
     * and onDraw stops drawing labels at the first null.
     */
    public final String[] bandLabelUnits = new String[BAND_COUNT];
    public final String[] bandLabels = new String[BAND_COUNT];
    public final float[] bandLabelTextSizes = new float[BAND_COUNT];
    public final Paint gridPaint = new Paint();
    public final Paint gridTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint nodeHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint nodeIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path curvePath = new Path();
    public final Path bandCurvePath = new Path();
    public final Path bandFillPath = new Path();
    public final float density;
    public final int[] bandColors = new int[GRID_COUNT];
    /**
     * While null, onDraw skips the curves and nodes, and onTouchEvent ignores touches.
     */
    public CurveEffectParam model;
    public GraphListener listener;
    public final Paint spectrumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path spectrumPath = new Path();
    public final int bandActiveColor;
    public final int labelColor;
    public final int bandInactiveColor;
    public final int backgroundColor;
    /**
     * Level values in dB, drawn only when the array holds exactly 241 entries.
     */
    public float[] spectrum;
    public int sampleRate = 48000;
    /**
     * Set whenever the curve paths no longer match the width, the selection or the bands; onDraw
     * rebuilds the paths and clears the flag.
     */
    public boolean curveDirty = true;
    /**
     * A value of -1 means no band is selected; onDraw range-checks it against the model before
     * use.
     */
    public int selectedIndex = -1;
    public int draggingIndex = -1;
    /**
     * Only the pointer that started the drag moves the node.
     */
    public int activePointerId = -1;
    /**
     * When set, the band fill, the dashed curve and the main curve are drawn with lower alpha.
     */
    public boolean dimmed;
    /**
     * Resolves colours and label strings, configures every paint, installs the accessibility
     * helper in the final touchHelper field, and builds the grid labels once, because they never
     * change.
     */
    public SpectrumView(Context context) {
        super(context, null);
        final Resources resources = getResources();
        density = resources.getDisplayMetrics().density;
        final float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        final Context appContext = context;
        bandActiveColor = appContext.getColor(R.color.text_accent);
        labelColor = appContext.getColor(R.color.text_secondary);
        bandInactiveColor = appContext.getColor(R.color.text_tertiary);
        backgroundColor = appContext.getColor(R.color.background_deep);

        for (int i = 0; i < GRID_COUNT; i++) {
            bandColors[i] = appContext.getColor(bandColorIds[i]);
        }
        for (int j = 0; j < BAND_COUNT; j++) {
            bandLabels[j] = appContext.getString(bandLabelIds[j]);
        }

        gridPaint.setColor(bandInactiveColor);
        gridPaint.setStrokeWidth(density);

        gridTextPaint.setColor(labelColor);
        // Text sizes use scaledDensity, so they follow the user's font scale, while stroke widths
        // use density.
        gridTextPaint.setTextSize(10f * scaledDensity);

        curvePaint.setColor(bandActiveColor);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(2.5f * density);

        bandCurvePaint.setStyle(Paint.Style.STROKE);
        bandCurvePaint.setStrokeWidth(1.5f * density);
        // The dash pattern is 4 dp drawn and 3 dp skipped.
        bandCurvePaint.setPathEffect(new DashPathEffect(new float[]{4f * density, 3f * density}, 0f));

        nodeHaloPaint.setStyle(Paint.Style.STROKE);
        nodeHaloPaint.setStrokeWidth(2f * density);

        nodeIndexPaint.setColor(backgroundColor);
        nodeIndexPaint.setTextSize(11f * scaledDensity);
        nodeIndexPaint.setTextAlign(Paint.Align.CENTER);
        nodeIndexPaint.setFakeBoldText(true);

        bandLabelPaint.setTextAlign(Paint.Align.CENTER);
        bandLinePaint.setStrokeWidth(2f * density);

        setBackgroundColor(backgroundColor);

        // 스펙트럼 색상 설정
        spectrumPaint.setColor(context.getColor(R.color.text_secondary));
        spectrumPaint.setAlpha(70); // 반투명하게 설정

        // Accessibility helper exposing the band nodes as virtual views.
        touchHelper = new TouchExploreHelper(this, this, (byte) 1);
        ViewAccessibility.setDelegate(this, touchHelper);

        for (int j = 0; j < GRID_COUNT; j++) {
            // Integer division gives the labels, for example 2000 gives "2k" and 500 gives "500".
            gridLabels[j] = gridFrequencies[j] >= 1000.0
                    ? (int) (gridFrequencies[j] / 1000.0) + "k"
                    : String.valueOf((int) gridFrequencies[j]);
        }
        for (int k = 0; k < GRID_LABEL_COUNT; k++) {
            // k from 0 to 6 gives -18, -12, -6, +0, +6, +12 and +18; "%+d" always prints a sign,
            // and onDraw never draws the 0 label.
            gridDbLabels[k] = String.format(Locale.getDefault(), "%+d", k * 6 - 18);
        }

        // Focus lets keyboard and accessibility events reach touchHelper through dispatchKeyEvent
        // and onFocusChanged.
        setFocusable(true);
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setDimmed(boolean enabled) {
        if (dimmed != enabled) {
            dimmed = enabled;
            invalidate();
        }
    }

    public void setListener(GraphListener callback) {
        listener = callback;
    }

    public void setSpectrum(float[] magnitudes) {
        // The array reference itself is kept, so writes the caller makes to it later show up on
        // the next redraw.
        spectrum = magnitudes;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The cached curve x positions depend on the width.
        curveDirty = true;
        float scale = getResources().getDisplayMetrics().scaledDensity;
        TextPaint paint = new TextPaint(bandLabelPaint);
        for (int i = 0; i < bandLabels.length; i++) {
            // Each label may fill its range's pixel width less 2 dp. Example with scale 2: the
            // text starts at 20 px; if it measures 60 px against 45 px available, it becomes
            // max(16, 20*45/60 = 15) = 16 px, and it is cut with an ellipsis if still too wide.
            float available = ((xForFrequency(bandEdges[i + 1]) - xForFrequency(bandEdges[i])) - 2f * density);
            float textSize = 10f * scale;
            paint.setTextSize(textSize);
            String text = bandLabels[i];
            float textWidth = paint.measureText(text);
            // If available is zero or negative because the view is very narrow, the label keeps
            // its full text at 10 sp.
            if (textWidth > available && available > 0) {
                textSize = Math.max(8f * scale, textSize * available / textWidth);
                paint.setTextSize(textSize);
                if (paint.measureText(text) > available) {
                    text = TextUtils.ellipsize(text, paint, available, TextUtils.TruncateAt.END).toString();
                }
            }
            bandLabelUnits[i] = text;
            bandLabelTextSizes[i] = textSize;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float density = this.density;
        // The height is 20 dp plus the smaller of 200 dp and 55% of the width; with density 2 and
        // a width of 1000 px this gives 40 + min(400, 550) = 440 px, and resolveSize then respects
        // the parent's limits.
        int desired = Math.round(density * 20f + Math.min(200f * density, width * 0.55f));
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    /**
     * Node types without gain sit on the 0 dB line whatever their stored gain.
     */
    public final float yOfNode(BandNode node) {
        return yForGain(BandUtils.hasGain(node.type) ? node.gain : 0.0);
    }

    public final float padding() {
        return 12f * density;
    }

    public final float graphBottom() {
        // Leaves 20 dp under the plot for the range lines and labels, plus the padding.
        return getHeight() - padding() - GRID_LABEL_HEIGHT_DP * density;
    }

    public final float xForFrequency(double freq) {
        float plotWidth = getWidth() - 2f * padding();
        // Maps log(f/20)/log(1000) onto the padded width, so 200 Hz lands one third across and
        // 2000 Hz two thirds across.
        return (float) (Math.log(freq / MIN_FREQ) / Math.log(MAX_FREQ / MIN_FREQ)) * plotWidth + padding();
    }

    public final double frequencyAt(float x) {
        float plotWidth = getWidth() - 2f * padding();
        // Inverse of xForFrequency, clamped, so x values inside the padding snap to 20 Hz or 20
        // kHz.
        return Math.max(MIN_FREQ, Math.min(MAX_FREQ, MIN_FREQ * Math.pow(MAX_FREQ / MIN_FREQ, (x - padding()) / plotWidth)));
    }

    public final float yForGain(double gain) {
        float top = padding();
        // Clamps to ±24 dB, then puts +24 at the top padding and -24 at graphBottom; for example
        // 12 dB lands a quarter of the way down the plot.
        return (float) ((24.0 - Math.max(-24.0, Math.min(24.0, gain))) / 48.0) * (graphBottom() - top) + top;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = padding();
        float right = getWidth() - padding();
        float top = padding();
        float bottom = graphBottom();
        for (int i = 0; i < GRID_COUNT; i++) {
            float x = xForFrequency(gridFrequencies[i]);
            canvas.drawLine(x, top, x, bottom, gridPaint);
            canvas.drawText(gridLabels[i], x + GRID_LABEL_INSET_DP * density, bottom - GRID_LABEL_INSET_DP * density, gridTextPaint);
        }
        for (int k = 0; k < GRID_LABEL_COUNT; k++) {
            float dB = k * 6 - 18;
            float y = yForGain(dB);
            canvas.drawLine(left, y, right, y, gridPaint);
            if (dB != 0) {
                canvas.drawText(gridDbLabels[k], left + GRID_LABEL_INSET_DP * density, y - GRID_LABEL_INSET_DP * density, gridTextPaint);
            }
        }

        // The 241 values match the 240 x steps that the response curves also use.
        if (spectrum != null && spectrum.length == 241) {
            spectrumPath.reset();
            // The path starts and ends on the bottom edge, so closing it fills the area under the
            // levels.
            spectrumPath.moveTo(left, bottom);
            for (int i = 0; i <= 240; i++) {
                float x = left + (right - left) * i / 240f;
                // Levels from -96 dB up to 0 dB fill the plot height.
                float norm = Math.max(0f, Math.min(1f, (spectrum[i] + 96f) / 96f));
                float y = bottom - (bottom - top) * norm;
                spectrumPath.lineTo(x, y);
            }
            spectrumPath.lineTo(right, bottom);
            spectrumPath.close();
            canvas.drawPath(spectrumPath, spectrumPaint);
        }

        // The range check guards against a selection left over after the band list shrank.
        boolean hasSelection = model != null && selectedIndex >= 0 && selectedIndex < model.bands.size();
        BandNode selected = hasSelection ? (BandNode) model.bands.get(selectedIndex) : null;

        int containingBand = -1;
        if (selected != null) {
            double freq = selected.frequency;
            for (int i = 0; i < BAND_COUNT; i++) {
                if (freq >= bandEdges[i] && freq < bandEdges[i + 1]) {
                    containingBand = i;
                    break;
                }
            }
            // The half-open test above would leave exactly 20000 Hz in no range.
            if (freq == bandEdges[BAND_COUNT]) containingBand = BAND_COUNT - 1;
        }

        int neutralLine = bandInactiveColor;
        // The selected range's line takes the selected node's colour, while its text uses the
        // accent colour.
        int activeColor = selected != null
                ? bandColors[selectedIndex % bandColors.length]
                : neutralLine;

        // Range lines sit 4 dp below the plot, with the text baseline 13 dp below them.
        float labelTop = BAND_LINE_TOP_INSET_DP * density + graphBottom();
        for (int i = 0; i < bandLabels.length; i++) {
            if (bandLabelUnits[i] == null) break;
            // A 1 dp inset at each end keeps neighbouring range lines from touching.
            float startX = xForFrequency(bandEdges[i]) + density;
            float endX = xForFrequency(bandEdges[i + 1]) - density;
            boolean isHit = i == containingBand;
            int lineColor = isHit ? activeColor : neutralLine;
            bandLinePaint.setColor(lineColor);
            canvas.drawLine(startX, labelTop, endX, labelTop, bandLinePaint);
            int textColor = isHit ? bandActiveColor : labelColor;
            bandLabelPaint.setColor(textColor);
            bandLabelPaint.setTextSize(bandLabelTextSizes[i]);
            float textY = labelTop + BAND_LABEL_BASELINE_DP * density;
            canvas.drawText(bandLabelUnits[i], (startX + endX) / 2f, textY, bandLabelPaint);
        }

        if (model == null) return;

        if (curveDirty) {
            curvePath.reset();
            bandCurvePath.reset();
            for (int i = 0; i <= 240; i++) {
                float x = left + (right - left) * i / 240f;
                double freq = frequencyAt(x);
                // Each band's response, in dB, is summed at 241 log-spaced frequencies; a bypassed
                // model gives a flat 0 dB line.
                double total = !model.enabled ? 0.0 : 0.0;
                if (model.enabled) {
                    total = 0.0;
                    for (Object n : model.bands) total += ExecutorHub.response((BandNode) n, sampleRate, freq);
                }
                // yForGain clamps, so parts of the curve beyond ±24 dB run flat along the plot
                // edge.
                float y = yForGain(total);
                if (i == 0) curvePath.moveTo(x, y); else curvePath.lineTo(x, y);
                // The selected band's curve is built even when that band is bypassed; it is just
                // not drawn then.
                if (selected != null) {
                    float by = yForGain(ExecutorHub.response(selected, sampleRate, freq));
                    if (i == 0) bandCurvePath.moveTo(x, by); else bandCurvePath.lineTo(x, by);
                }
            }
            // The fill copies the band curve and closes it along the 0 dB line, so it shades the
            // area between the band's response and 0 dB; with no selection the path stays empty.
            bandFillPath.set(bandCurvePath);
            if (selected != null) {
                float zero = yForGain(0.0);
                bandFillPath.lineTo(right, zero);
                bandFillPath.lineTo(left, zero);
                bandFillPath.close();
            }
            curveDirty = false;
        }

        if (selected != null && !selected.disabled && model.enabled) {
            int selColor = bandColors[selectedIndex % bandColors.length];
            bandFillPaint.setColor(selColor);
            bandFillPaint.setAlpha(dimmed ? 15 : 40);
            canvas.drawPath(bandFillPath, bandFillPaint);
            bandCurvePaint.setColor(selColor);
            bandCurvePaint.setAlpha(dimmed ? 80 : 200);
            canvas.drawPath(bandCurvePath, bandCurvePaint);
        }

        int alpha = dimmed ? 90 : 255;
        curvePaint.setAlpha(alpha);
        canvas.drawPath(curvePath, curvePaint);

        Paint.FontMetrics metrics = nodeIndexPaint.getFontMetrics();
        int bandCount = model.bands.size();
        for (int i = 0; i < bandCount; i++) {
            BandNode node = (BandNode) model.bands.get(i);
            int color = bandColors[i % bandColors.length];
            float cx = xForFrequency(node.frequency);
            float cy = yOfNode(node);
            // The selected node is drawn larger (11 dp instead of 9 dp) and gets a 16 dp halo
            // ring.
            float radius = (i == selectedIndex ? 11f : 9f) * density;
            if (i == selectedIndex) {
                nodeHaloPaint.setColor(color);
                nodeHaloPaint.setAlpha(130);
                canvas.drawCircle(cx, cy, 16f * density, nodeHaloPaint);
            }
            String label = String.valueOf(i + 1);
            // Bypassed nodes are drawn as outlined rings with a tinted number; active nodes are
            // filled discs with the number in the background colour.
            if (node.disabled) {
                nodeHaloPaint.setColor(color);
                nodeHaloPaint.setAlpha(150);
                canvas.drawCircle(cx, cy, radius, nodeHaloPaint);
                nodeIndexPaint.setColor(color);
                nodeIndexPaint.setAlpha(170);
            } else {
                nodePaint.setColor(color);
                canvas.drawCircle(cx, cy, radius, nodePaint);
                nodeIndexPaint.setColor(backgroundColor);
            }
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the digit is centred on cy.
            canvas.drawText(label, cx, cy - (metrics.ascent + metrics.descent) / 2f, nodeIndexPaint);
        }
    }

    private static final int GRID_LABEL_COUNT = 7;

    public final String[] gridLabels = new String[GRID_COUNT];
    public final String[] gridDbLabels = new String[GRID_LABEL_COUNT];

    /**
     * Returns the index of the node nearest to the touch whose distance is under 32 dp, or -1; the
     * strict comparison keeps the lower index on a tie.
     */
    public final int findPointAt(float x, float y) {
        if (model == null) return -1;
        int picked = -1;
        double bestDistance = HIT_RADIUS_DP * density * 2.0;
        for (int i = 0; i < model.bands.size(); i++) {
            BandNode node = (BandNode) model.bands.get(i);
            double distance = Math.hypot(x - xForFrequency(node.frequency), y - yOfNode(node));
            if (distance < bestDistance) { bestDistance = distance; picked = i; }
        }
        return picked;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (model == null) return false;
        // Returning false on ACTION_DOWN when no node is hit lets the parent handle the gesture,
        // and this view gets no further events for it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingIndex = findPointAt(event.getX(), event.getY());
                activePointerId = event.getPointerId(0);
                if (draggingIndex >= 0) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    selectNode(draggingIndex);
                }
                return draggingIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                int moveIndex = event.findPointerIndex(activePointerId);
                if (moveIndex < 0 || draggingIndex < 0 || draggingIndex >= model.bands.size()) return true;
                BandNode node = (BandNode) model.bands.get(draggingIndex);
                // Inverts yForGain: the gain is 24 minus the fraction of plot height times 48,
                // clamped and rounded to 0.5 dB; a touch a quarter of the way down gives 12.0.
                double newGain = BandUtils.hasGain(node.type)
                        ? Math.round(Math.max(-24.0, Math.min(24.0, 24.0 - ((event.getY(moveIndex) - padding()) / (graphBottom() - padding())) * 2.0f * 24.0)) * 2.0) / 2.0
                        : node.gain;
                // The frequency is rounded to whole Hz before being compared with the node's
                // current value.
                updateNode(Math.round(frequencyAt(event.getX(moveIndex))), newGain, draggingIndex);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingIndex = -1;
                activePointerId = -1;
                // performClick runs only on a real lift, not on cancel.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the tracked finger ends the drag; a second finger does not take it over.
                if (event.getPointerId(event.getActionIndex()) == activePointerId) draggingIndex = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * Marks the curves dirty because the dashed band curve follows the selection. The listener is
     * a GraphListener, whose owner is the EqualizerFragment.
     */
    public final void selectNode(int index) {
        selectedIndex = index;
        curveDirty = true;
        invalidate();
        // Rebuild the virtual accessibility nodes for the new selection.
        touchHelper.invalidateRoot();
        if (listener != null) {
            EqualizerFragment fragment = listener.owner;
            fragment.selectedBand = index;
            fragment.rebuildBands();
        }
    }

    /**
     * Writes directly into the fragment's band node, and only when the frequency or gain differs;
     * an out-of-range index is ignored. The fragment then reapplies its bands and resyncs its
     * sliders and labels.
     */
    public final void updateNode(double frequency, double gain, int index) {
        if (listener != null) {
            EqualizerFragment fragment = listener.owner;
            if (index < fragment.curve.bands.size()) {
                BandNode node = (BandNode) fragment.curve.bands.get(index);
                if (node.frequency != frequency || node.gain != gain) {
                    node.frequency = frequency;
                    node.gain = gain;
                    fragment.selectedBand = index;
                    fragment.updateGraph();
                    if (fragment.selectedBand < fragment.curve.bands.size()) {
                        // Keep slider callbacks from feeding the change back while they are synced.
                        fragment.updating = true;
                        BandNode current = (BandNode) fragment.curve.bands.get(fragment.selectedBand);
                        // The frequency is converted to a slider position over the same 20 to
                        // 20000 Hz span the graph uses.
                        fragment.sliderFreq.setValue(MathUtils.toSliderPosition(current.frequency, 20.0, 20000.0));
                        EditorSlider gainSlider = fragment.sliderGain;
                        BaseAudioSheetFragment.setSnappedValue(current.gain, gainSlider);
                        fragment.updateSliderLabels();
                        fragment.updating = false;
                    }
                }
            }
        }
    }

    public final TouchExploreHelper touchHelper;

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the helper first so explore-by-touch can land on individual nodes.
        return touchHelper.handleHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Lets the helper move accessibility focus among the virtual node views.
        touchHelper.handleFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (touchHelper.handleKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }
}
