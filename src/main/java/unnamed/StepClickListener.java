package unnamed;

/**
 * One step of the trim sheet's nudge buttons: moves the picked edge by delta (µs) and records
 * the trim. Kind 0 is the button's click, kind 1 the repeat while the button is held.
 */
public final class StepClickListener implements Runnable {
    public final TimelineEditor editor;
    public final long delta;
    public final byte kind;

    public StepClickListener(TimelineEditor editor, long delta, byte kind) {
        this.editor = editor;
        this.delta = delta;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioClip clip = editor.getCurrentClip();
        if (clip == null) {
            return;
        }
        boolean start = editor.pickedStart;
        editor.applyPickedTime(ChannelUtils.getTrimEdge(clip, start) + delta, start);
        if (kind == 0) {
            editor.updateWindowRangeIfNeeded();
            editor.announceDuration(start);
        }
    }
}
