package unnamed;

/**
 * Audio editor command that stores a clip's noise-reduction settings (kind 1: with the newly
 * learned noise profile).
 */
public final class ProfileEdit implements Observer {
    public final String clipId;
    public final ProcessorSettings settings;
    public final byte kind;

    public ProfileEdit(String clipId, ProcessorSettings settings, byte kind) {
        this.clipId = clipId;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        project.setNoiseReduction(clipId, settings);
    }
}
