/*
 * Builds a sheet for one audio clip, identified by getArgId(), with three clean-up options that
 * can each be switched on: a gain target, silence trimming (window plus threshold), and a loudness
 * target. inflateContentLayout creates every view in code. handlePrepared restores the switch and
 * chip choices, attaches listeners and calls checkMatch. checkMatch is the single recompute step.
 * It builds a key from the current settings, starts a preview through the view model when that key
 * differs from previewedKey, and then refreshes the waveform, the summaries and the value cards.
 * All previews share one undo entry keyed by joinKey("clean_up", id), and applyChanges commits it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.ads.editor.PeakPyramid;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.timeline.AudioTimelineView;
import editorkit.audioeditor.ui.EditorSlider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListFragment extends BaseAudioSheetFragment {
    /**
     * Window lengths in milliseconds; the window chip's tag is an index into this array, so the
     * chips and the array must stay the same length and order.
     */
    public static final int[] WINDOW_SIZES_MS = {500, 1000, 2000};

    /**
     * Index 0 holds the gain row, 1 the trim row and 2 the loudness row; the switch fields and the
     * summary updates in checkMatch rely on this order.
     */
    public final OptionRowHolder[] rowHolders = new OptionRowHolder[3];
    /**
     * -1 means no row is expanded; updateRowStates shows a row's detail only when this matches its
     * index and its switch is on.
     */
    public int openRow = -1;
    /**
     * True only when the threshold was restored from saved state; while false, checkMatch snaps
     * the slider to the clip's measured loudness plus 6 each time it runs.
     */
    public boolean hasThreshold;
    /**
     * Settings key of the preview last started, compared against the freshly built key so that an
     * unchanged configuration does not start another preview; null means none is active.
     */
    public String previewedKey;
    /**
     * Cleared whenever a new preview starts; the apply control is enabled only while this is
     * false.
     */
    public boolean previewPending;
    /**
     * Waveform levels, computed once from the host's peak reader and then reused; they stay null
     * until a reader is available.
     */
    public float[] levels;
    public boolean isFirstRun;
    public boolean isUpdating;
    public TextView statusText;
    public LoudnessWaveformView waveformView;
    public TextView targetLoudnessLabel;
    public SwitchMaterial gainSwitch;
    public SwitchMaterial trimSwitch;
    public SwitchMaterial loudnessSwitch;
    public ChipGroup gainChips;
    public ChipGroup windowChips;
    public ChipGroup loudnessChips;
    public ChipGroup cleanUpChips;
    public EditorSlider thresholdSlider;
    public LinearLayout totalTimeCard;
    public LinearLayout selectionTimeCard;
    public TextView totalTimeText;
    public TextView selectionTimeText;
    public LinearLayout levelRow;
    public LinearLayout summaryRow;
    public TextView hintText;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        CompoundButton gainSwitch = this.gainSwitch;
        // The switches exist only after inflateContentLayout, so nothing is saved if the views
        // were never built.
        if (gainSwitch != null) {
            bundle.putBooleanArray("on", new boolean[]{gainSwitch.isChecked(), trimSwitch.isChecked(), loudnessSwitch.isChecked()});
            bundle.putIntArray("choices", new int[]{getCheckedChipTag(gainChips), getCheckedChipTag(windowChips), getCheckedChipTag(loudnessChips)});
            bundle.putString("previewed", previewedKey);
            bundle.putInt("open", openRow);
            // The threshold is saved only when it came from saved state; otherwise the restored
            // sheet goes back to snapping it to the clip loudness.
            if (hasThreshold) {
                bundle.putFloat("threshold", thresholdSlider.getValue());
            }
        }
    }

    @Override
    public final int getTitleResId() {
        return 2131886160;
    }

    @Override
    public final void applyChanges() {
        AudioEditorViewModel viewModel = this.viewModel;
        String argId = getArgId();
        String key = joinKey("clean_up", argId);
        viewModel.setCleanUpMode(argId, false);
        UndoHistory history = viewModel.undoStack;
        // Read before flushAndRefresh, so the undo notice is sent only when the clean_up entry was
        // on top before the flush.
        boolean wasCurrent = history.isCurrent(key);
        viewModel.flushAndRefresh();
        if (wasCurrent) {
            String title = viewModel.appContext.getString(2131886160);
            long entryId = history.getTopId();
            viewModel.actionMessage.setValue(new ExportError(entryId, title));
        }
    }

    public final void checkMatch() {
        // Skips recomputation while views are being set up or updated, so listeners fired by
        // programmatic changes do not trigger previews.
        if (!isUpdating && editEnabled) {
            updateRowStates();
            AudioTimelineEditorActivity host;
            if (getActivity() instanceof AudioTimelineEditorActivity) {
                host = (AudioTimelineEditorActivity) getActivity();
            } else {
                host = null;
            }
            AudioEditorViewModel viewModel = this.viewModel;
            String argId = getArgId();
            AudioProject cachedDraft;
            // Resolves the project to read from: when the clean_up entry is on top, a clone built
            // from that entry's state; otherwise the live project. The same pattern repeats for
            // the preview and the hint below.
            if (viewModel.activeDraft != null) {
                UndoHistory history = viewModel.undoStack;
                String draftKey = joinKey("clean_up", argId);
                AudioProject current = viewModel.activeDraft;
                cachedDraft = history.isCurrent(draftKey) ? UndoHistory.cloneRecord(current, ((StoreConfig) history.lastEntry).before) : null;
            } else {
                cachedDraft = null;
            }
            if (cachedDraft == null) {
                cachedDraft = viewModel.activeDraft;
            }

            AudioClip clip = cachedDraft != null ? cachedDraft.findAsset(getArgId()) : null;
            // NaN when there is no editor host or no clip, which suppresses the threshold snap and
            // reaches the waveform unchanged.
            double clipLoudness = host != null && clip != null ? ((AudioTimelineEditorActivity) host).maxLevelDb(clip) : Double.NaN;
            // Example: a clip loudness of -40.3 gives round(-34.3) = -34, which becomes the slider
            // value; infinite results, such as from silence, are skipped.
            if (!hasThreshold && !Double.isNaN(clipLoudness) && !Double.isInfinite(clipLoudness)) {
                setSnappedValue(Math.round(6.0 + clipLoudness), this.thresholdSlider);
            }
            setSliderLabel(thresholdSlider, formatSignedDb(thresholdSlider.getValue()));
            Set tracksWithNameCollision = (Set) viewModel.playbackController.tracksWithNameCollision.getValue();
            // At least one option must be on before a preview can be requested.
            boolean anySelected = gainSwitch.isChecked() || trimSwitch.isChecked() || loudnessSwitch.isChecked();
            // Signature of the current settings, used to detect whether a new preview is needed
            String key = gainSwitch.isChecked() + "," + trimSwitch.isChecked() + "," + loudnessSwitch.isChecked() + "," + getCheckedChipTag(gainChips) + "," + getCheckedChipTag(windowChips) + "," + getCheckedChipTag(loudnessChips) + "," + (trimSwitch.isChecked() ? Math.round(thresholdSlider.getValue()) : "");
            // True when the host's peak cache reports failure for this clip; it chooses the
            // alternate status text and the waveform message.
            boolean clipTotallySilent = host != null && clip != null && ((AudioTimelineEditorActivity) host).peakCache.hasFailed(clip);
            ArrayList ranges = null;
            // Silence ranges are searched only with trimming on; a null result means they could
            // not be found, not that there were none.
            if (trimSwitch.isChecked() && host != null && clip != null) {
                double value = thresholdSlider.getValue();
                int windowIndex = getCheckedChipTag(windowChips);
                int windowValue = WINDOW_SIZES_MS[windowIndex];
                // The window is multiplied by 1000, e.g. 1000 ms becomes 1,000,000, the same time
                // unit that cut totals are divided by 1,000,000 to show in seconds.
                ranges = ((AudioTimelineEditorActivity) host).findSilences(clip, value, 1000L * windowValue);
            }
            boolean canPreview;
            // A clip whose source path is in the name-collision set blocks previews first;
            // otherwise the status clears when every enabled option has its data (analysis range
            // for gain, silence ranges for trim); else an error status is shown.
            if (clip != null && clip.sourcePath != null && tracksWithNameCollision != null && tracksWithNameCollision.contains(clip.sourcePath)) {
                statusText.setText(2131886186);
                canPreview = false;
            } else if (!gainSwitch.isChecked() && !trimSwitch.isChecked() || host != null && clip != null
                    && (!gainSwitch.isChecked() || ((AudioTimelineEditorActivity) host).getAnalysisRange(clip) != null)
                    && (!trimSwitch.isChecked() || ranges != null)) {
                statusText.setText(null);
                canPreview = anySelected;
            } else {
                statusText.setText(clipTotallySilent ? 2131886599 : 2131886600);
                canPreview = false;
            }
            // With every switch off, any clean_up draft still on top is rolled back, but only
            // while no preview task holds previewKey.
            if (!anySelected && previewedKey != null) {
                UndoHistory history = viewModel.undoStack;
                String cleanUpKey = joinKey("clean_up", argId);
                if (viewModel.previewKey == null && viewModel.activeDraft != null && history.isCurrent(cleanUpKey)) {
                    viewModel.previewApplied = false;
                    viewModel.applyDraftSilently(history.restoreLast(viewModel.activeDraft, cleanUpKey));
                }
                previewedKey = null;
            } else if (canPreview && viewModel.previewKey == null && !key.equals(previewedKey)) {
                previewedKey = key;
                previewPending = false;
                PreviewRequest request = new PreviewRequest();
                request.loudnessTarget = Double.NaN;
                if (gainSwitch.isChecked()) {
                    request.gainTarget = LoudnessTarget.values()[getCheckedChipTag(gainChips)];
                    request.gainRange = ((AudioTimelineEditorActivity) host).getAnalysisRange(clip);
                }
                if (trimSwitch.isChecked()) {
                    request.silences = ranges;
                }
                if (loudnessSwitch.isChecked()) {
                    // Loudness chip tag 1 selects -14 LUFS; any other tag selects -16.
                    request.loudnessTarget = getCheckedChipTag(loudnessChips) == 1 ? -14.0 : -16.0;
                }
                PreviewCallback callback = new PreviewCallback(this);
                UndoHistory history = viewModel.undoStack;
                String cleanUpKey = joinKey("clean_up", argId);
                AudioProject current = viewModel.activeDraft;
                AudioProject previewDraft;
                if (current != null && history.isCurrent(cleanUpKey)) {
                    previewDraft = UndoHistory.cloneRecord(current, ((StoreConfig) history.lastEntry).before);
                } else {
                    previewDraft = null;
                }
                if (previewDraft == null) {
                    previewDraft = viewModel.activeDraft;
                }
                AudioClip previewClip = previewDraft != null ? previewDraft.findAsset(argId) : null;
                Boolean state = (Boolean) viewModel.exportRunning.getValue();
                // Requires the clean_up entry to be the current undo key, at least one effect in
                // the request, no running preview, task or busy state, and a gain range whenever
                // gain is requested.
                if (cleanUpKey.equals((String) history.lastName) && previewClip != null
                        && ((request.gainTarget != null || !Double.isNaN(request.loudnessTarget) || request.silences != null)
                        && viewModel.previewKey == null && viewModel.loudnessJob == null && (state == null || !state)
                        && (request.gainTarget == null || request.gainRange != null))) {
                    Set unavailable = (Set) viewModel.playbackController.tracksWithNameCollision.getValue();
                    String sourcePath = previewClip.sourcePath;
                    if (sourcePath == null || unavailable == null || !unavailable.contains(sourcePath)) {
                        viewModel.previewApplied = false;
                        // Rolls the project back to the state recorded by the last clean_up entry
                        // before the new preview is started from it.
                        AudioProject restored = history.restoreLast(viewModel.activeDraft, cleanUpKey);
                        if (restored != null) {
                            viewModel.applyDraftSilently(restored);
                        }
                        // Claiming previewKey here blocks further previews until the completion
                        // chain releases it.
                        viewModel.previewKey = cleanUpKey;
                        viewModel.pendingLoudnessValues = null;
                        viewModel.analysisRunning.setValue(Boolean.TRUE);
                        PreviewCompletion completion = new PreviewCompletion(viewModel, cleanUpKey, argId, request, callback);
                        PreviewStage stage = new PreviewStage(viewModel, request, cleanUpKey, argId, completion, (byte) 1);
                        PreviewStart start = new PreviewStart(viewModel, request, stage, argId, completion, cleanUpKey, previewClip);
                        // Without a gain target the preview starts at once; with one, the gain
                        // range is measured first and GainMeasuredCallback continues into the same
                        // start step.
                        if (request.gainTarget == null) {
                            start.run();
                        } else {
                            long[] range = request.gainRange;
                            long rangeStart = range[0];
                            long rangeEnd = range[1];
                            GainMeasuredCallback measuredCallback = new GainMeasuredCallback(viewModel, completion, argId, request, cleanUpKey, start);
                            // If the measurement cannot be started, the completion is told at once
                            // that it failed.
                            if (!viewModel.measureRange(argId, rangeStart, rangeEnd, cleanUpKey, 2131886160, measuredCallback)) {
                                completion.accept(Boolean.FALSE);
                            }
                        }
                    } else {
                        Context appContext = viewModel.appContext;
                        viewModel.errorMessage.setValue(appContext.getString(2131886186));
                        // Clearing the key lets the next checkMatch retry once the collision is
                        // gone.
                        previewedKey = null;
                    }
                } else {
                    previewedKey = null;
                }
            }
            // The status line takes space only when it has text.
            statusText.setVisibility((statusText.getText().length() > 0) ? View.VISIBLE : View.GONE);
            boolean hasContent = viewModel.previewKey != null;
            // The clean-up chip group and the result overlay are shown only when the clean_up
            // entry is on top and no preview is running.
            boolean show = viewModel.undoStack.isCurrent(joinKey("clean_up", argId)) && !hasContent;
            cleanUpChips.setVisibility((show) ? View.VISIBLE : View.GONE);
            // Levels are computed once, when the host, the clip and a peak reader are all
            // available.
            if (levels == null && host != null && clip != null) {
                PeakPyramid.Reader reader = ((AudioTimelineEditorActivity) host).peakCache.getReader(clip);
                levels = (reader != null) ? PeakLevels.fromPyramid(reader.pyramid(), clip) : null;
            }
            waveformView.setMessage(clipTotallySilent ? getString(2131886599) : null);
            // The waveform shows its reading state while levels are missing or a preview is
            // running, unless the clip failed in the peak cache.
            waveformView.setReading(!clipTotallySilent && (levels == null || hasContent));
            waveformView.setLevels(levels);
            LoudnessWaveformView waveform = this.waveformView;
            long clipStart = clip != null ? clip.timelineStart : 0L;
            long clipDuration = clip != null ? clip.length : 0L;
            // The count is forced to 0 when the clip length is 0, so the loop below never divides
            // by a zero duration.
            int rangeCount = ranges != null && clipDuration > 0L ? ranges.size() : 0;
            waveform.rangeCount = rangeCount;
            // The bounds array only grows; rangeCount, not the array length, tells the view how
            // many pairs are valid.
            if (waveform.rangeBounds.length < rangeCount * 2) {
                waveform.rangeBounds = new float[rangeCount * 2];
            }
            // Range bounds are stored as fractions of the clip duration
            for (int i = 0; i < waveform.rangeCount; i++) {
                float duration = clipDuration;
                // Example: a clip starting at 2,000,000 with length 10,000,000 and a range
                // [3,000,000, 4,000,000] gives bounds 0.1 and 0.2.
                waveform.rangeBounds[i * 2] = (((long[]) ranges.get(i))[0] - clipStart) / duration;
                waveform.rangeBounds[i * 2 + 1] = (((long[]) ranges.get(i))[1] - clipStart) / duration;
            }
            waveform.invalidate();
            double[] measured;
            // A measurement is used only if it belongs to this clip and the clean_up entry is
            // still on top.
            if (argId.equals(viewModel.measuredKey) && viewModel.undoStack.isCurrent(joinKey("clean_up", argId))) {
                measured = viewModel.pendingLoudnessValues;
            } else {
                measured = null;
            }
            // The loudness delta is the second measured value minus the first; a NaN difference is
            // replaced by 0 before it reaches the view.
            double pendingResult = show && loudnessSwitch.isChecked() && measured != null ? measured[1] - measured[0] : 0.0;
            double targetResult = show && gainSwitch.isChecked() ? LoudnessTarget.values()[getCheckedChipTag(gainChips)].targetLufs : 0.0;
            waveform.showPreview = show;
            waveform.loudnessDelta = !Double.isNaN(pendingResult) ? pendingResult : 0.0;
            waveform.gainValue = targetResult;
            waveform.clipLoudness = clipLoudness;
            waveform.invalidate();
            levelRow.setVisibility(levels != null && !clipTotallySilent ? View.VISIBLE : View.GONE);
            targetLoudnessLabel.setVisibility(trimSwitch.isChecked() ? View.VISIBLE : View.GONE);
            // The checked gain chip's tag indexes LoudnessTarget.values(), so the chip order must
            // match the enum order.
            LoudnessTarget target = LoudnessTarget.values()[getCheckedChipTag(gainChips)];
            OptionRowHolder holder = rowHolders[0];
            ((TextView) holder.summaryView).setText((!gainSwitch.isChecked()) ? getString(2131887404)
                    : getFormattedString(new Object[]{getString(target.labelResId),
                    getFormattedString(new Object[]{getFormattedString(new Object[]{String.format(Locale.getDefault(), "%.0f", target.targetLufs)},
                    2131886737)}, 2131886182)}, 2131887418));
            // Total trimmed time is the sum of end minus start over all silence ranges.
            long totalCutDuration = 0L;
            if (ranges != null) {
                for (int i = 0; i < ranges.size(); i++) {
                    long[] range = (long[]) ranges.get(i);
                    totalCutDuration = range[1] - range[0] + totalCutDuration;
                }
            }
            OptionRowHolder trimHolder = rowHolders[1];
            ((TextView) trimHolder.summaryView).setText((!trimSwitch.isChecked()) ? getString(2131887404)
                    : (ranges == null) ? getString(2131886600)
                    : (ranges.isEmpty()) ? getString(2131887398)
                    : getResources().getQuantityString(2131755024, ranges.size(), ranges.size(),
                    getFormattedString(new Object[]{String.format(Locale.getDefault(), "%.1f", totalCutDuration / 1000000.0)}, 2131887557)));
            // The hint shows when trimming would shift later clips on the same track
            int hintVisibility = View.GONE;
            if (ranges != null && !ranges.isEmpty()) {
                AudioProject hintDraft;
                if (viewModel.activeDraft != null) {
                    UndoHistory history = viewModel.undoStack;
                    String hintKey = joinKey("clean_up", argId);
                    AudioProject current = viewModel.activeDraft;
                    hintDraft = history.isCurrent(hintKey) ? UndoHistory.cloneRecord(current, ((StoreConfig) history.lastEntry).before) : null;
                } else {
                    hintDraft = null;
                }
                if (hintDraft == null) {
                    hintDraft = viewModel.activeDraft;
                }
                // The hint shows if any other clip on the same track starts later than this clip.
                EditorState track = hintDraft != null && clip != null ? hintDraft.findSubLayerOf(clip) : null;
                if (track != null) {
                    ArrayList clips = track.items;
                    for (int i = 0; i < clips.size(); i++) {
                        AudioClip other = (AudioClip) clips.get(i);
                        if (other != clip && other.timelineStart > clip.timelineStart) {
                            hintVisibility = View.VISIBLE;
                            break;
                        }
                    }
                }
            }
            hintText.setVisibility(hintVisibility);
            // Same tag-to-target mapping as in the preview request: tag 1 is -14, otherwise -16.
            double targetLufs = getCheckedChipTag(loudnessChips) == 1 ? -14.0 : -16.0;
            OptionRowHolder loudHolder = rowHolders[2];
            ((TextView) loudHolder.summaryView).setText((!loudnessSwitch.isChecked()) ? getString(2131887404)
                    : getFormattedString(new Object[]{getString((getCheckedChipTag(loudnessChips) == 1) ? 2131887383 : 2131886187), formatLufs(targetLufs)}, 2131887418));
            // The total-time card shows the clip length before and after removing the cut
            // duration, but only when at least one range exists.
            boolean hasRanges = clip != null && (ranges != null && !ranges.isEmpty());
            if (hasRanges) {
                totalTimeText.setText(getFormattedString(new Object[]{AudioTimelineView.formatTime(clip.length, Locale.getDefault()),
                        AudioTimelineView.formatTime(clip.length - totalCutDuration, Locale.getDefault())}, 2131886390));
            }
            totalTimeCard.setVisibility(hasRanges ? View.VISIBLE : View.GONE);
            double[] selectionRange;
            // The selection card reuses the measured loudness pair only under the same conditions
            // as the overlay delta above.
            if (loudnessSwitch.isChecked() && show) {
                if (argId.equals(viewModel.measuredKey) && viewModel.undoStack.isCurrent(joinKey("clean_up", argId))) {
                    selectionRange = viewModel.pendingLoudnessValues;
                } else {
                    selectionRange = null;
                }
            } else {
                selectionRange = null;
            }
            if (selectionRange != null) {
                double min = selectionRange[0];
                double max = selectionRange[1];

                selectionTimeText.setText(getFormattedString(new Object[]{formatLufs(min), formatLufs(max)}, 2131886390));
            }
            selectionTimeCard.setVisibility((selectionRange != null) ? View.VISIBLE : View.GONE);
            summaryRow.setVisibility((hasRanges || selectionRange != null) ? View.VISIBLE : View.GONE);
            // The accessibility description adds whichever card texts are visible, joined when
            // both are, to the base label.
            waveformView.setContentDescription((!hasRanges && selectionRange == null) ? getString(2131886160)
                    : getFormattedString(new Object[]{getString(2131886160),
                    (hasRanges && selectionRange != null) ? getFormattedString(new Object[]{totalTimeText.getText(), selectionTimeText.getText()}, 2131887417)
                    : (hasRanges ? totalTimeText : selectionTimeText).getText()}, 2131887417));
            // Applying is enabled only when a preview for exactly the current settings has
            // finished and nothing is pending.
            setEnabledState(canPreview && !hasContent && !previewPending && key.equals(previewedKey));
            // The progress divider shows only while a preview runs and the analysis flag is true.
            boolean showProgressBar = hasContent && Boolean.TRUE.equals(viewModel.analysisRunning.getValue());
            setDividerVisible(showProgressBar);
            cancelPendingTask();
        }
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        // The views are built in code with sizes in dp scaled by display density; e.g. at density
        // 2.0 the 96 dp waveform is 192 px tall.
        Context context = requireContext();
        float scale = getResources().getDisplayMetrics().density;
        statusText = new TextView(context, null, 0);
        statusText.setTextColor(context.getColor(2131099766));
        WeakHashMap viewMap = ViewSupport.viewMap;
        // A polite live region, so status changes are announced without moving focus.
        statusText.setAccessibilityLiveRegion(1);
        container.addView(statusText);
        waveformView = new LoudnessWaveformView(context);
        waveformView.setContentDescription(getString(2131886160));
        // -1 is MATCH_PARENT, so the waveform fills the width.
        LinearLayout.LayoutParams waveformParams = new LinearLayout.LayoutParams(-1, Math.round(96.0F * scale));
        waveformParams.topMargin = Math.round(4.0F * scale);
        container.addView(waveformView, waveformParams);
        levelRow = new LinearLayout(context);
        levelRow.setOrientation(0);
        levelRow.setPadding(Math.round(4.0F * scale), Math.round(6.0F * scale), 0, 0);
        // Legend dots take their colors from the waveform's own paints, so legend and drawing
        // always match.
        int[] awarenessColors = new int[3];
        LoudnessWaveformView waveform = this.waveformView;
        awarenessColors[0] = waveform.originalPaint.getColor();
        awarenessColors[1] = waveform.processedPaint.getColor();
        awarenessColors[2] = waveform.trimRangePaint.getColor();
        int gainColor = awarenessColors[0];
        int trimColor = awarenessColors[1];
        int loudnessColor = awarenessColors[2];
        addColorLegendItem(levelRow, 2131886180, gainColor);
        addColorLegendItem(levelRow, 2131886179, trimColor);
        targetLoudnessLabel = addColorLegendItem(levelRow, 2131886184, loudnessColor);
        container.addView(levelRow);
        // The chip group goes into container, which is still the sheet's top-level layout at this
        // point.
        cleanUpChips = addChipGroup(inflater, 2131886399, new CharSequence[]{getString(2131886180), getString(2131886179)});
        summaryRow = new LinearLayout(context);
        summaryRow.setOrientation(0);
        summaryRow.setPadding(0, Math.round(8.0F * scale), 0, 0);
        totalTimeCard = addValueCard(summaryRow, 2131886202);
        totalTimeText = (TextView) totalTimeCard.findViewWithTag("value");
        selectionTimeCard = addValueCard(summaryRow, 2131887243);
        selectionTimeText = (TextView) selectionTimeCard.findViewWithTag("value");
        container.addView(summaryRow);
        // Row order fixes the indexes used everywhere else: 0 gain, 1 trim, 2 loudness.
        rowHolders[0] = new OptionRowHolder(this, 0, 2131886446);
        rowHolders[1] = new OptionRowHolder(this, 1, 2131886185);
        rowHolders[2] = new OptionRowHolder(this, 2, 2131886472);
        gainSwitch = (SwitchMaterial) rowHolders[0].switchView;
        trimSwitch = (SwitchMaterial) rowHolders[1].switchView;
        loudnessSwitch = (SwitchMaterial) rowHolders[2].switchView;
        // The add helpers append to container, so it is pointed at each row's detail layout in
        // turn and restored at the end.
        LinearLayout oldParent = container;
        container = (LinearLayout) rowHolders[0].detailLayout;
        LoudnessTarget[] targets = LoudnessTarget.values();
        int[] userTemplateResources = new int[targets.length];
        for (int i = 0; i < targets.length; i++) {
            userTemplateResources[i] = targets[i].labelResId;
        }
        gainChips = addTitledChipGroup(inflater, 2131886444, userTemplateResources);
        hintText = new TextView(context);
        hintText.setText(2131886183);
        hintText.setTextSize(12.0F);
        hintText.setTextColor(context.getColor(2131099771));
        hintText.setPadding(0, 0, 0, Math.round(8.0F * scale));
        hintText.setVisibility(View.GONE);
        ((LinearLayout) rowHolders[1].contentLayout).addView(hintText, 1);
        container = (LinearLayout) rowHolders[1].detailLayout;
        // Labels are formatted with "0.#": 500 ms becomes "0.5" and 1000 ms becomes "1".
        CharSequence[] temp = new CharSequence[WINDOW_SIZES_MS.length];
        for (int i = 0; i < temp.length; i++) {
            int ms = WINDOW_SIZES_MS[i];
            double seconds = ms / 1000.0;
            temp[i] = getFormattedString(new Object[]{new DecimalFormat("0.#").format(seconds)}, 2131887557);
        }
        addSectionTitle(2131886181);
        windowChips = addChipGroup(inflater, 2131886181, temp);
        // The threshold runs from -80 to -20 in whole steps, with -50 as the neutral value.
        thresholdSlider = addSlider(inflater, 2131886189, -80.0F, -20.0F);
        thresholdSlider.setStepSize(1.0F);
        setNeutralValue(-50.0, thresholdSlider);
        container = (LinearLayout) rowHolders[2].detailLayout;
        loudnessChips = addTitledChipGroup(inflater, 2131886188, new int[]{2131886187, 2131887383});
        // Restores the top-level layout so later additions land outside the option rows.
        container = oldParent;
        new Refresher(this, addEmptyChipGroup(), "cleanUp", new CleanUpDialogCallback(this, false));
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle savedInstanceState) {
        // If the clip is gone and no clean_up draft is on top, there is nothing to edit, so the
        // sheet closes.
        if (project.findAsset(getArgId()) == null) {
            AudioEditorViewModel viewModel = this.viewModel;
            String id = getArgId();
            if (!viewModel.undoStack.isCurrent(joinKey("clean_up", id))) {
                dismiss();
                return;
            }
        }
        // Defaults when nothing was saved: gain and loudness on, trim off; gain chip 1, window
        // chip 1 (1000 ms), loudness chip 0 (-16).
        boolean[] switchStates = (savedInstanceState == null || savedInstanceState.getBooleanArray("on") == null) ? new boolean[]{true, false, true} : savedInstanceState.getBooleanArray("on");
        int[] chipChoices = (savedInstanceState == null || savedInstanceState.getIntArray("choices") == null) ? new int[]{1, 1, 0} : savedInstanceState.getIntArray("choices");
        gainSwitch.setChecked(switchStates[0]);
        trimSwitch.setChecked(switchStates[1]);
        loudnessSwitch.setChecked(switchStates[2]);
        checkChipByTag(gainChips, chipChoices[0]);
        checkChipByTag(windowChips, chipChoices[1]);
        checkChipByTag(loudnessChips, chipChoices[2]);
        // Clean-up chip tag 1 is checked when the preview has not been applied, tag 0 when it has.
        checkChipByTag(cleanUpChips, !viewModel.previewApplied ? 1 : 0);
        openRow = savedInstanceState != null ? savedInstanceState.getInt("open", -1) : -1;
        previewedKey = savedInstanceState != null ? savedInstanceState.getString("previewed") : null;
        AudioEditorViewModel viewModel = this.viewModel;
        String id = getArgId();
        // A restored key is dropped when no clean_up draft is on top and no preview runs, so
        // checkMatch starts a new preview.
        if (!viewModel.undoStack.isCurrent(joinKey("clean_up", id)) && this.viewModel.previewKey == null) {
            previewedKey = null;
        }
        hasThreshold = savedInstanceState != null && savedInstanceState.containsKey("threshold");
        // Without a saved threshold the slider starts at -50 and checkMatch may then snap it to
        // the clip loudness.
        setSnappedValue(hasThreshold ? savedInstanceState.getFloat("threshold") : -50.0, thresholdSlider);
        // Listeners are attached only after the restored values are set, so restoring does not
        // reach them.
        thresholdSlider.addOnChangeListener(new SliderChangeListener(this, (byte) 0));
        EditorSlider slider = this.thresholdSlider;
        SliderTouchListener touchListener = new SliderTouchListener(this, (byte) 0);
        slider.addOnSliderTouchListener(touchListener);
        for (int i = 0; i < rowHolders.length; i++) {
            ((SwitchMaterial) rowHolders[i].switchView).setOnCheckedChangeListener(new CheckedChangeHandler(this, i, (byte) 0));
        }
        CallbackWrapper selectionListener = new CallbackWrapper(this, (byte) 30);
        gainChips.setOnCheckedStateChangeListener(selectionListener);
        windowChips.setOnCheckedStateChangeListener(selectionListener);
        loudnessChips.setOnCheckedStateChangeListener(selectionListener);
        cleanUpChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 31));

        // Watching the analysis flag reruns the sheet's update when a preview's analysis state
        // changes.
        this.viewModel.analysisRunning.observe(this, new CallbackWrapper(this, (byte) 32));
        checkMatch();
    }

    /**
     * Builds a legend label with a rounded colored square before its text and adds it to parent
     * with a 16 dp end margin.
     */
    public final TextView addColorLegendItem(LinearLayout parent, int label, int color) {
        float density = getResources().getDisplayMetrics().density;
        TextView legendView = new TextView(parent.getContext());
        legendView.setText(label);
        legendView.setTextSize(12.0F);
        legendView.setTextColor(parent.getContext().getColor(2131099766));

        GradientDrawable dot = new GradientDrawable();
        dot.setColor(color);
        dot.setCornerRadius(2.0F * density);
        int dotSize = Math.round(10.0F * density);
        // Bounds must be set explicitly because setCompoundDrawablesRelative draws the drawable at
        // its own bounds.
        dot.setBounds(0, 0, dotSize, dotSize);
        legendView.setCompoundDrawablesRelative(dot, null, null, null);
        legendView.setCompoundDrawablePadding(Math.round(6.0F * density));
        // 16 is Gravity.CENTER_VERTICAL, aligning the text with the dot.
        legendView.setGravity(16);

        LinearLayout.LayoutParams legendParams = new LinearLayout.LayoutParams(-2, -2);
        legendParams.setMarginEnd(Math.round(16.0F * density));
        parent.addView(legendView, legendParams);
        return legendView;
    }

    /**
     * Builds a rounded card holding a small label above a bold value line and returns the card;
     * callers fetch the value view by its tag.
     */
    public final LinearLayout addValueCard(LinearLayout parent, int label) {
        Context context = parent.getContext();
        float scale = getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(1);
        card.setPadding(Math.round(12.0F * scale), Math.round(8.0F * scale), Math.round(12.0F * scale), Math.round(8.0F * scale));

        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getColor(2131100652));
        background.setCornerRadius(12.0F * scale);
        card.setBackground(background);

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(12.0F);
        labelView.setTextColor(context.getColor(2131099766));
        card.addView(labelView);

        TextView valueView = new TextView(context);
        // The "value" tag is how the init code finds this TextView again via findViewWithTag.
        valueView.setTag("value");
        valueView.setTextSize(16.0F);
        // Tabular figures keep changing digits from shifting the layout.
        valueView.setFontFeatureSettings("tnum");
        valueView.setTypeface(valueView.getTypeface(), 1);
        valueView.setTextColor(context.getColor(2131099765));
        card.addView(valueView);

        // Zero width with weight 1 splits the row equally among cards; only cards after the first
        // get a start margin.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        if (parent.getChildCount() > 0) {
            cardParams.setMarginStart(Math.round(8.0F * scale));
        }
        parent.addView(card, cardParams);
        return card;
    }

    /**
     * Syncs each row's expanded state, arrow and tooltip with its switch and openRow.
     */
    public final void updateRowStates() {
        for (int i = 0; i < rowHolders.length; i++) {
            OptionRowHolder holderList = rowHolders[i];
            SwitchMaterial switchRow = (SwitchMaterial) holderList.switchView;
            ImageView arrowIcon = (ImageView) holderList.arrowView;
            boolean isRowOn = switchRow.isChecked();
            boolean isThisRowOpen = isRowOn && openRow == i;

            ((LinearLayout) holderList.detailLayout).setVisibility((isThisRowOpen) ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the header layout the same whether the switch is on
            // or off.
            arrowIcon.setVisibility((isRowOn) ? View.VISIBLE : View.INVISIBLE);
            arrowIcon.setRotation((isThisRowOpen) ? 180.0F : 0.0F);
            ViewSupport.setTooltip((LinearLayout) holderList.headerLayout, (!isRowOn) ? null : getString(isThisRowOpen ? 2131886121 : 2131886116));
        }
    }

    /**
     * Formats a LUFS value with no decimals and replaces the hyphen with a Unicode minus sign,
     * e.g. -14.0 becomes "−14" before it goes into the unit string.
     */
    public final String formatLufs(double target) {
        String valueStr = String.format(Locale.getDefault(), "%.0f", target);
        return getFormattedString(new Object[]{valueStr.replace('-', '\u2212')}, 2131887555);
    }
}
