package unnamed;

/**
 * Base of the effect sheets (BaseEffectFragment): a BaseAudioSheetFragment that edits the effect
 * list of one clip or track of the open draft.
 */
public abstract class EditorSheetFragment extends BaseAudioSheetFragment {
}
