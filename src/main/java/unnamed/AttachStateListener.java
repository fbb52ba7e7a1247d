/*
 * Attach-state listener that plays one of two roles, chosen by the kind byte set in its
 * constructor. In kind 0 it holds a transition and its holder, and on attach it prepares the
 * transition and starts a transitioner on the parent of the fragment's root view. In kind 1 it
 * forwards the attach to a view handler together with an entry. Detach does nothing in either
 * role.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the branch in onViewAttachedToWindow: 0 is the transition path, and any other value
     * takes the view-handler path.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 1: first holds the entry and second holds the non-null handler.
     */
    public AttachStateListener(ViewHandler viewHandler, DefaultEntry defaultEntry) {
        this.kind = (byte) 1;
        this.first = defaultEntry;
        Objects.requireNonNull(viewHandler);
        this.second = viewHandler;
    }

    public AttachStateListener(TransitionHolder transitionHolder, Transition transition) {
        this.kind = (byte) 0;
        this.second = transitionHolder;
        this.first = transition;
    }
 
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                Transition transition = (Transition) this.first;
                BaseFragment2 baseFragment2 = transition.fragment;
                // The transition is prepared before the transitioner starts, so the transitioner
                // begins from its prepared state.
                transition.prepare();
                // The transitioner is scoped to the parent of the fragment root, so the root view
                // must already have a ViewGroup parent when the attach event fires.
                Transitioner.begin((ViewGroup) baseFragment2.rootView.getParent(), ((TransitionHolder) this.second).target.getControllerFactory()).start();
                return;
            default:
                ((ViewHandler) this.second).onEntryAttached(view, (DefaultEntry) this.first, 10);
                return;
        }
    }

    private final void handleAttach(View view) {
    }

    private final void handleDetach(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
