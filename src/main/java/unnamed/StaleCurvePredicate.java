package unnamed;

import java.util.function.Predicate;

/**
 * Drops curve list entries (kind 0 shown, kind 1 hidden) whose clip is no longer in the draft.
 */
public final class StaleCurvePredicate implements Predicate {
    public final AudioEditorViewModel viewModel;
    public final byte kind;

    public StaleCurvePredicate(AudioEditorViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object clipId) {
        AudioProject draft = viewModel.activeDraft;
        return draft == null || draft.findAsset((String) clipId) == null;
    }
}
