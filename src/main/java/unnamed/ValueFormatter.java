package unnamed;

import com.google.android.material.slider.LabelFormatter;

/** A slider's label formatter: the material callback hands the value on to format. */
public interface ValueFormatter extends LabelFormatter {
    String format(float value);

    @Override
    default String getFormattedValue(float value) {
        return format(value);
    }
}
