/*
 * Adapts a platform Animatable2 animation callback to an Animatable2Compat listener by forwarding
 * each start and end event, with the same drawable, to the listener given at construction.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimatableCallbackAdapter extends Animatable2.AnimationCallback {
    public final Animatable2Compat.AnimationCallback listener;

    public AnimatableCallbackAdapter(Animatable2Compat.AnimationCallback listener) {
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
