/*
 * One project edit in two forms, chosen by which constructor is used. The two overloads differ
 * only in argument order and set action to 0 or 1. apply builds the matching adjuster and hands it
 * to project.testParam with the key and the filter type.
 */
package unnamed;

public final class ActionEntry implements ProjectEdit {

    public final byte action;
    public final int index;
    public final String key;
    public final double ratio;
    public final FxParam type;
    public final long duration;

    public ActionEntry(String key, FxParam type, int index, long duration, double ratio) {
        this.action = 0;
        this.key = key;
        this.type = type;
        this.index = index;
        this.duration = duration;
        this.ratio = ratio;
    }

    /**
     * Given arguments (key, type, 3, 100L, 0.5), Java picks the first constructor; given (key,
     * type, 100L, 0.5, 3), it picks this one.
     */
    public ActionEntry(String key, FxParam type, long duration, double ratio, int index) {
        this.action = 1;
        this.key = key;
        this.type = type;
        this.duration = duration;
        this.ratio = ratio;
        this.index = index;
    }

    @Override
    public final void apply(AudioProject project) {
        FxParam type = this.type;
        switch (this.action) {
            case 0: {
                TrimRangeAdjuster adjuster = new TrimRangeAdjuster(project, this.index, this.key, this.duration, this.ratio);
                project.testParam(this.key, type, adjuster);
                return;
            }
            default: {
                // A new one-element array starting at -1 is built on every apply.
                IndexedAdjuster adjuster = new IndexedAdjuster(project, new int[]{-1}, this.key, this.duration, this.ratio, this.index);
                project.testParam(this.key, type, adjuster);
                return;
            }
        }
    }
}
