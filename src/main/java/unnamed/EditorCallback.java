package unnamed;

import android.widget.OverScroller;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;

/**
 * A posted task whose work the kind decides; target is the object it works on.
 * Kind 2 polls the paywall's billing connection again.
 * Kind 1 moves the cutter's playhead to the playing position, again every frame while it plays.
 * Kind 24 steps the cutter waveform's scroll animation, every frame until it ends.
 * Kind 21 is the cutter view model's loader callback and does nothing.
 * Kind 5 ends an AsyncTaskBase whose background work threw, as cancelled.
 * Kind 8 closes the automation point picker (VolumeSelectFragment).
 */
public final class EditorCallback implements Runnable {
    public final Object target;
    public final byte kind;

    /** Kind 5 only: the exception an AsyncTaskBase's background work failed with. */
    public final Object payload;

    public EditorCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
        this.payload = null;
    }

    public EditorCallback(Object target, Object payload, byte kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((ActivityBilling) this.target).retryProductLoad();
                return;
            case 1: {
                ActivityAudioEditor editor = (ActivityAudioEditor) this.target;
                EditorGraphView graph = editor.graphView;
                graph.setPlayhead(editor.model.getPositionSeconds());
                if (editor.model.player.active) graph.postOnAnimation(this);
                return;
            }
            case 24: {
                EditorGraphView graph = (EditorGraphView) this.target;
                OverScroller scroller = graph.scroller;
                if (scroller.computeScrollOffset()) {
                    if (graph.viewport.scrollTo(scroller.getCurrX() / graph.viewport.pxPerSecond)) graph.notifyChanged();
                    if (!scroller.isFinished()) graph.postOnAnimation(this);
                }
                return;
            }
            case 23: {
                // A held nudge button of the trim sheet was released: the moved edge is brought
                // into view and read out.
                TimelineEditor editor = (TimelineEditor) this.target;
                editor.updateWindowRangeIfNeeded();
                editor.announceDuration(editor.pickedStart);
                return;
            }
            case 25: {
                // The sheet's apply button pulse ends by scaling back to its size.
                android.view.View button = ((BaseAudioSheetFragment) this.target).primaryButton;
                if (button != null) {
                    button.animate().scaleX(1f).scaleY(1f).setDuration(110).start();
                }
                return;
            }
            case 8:
                // The point picker's point is gone: the picker closes.
                ((BaseDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            case 5: {
                // A failed background run ends the task as cancelled, as AsyncTaskBase does for
                // its own runs.
                AsyncTaskBase task = (AsyncTaskBase) this.target;
                task.cancelled.set(true);
                task.onCancelled();
                return;
            }
            default:
                return;
        }
    }
}
