/*
 * Extends the slider with step snapping, a neutral value and a flag for user-made changes. The
 * neutral indicator shows while the slider is enabled and its value is off neutral. Listeners
 * passed to the overridden addOnChangeListener are kept in listeners and never reach the superclass.
 */
package editorkit.audioeditor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;

import unnamed.SliderChangeListener;

/** Material slider with its own listener list and an indicator for a neutral value. */
public final class EditorSlider extends Slider {

    public final ArrayList<Slider.OnChangeListener> listeners = new ArrayList<>();
    // True while setValueAsUser is changing the value.
    public boolean userChanging;

    // Neutral value snapped to the slider's range and step grid.
    public Float neutralValue;
    // Shown while the value differs from the neutral value.
    public View neutralIndicator;

    public EditorSlider(Context context) { this(context, null); }

    public EditorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super.addOnChangeListener calls the superclass method directly, so this listener bypasses the override,
        // which would only add it to listeners.
        super.addOnChangeListener(new SliderChangeListener(this, (byte) 11));
    }

    public void setNeutral(double value) {
        // Snapped so it matches a value the slider can reach, which lets the 1e-6 comparison in
        // updateIndicator work.
        neutralValue = (float) snapToStep(value);
        updateIndicator();
    }

    // Clamps to the slider range, then snaps to the step grid without leaving the range.
    public double snapToStep(double value) {
        value = Math.max(getValueFrom(), Math.min(getValueTo(), value));
        float step = getStepSize();
        if (step <= 0f) return value;
        // For example, with range 0..10, step 4 and value 10: round(2.5) is 3, giving 12, and min
        // brings it back to 10.
        return Math.min(getValueTo(), getValueFrom()
                + Math.round((value - getValueFrom()) / step) * step);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateIndicator();
    }

    /**
     * A centered slider (pan) has no filled part running from its start: the active track takes
     * the inactive track's colour.
     */
    public void setCentered(boolean centered) {
        if (centered) {
            setTrackActiveTintList(getTrackInactiveTintList());
        }
    }

    /** Sets a snapped value while flagging the change as made by the user. */
    public void setValueAsUser(float value) {
        userChanging = true;
        // finally clears the flag even if setValue throws.
        try { setValue((float) snapToStep(value)); }
        finally { userChanging = false; }
    }

    @Override
    public void addOnChangeListener(Slider.OnChangeListener listener) {
        listeners.add(listener);
    }

    public void updateIndicator() {
        if (neutralIndicator == null) return;
        boolean showNeutral = neutralValue != null && isEnabled()
                && Math.abs(getValue() - neutralValue) > 1e-6f;
        // INVISIBLE keeps the indicator's space, so nearby views do not move.
        neutralIndicator.setVisibility(showNeutral ? View.VISIBLE : View.INVISIBLE);
    }
}
