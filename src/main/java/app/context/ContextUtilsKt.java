package app.context;

import android.widget.RatingBar;

/**
 * Shared state of the rate dialog: RateManager stores the rating bar of the dialog's custom title
 * here, and the positive button's RateDialogClickListener reads the chosen rating from it.
 */
public final class ContextUtilsKt {
    public static RatingBar ratingBar;

    private ContextUtilsKt() {
    }
}
