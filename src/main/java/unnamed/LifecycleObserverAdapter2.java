/*
 * Adapts lifecycle events to one of several observer behaviours chosen by kind: forwarding to
 * typed callbacks, waiting for state before rendering, removing handler callbacks on destroy,
 * registering a recreator on start, or invoking cached per-class callbacks. Several kinds
 * unregister themselves once their event arrives, so they act only once.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;
import androidx.viewpager2.adapter.FragmentViewHolder;

import kotlin.NoWhenBranchMatchedException;

import java.util.WeakHashMap;

// Lifecycle event listener; kind selects which observer behaviour handles the event.
public final class LifecycleObserverAdapter2 implements LifecycleEventObserver {
    public final Object target;
    public final Object extra;
    /**
     * 0 is a typed observer, 1 renders when ready, 2 cleans up a handler, 3 registers a recreator;
     * any other value, including 4 from the single-object constructor, invokes the target's
     * {@code OnLifecycleEvent} callbacks.
     */
    public final byte kind;

    public LifecycleObserverAdapter2(ChoiceState choiceState, FragmentViewHolder containerHolder) {
        kind = 1;
        this.extra = choiceState;
        this.target = containerHolder;
    }

    public LifecycleObserverAdapter2(Object obj) {
        kind = 4; this.target = obj;
        // androidx.lifecycle looks up (and caches per class) the observer's @OnLifecycleEvent
        // callbacks and wraps them in an observer that invokes them.
        this.extra = Lifecycling.lifecycleEventObserver(obj);
    }

    public LifecycleObserverAdapter2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event f) {
        switch (kind) {
            case 0:
                ResumableLifecycleObserver resumableLifecycleObserver = (ResumableLifecycleObserver) target;
                switch (f) {
                    case ON_CREATE:
                        resumableLifecycleObserver.onCreate(lifecycleOwner);
                        break;
                    case ON_START:
                        resumableLifecycleObserver.onStart(lifecycleOwner);
                        break;
                    case ON_RESUME:
                        resumableLifecycleObserver.onResume(lifecycleOwner);
                        break;
                    case ON_PAUSE:
                        resumableLifecycleObserver.onPause(lifecycleOwner);
                        break;
                    case ON_STOP:
                        resumableLifecycleObserver.onStop(lifecycleOwner);
                        break;
                    case ON_DESTROY:
                        resumableLifecycleObserver.onDestroy(lifecycleOwner);
                        break;
                    case ON_ANY:
                        Log2.warn("ON_ANY must not been send by anybody");
                        return;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Forwards the same event to a chained listener after the typed callback; ON_ANY
                // returns earlier and is never forwarded.
                LifecycleEventObserver next = (LifecycleEventObserver) extra;
                if (next != null) {
                    next.onStateChanged(lifecycleOwner, f);
                    return;
                }
                return;
            case 1:
                FragmentViewHolder containerHolder = (FragmentViewHolder) target;
                ChoiceState choiceState = (ChoiceState) extra;
                // Ignores events until the state is non-empty, then removes itself and renders
                // only if the container is attached; if it isn't, the render is skipped and not
                // retried.
                if (!choiceState.fragmentManager.isStateSaved()) {
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    FrameLayout frameLayout = (FrameLayout) containerHolder.itemView;
                    WeakHashMap weakHashMap = ViewSupport.viewMap;
                    if (frameLayout.isAttachedToWindow()) {
                        // The adapter places the page's fragment in the attached container.
                        choiceState.onViewAttachedToWindow(containerHolder);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (f == Lifecycle.Event.ON_DESTROY) {
                    ((Handler) target).removeCallbacks((RunnableTask2) extra);
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    return;
                }
                return;
            case 3:
                if (f == Lifecycle.Event.ON_START) {
                    ((Lifecycle) target).removeObserver(this);
                    ((TypedHolder) extra).registerRecreator();
                    return;
                }
                return;
            default:
                // Event-specific callbacks run before the ON_ANY callbacks.
                ((LifecycleEventObserver) extra).onStateChanged(lifecycleOwner, f);
                return;
        }
    }
}
