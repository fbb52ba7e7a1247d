package unnamed;

import com.google.android.material.slider.Slider;

import editorkit.audioeditor.ui.EditorSlider;

/**
 * Value-change listener of the editor's sliders, one class for several owners chosen by kind.
 * Kind 11 is EditorSlider's own listener: it refreshes the neutral indicator and hands the change
 * on to the slider's listeners, counting a setValueAsUser change as made by the user.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final Object owner;
    public final byte kind;

    public SliderChangeListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (kind) {
            case 10: {
                // The crop screen's position slider: the still follows the chosen time.
                CropFragment fragment = (CropFragment) owner;
                fragment.position = (long) value;
                fragment.loadThumbnail();
                return;
            }
            case 11: {
                EditorSlider editorSlider = (EditorSlider) owner;
                editorSlider.updateIndicator();
                boolean byUser = fromUser || editorSlider.userChanging;
                for (Slider.OnChangeListener listener : editorSlider.listeners) {
                    listener.onValueChange(slider, value, byUser);
                }
                return;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                if (owner instanceof LoudnessDialogFragment) {
                    // Kind 4 of the loudness sheet: the target of the current mode (LUFS or dBFS).
                    LoudnessDialogFragment sheet = (LoudnessDialogFragment) owner;
                    if (sheet.currentMode() == 1) {
                        sheet.dbfsTarget = value;
                    } else {
                        sheet.lufsTarget = value;
                    }
                    sheet.updateSliderLabel();
                    return;
                }
                if (owner instanceof ListFragment) {
                    // Kind 0 of the clean-up sheet: its silence threshold.
                    ListFragment sheet = (ListFragment) owner;
                    if (fromUser) {
                        sheet.hasThreshold = true;
                    }
                    sheet.checkMatch();
                    return;
                }
                // The cutter's effects dialog: speed, pitch, volume, fade-in and fade-out.
                if (!(owner instanceof EffectsDialogFragment)) {
                    return;
                }
                EffectsDialogFragment dialog = (EffectsDialogFragment) owner;
                AudioSettings settings = dialog.effectSettings;
                switch (kind) {
                    case 0:
                        settings.speed = value;
                        break;
                    case 1:
                        settings.pitch = value;
                        break;
                    case 2:
                        settings.volume = Math.round(value);
                        break;
                    case 3:
                        settings.fadeIn = Math.round(value);
                        break;
                    default:
                        settings.fadeOut = Math.round(value);
                        break;
                }
                dialog.updateLabels();
                if (fromUser) {
                    dialog.applyToEditor();
                }
                return;
            }
            case 7: {
                // The speed sheet's slider: the label and chips follow; a user change is sent as
                // a speed edit of the clip, rounded to two decimals.
                SpeedEffect fragment = (SpeedEffect) owner;
                BaseAudioSheetFragment.setSliderLabel(slider, fragment.formatString(new Object[]{String.format(java.util.Locale.getDefault(), "%.2f", value)}, 2131886742));
                fragment.updateChipStates(value);
                if (fromUser) {
                    double rounded = Math.round(value * 100.0) / 100.0;
                    fragment.viewModel.runCommand(2131887519, fragment.getString(fragment.getTitleResId()), new SpeedChange(fragment.getArgId(), rounded, (byte) 1));
                }
                return;
            }
            case 8: {
                // The track sheet's volume, gain and pan sliders: labels follow, and a user change
                // is written to the track.
                CurvesFragment fragment = (CurvesFragment) owner;
                fragment.syncSliders();
                if (fromUser) {
                    EffectSettings edit = new EffectSettings(fragment.getArgId(), fragment.speedSlider.getValue(),
                            Checks2.roundedValue(fragment.gainSlider, 10.0f) / 10.0, Checks2.checkedValue(fragment.panSlider, 100.0f) / 100.0, (byte) 0);
                    fragment.viewModel.runCommand(2131886731, fragment.getStorageKey(), edit);
                }
                return;
            }
            case 19: {
                // The clip level sheet's gain, dB and pan sliders: a user change unmutes the dB
                // slider it moved and is written to the clip; the labels follow every change.
                GainSettingsFragment fragment = (GainSettingsFragment) owner;
                if (fromUser) {
                    if (slider == fragment.gainDbSlider) {
                        fragment.muted = false;
                    }
                    fragment.commitEffect();
                }
                fragment.updateDisplay();
                return;
            }
            case 12: {
                // The compressor's sliders.
                CompressorFragment fragment = (CompressorFragment) owner;
                if (fromUser && !fragment.updating) {
                    CompressorSettings2 settings = fragment.settings;
                    settings.thresholdDb = Checks2.checkedValue(fragment.thresholdSlider, 2.0f) / 2.0;
                    settings.ratio = fragment.ratioSlider.getValue() >= 20.050001f ? Double.POSITIVE_INFINITY
                            : Checks2.checkedValue(fragment.ratioSlider, 10.0f) / 10.0;
                    settings.kneeDb = Checks2.checkedValue(fragment.kneeSlider, 2.0f) / 2.0;
                    settings.attackMs = CompressorFragment.roundValue(MathUtils.fromSliderPosition(fragment.attackSlider.getValue(), 0.1, 200.0));
                    settings.releaseMs = CompressorFragment.roundValue(MathUtils.fromSliderPosition(fragment.releaseSlider.getValue(), 5.0, 2000.0));
                    settings.makeupGain = Checks2.checkedValue(fragment.makeupSlider, 2.0f) / 2.0;
                    settings.lookaheadMs = Checks2.checkedValue(fragment.mixSlider, 2.0f) / 2.0;
                    fragment.applySettings();
                    fragment.updatePresetSelection();
                }
                fragment.updateLabels();
                return;
            }
            case 13: {
                // The de-esser's sliders.
                DeEsserFragment fragment = (DeEsserFragment) owner;
                if (fromUser && !fragment.updating) {
                    EffectParams settings = fragment.settings;
                    settings.frequency = MathUtils.roundFrequency(MathUtils.fromSliderPosition(fragment.frequencySlider.getValue(), 2000.0, 16000.0));
                    settings.threshold = Checks2.checkedValue(fragment.thresholdSlider, 2.0f) / 2.0;
                    settings.maxReduction = Checks2.checkedValue(fragment.maxReductionSlider, 2.0f) / 2.0;
                    fragment.replaceEffect(settings);
                    fragment.updateModeChips();
                }
                fragment.updateSliderLabels();
                return;
            }
            case 14: {
                // The delay's sliders.
                AudioEffectsFragment fragment = (AudioEffectsFragment) owner;
                if (fromUser && !fragment.suppressUpdates) {
                    AudioSettings2 settings = fragment.settings;
                    settings.mix = Math.round(fragment.mixSlider.getValue()) / 100.0;
                    settings.delayMs = Math.round(MathUtils.fromSliderPosition(fragment.rateSlider.getValue(), 1.0, 2000.0));
                    settings.feedback = Math.round(fragment.depthSlider.getValue()) / 100.0;
                    settings.cutoffHz = MathUtils.roundFrequency(MathUtils.fromSliderPosition(fragment.cutoffSlider.getValue(), 200.0, 20000.0));
                    fragment.applySettingsToViews();
                    fragment.updatePresetChip();
                }
                fragment.updateSliderLabels();
                return;
            }
            case 16: {
                // The limiter's sliders.
                LimiterSettingsFragment fragment = (LimiterSettingsFragment) owner;
                if (fromUser && !fragment.updatingFlag) {
                    LimiterEffect settings = fragment.settings;
                    settings.ceilingDbtp = Checks2.checkedValue(fragment.inputGainSlider, 10.0f) / 10.0;
                    settings.releaseMs = Math.round(MathUtils.fromSliderPosition(fragment.outputCeilingSlider.getValue(), 10.0, 1000.0));
                    fragment.replaceEffect(settings);
                    fragment.updatePresetSelection();
                }
                fragment.updateSliderLabels();
                return;
            }
            case 18: {
                // The reverb's sliders.
                ReverbSettingsFragment fragment = (ReverbSettingsFragment) owner;
                if (fromUser && !fragment.updatingUi) {
                    ToneParams settings = fragment.reverbSettings;
                    settings.roomSize = Math.round(fragment.roomSizeSlider.getValue()) / 100.0;
                    settings.damping = Math.round(fragment.dampingSlider.getValue()) / 100.0;
                    settings.wetLevel = Math.round(fragment.wetLevelSlider.getValue()) / 100.0;
                    settings.dryLevel = Math.round(fragment.dryLevelSlider.getValue()) / 100.0;
                    settings.width = Math.round(fragment.widthSlider.getValue());
                    settings.cutoff = MathUtils.roundFrequency(MathUtils.fromSliderPosition(fragment.cutoffSlider.getValue(), 200.0, 20000.0));
                    fragment.bindReverbState();
                    fragment.updatePresetSelection();
                }
                fragment.updateSliderLabels();
                return;
            }
            case 15: {
                // The equalizer's frequency, gain and Q sliders: a user change is written into the
                // selected band; the labels follow every change.
                EqualizerFragment fragment = (EqualizerFragment) owner;
                if (fromUser && !fragment.updating && fragment.selectedBand < fragment.curve.bands.size()) {
                    BandNode band = fragment.curve.bands.get(fragment.selectedBand);
                    band.frequency = MathUtils.fromSliderPosition(fragment.sliderFreq.getValue(), 20.0, 20000.0);
                    band.gain = Checks2.checkedValue(fragment.sliderGain, 2.0f) / 2.0;
                    band.q = MathUtils.fromSliderPosition(fragment.sliderQ.getValue(), 0.1, 18.0);
                    fragment.updateGraph();
                }
                fragment.updateSliderLabels();
                return;
            }
            case 9: {
                // The clip audio sheet's five sliders: a user change is written to the clip.
                ChipResources sheet = (ChipResources) owner;
                if (fromUser) {
                    sheet.applySelection(sheet.selection);
                }
                return;
            }
            default:
                return;
        }
    }
}
