/*
 * Turns the string held in an OutputPrefix into one of three results, chosen by the kind byte
 * fixed at construction. Kind 0 maps the string to an AdFormat constant. Kind 1 returns the string
 * lower-cased. Any other kind returns a new set holding just the lower-cased string.
 */
package unnamed;

import java.util.HashSet;
import java.util.Locale;

public final class AdFormatSupplier implements Provider4 {
    public final byte kind;
    public final OutputPrefix source;

    public AdFormatSupplier(OutputPrefix outputPrefix, byte b) {
        this.kind = b;
        this.source = outputPrefix;
    }

    @Override // unnamed.Provider4
    public final Object get() {
        byte b = this.kind;
        OutputPrefix outputPrefix = this.source;
        switch (b) {
            case 0:
                // Matching is exact and case-sensitive, so "native" falls to
                // AD_INITIATER_UNSPECIFIED. A null string throws NullPointerException from the
                // string switch.
                switch (outputPrefix.outputPrefix) {
                    case "NATIVE":
                        return AdFormat.AD_LOADER;
                    case "INTERSTITIAL":
                        return AdFormat.INTERSTITIAL;
                    case "REWARDED":
                        return AdFormat.REWARD_BASED_VIDEO_AD;
                    case "BANNER":
                        return AdFormat.BANNER;
                    default:
                        return AdFormat.AD_INITIATER_UNSPECIFIED;
                }
            case 1:
                // Locale.ROOT keeps lower-casing independent of the device locale, so "BANNER"
                // becomes "banner" everywhere.
                String name = outputPrefix.outputPrefix.toLowerCase(Locale.ROOT);
                ColorUtil.checkNotNull(name);
                return name;
            default:
                // Every kind other than 0 and 1 lands here, including negative bytes.
                HashSet names = new HashSet();
                names.add(outputPrefix.outputPrefix.toLowerCase(Locale.ROOT));
                return names;
        }
    }
}
