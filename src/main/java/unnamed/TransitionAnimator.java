/*
 * Chooses and loads the enter or exit animation for a fragment operation, caching the outcome in
 * this object. loadAnimation first picks a resource id from the fragment's a0 spec according to
 * the pop and enter flags. When that id is 0, it falls back to a fixed table keyed by the
 * transition code. It then loads the resource as a view Animation or as an Animator, wrapping
 * either in a kt3. Nothing is loaded when the fragment's W container has a layout transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class TransitionAnimator extends ca {
    public boolean animationLoaded;
    public kt3 cachedAnimation;
    public boolean isPop;

    public final kt3 loadAnimation(Context context) {
        // After the first call the cached result is returned, even when it is null.
        if (this.animationLoaded) {
            return this.cachedAnimation;
        }
        FragmentOperation operation = (FragmentOperation) this.b;
        pr0 fragment = operation.c;
        // An operation whose a equals 2 counts as entering, and any other value as exiting.
        boolean enter = operation.a == 2;
        boolean pop = this.isPop;
        mr0 animationSpec = fragment.a0;
        // With no a0 spec, both the transition code and the resource id stay 0, so the result is
        // null.
        int transition = animationSpec == null ? 0 : animationSpec.f;
        int animatorResourceId = 0;
        // Four cases: pop enter uses d, pop exit uses e, plain enter uses b and plain exit uses c.
        if (pop) {
            if (enter) {
                if (animationSpec != null) {
                    animatorResourceId = animationSpec.d;
                }
            } else if (animationSpec != null) {
                animatorResourceId = animationSpec.e;
            }
        } else if (enter) {
            if (animationSpec != null) {
                animatorResourceId = animationSpec.b;
            }
        } else if (animationSpec != null) {
            animatorResourceId = animationSpec.c;
        }
        fragment.W(0, 0, 0, 0);
        ViewGroup viewGroup = fragment.W;
        kt3 result = null;
        // The tag under R.id.a5g is cleared on each call before loading.
        if (viewGroup != null && viewGroup.getTag(R.id.a5g) != null) {
            fragment.W.setTag(R.id.a5g, null);
        }
        ViewGroup viewGroup2 = fragment.W;
        // A container with a layout transition animates by itself.
        if (viewGroup2 == null || viewGroup2.getLayoutTransition() == null) {
            // The table applies only when the spec gave no resource; for example, an enter with
            // code 4097 and a b of 0 picks qmui_options_open_enter_animation.
            if (animatorResourceId == 0 && transition != 0) {
                switch (transition) {
                    case 4097:
                        animatorResourceId = enter ? R.anim.qmui_options_open_enter_animation : R.anim.qmui_options_open_exit_animation;
                        break;
                    case 4099:
                        animatorResourceId = enter ? R.anim.qmui_fragment_close_enter : R.anim.qmui_fragment_close_exit;
                        break;
                    case 4100:
                        // Codes 4100 and 8197 take the resource from the theme's activity
                        // animation attributes through so1.z.
                        animatorResourceId = so1.z(context, enter ? android.R.attr.activityOpenEnterAnimation : android.R.attr.activityOpenExitAnimation);
                        break;
                    case 8194:
                        animatorResourceId = enter ? R.anim.qmui_fragment_open_enter : R.anim.qmui_fragment_open_exit;
                        break;
                    case 8197:
                        animatorResourceId = so1.z(context, enter ? android.R.attr.activityCloseEnterAnimation : android.R.attr.activityCloseExitAnimation);
                        break;
                    default:
                        animatorResourceId = -1;
                        break;
                }
            }
            if (animatorResourceId != 0) {
                // The resource type name decides the first loader: "anim" tries AnimationUtils,
                // and any other type goes straight to AnimatorInflater.
                boolean equals = "anim".equals(context.getResources().getResourceTypeName(animatorResourceId));
                boolean loaded = false;
                if (equals) {
                    try {
                        Animation animation = AnimationUtils.loadAnimation(context, animatorResourceId);
                        if (animation != null) {
                            result = new kt3(animation, (byte) 8);
                        }
                        loaded = true;
                    } catch (Resources.NotFoundException e) {
                        throw e;
                    } catch (RuntimeException e) {
                        // Fall back to loading the resource as an animator.
                    }
                }
                if (!loaded) {
                    try {
                        Animator animator = AnimatorInflater.loadAnimator(context, animatorResourceId);
                        if (animator != null) {
                            result = new kt3(animator);
                        }
                    } catch (RuntimeException e) {
                        // An "anim" resource that failed both loaders rethrows; any other type
                        // gets one last try as an Animation.
                        if (equals) {
                            throw e;
                        }
                        Animation animation2 = AnimationUtils.loadAnimation(context, animatorResourceId);
                        if (animation2 != null) {
                            result = new kt3(animation2, (byte) 8);
                        }
                    }
                }
            }
        }
        // Stored before returning, so every later call skips the work.
        this.cachedAnimation = result;
        this.animationLoaded = true;
        return result;
    }

    public TransitionAnimator(Object first, Object second, byte kind) {
        super(first, second, kind);
    }
}
