package unnamed;

/**
 * Audio editor commands on the selected time range: kind 0 cuts it (after it was copied), kind 1
 * deletes it; with ripple the later material closes the gap.
 */
public final class RangeAction implements Observer {
    public final SelectionRange range;
    public final boolean ripple;
    public final byte kind;

    public RangeAction(SelectionRange range, boolean ripple, byte kind) {
        this.range = range;
        this.ripple = ripple;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        if (kind == 0) {
            project.cutRange(range.ids, range.startUs, range.endUs, ripple);
        } else {
            project.deleteRange(range.ids, range.startUs, range.endUs, ripple);
        }
    }
}
