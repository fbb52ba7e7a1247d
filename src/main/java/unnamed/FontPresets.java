/*
 * Defines a fixed, unmodifiable list of six font choices. Each pairs a string resource id with a
 * Typeface and a key string. Code that indexes PRESETS depends on the order shown.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class FontPresets {
    public static final List PRESETS;

    static {
        Typeface defaultFontBold = Typeface.SANS_SERIF;
        // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL.
        FontPreset preset1 = new FontPreset(2131887621, Typeface.create(defaultFontBold, 1), "sans-bold");
        Typeface sansSerif = Typeface.SANS_SERIF;
        FontPreset preset2 = new FontPreset(2131887620, sansSerif, "sans");
        // Despite its name, this variable holds plain SERIF. preset3 derives the bold form from
        // it, while preset4 uses it unstyled.
        Typeface serifBold = Typeface.SERIF;
        FontPreset preset3 = new FontPreset(2131887623, Typeface.create(serifBold, 1), "serif-bold");
        FontPreset preset4 = new FontPreset(2131887622, serifBold, "serif");
        FontPreset preset5 = new FontPreset(2131887619, Typeface.MONOSPACE, "mono");
        FontPreset preset6 = new FontPreset(2131887618, Typeface.create("cursive", 0), "cursive");
        PRESETS = Collections.unmodifiableList(Arrays.asList(preset1, preset2, preset3, preset4, preset5, preset6));
    }
}
