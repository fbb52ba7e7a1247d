package unnamed;

import android.graphics.Typeface;

/** A font choice: the string resource of its name, its typeface and the key it is stored under. */
public final class FontPreset {
    public final int nameRes;
    public final Typeface typeface;
    public final String key;

    public FontPreset(int nameRes, Typeface typeface, String key) {
        this.nameRes = nameRes;
        this.typeface = typeface;
        this.key = key;
    }
}
