package unnamed;

import android.view.View;

/** Gets a view ready for its reveal animation. */
public final class RevealHelper {
    private RevealHelper() {
    }

    /** Shows the view with its pivot at the reveal's centre; the caller's animator does the rest. */
    public static void startReveal(View view, RevealState state, PurchaseCallback callback) {
        view.setPivotX(state.centerX);
        view.setPivotY(state.centerY);
        view.setVisibility(View.VISIBLE);
    }
}
