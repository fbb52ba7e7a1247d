package unnamed;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/** The device's emoji font provider config and its loader. */
public final class FontProviderHandle {
    public final FontRequestEmojiCompatConfig config;
    public final FontLoader loader;

    public FontProviderHandle(FontRequestEmojiCompatConfig config) {
        this.config = config;
        this.loader = new FontLoader(config);
    }
}
