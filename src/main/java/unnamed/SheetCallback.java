package unnamed;

/**
 * The gain sheet's actions. Kind 0: the fade-curve choice or the loop switch changed, both are
 * written to the clip; kind 1: set the dB gain so the clip's peak reaches full scale; kind 2:
 * play or stop the preview.
 */
public final class SheetCallback implements Runnable {
    public final GainSettingsFragment fragment;
    public final byte kind;

    public SheetCallback(GainSettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GainSettingsFragment f = fragment;
        switch (kind) {
            case 0: {
                int mode = BandUtils.values(5)[Math.max(0, f.curveSelector.getCheckedIndex())];
                boolean looping = f.bypassSwitch.isChecked();
                String clipId = f.getArgId();
                f.viewModel.runCommand(2131886841, f.getStorageKey(), project -> project.setChannelMode(mode, clipId, looping));
                return;
            }
            case 1: {
                double peak = f.peakLevel * f.gainSlider.getValue();
                if (Double.isNaN(peak) || peak <= 0.0) {
                    return;
                }
                f.muted = false;
                BaseAudioSheetFragment.setSnappedValue(-20.0 * Math.log10(peak), f.gainDbSlider);
                f.updateDisplay();
                f.commitEffect();
                return;
            }
            default:
                f.viewModel.togglePlayback();
        }
    }
}
