/*
 * Builds the gain sheet's controls, fills them from the clip that matches the argument id, and
 * sends edits back as an EffectSettings command. inflateContent creates the widgets first.
 * onPrepared then loads the clip's values into them and only afterwards attaches listeners, so
 * loading does not reach those listeners. Changes then flow through updateDisplay, which relabels
 * the sliders and passes the combined gain, and the peak scaled by it, to the view holder.
 * refreshWaveform loads the clip's peaks and, after a successful load, keeps their maximum in
 * peakLevel.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

/**
 * Gain sheet with linear gain, dB gain and pan sliders. Gain and dB fold into one linear multiplier
 * that is shown together with that multiplier applied to the clip's peak level.
 */
public final class GainSettingsFragment extends BaseAudioSheetFragment implements EffectListener {
    public EffectViewHolder viewHolder;
    public EditorSlider gainSlider;
    public EditorSlider gainDbSlider;
    public EditorSlider panSlider;
    public CurveSelector curveSelector;
    public TextView hintText;
    public SwitchMaterial bypassSwitch;
    // Set when the loaded clip's dB gain is -infinity; the dB slider then rests at -24 and
    // -infinity is shown and committed instead of the slider value.
    public boolean muted;
    // Silenced flag of the loaded clip.
    public boolean frozen;
    // Highest peak of the clip's waveform, NaN until the peaks are loaded.
    public double peakLevel = Double.NaN;

    public final void commitEffect() {
        // Pan is rounded at scale 100 and sent as a value from -1 to 1. A muted clip sends
        // -infinity instead of the -24 the slider shows.
        viewModel.runCommand(2131886455, getStorageKey(), new EffectSettings(getArgId(), gainSlider.getValue(), muted ? -Double.POSITIVE_INFINITY : getVolumeDb(), Checks2.roundedValue(panSlider, 100.0f) / 100.0, (byte) 1));
    }

    public final double getEffectiveGain() {
        AudioProject draft = viewModel.activeDraft;
        AudioClip clip = (draft != null) ? draft.findAsset(getArgId()) : null;
        // Mute or a silenced clip forces the gain to 0 whatever the sliders say.
        if (muted || (clip != null && clip.silenced)) return 0.0;
        double dB = getVolumeDb();
        double linear = gainSlider.getValue();
        // Turns dB into an amplitude factor. For example, 6 dB gives 10^0.3 ≈ 1.995, so a linear
        // gain of 1.5 gives about 2.99, and -24 dB gives about 0.063.
        double linearDb = Math.pow(10.0, dB / 20.0);
        return linear * linearDb;
    }

    public final double getVolumeDb() {
        // Takes the slider value rounded at scale 10 and divides it back into dB.
        return Checks2.roundedValue(gainDbSlider, 10.0f) / 10.0;
    }

    @Override
    public final int getTitleResId() {
        return 2131887698;
    }

    @Override
    public void inflateContent(LayoutInflater inflater) {
        SheetCallback dbListener = new SheetCallback(this, (byte) 1);
        viewHolder = new EffectViewHolder(this, dbListener);

        SheetCallback previewCallback = new SheetCallback(this, (byte) 2);
        ((MaterialButton) viewHolder.previewButton).setOnClickListener(new ClickAdapter(previewCallback, (byte) 1));

        EditorSlider sliderGain = addSlider(inflater, 2131887698, 0.0f, 2.0f);
        // The linear gain runs from 0 to 2, and 1 leaves the level unchanged. Tick labels at 0, 1
        // and 2 are shown as percentages.
        BaseAudioSheetFragment.setNeutralValue(1.0d, sliderGain);
        gainSlider = sliderGain;
        BaseAudioSheetFragment.addTickLabels(sliderGain, formatPercent(0.0d), formatPercent(1.0d), formatPercent(2.0d));

        EditorSlider sliderDb = addSlider(inflater, 2131886366, -24.0f, 24.0f);
        BaseAudioSheetFragment.setNeutralValue(0.0d, sliderDb);
        gainDbSlider = sliderDb;
        AssetChecker.setupDbSlider(this, sliderDb);

        EditorSlider sliderPan = addSlider(inflater, 2131886492, -1.0f, 1.0f);
        BaseAudioSheetFragment.setNeutralValue(0.0d, sliderPan);
        panSlider = sliderPan;
        sliderPan.setCentered(true);
        BaseAudioSheetFragment.addTickLabels(panSlider, q(2131886601), q(2131886839), q(2131886605));

        addSectionRow(inflater);

        addSectionTitle(2131886841);
        CharSequence[] labelStrings = new CharSequence[5];
        for (int i = 0; i < 5; i++) {
            labelStrings[i] = q(AssetChecker.curveLabelIds[i]);
        }

        Context context = U();
        String title = q(2131886841);
        float density = context.getResources().getDisplayMetrics().density;
        int[] curveTypes = BandUtils.values(5);
        OptionIcon[] icons = new OptionIcon[5];
        for (int i = 0; i < 5; i++) {
            // Reuse the last curve type when fewer types than options are available.
            int curveType = curveTypes[Math.min(i, curveTypes.length - 1)];
            icons[i] = new CurveIcon(density, curveType);
        }
        CurveSelector selector = new CurveSelector(context, title, labelStrings, icons);
        curveSelector = selector;
        container.addView(selector);

        hintText = new TextView(container.getContext(), null, 0);
        hintText.setText(2131886175);
        hintText.setTextColor(U().getColor(2131099766));
        hintText.setTextSize(12.0f);
        // Starts as View.GONE (8). onPrepared makes it VISIBLE (0) only for mono clips, where the
        // curve selector is disabled.
        hintText.setVisibility(8);
        container.addView(hintText);

        bypassSwitch = new SwitchMaterial(U());
        bypassSwitch.setText(2131886373);
        container.addView(bypassSwitch);
    }

    @Override
    public void onPrepared(AudioProject draft, Bundle bundle) {
        AudioClip clip = draft.findAsset(getArgId());
        if (clip == null) { dismiss(); return; }
        
        BaseAudioSheetFragment.setSnappedValue(clip.linearGain, gainSlider);
        // Only an exact -infinity counts as mute. Any finite dB value loads onto the slider
        // unchanged.
        muted = (clip.gainDb == -Double.POSITIVE_INFINITY);
        BaseAudioSheetFragment.setSnappedValue(muted ? -24.0d : clip.gainDb, gainDbSlider);
        BaseAudioSheetFragment.setSnappedValue(clip.pan, panSlider);
        
        frozen = clip.silenced;
        viewHolder.setSilenced(frozen);

        SliderChangeListener sliderListener = new SliderChangeListener(this, (byte) 19);
        gainSlider.addOnChangeListener(sliderListener);
        gainDbSlider.addOnChangeListener(sliderListener);
        panSlider.addOnChangeListener(sliderListener);

        curveSelector.setChecked(BandUtils.ordinal(clip.gainCurve));
        boolean isMono = draft.isMono(clip);
        // Mono clips keep their stored curve as the checked option, but it cannot be changed here.
        curveSelector.setEnabled(!isMono);
        hintText.setVisibility(isMono ? 0 : 8);

        bypassSwitch.setChecked(clip.looping);

        SheetCallback prepCallback = new SheetCallback(this, (byte) 0);
        curveSelector.setListener(prepCallback);
        // Attached after setChecked on both controls, so loading the stored curve and loop state
        // does not reach prepCallback.
        bypassSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(prepCallback, (byte) 1));

        refresh();
        updateDisplay();
    }

    @Override
    public void refresh() {
        // Returns early until the holder exists and editing is enabled. It also returns once
        // peakLevel holds a number, so after one successful load the peaks are not read again.
        if (viewHolder == null || !editEnabled || !Double.isNaN(peakLevel)) return;
        AudioProject draft = viewModel.activeDraft;
        AudioClip clip = (draft != null) ? draft.findAsset(getArgId()) : null;
        float[] peaks = AssetChecker.loadPeaks(this, clip);
        EffectViewHolder holder = viewHolder;
        if (peaks != null) {
            ((WaveformView) holder.waveform).setPeaks(peaks);
            double maxPeak = 0.0;
            // maxPeak starts at 0, so an empty array or all-negative peaks give a peakLevel of 0.
            for (float peak : peaks) maxPeak = Math.max(maxPeak, (double) peak);
            peakLevel = maxPeak;
            updateDisplay();
        } else {
            // With no peaks, isMissing decides what the holder shows. If true, the status text and
            // retry button are hidden and the holder refreshes; if false, the status text is
            // shown.
            boolean hasPort = AssetChecker.isMissing(this, clip);
            holder.missing = hasPort;
            ((TextView) holder.statusText).setVisibility(hasPort ? 8 : 0);
            if (hasPort) {
                ((MaterialButton) holder.retryButton).setVisibility(8);
                holder.refresh();
            }
        }
    }

    public final void updateDisplay() {
        BaseAudioSheetFragment.setSliderLabel(gainSlider, AssetChecker.formatGain(this, gainSlider.getValue()));
        BaseAudioSheetFragment.setSliderLabel(gainDbSlider, formatSignedDb(muted ? -Double.POSITIVE_INFINITY : getVolumeDb()));
        BaseAudioSheetFragment.setSliderLabel(panSlider, formatSignedPercent(panSlider.getValue()));
        double effectiveGain = getEffectiveGain();
        // The scaled peak stays NaN until peaks load. For example, a peak of 0.5 at an effective
        // gain of 1.5 gives 0.75.
        viewHolder.setGain(effectiveGain, peakLevel * effectiveGain, true);
    }
}
