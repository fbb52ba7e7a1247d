package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Ends a view's transition in its container and marks the transition effect complete. */
public final class TransitionEndAction {
    public interface Effect {
        void complete();
    }

    public final ViewGroup container;
    public final View view;
    public final Effect effect;

    public TransitionEndAction(ViewGroup container, View view, Effect effect) {
        this.container = container;
        this.view = view;
        this.effect = effect;
    }
}
