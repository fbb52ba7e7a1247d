/*
 * A sheet that edits the fade-in and fade-out spans and curves of all selected audio clips at once
 * through a TrimmerPanel. onPrepared reads the selection and records each clip's two spans. It
 * then fills the panel from the first clip and shows a mixed state where the clips disagree.
 * Values saved by onSaveInstanceState take precedence over clip values after recreation.
 * updateSliders refreshes the two time labels and the shown clip, and refresh loads waveform peaks
 * until one load succeeds.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.HashMap;

public final class TrimFragment extends BaseAudioSheetFragment implements EffectListener {
    public TrimmerPanel trimmer;
    /**
     * These hold spans restored from saved state; null means none was saved, so the clips' own
     * values are shown.
     */
    public Long inMicros;
    public Long outMicros;
    public int lastInIndex;
    public int lastOutIndex;
    /**
     * Set once peaks load; while true, refresh skips loading.
     */
    public boolean peaksLoaded;
    public String selectedPath;
    /**
     * Maps each clip title to its fade-in and fade-out spans; clips sharing a title overwrite each
     * other.
     */
    public final HashMap segmentTimes = new HashMap();
    /**
     * True when the selected clips disagree on that span at millisecond precision and no saved
     * value overrides them.
     */
    public boolean outTimeAdjusted;
    public boolean inTimeAdjusted;

    @Override
    public final int getTitleResId() {
        return 2131886672;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Long l = inMicros;
        // Only non-null values are saved, so an absent key restores as null in onPrepared.
        if (l != null) {
            long longValue = l.longValue();
            outState.putLong("in_set", longValue);
        }
        Long l2 = outMicros;
        if (l2 != null) {
            long longValue2 = l2.longValue();
            outState.putLong("out_set", longValue2);
        }
        TrimmerPanel panel = trimmer;
        if (panel != null) {
            boolean z = panel.editingIn;
            outState.putBoolean("editing_in", z);
        }
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle bundle) {
        ArrayList clips = Checks.selectedClips(viewModel, project);
        // An empty selection closes the sheet before any panel state is touched.
        if (clips.isEmpty()) {
            close();
            return;
        }
        Checks.showCount(container, clips.size());
        // containsKey is needed because getLong returns 0 for a missing key, and 0 is a valid
        // span.
        if (bundle != null && bundle.containsKey("in_set")) {
            long longValue = bundle.getLong("in_set");
            this.inMicros = Long.valueOf(longValue);
        }
        if (bundle != null && bundle.containsKey("out_set")) {
            long longValue2 = bundle.getLong("out_set");
            this.outMicros = Long.valueOf(longValue2);
        }
        // The first selected clip supplies the shown values, and its title is later used to find
        // the clip for the waveform.
        AudioClip reference = (AudioClip) clips.get(0);
        this.selectedPath = reference.title;
        long maxDuration = 0;
        boolean fadeInMixed = false;
        boolean fadeOutMixed = false;
        int size = clips.size();
        int index = 0;
        // Collect per-clip times and note where the selection differs from the first clip
        while (index < size) {
            Object next = clips.get(index);
            index++;
            AudioClip it = (AudioClip) next;
            String key = it.title;
            long[] times = {it.getFadeInSpan(), it.getFadeOutSpan()};
            this.segmentTimes.put(key, times);
            maxDuration = Math.max(maxDuration, it.length);
            // Spans are compared after rounding to milliseconds: 1,200,400 and 1,200,499 µs both
            // give 1200 and match, while 1,200,600 gives 1201 and marks the selection mixed.
            this.inTimeAdjusted |= Math.round(it.getFadeInSpan() / 1000.0) != Math.round(reference.getFadeInSpan() / 1000.0);
            this.outTimeAdjusted |= Math.round(it.getFadeOutSpan() / 1000.0) != Math.round(reference.getFadeOutSpan() / 1000.0);
            boolean fadeInDiffers = it.fadeInCurve != reference.fadeInCurve;
            fadeInMixed |= fadeInDiffers;
            boolean fadeOutDiffers = it.fadeOutCurve != reference.fadeOutCurve;
            fadeOutMixed |= fadeOutDiffers;
        }
        // A restored value wins over a mixed selection, so each flag is cleared when its value was
        // restored.
        this.inTimeAdjusted = this.inMicros == null && this.inTimeAdjusted;
        this.outTimeAdjusted = this.outMicros == null && this.outTimeAdjusted;
        TrimmerPanel panel = this.trimmer;
        // The range covers the longest clip in seconds, with a floor of 0.01: a longest length of
        // 2,500,000 gives 2.5.
        float floatValue = Math.max(0.01f, maxDuration / 1000000.0f);
        panel.slider.setValueTo(Math.max(0.01f, floatValue));
        TrimmerPanel panel2 = this.trimmer;
        Long l = this.inMicros;
        double inSeconds;
        if (l != null) {
            long jLongValue = l.longValue();
            inSeconds = jLongValue / 1000000.0d;
        } else if (this.inTimeAdjusted) {
            inSeconds = 0.0d;
        } else {
            long inSpan = reference.getFadeInSpan();
            inSeconds = inSpan / 1000000.0d;
        }
        panel2.setTime(inSeconds, true);
        TrimmerPanel panel3 = this.trimmer;
        Long l2 = this.outMicros;
        // The time starts at 0 and keeps that value when the fade-out is mixed.
        double outSeconds = 0.0d;
        if (l2 != null) {
            long jLongValue2 = l2.longValue();
            outSeconds = jLongValue2 / 1000000.0d;
        } else if (!this.outTimeAdjusted) {
            long outSpan = reference.getFadeOutSpan();
            outSeconds = outSpan / 1000000.0d;
        }
        panel3.setTime(outSeconds, false);
        TrimmerPanel panel4 = this.trimmer;
        // -1 is passed when any clip's curve differs from the reference's.
        panel4.setCurve(fadeInMixed ? -1 : BandUtils.toIndex(reference.fadeInCurve), true);
        TrimmerPanel panel5 = this.trimmer;
        panel5.setCurve(fadeOutMixed ? -1 : BandUtils.toIndex(reference.fadeOutCurve), false);
        updateSliders();
        TrimmerPanel panel6 = this.trimmer;
        boolean editingIn = true;
        // editing_in defaults to true, both on a fresh open and when the key is absent.
        if (bundle != null) {
            editingIn = bundle.getBoolean("editing_in", true);
        }
        panel6.setEditingIn(editingIn);
        refresh();
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        TrimmerPanel trim = new TrimmerPanel(this, inflater, new TaggedDelegate(this, (byte) 4));
        this.trimmer = trim;
    }

    public final void updateSliders() {
        TrimmerPanel inPanel = this.trimmer;
        boolean z = this.inTimeAdjusted;
        // Panel times are in seconds, so they are scaled back to microseconds for formatSeconds; a
        // mixed span gets a fixed string resource instead.
        inPanel.setTimeLabel(z ? getString(2131886414) : formatSeconds(inPanel.getTime(true) * 1000000.0d), true);
        TrimmerPanel outPanel = this.trimmer;
        boolean z2 = this.outTimeAdjusted;
        outPanel.setTimeLabel(z2 ? getString(2131886414) : formatSeconds(outPanel.getTime(false) * 1000000.0d), false);
        AudioProject audioProject = viewModel.activeDraft;
        String str = this.selectedPath;
        // The clip is not shown when there is no active draft, no selected title, or no clip with
        // that title.
        AudioClip selected = (audioProject == null || str == null) ? null : audioProject.findAsset(str);
        if (selected != null) {
            this.trimmer.showClip(selected);
        }
    }

    @Override
    public final void refresh() {
        if (this.trimmer != null) {
            boolean z = this.editEnabled;
            if (z) {
                String str = this.selectedPath;
                if (str != null) {
                    boolean z2 = this.peaksLoaded;
                    // Once peaks have loaded, refresh returns early.
                    if (z2) {
                        return;
                    }
                    AudioProject audioProject = viewModel.activeDraft;
                    AudioClip found = null;
                    if (audioProject != null) {
                        str = this.selectedPath;
                        found = audioProject.findAsset(str);
                    }
                    // found is null when there is no draft or the title no longer matches a clip,
                    // and loadPeaks receives it anyway.
                    float[] peaks = AssetChecker.loadPeaks(this, found);
                    if (peaks != null) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // A null result leaves peaksLoaded false so a later refresh tries again, while
                    // setPeaks still receives the null.
                    this.peaksLoaded = z;
                    this.trimmer.waveform.setPeaks(peaks);
                    return;
                }
            }
            return;
        }
    }
}
