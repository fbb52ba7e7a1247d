package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimatableCallbackAdapter extends Animatable2.AnimationCallback {
    public final AnimationEndListener listener;

    public AnimatableCallbackAdapter(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.listener.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.listener.onAnimationStart(drawable);
    }
}
