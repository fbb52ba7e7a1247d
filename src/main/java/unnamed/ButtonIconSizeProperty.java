/*
 * Float animation property that writes one slot of an IndicatorDrawable's levels array and reads
 * it back. When the written value changes and the drawable has a callback, it also resizes the
 * MaterialButton held by that callback before redrawing the drawable.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ButtonIconSizeProperty extends FloatValueProperty {
    public final int index;
    public ButtonIconSizeProperty(int index) {
        this.index = index;
    }

    @Override
    public final void setValue(Object object, float value) {
        IndicatorDrawable indicator = (IndicatorDrawable) object;
        float[] levels = indicator.levels;
        // No levels array, or an unchanged value, means nothing is written or redrawn.
        if (levels != null && levels[index] != value) {
            levels[index] = value;
            MultiCallback multiCallback = indicator.callback;
            if (multiCallback != null) {
                float j = indicator.getAnimatedValue();
                MaterialButton button = (MaterialButton) multiCallback.target;
                // Scales the animated value by 0.11 and truncates, so an animated value of 100
                // gives 11.
                int i = (int) (0.11f * j);
                // The button is relaid out and invalidated only when the truncated size actually
                // changes.
                if (button.b0 != i) {
                    button.b0 = i;
                    button.w();
                    button.invalidate();
                }
            }
            indicator.invalidateSelf();
        }
    }

    @Override
    public final float getValue(Object object) {
        float[] levels = ((IndicatorDrawable) object).levels;
        if (levels != null) {
            return levels[index];
        }
        // A drawable without levels reports zero, so animations start from zero.
        return 0.0f;
    }
}
