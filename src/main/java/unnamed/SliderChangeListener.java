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
            case 11: {
                EditorSlider editorSlider = (EditorSlider) owner;
                editorSlider.updateIndicator();
                boolean byUser = fromUser || editorSlider.userChanging;
                for (Slider.OnChangeListener listener : editorSlider.listeners) {
                    listener.onValueChange(slider, value, byUser);
                }
                return;
            }
            default:
                return;
        }
    }
}
