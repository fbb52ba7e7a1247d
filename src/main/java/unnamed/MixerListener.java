package unnamed;

/** Receives the track mixer's row actions (CleanUpDialogCallback with the editor activity as target). */
public interface MixerListener {
}
