package unnamed;

import android.content.Context;

import com.google.android.material.internal.FlowLayout;

/**
 * The row of colour swatches in the audio editor's sheets: the swatches wrap onto further lines
 * when they do not fit the width.
 */
public class ColorPaletteView extends FlowLayout {
    public ColorPaletteView(Context context) {
        super(context);
    }
}
