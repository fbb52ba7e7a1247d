package unnamed;

/** A kind code, made by EffectPresetProvider's payload step. */
public final class KindFlag {
    public final byte kind;

    public KindFlag(byte kind) {
        this.kind = kind;
    }
}
