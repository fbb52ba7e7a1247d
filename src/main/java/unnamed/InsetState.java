package unnamed;

import android.view.View;

/** A view that is taken out of its parent once its insets have been handled (TaskRunnable2 kind 7). */
public final class InsetState {
    public final View view;

    public InsetState(View view) {
        this.view = view;
    }
}
