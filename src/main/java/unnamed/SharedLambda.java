package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.slider.LabelFormatter;

/**
 * Small listeners of the crop screen, chosen by kind: 12 labels the position slider with the time
 * its value stands for, 13 pads the screen's root by the system bars.
 */
public final class SharedLambda implements LabelFormatter, OnApplyWindowInsetsListener {
    public final byte kind;

    public SharedLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        return CropFragment.formatTime((long) value);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
