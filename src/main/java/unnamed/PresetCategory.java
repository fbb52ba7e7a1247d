package unnamed;

import java.util.List;

/** A named effect-chain preset: the built-in ones of EffectPresetProvider and those the user saved. */
public final class PresetCategory {
    public final String name;
    /** The preset's effects, in chain order. */
    public final List presets;

    public PresetCategory(String name, List presets) {
        this.name = name;
        this.presets = presets;
    }
}
