/*
 * One-shot pre-draw callback. Before the next frame it checks whether the ExpandableBehavior's
 * field a still equals the count captured at construction, and only then calls its v with the
 * target, the view and H.a.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior onPreDrawListener;
    public final View onAttachFab;
    public final int onAttachCount;
    public final ExpandableTarget fab;

    public ExpandOnPreDrawListener(final ExpandableBehavior onPreDrawListener, final View onAttachFab, final int onAttachCount, final ExpandableTarget fab) {
        this.onPreDrawListener = onPreDrawListener;
        this.onAttachFab = onAttachFab;
        this.onAttachCount = onAttachCount;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering first means the callback runs on a single frame only, whatever the outcome
        // of the check.
        this.onAttachFab.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        // If the stored count no longer matches, the call is skipped.
        if (this.onPreDrawListener.a == this.onAttachCount) {
            final ExpandableBehavior onPreDrawListener = this.onPreDrawListener;
            final ExpandableTarget fab = this.fab;
            // The cast requires the ExpandableTarget to be a FloatingActionButton.
            onPreDrawListener.v((View)fab, this.onAttachFab, ((FloatingActionButton)fab).H.a, false);
        }
        // Returning false cancels this frame's drawing pass.
        return false;
    }
}
