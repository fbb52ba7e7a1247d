/*
 * Drives audio previews from an effects slider. Touching the slider sets the dialog's
 * previewEnabled flag, and releasing it clears the flag and applies the settings to the editor. If
 * playback is then ready, it plays a short range of the trimmed clip, where mode 1 plays the
 * clip's tail and the other modes play its head.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    public final EffectsDialogFragment owner;
    /**
     * 1 previews the end of the clip, 0 and 2 preview the start, and 2 also skips the preview
     * while the player is active.
     */
    public final byte mode;

    /** The clean-up sheet whose threshold slider this listens to, or null. */
    public final ListFragment sheet;

    public SliderTouchListener(EffectsDialogFragment owner, int mode) {
        this.owner = owner;
        this.mode = (byte) mode;
        this.sheet = null;
    }

    /** The clean-up sheet's threshold: no preview while dragging, one when the slider is let go. */
    public SliderTouchListener(ListFragment sheet, byte mode) {
        this.owner = null;
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        if (sheet != null) {
            sheet.isUpdating = true;
            return;
        }
        EffectsDialogFragment effectsDialogFragment = owner;
        effectsDialogFragment.previewEnabled = true;
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        if (sheet != null) {
            sheet.isUpdating = false;
            sheet.hasThreshold = true;
            sheet.checkMatch();
            return;
        }
        EffectsDialogFragment effectsDialogFragment = owner;
        effectsDialogFragment.previewEnabled = false;
        // The settings are applied before the preview, so the range plays with the values just
        // chosen.
        effectsDialogFragment.applyToEditor();
        ActivityAudioEditor activityAudioEditor = effectsDialogFragment.editor;
        if (activityAudioEditor != null) {
            CutterViewModel cutterViewModel = activityAudioEditor.model;
            AudioPreviewController audioPreviewController = cutterViewModel.player;
            if (cutterViewModel.isPlaybackReady()) {
                if (mode != 2 || !audioPreviewController.active) {
                    AudioSettings audioSettings = cutterViewModel.pendingExportOptions;
                    if (audioSettings == null) {
                        // Pending options take priority, and the committed exportOptions are used
                        // only when none are pending.
                        audioSettings = cutterViewModel.exportOptions;
                    }
                    audioPreviewController.setLooping(false);
                    if (mode == 1) {
                        // Preview the last few seconds of the clip.
                        long round = Math.round((audioSettings.pitch + 3.0d) * 1000000.0d);
                        TrimPlan trimPlan = audioPreviewController.clip;
                        audioPreviewController.pendingState = (byte) 0;
                        if (trimPlan != null) {
                            audioPreviewController.exportRange(Math.max(trimPlan.getStartUs(), trimPlan.getEndUs() - round), trimPlan.getEndUs());
                            return;
                        }
                        return;
                    }
                    // Preview the first few seconds of the clip.
                    long round2 = Math.round(((mode == 0 ? audioSettings.speed : 0.0d) + 3.0d) * 1000000.0d);
                    TrimPlan trimPlan2 = audioPreviewController.clip;
                    audioPreviewController.pendingState = (byte) 0;
                    if (trimPlan2 != null) {
                        audioPreviewController.exportRange(trimPlan2.getStartUs(), Math.min(trimPlan2.getEndUs(), trimPlan2.getStartUs() + round2));
                    }
                }
            }
        }
    }
}
