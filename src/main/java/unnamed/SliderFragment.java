/*
 * A bottom-sheet slider that shows one audio clip's baseOffset, in seconds on screen and in
 * microseconds in the model. inflateContent creates the slider. onPrepared then finds the clip,
 * sizes the slider's range, sets the current value and label, and attaches a change listener. If
 * the clip is not found, the sheet closes instead.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.slider.Slider;

import editorkit.audioeditor.ui.EditorSlider;

public final class SliderFragment extends BaseAudioSheetFragment {
    public EditorSlider slider;

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        EditorSlider s = addSlider(inflater, 2131886371, 0.0f, 1.0f);
        BaseAudioSheetFragment.setNeutralValue(0.0d, s);
        this.slider = s;
    }

    @Override
    public final int getTitleResId() {
        int titleResId = 2131886579;
        return titleResId;
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle savedInstanceState) {
        AudioClip clip = project.findAsset(getArgId());
        if (clip == null) {
            close();
            return;
        }
        // The span is the cached size less the scaled length, floored at 0: 5,000,000 and
        // 3,500,000 give 1.5 s.
        long l = clip.cachedSize - clip.getScaledLength();
        long duration = Math.max(0L, l);
        float scaled = duration / 1000000.0f;
        // valueTo stays at least 0.01 so the range is never empty, and a zero span disables the
        // slider instead. The range is set before the value so the value below falls inside it.
        slider.setValueTo(Math.max(0.01f, scaled));
        boolean enabled = duration > 0L;
        slider.setEnabled(enabled);
        double fromMicros = clip.baseOffset / 1000000.0d;
        EditorSlider s2 = slider;
        BaseAudioSheetFragment.setSnappedValue(fromMicros, s2);
        EditorSlider s3 = slider;
        int what = 6;
        s3.addOnChangeListener(new SliderChangeListener(this, (byte) what));
        EditorSlider s4 = slider;
        double micros = s4.getValue();
        double micros1 = micros * 1000000.0d;
        // The slider holds seconds, so the label converts back to microseconds before formatting.
        String label = formatSeconds(micros1);
        Slider s5 = slider;
        BaseAudioSheetFragment.setSliderLabel(s5, label);
    }
}
