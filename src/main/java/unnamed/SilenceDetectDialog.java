/*
 * Lets the user find quiet stretches in one audio clip and choose what to do with them.
 * inflateContent builds the controls. onPrepared restores saved or default values and attaches
 * listeners only after that. refreshPreview recomputes the silences after each change and sends
 * them to the waveform view, the host's timeline preview and the summary text. The trimmed ranges
 * are kept in segments, which onSkipped passes to a SilenceCommand, and onDismiss clears the
 * timeline preview unless the host is only changing configuration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.ads.editor.PeakPyramid;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.timeline.AudioTimelineView;
import editorkit.audioeditor.ui.EditorSlider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SilenceDetectDialog extends BaseAudioSheetFragment {

    /** Offered minimum silence durations: 0.3 / 0.5 / 1 / 2 s. */
    public static final int[] minDurationsMs = {300, 500, 1000, 2000};
    /** Offered pause options: none / 0.1 / 0.2 / 0.5 s (default 0.1 s). */
    public static final int[] pauseOptionsMs = {0, 100, 200, 500};

    public ThresholdWaveformView thresholdView;
    public TextView summaryText;
    public TextView warningText;
    public ChipGroup minChipGroup;
    public ChipGroup pauseChipGroup;
    public ChipGroup thenChipGroup;
    public EditorSlider thresholdSlider;
    public EditorSlider minSlider;
    public Chip autoChip;
    /**
     * Waveform levels, read once from the host's peak pyramid and then reused; while this is null,
     * refreshPreview tries again on each call.
     */
    public float[] levels;
    /**
     * Silence ranges after pause trimming, as {from, to} in timeline microseconds; null while
     * there is no result, empty when nothing is left.
     */
    public ArrayList<long[]> segments;
    // Set while the sliders and chips are moved programmatically, so their
    // listeners can tell those moves from user input.
    public boolean updatingUi;
    // Whether the threshold follows the clip's level automatically.
    public boolean autoEnabled;

    @Override
    public final int getTitleResId() {
        return R.string.silenceDetect_title;
    }

    @Override
    public final boolean isRegularSheet() {
        return false;
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        final Context c = U();
        // Sizes below are density-independent values scaled by this factor; for example 96 at a
        // density of 2.0 gives a 192 px high waveform.
        final float d = p().getDisplayMetrics().density;

        // Auto row — pinned to the top of the sheet, above the visual display.
        LinearLayout autoRow = new LinearLayout(c);
        autoRow.setOrientation(LinearLayout.HORIZONTAL);
        autoRow.setGravity(Gravity.CENTER_VERTICAL);
        autoRow.setPadding(0, Math.round(4 * d), 0, 0);
        // The hint sits beside the toggle it explains.
        android.widget.TextView autoHint = new android.widget.TextView(c);
        autoHint.setText(R.string.silenceDetect_autoHint);
        autoHint.setTextSize(12);
        autoHint.setTextColor(c.getColor(2131099766));
        autoRow.addView(autoHint, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        autoChip = (Chip) inflater.inflate(R.layout.chip_toggle, autoRow, false);
        autoChip.setText(R.string.common_auto);
        autoChip.setCheckable(true);
        // The view system does not restore the chip's checked state; onPrepared sets it from
        // autoEnabled, so it follows the saved auto flag after rotation.
        autoChip.setSaveEnabled(false);
        autoRow.addView(autoChip);
        container.addView(autoRow);

        // Waveform with the threshold line and the found silences.
        thresholdView = new ThresholdWaveformView(c);
        thresholdView.setContentDescription(q(R.string.silenceDetect_threshold));
        LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Math.round(96 * d));
        waveParams.topMargin = Math.round(4 * d);
        container.addView(thresholdView, waveParams);

        // Live summary of what a run would find; a live region so changes
        // are announced.
        summaryText = new TextView(c);
        summaryText.setTextColor(c.getColor(2131099765));
        summaryText.setTextSize(14);
        summaryText.setFontFeatureSettings("tnum");
        summaryText.setMinHeight(Math.round(36 * d));
        summaryText.setGravity(Gravity.CENTER_VERTICAL);
        summaryText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        container.addView(summaryText);

        // Warning shown when a run would remove more than half the clip;
        // hidden by default.
        warningText = new TextView(c);
        warningText.setTextColor(c.getColor(R.color.muteRed));
        warningText.setTextSize(13);
        warningText.setVisibility(View.GONE);
        warningText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        container.addView(warningText);

        // Silence minimum chip group.
        CharSequence[] minOptions = new CharSequence[minDurationsMs.length];
        for (int i = 0; i < minOptions.length; i++) {
            // Labels are built from microseconds, so 300 ms becomes 300000 and formatDuration
            // shows it as 0.3 s.
            minOptions[i] = formatDuration(minDurationsMs[i] * 1000L);
        }
        addSectionTitle(R.string.silenceDetect_minDuration);
        minChipGroup = addChipGroup(inflater, R.string.silenceDetect_minDuration, minOptions);

        // Pause kept at each silence edge; the first option is "off".
        CharSequence[] pauseOptions = new CharSequence[pauseOptionsMs.length];
        for (int i = 0; i < pauseOptions.length; i++) {
            pauseOptions[i] = formatDuration(pauseOptionsMs[i] * 1000L);
        }
        pauseOptions[0] = q(R.string.recordPauseOff);
        addSectionTitle(R.string.silenceDetect_pauseDuration);
        pauseChipGroup = addChipGroup(inflater, R.string.silenceDetect_pauseDuration, pauseOptions);

        // "then" chip group — three actions: speed up, cut out, separate.
        thenChipGroup = addTitledChipGroup(inflater, R.string.silenceDetect_then, new int[] {
                R.string.silenceDetect_then_speed,
                R.string.silenceDetect_then_cut,
                R.string.silenceDetect_then_separate
        });

        addSectionRow(inflater);
        // The threshold works in whole dB from -80 to -20; -50 is the neutral mark and is also the
        // value updateAutoThreshold uses when the clip level is infinite.
        thresholdSlider = addSlider(inflater, R.string.silenceDetect_threshold, -80, -20);
        thresholdSlider.setStepSize(1);
        setNeutralValue(-50, thresholdSlider);

        // Minimum silence in milliseconds, 100 to 5000 in 50 ms steps; the chips offer a subset of
        // these values.
        minSlider = addSlider(inflater, R.string.silenceDetect_minDuration, 100, 5000);
        minSlider.setStepSize(50);
        setNeutralValue(500, minSlider);
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle savedState) {
        // Stops here when the clip is missing, before any value is set or any listener is
        // attached.
        if (project.findAsset(getArgId()) == null) {
            dismiss();
            return;
        }
        // Raised for the whole restore so that none of the programmatic changes below counts as
        // user input.
        updatingUi = true;
        // A fresh open starts in auto; a rotation keeps the user's choice.
        autoEnabled = savedState == null || savedState.getBoolean("auto", true);
        // Saved values are the ones L writes; with no saved state the sliders start at -50 dB and
        // 500 ms.
        setSnappedValue(savedState != null ? savedState.getFloat("threshold", -50) : -50, thresholdSlider);
        setSnappedValue(savedState != null ? savedState.getFloat("min", 500) : 500, minSlider);
        // Restore the minimum/pause chip selections (default 0.5 s / 0.1 s).
        boolean wasUpdating = updatingUi;
        updatingUi = true;
        double minValue = minSlider.getValue();
        int savedMin = -1;
        for (int i = 0; i < minDurationsMs.length; i++) {
            // Example: a slider at 500 matches index 1; a value that matches no entry leaves -1.
            if (Math.abs(minDurationsMs[i] - minValue) < 1.0) {
                savedMin = i;
                break;
            }
        }
        BaseAudioSheetFragment.checkChipByTag(minChipGroup, savedMin);
        updatingUi = wasUpdating;

        // The pause is saved as milliseconds, not as a chip index, and is mapped back by value;
        // the default of 100 checks index 1.
        int savedPause = savedState != null ? savedState.getInt("pause", 100) : 100;
        double pauseValue = savedPause;
        int pauseIndex = -1;
        for (int i = 0; i < pauseOptionsMs.length; i++) {
            if (Math.abs(pauseOptionsMs[i] - pauseValue) < 1.0) {
                pauseIndex = i;
                break;
            }
        }
        BaseAudioSheetFragment.checkChipByTag(pauseChipGroup, pauseIndex);

        // Restore the last "then" action choice.
        SharedPreferences prefs = U().getSharedPreferences("audio_editor_strip", Context.MODE_PRIVATE);
        int savedThen = prefs.getInt("then", 0);
        BaseAudioSheetFragment.checkChipByTag(thenChipGroup, (savedThen < 0 || savedThen > 2) ? 0 : savedThen);
        autoChip.setChecked(autoEnabled);
        thresholdView.setThreshold(thresholdSlider.getValue());
        updatingUi = false;

        // Listeners are attached only now, after every value is in place and updatingUi is false
        // again.
        thresholdView.setListener(new DelegatingHandler(this, (byte) 5));
        thresholdSlider.addOnChangeListener(new SliderChangeRelay(this, (byte) 0));
        minSlider.addOnChangeListener(new SliderChangeRelay(this, (byte) 1));
        minChipGroup.setOnCheckedStateChangeListener(new ChipGroupChangeRelay(this, (byte) 0));
        pauseChipGroup.setOnCheckedStateChangeListener(new ChipGroupChangeRelay(this, (byte) 1));
        thenChipGroup.setOnCheckedStateChangeListener(new ChipGroupChangeRelay(this, (byte) 2));
        autoChip.setOnClickListener(new ClickRelay(this, (byte) 2));

        // Auto runs before the first preview, so that preview already uses the automatic
        // threshold.
        updateAutoThreshold();
        refreshPreview();
    }

    /**
     * A user-set threshold takes manual control: auto is switched off, the
     * slider and the waveform line move without feedback, and the preview
     * is recomputed.
     */
    public final void applyManualThreshold(double db) {
        autoEnabled = false;
        autoChip.setChecked(false);
        updatingUi = true;
        setSnappedValue(db, thresholdSlider);
        updatingUi = false;
        thresholdView.setThreshold(db);
        refreshPreview();
    }

    /**
     * In auto mode, sets the threshold 6 dB above the clip level reported by
     * the host, rounded to whole dB. An unknown level keeps the current value;
     * an infinite one falls back to -50 dB.
     */
    public final void updateAutoThreshold() {
        if (!autoEnabled) return;
        // When the host is not an AudioTimelineEditorActivity, maxDb stays NaN and the current slider value is
        // kept.
        AudioTimelineEditorActivity host = (h() instanceof AudioTimelineEditorActivity) ? (AudioTimelineEditorActivity) h() : null;
        AudioClip clip = null;
        double maxDb = Double.NaN;
        if (host != null) {
            String clipId = getArgId();
            // Relies on every AudioTimelineEditorActivity being the editor activity, which provides the view model
            // and the level lookup.
            AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) host;
            AudioProject project = activity.viewModel.activeDraft;
            if (project != null) {
                clip = project.findAsset(clipId);
            }
            if (clip != null) {
                maxDb = activity.maxLevelDb(clip);
            }
        }
        final double db;
        if (Double.isNaN(maxDb)) {
            db = thresholdSlider.getValue();
        } else if (Double.isInfinite(maxDb)) {
            db = -50;
        } else {
            // Example: a maximum level of -37.4 dB gives round(-31.4) = -31 dB.
            db = Math.round(maxDb + 6);
        }
        updatingUi = true;
        setSnappedValue(db, thresholdSlider);
        updatingUi = false;
        // The line takes the value the slider kept after setSnappedValue, not the raw db.
        thresholdView.setThreshold(thresholdSlider.getValue());
    }

    /**
     * Recompute the silences from the current threshold and minimum duration,
     * then update the waveform, the timeline preview and the summary. Each
     * silence is shortened by half the chosen pause at every edge that lies
     * inside the clip.
     */
    public final void refreshPreview() {
        AudioProject project = viewModel.activeDraft;
        AudioClip clip = (project != null) ? project.findAsset(getArgId()) : null;
        AudioTimelineEditorActivity host = (h() instanceof AudioTimelineEditorActivity) ? (AudioTimelineEditorActivity) h() : null;
        double thresholdDb = thresholdSlider.getValue();
        int minMs = Math.round(minSlider.getValue());
        setSliderLabel(thresholdSlider, formatSignedDb(thresholdDb));
        setSliderLabel(minSlider, r(new Object[] { Math.round(minSlider.getValue()) }, R.string.common_fmtMillis));
        addHintLabel(r(new Object[] { formatSignedDb(thresholdDb), formatDuration(minMs * 1000L) }, R.string.silenceDetect_autoHintFmt));
        // The labels and the hint are set before this return, so they follow the sliders even when
        // no analysis can run.
        if (clip == null || host == null) return;

        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) host;
        AudioProject hostProject = activity.viewModel.activeDraft;
        AudioClip hostClip = (hostProject != null) ? hostProject.findAsset(getArgId()) : null;

        final List<long[]> found;
        boolean notFound;
        // While the clip or its peak reader is missing, levels stay null and are fetched again on
        // the next refresh.
        if (levels == null) {
            PeakPyramid.Reader reader = (hostClip != null) ? activity.peakCache.reader(hostClip) : null;
            levels = (reader != null) ? PeakLevels.fromPyramid(reader.pyramid(), hostClip) : null;
        }

        // findSilences receives the minimum in microseconds, for example 500 ms as 500000; null
        // means there is no result yet.
        found = (hostClip != null) ? activity.findSilences(hostClip, thresholdDb, minMs * 1000L) : null;
        // No result and no way to get one: the clip is gone or its peaks failed.
        notFound = (found == null) && (hostClip == null || activity.peakCache.hasFailed(hostClip));

        thresholdView.setMessage(notFound ? q(R.string.silenceDetect_notFound) : null);
        // Still reading while there is no result yet and no failure.
        thresholdView.setReading(found == null && !notFound);
        thresholdView.setLevels(levels);

        int idx = BaseAudioSheetFragment.getCheckedChipTag(pauseChipGroup);
        if (found == null) {
            segments = null;
        } else {
            // The tag is clamped, so a tag below 0 uses index 0 (no pause) and one past the end
            // uses the last option.
            long pauseUs = pauseOptionsMs[Math.max(0, Math.min(pauseOptionsMs.length - 1, idx))] * 1000L;
            long clipStart = clip.timelineStart;
            long clipEnd = clip.getEndTime();
            ArrayList<long[]> trimmed = new ArrayList<>();
            long halfPause = Math.max(0L, pauseUs) / 2L;
            for (long[] range : found) {
                long from = range[0];
                // Only edges inside the clip are trimmed. Example: with a 200 ms pause, 100000 us
                // is taken from each edge, so 1000000..3000000 becomes 1100000..2900000, while a
                // silence that starts at clipStart keeps its start.
                if (from > clipStart) {
                    from += halfPause;
                }
                long to = range[1];
                if (to < clipEnd) {
                    to -= halfPause;
                }
                // Ranges that collapse under the pause are dropped.
                if (to > from) {
                    trimmed.add(new long[] { from, to });
                }
            }
            segments = trimmed;
        }

        // Timeline preview of the ranges the chosen action will act on.
        String previewId = getArgId();
        AudioTimelineView timeline = activity.timelineView;
        // With no result the timeline preview is cleared instead of keeping old ranges.
        if (segments == null) {
            previewId = null;
        }
        timeline.previewClipId = previewId;
        timeline.previewRanges = (previewId != null) ? segments : null;
        timeline.invalidate();

        // Region edges on the waveform, as fractions of the clip length.
        long clipStart = clip.timelineStart;
        long clipLength = clip.length;
        // A zero clip length gives no regions, which keeps the fractions below from being divided
        // by zero.
        int regionCount = (segments != null && clipLength > 0L) ? segments.size() : 0;
        thresholdView.regionCount = regionCount;
        // The edge array only grows; regionCount records how many pairs in it were written.
        if (thresholdView.regionEdges.length < regionCount * 2) {
            thresholdView.regionEdges = new float[regionCount * 2];
        }
        for (int i = 0; i < thresholdView.regionCount; i++) {
            float length = clipLength;
            // Example: a silence from 2 s to 3 s into a 10 s clip stores 0.2 and 0.3.
            thresholdView.regionEdges[i * 2] = (segments.get(i)[0] - clipStart) / length;
            thresholdView.regionEdges[i * 2 + 1] = (segments.get(i)[1] - clipStart) / length;
        }
        thresholdView.invalidate();

        warningText.setVisibility(View.GONE);
        // What a run would find, in words.
        String dbText = formatSignedDb(thresholdDb);
        if (segments == null) {
            summaryText.setText(notFound ? R.string.silenceDetect_notFound
                    : R.string.silenceDetect_unavailable);
        } else if (segments.isEmpty() && !found.isEmpty()) {
            summaryText.setText(R.string.silenceDetect_noKeeper);
        } else if (segments.isEmpty()) {
            summaryText.setText(r(new Object[] {
                    dbText, formatDuration(Math.round(minSlider.getValue()) * 1000L)
            }, R.string.silenceDetect_summaryNone));
        } else {
            long removedUs = 0;
            // Total length of the trimmed ranges in microseconds; it drives both the saved-time
            // figure and the over-half warning.
            for (long[] s : segments) removedUs += s[1] - s[0];
            if (BaseAudioSheetFragment.getCheckedChipTag(thenChipGroup) == 0) {
                // Speed up: time saved next to the old and new runtime.
                String saved = r(new Object[] {
                        String.format(Locale.getDefault(), "%.1f", removedUs / 1_000_000.0) }, R.string.common_fmtSeconds);
                summaryText.setText(r(new Object[] {
                        p().getQuantityString(R.plurals.effects_silence_fmt_short,
                                segments.size(), segments.size(), saved),
                        r(new Object[] {
                                AudioTimelineView.formatTime(clip.length, Locale.getDefault()),
                                AudioTimelineView.formatTime(clip.length - removedUs, Locale.getDefault())
                        }, R.string.silenceDetect_speedRuntimeFmt)
                }, R.string.common_aOrB));
            } else {
                summaryText.setText(p().getQuantityString(R.plurals.effects_silence_fmt,
                        segments.size(), segments.size(), formatSeconds(removedUs)));
            }
            // Removing more than half the clip gets a warning, except when separating.
            if (BaseAudioSheetFragment.getCheckedChipTag(thenChipGroup) != 2 && removedUs * 2 > clip.length) {
                warningText.setText(R.string.silenceDetect_lotsOfCutWarning);
                warningText.setVisibility(View.VISIBLE);
            }
        }
        thresholdView.setSpoken(r(new Object[]{ dbText, summaryText.getText() }, R.string.common_aOrB));
        // True only when at least one range exists, the same condition onSkipped checks before it
        // runs anything.
        setEnabledState(segments != null && !segments.isEmpty());
    }

    /** Formats microseconds as seconds, with one decimal unless whole. */
    public final String formatDuration(long us) {
        // Rounds to tenths of a second: 1250000 us gives round(12.5) = 13, shown as 1.3; 2000000
        // us gives 2.0, shown as 2.
        double seconds = Math.round(us / 100000.0) / 10.0;
        return r(new Object[] { seconds == Math.rint(seconds)
                ? String.format(Locale.getDefault(), "%.0f", seconds)
                : String.format(Locale.getDefault(), "%.1f", seconds) }, R.string.common_fmtSeconds);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Activity hostActivity = h();
        // While the activity is changing configuration, the preview is left in place; otherwise it
        // is cleared so the timeline stops highlighting ranges after the sheet closes.
        if (hostActivity instanceof AudioTimelineEditorActivity && !hostActivity.isChangingConfigurations()) {
            AudioTimelineView timeline = ((AudioTimelineEditorActivity) hostActivity).timelineView;
            timeline.previewClipId = null;
            timeline.previewRanges = null;
            timeline.invalidate();
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onSkipped() {
        // Without ranges there is nothing to run.
        if (segments == null || segments.isEmpty()) return;
        int action = BaseAudioSheetFragment.getCheckedChipTag(thenChipGroup);
        String clipId = getArgId();
        // Both flags come from the chosen action: the first is false only for separate (2), and
        // the second is true only for speed up (0).
        if (viewModel.runCommand(R.string.silenceDetect_title, null,
                new SilenceCommand(clipId, segments, action != 2, action == 0))) {
            AudioProject project = viewModel.activeDraft;
            // If the command removed the clip, the selection is cleared so it no longer points at
            // a missing asset.
            if (project != null && project.findAsset(clipId) == null) {
                viewModel.setSelectedClipIds(null);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Skipped when the controls were never built; the keys match the ones onPrepared reads,
        // with the pause stored as milliseconds rather than as an index.
        if (thresholdSlider != null) {
            out.putFloat("threshold", thresholdSlider.getValue());
            out.putFloat("min", minSlider.getValue());
            out.putInt("pause", pauseOptionsMs[Math.max(0, Math.min(pauseOptionsMs.length - 1,
                    BaseAudioSheetFragment.getCheckedChipTag(pauseChipGroup)))]);
            out.putBoolean("auto", autoEnabled);
        }
    }

}
