/*
 * Animator update listener whose behavior is chosen by the kind byte, with target and payload cast
 * to different types in each branch. Kind 0 drives the width of the audio timeline view from an
 * integer animation, kind 1 advances an AnimationState and redraws its drawable, and any other
 * kind invalidates the parent of an editor content view. Callers must pass a target and payload
 * that match the kind, or the casts fail.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class TimelineAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public TimelineAnimationListener(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Drawable drawable;
        switch (this.kind) {
            case 0:
                AudioTimelineEditorActivity audioTimelineEditorActivity = (AudioTimelineEditorActivity) this.target;
                ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) this.payload;
                String[] strArr = AudioTimelineEditorActivity.PERMISSIONS;
                // The animated value must be an Integer; it is written into the shared params,
                // which are then reapplied so the view lays out again with the new width.
                layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                audioTimelineEditorActivity.timelineView.setLayoutParams(layoutParams);
                return;
            case 1:
                drawable = (AnimatedDrawable) this.target;
                AnimationState animationState = (AnimationState) this.payload;
                // Redraws only when advance(true) returned true, the mode is non-zero and the
                // drawable is visible, so hidden drawables are not repainted each frame.
                if (!animationState.advance(true) || animationState.mode == 0 || !drawable.isVisible()) {
                    return;
                }
                drawable.invalidateSelf();
                return;
            default:
                ((View) ((EditorSurface) ((EditorBridge2) this.target).target).contentView.getParent()).invalidate();
                return;
        }
    }
}
