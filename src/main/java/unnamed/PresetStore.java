package unnamed;

/** The object EffectPresetProvider hands out as its payload. */
public final class PresetStore {
}
