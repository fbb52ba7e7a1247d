package unnamed;

import android.animation.ValueAnimator;

import editorkit.videoeditor.timeline.TimelineView;

import java.util.ArrayList;

/** Row height animations of the timelines; kind 6 is the video timeline (TimelineView). */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public AnimationUpdateListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 6: {
                // Each row moves from the height it had when the animation started to its target.
                TimelineView view = (TimelineView) target;
                float fraction = animation.getAnimatedFraction();
                ArrayList rows = view.rows;
                for (int i = 0; i < rows.size(); i++) {
                    RowState row = (RowState) rows.get(i);
                    row.height = Math.round(row.startHeight + (row.targetHeight - row.startHeight) * fraction);
                }
                view.layoutRows();
                view.hoverKeyHandler.refreshNodes();
                view.invalidate();
                return;
            }
        }
    }
}
