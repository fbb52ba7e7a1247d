/*
 * Edits the trim edges of one audio clip in the active draft, found by the fragment's argument id.
 * Typed times and picked times go through applyPickedTime, which clamps the edge against
 * neighbouring items, records a TrimEdit command and redraws through updateLabels.
 * updateWindowTime gives live feedback for a picked position but records nothing. Shared state
 * such as pickedStart, focusedInput and the animating flag decides which edge is edited, whether
 * the error line may change and whether the clamp shake runs again. Times are in microseconds,
 * since typed seconds are scaled by 1E06 and compared with clip bounds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Locale;

public final class TimelineEditor extends BaseAudioSheetFragment implements EffectListener {

    public WaveformTimelineView rangeSlider;
    public TextView summaryText;
    public TextView errorText;
    public CodeEntryRow startInput;
    public CodeEntryRow endInput;
    /**
     * The row whose text is being typed, or null; while it is set, updateErrorText and
     * clearRangeHighlight leave the error line alone.
     */
    public CodeEntryRow focusedInput;
    public ObjectAnimator shakeAnimator;
    /**
     * Bound to the main looper; onDestroyView removes every posted callback so none runs after the
     * view is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no pending value; both fields are reset in onDestroyView.
     */
    public long pendingPickedTime = -1L;
    public long pendingEndTime = -1L;
    /**
     * True when the start edge is the one being edited; saved as picked_start and defaults to
     * true.
     */
    public boolean pickedStart = true;
    public long lastWindowAnchor = -600L;

    /**
     * Compared with time differences in clip time units, so a clamp must move the edge by more
     * than 500 of those units to count as clamped.
     */
    private static final long CLIP_TOUCH_PAD_MS = 500L;

    /**
     * Set while updates stay clamped so the shake runs only on the first clamped update; a commit
     * clears it.
     */
    public boolean animating;
    public long lastSeekTime;
    /**
     * Uptime of the last accessibility announcement, used to throttle announceDuration.
     */
    public long lastAnnounceTime;

    public ImageButton shrinkButton;
    public ImageButton expandButton;
    public ImageButton zoomInButton;
    public ImageButton previewButton;
    public ImageButton toggleButton;
    public MaterialButton resetButton;

    @Override
    public final void onDestroyView() {
        // Cancels a running shake so it stops animating a row of the destroyed view.
        Animator animator = shakeAnimator;
        if (animator != null) {
            animator.cancel();
            shakeAnimator = null;
        }
        handler.removeCallbacksAndMessages(null);
        pendingPickedTime = -1L;
        pendingEndTime = -1L;
        super.onDestroyView();
    }

    public final void announceDuration(boolean isStart) {
        AudioClip clip = getCurrentClip();
        long now = SystemClock.uptimeMillis();
        // Announcements closer than 500 ms of uptime are dropped, e.g. calls at 1000 and 1400
        // announce only the first; nothing is announced without a clip.
        if (clip == null || now - lastAnnounceTime < 500L) {
            return;
        }
        lastAnnounceTime = now;
        summaryText.announceForAccessibility(formatString(
                new Object[] { getString(isStart ? 2131886232 : 2131886220),
                        ChannelUtils.formatTime(ChannelUtils.getTrimEdge(clip, isStart),
                                Locale.getDefault()) },
                2131887417));
    }

    public final void updateErrorText() {
        // Skipped while a row is focused so a message about the typed value is not replaced.
        if (focusedInput != null) return;
        AudioClip clip = getCurrentClip();
        // The too-long notice is shown with the non-error colour (false); otherwise the line is
        // hidden.
        if (clip != null && editEnabled && Checks.isClipPending(this, clip)) {
            showError(getString(2131886227), false);
        } else {
            errorText.setVisibility(android.view.View.GONE);
        }
    }

    public final AudioClip getCurrentClip() {
        AudioProject project = viewModel.activeDraft;
        // Returns null when there is no draft or the draft has no asset with this id.
        return project != null ? project.findAsset(getArgId()) : null;
    }

    public final void applyTypedTime() {
        CodeEntryRow row = focusedInput;
        AudioProject project = viewModel.activeDraft;
        AudioClip clip = getCurrentClip();
        // Acts only while a row is focused; row.required tells which edge the row edits.
        if (row == null || project == null || clip == null) return;

        boolean isStart = row.required;

        // bounds holds the allowed minimum and maximum for that edge.
        long[] bounds = ChannelUtils.getBounds(project, clip, isStart);
        long typedTime = parseTypedTime(row, bounds);

        // Anything parseTypedTime rejects comes back as -1 and gets the parse error without a
        // shake.
        if (typedTime < 0) {
            showError(getString(2131886369), true);
            return;
        }
        // Still out of range after the 500 snap: the allowed range is shown and the row shakes,
        // and the input stays open because dismissInput is not reached.
        if (typedTime < bounds[0] || typedTime > bounds[1]) {
            String fmt = ChannelUtils.formatTime(bounds[0], Locale.getDefault());
            String tmd = ChannelUtils.formatTime(bounds[1], Locale.getDefault());
            showError(formatString(new Object[] { fmt, tmd },
                    2131886228), true);
            shakeInput(row);
            return;
        }

        // Dismissing first makes focusedInput null before applyPickedTime and updateErrorText run.
        dismissInput();
        applyPickedTime(typedTime, isStart);
        updateWindowRangeIfNeeded();
    }

    // Plays a short span next to the picked edge of the clip
    public final void playPreview() {
        AudioClip clip = getCurrentClip();
        if (clip == null) return;
        boolean isStart = pickedStart;
        AudioEditorViewModel vm = viewModel;
        if (isStart) {
            // 2000000 is two seconds; the span is cut at the clip end, e.g. a clip from 10000000
            // to 11000000 plays exactly that range.
            vm.playRange(clip.timelineStart, Math.min(clip.getEndTime(), clip.timelineStart + 2000000L));
            return;
        }
        // The end preview takes the last two seconds, starting no earlier than the clip start.
        vm.playRange(Math.max(clip.timelineStart, clip.getEndTime() - 2000000L), clip.getEndTime());
    }

    public final void applyPickedTime(long vtlTime, boolean isPickedStart) {
        AudioClip clip = getCurrentClip();
        if (clip == null) return;

        // The time is converted to clip time before clamping; the TrimEdit records this unclamped
        // itemTime.
        long itemTime = ChannelUtils.toClipTime(clip, vtlTime);

        AudioProject project = viewModel.activeDraft;
        AudioClip target = getCurrentClip();
        if (project == null || target == null) return;

        if (focusedInput != null) {
            dismissInput();
        }

        updateErrorText();

        // The clamped result is used only to position the marker and decide whether a clamp
        // happened.
        long secondTime = project.clampTimeToNeighbors(itemTime, getArgId(), isPickedStart);

        long srcFrom = Math.round(target.toSourcePosition(itemTime));
        long srcTo = Math.round(target.toSourcePosition(secondTime));
        AudioEditorViewModel vm = viewModel;
        String argId = getArgId();
        String storageKey = getStorageKey();
        // The trim is recorded through the view model's command runner before updateLabels reads
        // the new edges back.
        vm.runCommand(2131886489, storageKey, new SizeUpdateAction(argId, isPickedStart, itemTime, (byte) 1));

        updateLabels();

        // Example: itemTime 3000000 clamped to 2999000 differs by 1000, over 500, so the marker
        // and shake run; a 400 difference counts as unclamped.
        boolean clamped = Math.abs(secondTime - itemTime) > CLIP_TOUCH_PAD_MS;

        animateToTime(isPickedStart, clamped, srcFrom, srcTo, true);
    }

    public final void shakeInput(CodeEntryRow row) {
        // REJECT exists only from API 30 (R); older devices fall back to LONG_PRESS.
        rangeSlider.performHapticFeedback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? HapticFeedbackConstants.REJECT : HapticFeedbackConstants.LONG_PRESS);

        float dp = getResources().getDisplayMetrics().density;
        // Offsets shrink through -6, 6, -4, 4, -2 dp and return to 0 so the row ends where it
        // began.
        ObjectAnimator shake = ObjectAnimator.ofFloat(
                row.rowView, View.TRANSLATION_X,
                0, -6 * dp, 6 * dp, -4 * dp, 4 * dp, -2 * dp, 0);
        shake.setDuration(320);

        Animator previous = shakeAnimator;
        // A shake still running is cancelled so two animators never drive translationX at once.
        if (previous != null) previous.cancel();
        shakeAnimator = shake;
        shake.start();
    }

    public final void updateWindowRangeIfNeeded() {
        AudioClip clip = getCurrentClip();
        if (clip == null) return;
        // Scrolls the slider window so the edited edge is in view.
        long edge = ChannelUtils.getTrimEdge(clip, pickedStart);
        rangeSlider.ensureInView(edge, true);
    }

    public final void setRangeHeight(int dp) {
        ViewGroup.LayoutParams lp = rangeSlider.getLayoutParams();
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        // Layout is requested only on a real change, e.g. 200 dp at density 2.0 gives 400 px.
        if (lp != null && lp.height != px) {
            lp.height = px;
            rangeSlider.setLayoutParams(lp);
        }
    }

    public final void updateLabels() {
        AudioClip clip = getCurrentClip();
        // Without a clip or slider, an editable sheet closes itself.
        if (clip == null || rangeSlider == null) {
            if (editEnabled) {
                dismiss();
            }
            return;
        }

        Locale locale = Locale.getDefault();
        long start = ChannelUtils.getTrimEdge(clip, true);
        long end = ChannelUtils.getTrimEdge(clip, false);
        // The slider's total range comes from maxWindowDuration, not from the trimmed length.
        long durationOfClip = maxWindowDuration(clip);

        rangeSlider.setTotalRange(durationOfClip, start, end);
        rangeSlider.setPickedStart(pickedStart);

        summaryText.setText(formatString(new Object[] {
                ChannelUtils.formatTime(clip.length, locale),
                ChannelUtils.formatTime(durationOfClip, locale)
        }, 2131886225));

        // Each row shows its own edge; the flag marks the row of the picked edge.
        startInput.applyState(ChannelUtils.formatTime(start, locale), pickedStart);
        endInput.applyState(ChannelUtils.formatTime(end, locale), !pickedStart);

        String stateDesc = getString(pickedStart ? 2131886223 : 2131886222);
        toggleButton.setContentDescription(stateDesc);

        updateButtonStates();
    }

    /**
     * Previews the edge at clientX without recording a command and returns the rounded source
     * position, or -1 when there is no draft or clip.
     */
    public final long updateWindowTime(long clientX, boolean isPickedStart) {
        AudioProject project = viewModel.activeDraft;
        AudioClip clip = getCurrentClip();
        if (project == null || clip == null) return -1;

        if (focusedInput != null) {
            dismissInput();
        }

        updateErrorText();

        long itemTime = ChannelUtils.toClipTime(clip, clientX);

        long secondTime = project.clampTimeToNeighbors(itemTime, getArgId(), isPickedStart);

        long srcTo = Math.round(clip.toSourcePosition(secondTime));

        long vidTime = clientX;
        boolean clamped = Math.abs(secondTime - itemTime) > CLIP_TOUCH_PAD_MS;

        // Passing false means a clamp only marks and shakes; the error line is left for the
        // commit.
        animateToTime(isPickedStart, clamped, vidTime, srcTo, false);

        // Only the moved edge takes srcTo; the other keeps its current trim edge.
        rangeSlider.setTotalRange(maxWindowDuration(clip),
                isPickedStart ? srcTo : ChannelUtils.getTrimEdge(clip, true),
                isPickedStart ? ChannelUtils.getTrimEdge(clip, false) : srcTo);

        CodeEntryRow field = isPickedStart ? startInput : endInput;
        field.applyState(ChannelUtils.formatTime(srcTo, Locale.getDefault()), true);

        // For the start edge this is the time from the clamped edge to the clip end, for the end
        // edge from the clip start to it; e.g. start 4000000 and secondTime 9000000 give 5000000.
        long playhead = isPickedStart ? clip.getEndTime() - secondTime
                : secondTime - clip.timelineStart;
        summaryText.setText(formatString(new Object[] {
                ChannelUtils.formatTime(playhead, Locale.getDefault()),
                ChannelUtils.formatTime(maxWindowDuration(clip), Locale.getDefault())
        }, 2131886225));
        return srcTo;
    }

    @Override
    public final int getTitleResId() {
        return 2131887157;
    }

    /**
     * Largest of cachedSize and both trim edges, so the window covers both edges; e.g. cachedSize
     * 8000000 with edges 1000000 and 9000000 gives 9000000.
     */
    public static long maxWindowDuration(AudioClip clip) {
        long trimStart = ChannelUtils.getTrimEdge(clip, true);
        long trimEnd = ChannelUtils.getTrimEdge(clip, false);
        return Math.max(clip.cachedSize, Math.max(trimStart, trimEnd));
    }

    public final void animateToTime(boolean isPickedStart, boolean clamped,
            long vidOld, long vidNew, boolean showError) {
        // No clamp: a marker left from clamped updates fades out, and a commit always fades it.
        if (!clamped) {
            if (animating || showError) {
                animating = false;
                rangeSlider.startFadePulse();
            }
            return;
        }

        // Marks the edge position the drag was clamped to
        WaveformTimelineView slider = rangeSlider;
        // direction is -1 when moving to a later position, 1 otherwise.
        int direction = vidOld < vidNew ? -1 : 1;
        ValueAnimator fade = slider.pickedPulseAnimator;
        if (fade != null) {
            fade.cancel();
            slider.pickedPulseAnimator = null;
        }
        slider.pickedPulseTimeMs = vidNew;
        slider.pickedSide = direction;
        slider.pickedSweep = 1.0F;
        slider.invalidate();

        // Shakes only on the first clamped update in a row.
        if (!animating) {
            shakeInput(isPickedStart ? startInput : endInput);
        }
        // A commit resets the state so the next clamp shakes again.
        animating = !showError;
        if (showError) {
            rangeSlider.startFadePulse();
            AudioProject project = viewModel.activeDraft;
            AudioClip clip = getCurrentClip();
            if (project != null && clip != null) {
                // The error lists the allowed range for the edge.
                long[] bounds = ChannelUtils.getBounds(project, clip, isPickedStart);
                Locale loc = Locale.getDefault();
                String min = ChannelUtils.formatTime(bounds[0], loc);
                String max = ChannelUtils.formatTime(bounds[1], loc);
                showError(formatString(new Object[] { min, max },
                        2131886228), true);
            }
        }
    }

    // Parses the typed seconds; values just outside the bounds snap to them
    public static long parseTypedTime(CodeEntryRow field, long[] bounds) {
        // Null text counts as empty.
        String text = field.inputView.getText() != null
                ? field.inputView.getText().toString().trim() : "";
        double seconds = TimeParser.parseSeconds(text);
        long typedTime;
        if (!(seconds < 0.0) && !Double.isNaN(seconds) && !Double.isInfinite(seconds)) {
            // Seconds are capped at 9.223372036854775E12 so the product with 1E06 stays within
            // long range; e.g. 1.5 gives 1500000.
            typedTime = Math.round(Math.min(seconds, 9.223372036854775E12) * 1E06);
        } else {
            typedTime = -1L;
        }
        // Negative, NaN and infinite values all end here as -1.
        if (typedTime < 0L) {
            return -1L;
        }
        long min = bounds[0];
        // Example: bounds [1000000, 5000000] and text 0.9996 give 999600, 400 below min, so
        // 1000000 is returned; 0.999 gives 999000 and is returned unchanged for the caller to
        // reject.
        if (typedTime < min && min - typedTime <= 500L) {
            return min;
        }
        long max = bounds[1];
        if (typedTime > max && typedTime - max <= 500L) {
            return max;
        }
        return typedTime;
    }

    @Override
    public final void refresh() {
        WaveformTimelineView slider = rangeSlider;
        // Only an editable sheet clears the highlight.
        if (slider != null && editEnabled) {
            slider.overviewSamples = null;
            slider.zoomSamples = null;
            slider.invalidate();
            AudioClip clip = getCurrentClip();
            // Shows the too-long notice again once no row is focused.
            if (clip != null && Checks.isClipPending(this, clip) && focusedInput == null) {
                showError(getString(2131886227), false);
            }
        }
    }

    public final void showError(String msg, boolean error) {
        errorText.setText(msg);
        // true picks the error colour; false picks the colour summaryText also uses.
        int color = getContext().getColor(error ? 2131099750 : 2131099766);
        errorText.setTextColor(color);
        errorText.setVisibility(View.VISIBLE);
    }

    /** The slider's window moved: the time is kept so a click right after it is not taken as a new one. */
    public final void onViewportChanged() {
        lastWindowAnchor = SystemClock.uptimeMillis();
        updateButtonStates();
    }

    public final void updateButtonStates() {
        ImageButton shrink = shrinkButton;
        // Shrink needs the window wider than one second, or than the whole duration if that is
        // shorter; e.g. total 5000000 with window 2000000 enables it, total 500000 with window
        // 500000 disables it.
        boolean canShrink = (rangeSlider.viewEndMs - rangeSlider.viewStartMs)
                > Math.max(Math.min(1000000L, rangeSlider.totalDurationMs), Math.min(rangeSlider.totalDurationMs, 0L));
        shrink.setEnabled(canShrink);
        // Expand stays enabled while the window is narrower than the total.
        expandButton.setEnabled((rangeSlider.viewEndMs - rangeSlider.viewStartMs)
                < rangeSlider.totalDurationMs);
        // Disabled buttons are drawn at 38% alpha.
        shrinkButton.setAlpha(shrinkButton.isEnabled() ? 1f : 0.38f);
        expandButton.setAlpha(expandButton.isEnabled() ? 1f : 0.38f);
    }

    public final void dismissInput() {
        CodeEntryRow row = focusedInput;
        if (row == null) return;

        EditText field = row.inputView;
        // Cleared before the calls below so updateErrorText is not skipped.
        focusedInput = null;

        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the field's window token.
        if (imm != null) imm.hideSoftInputFromWindow(field.getWindowToken(), 0);

        field.clearFocus();
        row.setInputEnabled(false);
        // Restores the slider's normal 200 dp height.
        setRangeHeight(200);

        updateErrorText();
        updateLabels();
    }

    @Override
    public final void onPrepared(AudioProject session, Bundle savedInstanceState) {
        // A missing clip closes the sheet before any view is wired.
        AudioClip clip = session.findAsset(getArgId());
        if (clip == null) {
            dismiss();
            return;
        }

        // Defaults to the start edge when there is no saved state or no saved flag.
        pickedStart = savedInstanceState == null
                || savedInstanceState.getBoolean("picked_start", true);

        rangeSlider.setSource(new DecodedWaveformSource(this, (byte) 0));
        rangeSlider.setTotalRange(maxWindowDuration(clip),
                ChannelUtils.getTrimEdge(clip, true),
                ChannelUtils.getTrimEdge(clip, false));

        WaveformTimelineView slider = rangeSlider;
        String startLabel = getString(2131886232);
        String endLabel = getString(2131886220);
        slider.startMarkerLabel = startLabel;
        slider.endMarkerLabel = endLabel;
        slider.invalidate();

        // A saved window is restored as is; otherwise computeWindow gives a from and to, turned
        // here into from and length.
        if (savedInstanceState != null && savedInstanceState.containsKey("window_from")) {
            rangeSlider.setViewportMs(
                    savedInstanceState.getLong("window_from"),
                    savedInstanceState.getLong("window_length"), false);
        } else {
            long startEdge = ChannelUtils.getTrimEdge(clip, true);
            long endEdge = ChannelUtils.getTrimEdge(clip, false);
            long totalDuration = maxWindowDuration(clip);
            long[] window = ChannelUtils.computeWindow(
                    startEdge, endEdge, totalDuration);

            rangeSlider.setViewportMs(
                    window[0], window[1] - window[0], false);
        }

        rangeSlider.setListener(new DelegatingHandler(this, (byte) 9));

        // Both rows get the same click, editor-action and focus listeners; the row passed in tells
        // which edge.
        CodeEntryRow[] rows = new CodeEntryRow[] { startInput, endInput };
        for (CodeEntryRow row : rows) {
            android.view.ViewGroup field = row.rowView;
            EditText input = row.inputView;

            field.setOnClickListener(new ViewActionListener(this, row, (byte) 11));
            input.setOnEditorActionListener(new EditorActionHandler(this, (byte) 0));
            input.setOnFocusChangeListener(new InputFocusListener(this, row));
        }

        resetButton.setOnClickListener(new TimelineClickHandler(this, (byte) 3));
        shrinkButton.setOnClickListener(new TimelineClickHandler(this, (byte) 4));
        expandButton.setOnClickListener(new TimelineClickHandler(this, (byte) 5));
        zoomInButton.setOnClickListener(new TimelineClickHandler(this, (byte) 0));
        toggleButton.setOnTouchListener(new PressFeedbackListener(this, (byte) 1));
        toggleButton.setOnClickListener(new TimelineClickHandler(this, (byte) 1));
        previewButton.setOnClickListener(new TimelineClickHandler(this, (byte) 2));

        viewModel.playbackController.positionData.observe(this,
                new DecodedWaveformSource(this, (byte) 1));
        viewModel.playbackController.playing.observe(this,
                new DecodedWaveformSource(this, (byte) 2));

        // updateLabels fills the slider and rows first, then clearRangeHighlight may show the
        // too-long notice.
        updateLabels();
        refresh();
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        Context ctx = getContext();
        float dp = getResources().getDisplayMetrics().density;

        summaryText = new TextView(ctx);
        summaryText.setTextSize(12f);
        summaryText.setFontFeatureSettings("tnum");
        summaryText.setTextColor(ctx.getColor(2131099766));
        summaryText.setPadding(0, Math.round(4 * dp), 0, 0);
        container.addView(summaryText);

        rangeSlider = new WaveformTimelineView(ctx);
        LinearLayout.LayoutParams sliderLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Math.round(200 * dp));
        sliderLp.topMargin = Math.round(10 * dp);
        container.addView(rangeSlider, sliderLp);

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);

        previewButton = Checks.addIconButton(buttons,
                2131231082, getString(2131887436));
        toggleButton = Checks.addIconButton(buttons,
                2131230974,
                getString(2131886223));
        androidx.appcompat.widget.TooltipCompat.setTooltipText(toggleButton, null);
        toggleButton.setLongClickable(false);

        // A zero-size view with weight 1 pushes the zoom buttons to the far end.
        buttons.addView(new View(ctx), new LinearLayout.LayoutParams(0, 0, 1));

        expandButton = Checks.addIconButton(buttons,
                2131231018,
                getString(2131886234));
        shrinkButton = Checks.addIconButton(buttons,
                2131231017,
                getString(2131886233));
        zoomInButton = Checks.addIconButton(buttons,
                2131231073,
                getString(2131886221));
        container.addView(buttons);

        LinearLayout fields = new LinearLayout(ctx);
        fields.setOrientation(LinearLayout.HORIZONTAL);
        startInput = new CodeEntryRow(this, ctx, true);
        endInput = new CodeEntryRow(this, ctx, false);

        ViewGroup.MarginLayoutParams startLp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        startLp.setMarginEnd(Math.round(10 * dp));
        fields.addView((View) startInput.rowView, startLp);
        fields.addView((View) endInput.rowView, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout.LayoutParams fieldsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fieldsLp.topMargin = Math.round(12 * dp);
        container.addView(fields, fieldsLp);

        errorText = new TextView(ctx);
        errorText.setTextSize(12f);
        errorText.setPadding(Math.round(4 * dp), Math.round(4 * dp), 0, 0);
        errorText.setVisibility(View.GONE);
        // A polite live region lets accessibility services read new messages.
        errorText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        container.addView(errorText);

        LinearLayout adjustRow = new LinearLayout(ctx);
        adjustRow.setOrientation(LinearLayout.HORIZONTAL);

        // Step sizes in time units; labels divide by 1000, so -100000 shows as minus 100 and 10000
        // as +10.
        long[] deltas = { -100000L, -10000L, 10000L, 100000L };
        for (int i = 0; i < deltas.length; i++) {
            long d = deltas[i];
            String deltaStr = String.format(Locale.getDefault(), "%d", Math.abs(d) / 1000);
            String contentDesc = formatString(new Object[] { deltaStr },
                    2131887556);
            String btnText = (d < 0 ? "\u2212" : "+") + deltaStr;
            MaterialButton btn = new MaterialButton(ctx, null, 2130969498);
            btn.setText(formatString(new Object[] { btnText }, 2131887556));
            btn.setContentDescription(formatString(new Object[] { contentDesc },
                    d < 0 ? 2131886219 : 2131886224));
            btn.setAllCaps(false);
            btn.setMinWidth(0);
            btn.setPadding(0, 0, 0, 0);
            btn.setInsetTop(0);
            btn.setInsetBottom(0);
            btn.setMinHeight(Math.round(48 * dp));
            btn.setCornerRadius(Math.round(12 * dp));

            StepClickListener step = new StepClickListener(this, d, (byte) 0);

            StepClickListener stepRepRunnable = new StepClickListener(this, d, (byte) 1);
            EditorCallback endRepaint = new EditorCallback(this, (byte) 23);
            // Single-element arrays let the touch listener, click listener and repeating runnable
            // share one counter, and let the runnable refer to itself.
            int[] repeatCount = new int[] { 0 };
            Runnable[] repeatRunnable = new Runnable[1];
            repeatRunnable[0] = new TaskRunnable6(this, stepRepRunnable, repeatCount, repeatRunnable, (byte) 1);

            btn.setOnTouchListener(new RepeatTouchListener(this, repeatCount, repeatRunnable, endRepaint));
            btn.setOnClickListener(new ViewActionListener(repeatCount, step, (byte) 10));

            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Only buttons after the first get a 6 dp start gap.
            if (i > 0) lp.setMarginStart(Math.round(6 * dp));
            adjustRow.addView(btn, lp);
        }

        LinearLayout.LayoutParams adjLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adjLp.topMargin = Math.round(12 * dp);
        container.addView(adjustRow, adjLp);

        LinearLayout actionRow = new LinearLayout(ctx);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);

        float rowDp = getResources().getDisplayMetrics().density;
        MaterialButton btn = new MaterialButton(ctx, null, 2130969495);
        btn.setAllCaps(false);
        btn.setMaxLines(2);
        btn.setMinHeight(Math.round(48 * rowDp));
        btn.setCornerRadius(Math.round(8 * rowDp));
        actionRow.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        resetButton = btn;
        btn.setText(2131886231);

        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionLp.topMargin = Math.round(4 * dp);
        container.addView(actionRow, actionLp);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onPrepared.
        outState.putBoolean("picked_start", pickedStart);
        if (rangeSlider != null) {
            outState.putLong("window_from", rangeSlider.viewStartMs);
            // The window is saved as start and length, the form setViewRange takes.
            outState.putLong("window_length", rangeSlider.viewEndMs - rangeSlider.viewStartMs);
        }
    }

    @Override
    public final void applyChanges() {
        CodeEntryRow row = focusedInput;
        AudioProject project = viewModel.activeDraft;
        AudioClip clip = getCurrentClip();
        // A value still typed in a row is committed only if it is in range and differs from the
        // current edge; otherwise it is dropped without an error.
        if (row != null && project != null && clip != null) {
            boolean isStart = row.required;
            long[] bounds = ChannelUtils.getBounds(project, clip, isStart);
            long typedTime = parseTypedTime(row, bounds);

            if (typedTime >= bounds[0] && typedTime <= bounds[1]
                    && typedTime != ChannelUtils.getTrimEdge(clip, isStart)) {
                applyPickedTime(typedTime, isStart);
            }
        }
        BaseBundle args = getArguments();
        // With to_start set and the clip not at timeline 0, a ClipEdit is recorded only when this
        // is the sole clip.
        if (args != null && args.getBoolean("to_start")) {
            AudioEditorViewModel vm = viewModel;
            String argId = getArgId();
            String storageKey = getStorageKey();
            AudioProject draft = vm.activeDraft;
            AudioClip target = draft != null ? draft.findAsset(argId) : null;
            if (target != null && target.timelineStart != 0L) {
                // Only applies when this is the sole clip and it sits on the main track
                boolean onlyClip = false;
                onlyClipCheck:
                if (draft.markers.isEmpty() && draft.regions.isEmpty()) {
                    ArrayList tracks = draft.allSubLayers();
                    int trackCount = tracks.size();
                    // The labelled break leaves onlyClip false as soon as any track holds another
                    // clip.
                    for (int i = 0; i < trackCount; i++) {
                        ArrayList clips = ((EditorState) tracks.get(i)).items;
                        int clipCount = clips.size();
                        for (int j = 0; j < clipCount; j++) {
                            if ((AudioClip) clips.get(j) != target) {
                                break onlyClipCheck;
                            }
                        }
                    }
                    // Even as the only clip it must sit on the main track.
                    onlyClip = draft.mainLayer().items.contains(target);
                }
                if (onlyClip) {
                    String trackId = draft.mainLayer().sessionId;
                    vm.runCommand(2131886489, storageKey, new PendingEdit(argId, trackId, (byte) 3));
                }
            }
        }
        // After the base apply, playback stops and the playhead jumps to the clip's start.
        super.applyChanges();
        AudioClip selectedItem = getCurrentClip();
        if (selectedItem != null) {
            viewModel.stopPlayback();
            viewModel.seekPlayhead(selectedItem.timelineStart);
        }
    }
}
