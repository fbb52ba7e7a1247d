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
 */
public final class EditorCallback implements Runnable {
    public final Object target;
    public final byte kind;

    public EditorCallback(Object target, byte kind) {
        this.target = target;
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
            default:
                return;
        }
    }
}
