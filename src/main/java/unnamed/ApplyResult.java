package unnamed;

import java.util.List;

/** The outcome of applying a setting: whether it was applied, the other settings it changed, and otherwise why not. */
public final class ApplyResult {
    public final boolean applied;
    public final List changes;
    public final Object error;

    public ApplyResult(boolean applied, List changes, Object error) {
        this.applied = applied;
        this.changes = changes;
        this.error = error;
    }
}
