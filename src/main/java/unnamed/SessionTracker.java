package unnamed;

/** Made by EffectPresetProvider's payload step. */
public final class SessionTracker {
    public SessionTracker() {
    }
}
